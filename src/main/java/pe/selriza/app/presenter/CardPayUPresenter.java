/*
 * Asks a PayU interactor to create a card token from caller-supplied form fields and hands the raw
 * response string to the registration view. Loading is started before the request, and each
 * callback stops it before it reports either the response or an error dialog.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PayUIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IRegisterCardPayUView;

public class CardPayUPresenter extends BasePresenter{
    IRegisterCardPayUView iRegisterCardView;
    PickupIteractor pickupIteractor;
    PayUIteractor payUIteractor;


    /**
     * The PayU interactor comes from the caller, while the view must be non-null because every
     * callback reaches it through getBaseView.
     */
    public CardPayUPresenter(IRegisterCardPayUView iRegisterCardView, PayUIteractor payUIteractor){
        this.iRegisterCardView = iRegisterCardView;
        this.payUIteractor = payUIteractor;
    }

    @Override
    public IRegisterCardPayUView getBaseView() {
        return iRegisterCardView;
    }

    /**
     * hashFields is passed through unchanged and nothing is added to it, so the caller must supply
     * every field the token request needs.
     */
    public void payuCreateToken(HashMap<String, Object> hashFields){
        getBaseView().startLoading();

        payUIteractor.payuCreateToken(hashFields, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesRawPayU(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }


    @Override
    public void onStart() {}

    @Override
    public void onStop() {}
}
