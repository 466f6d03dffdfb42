/*
 * Drives a card-registration screen: it saves a card on the pickup service, and it reads or
 * updates the user's data through a LocalIteractor that it builds itself. Each request method
 * starts loading first, and both callbacks stop loading before they give the view the result.
 * Card-save failures show the plain error dialog, while user-data failures use the view's
 * error-and-finish dialog.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IRegisterCardView;
import pe.selriza.server.model.Usuario;

public class CardPresenter extends BasePresenter {
    IRegisterCardView iRegisterCardView;
    PickupIteractor pickupIteractor;
    LocalIteractor localIteractor;

    public CardPresenter(IRegisterCardView iRegisterCardView, PickupIteractor pickupIteractor){
        this.iRegisterCardView = iRegisterCardView;
        this.pickupIteractor = pickupIteractor;
        // Unlike the pickup interactor, this one is not injected; the presenter creates its own,
        // so it cannot be replaced from outside.
        localIteractor = new LocalIteractor();
    }

    @Override
    public IRegisterCardView getBaseView() {
        return iRegisterCardView;
    }

    /**
     * jsonTarjeta is expected to be card data already serialized to JSON; it goes out as one
     * string value, not as separate fields.
     */
    public void postGuardarTarjeta(String jsonTarjeta){
        getBaseView().startLoading();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("credit_card_data",jsonTarjeta);
        // The order type is fixed to To-Go for every card saved here.
        hashMap.put("type","To-Go");


        pickupIteractor.saveCreditCard(hashMap,new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> response) {
                getBaseView().stopLoading();
                // The service answers with a card list, which the view receives as is.
                getBaseView().onSuccesRegister(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void postGetUserData(HashMap<String, String> hashFields){
        getBaseView().startLoading();

        localIteractor.postGetUserData(hashFields, new BaseCallback<Usuario>() {
            @Override
            public void onSuccess(Usuario response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesGetData(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                // A failed read ends with showErrorFinishDialog rather than showErrorDialog,
                // unlike the card save above.
                getBaseView().showErrorFinishDialog(error.getMessage());
            }
        });
    }

    public void postSaveUserData(HashMap<String, String> hashFields){
        getBaseView().startLoading();

        localIteractor.postSaveUserData(hashFields, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                // The server's string reply is not passed on; the view is only told the update
                // succeeded.
                getBaseView().onSuccesUpdate();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorFinishDialog(error.getMessage());
            }
        });
    }



    @Override
    public void onStart() {}

    @Override
    public void onStop() {}
}
