/*
 * Loads and selects payment cards for closing a bill. Saved cards come from two sources: a Culqi
 * list keyed by the caller's token through PaymentIteractor, and an izipay list from the pickup
 * service. getCreditCards checks the session for a pickup value. When it is empty, it
 * authenticates with the stored session token before it calls loadServiceCreditCards, so the
 * izipay request follows either an existing pickup value or a successful auth. pickupSelectCard
 * reports the service's resulting card list back to the view.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.ICloseBillView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class CloseBillPresenter extends BasePresenter {
    ICloseBillView iCloseBillView;
    PaymentIteractor paymentIteractor;
    PickupIteractor pickupIteractor;


    public CloseBillPresenter(ICloseBillView iCloseBillView, PaymentIteractor paymentIteractor){
        this.iCloseBillView = iCloseBillView;
        this.paymentIteractor = paymentIteractor;
        // Only the payment interactor comes from the caller; the pickup interactor is created
        // here.
        pickupIteractor = new PickupIteractor();
    }

    @Override
    public ICloseBillView getBaseView() {
        return iCloseBillView;
    }

    public void getTarjetasCulqi(String token){
        getBaseView().startLoading();

        HashMap<String, String> hashMap = new HashMap<>();
        // The Culqi lookup sends only the caller's token; nothing from the session is added.
        hashMap.put("token",token);

        paymentIteractor.getTarjetasCulqi(hashMap,new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesTarjetas(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * idCard is sent as is, and on success the view gets the card list the service returns rather
     * than just a confirmation.
     */
    public void pickupSelectCard(String idCard){
        getBaseView().startLoading();
        pickupIteractor.pickupSelectCard(idCard,new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesSelectCard(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void getCreditCards(){

        HashMap<String, String> hashMap = new HashMap<>();
        // The token is read from the session up front but is only sent when the auth branch runs.
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();

        // Without a pickup session, authenticate first and then load the cards
        if (SessionStore.getInstance(MesaApp.getContext()).getPickup().length() > 0)
            loadServiceCreditCards();
        else {
            getBaseView().startLoading();
            hashMap.put("token",token);
            // Type U is sent together with the session token to the auth call.
            hashMap.put("type","U");
            pickupIteractor.pickupAuth(hashMap, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    // The Boolean value is not inspected; any success callback moves on to loading
                    // cards, and the loading started above is stopped only inside
                    // loadServiceCreditCards.
                    loadServiceCreditCards();
                }

                @Override
                public void onError(MesaApiError error) {
                    getBaseView().stopLoading();
                    getBaseView().showErrorDialog(error.getMessage());
                }
            });
        }

    }

    public void loadServiceCreditCards(){

        // Starts loading itself, so a direct call from the view also shows the indicator.
        getBaseView().startLoading();
        HashMap<String, String> hashMap = new HashMap<>();

        // Only cards stored for the izipay gateway are requested.
        hashMap.put("payment_gateway","izipay");

        pickupIteractor.creditCards(hashMap,new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessCards(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                // A failure is reported as an empty card list rather than an error dialog, so the
                // view renders no cards and carries on.
                getBaseView().onSuccessCards(new ArrayList<ClsInforestTarjeta>());
            }
        });
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}
}
