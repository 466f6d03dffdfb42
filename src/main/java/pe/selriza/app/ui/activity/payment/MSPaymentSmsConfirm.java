/*
 * Confirms a phone number by SMS for the card registration screen. On start it calls
 * SmsPresenter.getSMS with the session token and the number passed in the "numero" extra. The user
 * then types the code, and save sends it through postSMS. A successful post ends the screen with
 * RESULT_OK, which the caller takes as a confirmed phone, while a failed getSMS shows a dialog and
 * closes the screen without a result.
 */
package pe.selriza.app.ui.activity.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.presenter.SmsPresenter;
import pe.selriza.app.ui.viewmodel.ISmsView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSPaymentSmsConfirm extends BaseActivity implements ISmsView {


    @BindView(R.id.editCodigoSms)
    EditText editCodigoSms;
    SmsPresenter smsPresenter;


    @Override
    protected SmsPresenter getPresenter() {
        // Created on first use and reused for both getSMS and postSMS.
        if (smsPresenter == null)
            smsPresenter = new SmsPresenter(this, new PaymentIteractor());

        return smsPresenter;
    }

    @Override
    protected void setupView() {
        setupLoader();
        Intent i = getIntent();
        String numero = i.getStringExtra("numero");
        getPresenter().getSMS(SessionStore.getInstance(MesaApp.getContext()).getToken(), numero);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_sms;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }


    @OnClick(R.id.btnSave)
    public void onSave() {
        String s = editCodigoSms.getText().toString();
        // An empty code does nothing, and no message is shown.
        if (s.length() > 0) {
            getPresenter().postSMS(SessionStore.getInstance(MesaApp.getContext()).getToken(), editCodigoSms.getText().toString());

        }
    }

    @Override
    public void onSuccesGetSMS() {

    }

    @Override
    public void showErrorGetSMSDialog(String message) {
        // finish runs without setResult, so the caller receives RESULT_CANCELED and its SMS flag
        // stays unset.
        MessageDialog.showMessageDialog(this, "MESA 24/7", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void onSuccesPostSMS() {
        // The empty Intent carries no data; only the result code matters to the caller's
        // onActivityResult.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }
}
