/*
 * Drives a two-step SMS exchange through the payment interactor: getSMS sends the token with a
 * mobile number, and postSMS sends the token with a code. Each call shows the loading indicator,
 * puts its two values in a new field map, and clears the indicator in both callbacks. The view is
 * then told which outcome happened.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.ui.viewmodel.ISmsView;

public class SmsPresenter extends BasePresenter {

    ISmsView iSmsView;
    PaymentIteractor paymentIteractor;

    public SmsPresenter(ISmsView iSmsView, PaymentIteractor paymentIteractor) {
        this.iSmsView = iSmsView;
        this.paymentIteractor = paymentIteractor;
    }

    @Override
    public ISmsView getBaseView() {
        return iSmsView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void getSMS(String token, String celular) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("celular", celular);
        // The Boolean result is ignored, because reaching onSuccess is itself the signal. Failures
        // here go to the view's own showErrorGetSMSDialog rather than to the generic dialog.
        paymentIteractor.getSMS(hashFields,new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getBaseView().stopLoading();
                getBaseView().onSuccesGetSMS();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorGetSMSDialog(error.getMessage());
            }
        });
    }

    public void postSMS(String token, String codigo) {
        getBaseView().startLoading();
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("token", token);
        hashFields.put("codigo", codigo);
        // Success carries no data to the view. Only the callback that fires decides whether
        // onSuccesPostSMS or the error dialog runs.
        paymentIteractor.postSMS(hashFields,new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                getBaseView().stopLoading();
                getBaseView().onSuccesPostSMS();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
