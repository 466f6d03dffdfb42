/*
 * Lets the user tick four filter options and hands them back to the caller. Incoming flags are
 * read from the intent into fields, and the fields drive the checkboxes. Each checkbox change
 * writes its field back, and save returns the fields in a result intent under the same keys it
 * read. Closing by background tap or by back returns RESULT_CANCELED with no extras.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.client.os.util.SessionStore;

public class MSKatSearchFilterActivity extends BaseActivity  {

    @BindView(R.id.check1000Puntos)
    AppCompatCheckBox check1000Puntos;
    @BindView(R.id.check500Puntos)
    AppCompatCheckBox check500Puntos;
    @BindView(R.id.check100Puntos)
    AppCompatCheckBox check100Puntos;
    @BindView(R.id.checkInvitados)
    AppCompatCheckBox checkInvitados;
    @BindView(R.id.txtMessage)
    TextView txtMessage;

    /**
     * Mirrors of the checkboxes; onSave reports these fields, not the views directly.
     */
    private boolean flag1000Puntos;
    private boolean flag500Puntos;
    private boolean flag100Puntos;
    private boolean flagInvitado;


    @Override
    protected void setupView() {
        initView();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoration re-reads the launching intent rather than the saved bundle, so unsaved ticks
        // revert to the values the caller passed in.
        initView();
    }

    private void initView() {
        setupLoader();
        // Absent extras default to false, so a plain launch shows all four boxes unticked.
        flag1000Puntos = getIntent().getBooleanExtra("flag1000Puntos", false);
        flag500Puntos = getIntent().getBooleanExtra("flag500Puntos", false);
        flag100Puntos = getIntent().getBooleanExtra("flag100Puntos", false);
        flagInvitado = getIntent().getBooleanExtra("flagInvitado", false);
        // The user's name is read from the session store to fill the message.
        txtMessage.setText(getString(R.string.search_restaurant_message, SessionStore.getInstance(this).getUsuario().getNombre()));
        updateUI();
    }

    /**
     * Pushes each flag into its checkbox. setChecked only notifies listeners when the state
     * actually changes, so the handlers that call back here do not loop.
     */
    private void updateUI() {

        if (flag1000Puntos) {
            check1000Puntos.setChecked(true);
        } else {
            check1000Puntos.setChecked(false);
        }

        if (flag500Puntos) {
            check500Puntos.setChecked(true);
        } else {
            check500Puntos.setChecked(false);
        }

        if (flag100Puntos) {
            check100Puntos.setChecked(true);
        } else {
            check100Puntos.setChecked(false);
        }

        if (flagInvitado) {
            checkInvitados.setChecked(true);
        } else {
            checkInvitados.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.check1000Puntos)
    public void onChangedValue1000Puntos() {
        flag1000Puntos = check1000Puntos.isChecked();
        updateUI();
    }

    @OnCheckedChanged(R.id.check500Puntos)
    public void onChangedValue500Puntos() {
        flag500Puntos = check500Puntos.isChecked();
        updateUI();

    }

    @OnCheckedChanged(R.id.check100Puntos)
    public void onChangedValue100Puntos() {
        flag100Puntos = check100Puntos.isChecked();
        updateUI();
    }

    @OnCheckedChanged(R.id.checkInvitados)
    public void onChangedValueInvitados() {
        flagInvitado = checkInvitados.isChecked();
        updateUI();
    }

    @OnClick(R.id.viewBG)
    public void onClose() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        Intent intent = new Intent();
        // The keys match those read in initView, so the returned intent can serve as extras for
        // the next launch.
        intent.putExtra("flag1000Puntos", flag1000Puntos);
        intent.putExtra("flag500Puntos", flag500Puntos);
        intent.putExtra("flag100Puntos", flag100Puntos);
        intent.putExtra("flagInvitado", flagInvitado);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.viewContent)
    public void onContent() {
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_search_filter;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
