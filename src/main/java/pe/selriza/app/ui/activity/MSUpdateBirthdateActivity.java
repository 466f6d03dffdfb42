/*
 * Lets the user pick a birth date and saves it with the rest of the stored profile. initView sets
 * the default date to 18 years ago and the selectable range to between 99 and 15 years ago. The
 * picker writes the chosen date into mCurrentDateNacimiento and shows it as dd/MM/yyyy. onSave
 * posts it as yyyy-MM-dd together with the session user's other fields. On success the session's
 * birth date count is set and the screen closes, and the back button does nothing.
 */
package pe.selriza.app.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.MSUpdateBirthdatePresenter;
import pe.selriza.app.ui.viewmodel.IUpdateBirthdate;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.MSDatePickerFragment;
import pe.selriza.client.os.MesaDateAction;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Usuario;

public class MSUpdateBirthdateActivity extends BaseActivity implements IUpdateBirthdate {

    private MSUpdateBirthdatePresenter birthdatePresenter;


    @BindView(R.id.currentBirthdate)
    EditText currentBirthdate;


    /**
     * Holds the chosen date and also serves as the picker's initial date; Max is the latest
     * pickable date (15 years ago) and Min the earliest (99 years ago).
     */
    public Calendar mCurrentDateNacimiento;
    public Calendar mCurrentDateNacimientoMax;
    public Calendar mCurrentDateNacimientoMin;

    @Override
    protected MSUpdateBirthdatePresenter getPresenter() {
        if (birthdatePresenter == null) {
            birthdatePresenter = new MSUpdateBirthdatePresenter(this, new LocalIteractor());
        }
        return birthdatePresenter;
    }

    @Override
    protected void setupView() {
        initView();
    }

    /**
     * initView must run first because it resets the date to the default; the saved millis then
     * overwrite that default.
     */
    @Override
    protected void onRestoreView(Bundle state) {
        initView();
        if (state != null && state.containsKey("state_nacimiento")) {
            mCurrentDateNacimiento.setTimeInMillis(state.getLong("state_nacimiento"));
        }
    }

    /**
     * Stored as epoch millis under "state_nacimiento", the key onRestoreView reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentDateNacimiento != null) {
            outState.putLong("state_nacimiento", mCurrentDateNacimiento.getTimeInMillis());
        }
    }

    private void initView() {

        setupLoader();


        // If today is day D, the default is D exactly 18 years earlier, and each bound is computed
        // the same way from the current time.
        mCurrentDateNacimiento = new GregorianCalendar();
        mCurrentDateNacimiento.add(Calendar.YEAR, -18);

        mCurrentDateNacimientoMax = new GregorianCalendar();
        mCurrentDateNacimientoMax.add(Calendar.YEAR, -15);

        mCurrentDateNacimientoMin = new GregorianCalendar();
        mCurrentDateNacimientoMin.add(Calendar.YEAR, -99);

    }

    @OnClick(R.id.btnClose)
    public void onClose() {
        finish();
    }

    @OnClick(R.id.btnSave)
    public void onSave() {

        // The calendar always holds a date, so the field's text is what shows the user picked one;
        // with an empty field, save does nothing and shows no error.
        if (currentBirthdate.getText().toString().length() > 0) {

            // Uses the default locale and time zone; a date from the picker formats to yyyy-MM-dd,
            // e.g. the fifth of March is written as -03-05.
            String nacimiento = new SimpleDateFormat("yyyy-MM-dd").format(mCurrentDateNacimiento.getTime());

            SessionStore sessionStore = SessionStore.getInstance(this);
            Usuario usuario = sessionStore.getUsuario();

            HashMap<String, String> extras = new HashMap<>();

            // The request carries every profile field, taken unchanged from the stored Usuario,
            // plus the token and language; only nacimiento is new.
            extras.put("token",sessionStore.getToken());

            extras.put("nombre", usuario.getNombre());
            extras.put("apellido", usuario.getApellido());
            extras.put("email", usuario.getEmail());
            extras.put("nacimiento", nacimiento);
            extras.put("celular", usuario.getCelular());
            extras.put("telefono", usuario.getTelefono());
            extras.put("idioma", Utils.getIdioma());

            getPresenter().postSaveUserData(extras);

        }

    }

    @OnClick(R.id.currentBirthdate)
    public void onBirthDate() {
        onFechaNacimiento();
    }


    public void onFechaNacimiento() {

        MSDatePickerFragment newFragment = new MSDatePickerFragment();
        // The bounds are fixed when initView runs, not when the picker opens.
        newFragment.setMaxDate(mCurrentDateNacimientoMax.getTime());
        newFragment.setMinDate(mCurrentDateNacimientoMin.getTime());

        newFragment.setParent(new MesaDateAction() {

            @Override
            public Calendar getCurrentDate() {
                return mCurrentDateNacimiento;
            }

            @Override
            public void setCurrentDate(int anho, int mes, int dia) {

                // Guards against a null calendar, though initView normally sets one before the
                // picker can open.
                if (mCurrentDateNacimiento == null) {
                    mCurrentDateNacimiento = new GregorianCalendar();
                }

                // mes goes straight into Calendar.MONTH, which counts from 0 (January is 0); the
                // time of day is left as it was.
                mCurrentDateNacimiento.set(Calendar.YEAR, anho);
                mCurrentDateNacimiento.set(Calendar.MONTH, mes);
                mCurrentDateNacimiento.set(Calendar.DATE, dia);

                // The display format dd/MM/yyyy differs from the yyyy-MM-dd format sent in onSave.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                currentBirthdate.setText(dateFormat.format(mCurrentDateNacimiento.getTime()));

            }
        });

        newFragment.show(getSupportFragmentManager(), "frag_date_picker_nacimiento");
    }

    @Override
    public void onSuccesUpdate() {
        // Records "100" as the session's birth date count before closing.
        SessionStore sessionStore = SessionStore.getInstance(MesaApp.getInstance());
        sessionStore.setBirthDateCount("100");
        finish();

    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_birthday;
    }

    /**
     * Empty override: back does nothing, so the screen closes only through btnClose or a
     * successful save.
     */
    @Override
    public void onBackPressed() {
    }
}
