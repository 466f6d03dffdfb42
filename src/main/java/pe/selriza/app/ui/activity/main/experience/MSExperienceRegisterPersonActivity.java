/*
 * Lets the user add, edit or delete one person attached to an experience. A "person" extra in the
 * launching intent selects edit mode, which prefills the form and shows the edit controls; without
 * that extra the form starts in register mode. Save, update and delete send the typed values and
 * the ids from the "detail" and "person" extras to the presenter. A returned cart is confirmed in
 * a dialog and then handed back to the caller as "cartUpdate" with RESULT_OK.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperiencePerson;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperiencePersonPresenter;
import pe.selriza.app.ui.viewmodel.IExperiencePersonView;
import pe.selriza.app.util.MSEditTextViewUtil;
import pe.selriza.app.util.MessageDialog;

public class MSExperienceRegisterPersonActivity extends MSBaseActivity implements IExperiencePersonView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtTitleRegister)
    TextView txtTitleRegister;

    @BindView(R.id.editName)
    EditText editName;

    @BindView(R.id.editLastName)
    EditText editLastName;

    @BindView(R.id.editEmail)
    EditText editEmail;

    @BindView(R.id.viewEdit)
    View viewEdit;

    @BindView(R.id.viewRegister)
    View viewRegister;

    /**
     * Filled on the first read of the "person" extra; a null value means the screen is in register
     * mode.
     */
    MSExperiencePerson mExperiencePerson;

    private MSExperienceDetail mExperienceDetail;

    private ExperiencePersonPresenter personPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_person_register;
    }

    @Override
    protected ExperiencePersonPresenter getPresenter() {
        if (personPresenter == null)
            personPresenter = new ExperiencePersonPresenter(this, new PickupIteractor());
        return personPresenter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        setupLoader();
        MSEditTextViewUtil.fixKeyboard(editName);
        MSEditTextViewUtil.fixKeyboard(editLastName);
        MSEditTextViewUtil.fixKeyboard(editEmail);
        // In edit mode the heading changes, the fields are filled from the stored person, and the
        // register view is swapped for the edit view. Register mode only sets its heading and
        // visibility, leaving the fields as the layout defines them.
        if (getExperiencePerson() != null) {
            txtTitleRegister.setText(getString(R.string.experience_register_editdata));
            editName.setText(getExperiencePerson().getPersonName());
            editLastName.setText(getExperiencePerson().getPersonLastName());
            editEmail.setText(getExperiencePerson().getPersonEmail());
            viewRegister.setVisibility(View.GONE);
            viewEdit.setVisibility(View.VISIBLE);
        } else {
            txtTitleRegister.setText(getString(R.string.experience_register_assistant));
            viewRegister.setVisibility(View.VISIBLE);
            viewEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the extra once when it is present. If the intent has no "person", the field stays null
     * and the extra is read again on every call.
     */
    private MSExperiencePerson getExperiencePerson() {
        if (mExperiencePerson == null)
            mExperiencePerson = getIntent().getParcelableExtra("person");
        return mExperiencePerson;
    }

    @OnClick(R.id.btnAccept)
    public void onUpdate() {
        // The person id comes from the "person" extra, so calling this without one dereferences
        // null; the experience id comes from "detail".
        getPresenter().updatePerson(editName.getText().toString(), editLastName.getText().toString(), editEmail.getText().toString(), getExperienceDetail().getExperienceId(), getExperiencePerson().getPersonId());
    }

    private MSExperienceDetail getExperienceDetail() {
        if (mExperienceDetail == null)
            mExperienceDetail = getIntent().getParcelableExtra("detail");
        return mExperienceDetail;
    }

    @OnClick(R.id.btnDelete)
    public void onDelete() {
        // Like onUpdate, this needs both the "detail" and "person" extras to build the ids it
        // sends.
        getPresenter().deletePerson(getExperienceDetail().getExperienceId(), getExperiencePerson().getPersonId());
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        // Adding needs only the experience id from "detail"; the new person has no id yet.
        getPresenter().addPerson(editName.getText().toString(), editLastName.getText().toString(), editEmail.getText().toString(), getExperienceDetail().getExperienceId());
    }

    @Override
    public void onSuccessExperienceCart(final MSExperienceCart experienceCart) {
        // unbind sets toolbar to null, so a null toolbar means the views are already gone and no
        // dialog is shown.
        if (toolbar == null) return;
        // The caller is answered only when the dialog's button is clicked, so setting the result
        // and finishing both wait for that click.
        MessageDialog.showMessageDialog(this, null, getString(R.string.experience_register_success), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callbackService(experienceCart);
            }
        });
    }

    private void callbackService(MSExperienceCart experienceCart) {
        Log.i("loglog", "callbackService");
        Intent intent = new Intent();
        // The updated cart is returned under "cartUpdate"; the result is set before finish so that
        // it is delivered to the caller.
        intent.putExtra("cartUpdate", experienceCart);
        setResult(RESULT_OK, intent);
        finish();
    }
}
