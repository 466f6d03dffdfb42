/*
 * Saves a payment card by passing the user's token and a JSON description of the card to
 * PaymentIteractor. A loading indicator shows while the call runs, and the outcome is reported to
 * IRegisterCardView.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.ui.viewmodel.IRegisterCardView;

public class RegisterCardPresenter extends BasePresenter{

    PaymentIteractor paymentIteractor;
    IRegisterCardView iRegisterCardView;

    public RegisterCardPresenter(IRegisterCardView iRegisterCardView, PaymentIteractor paymentIteractor) {
        this.iRegisterCardView = iRegisterCardView;
        this.paymentIteractor = paymentIteractor;
    }

    @Override
    public IRegisterCardView getBaseView() {
        return iRegisterCardView;
    }

    /**
     * jsonCard is sent unchanged under json_tarjeta, and the presenter neither builds nor checks
     * it. The string returned on success is not read; the view is only told that the save worked.
     */
    public void postGuardarTarjeta(String token, String jsonCard) {
        getBaseView().startLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("json_tarjeta", jsonCard);
        paymentIteractor.postGuardarTarjeta(param, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesRegister();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
