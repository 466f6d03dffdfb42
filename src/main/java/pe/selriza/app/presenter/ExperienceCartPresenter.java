/*
 * Fetches an experience cart by code in the device language, and the user's izipay cards from the
 * pickup service, each through its own request. The two calls share no state and can run in either
 * order. Each starts loading and stops it in both callbacks. Cart errors show a dialog, while card
 * errors only stop loading.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IExperienceCartView;
import pe.selriza.client.util.Utils;

public class ExperienceCartPresenter extends BasePresenter {
    IExperienceCartView iExperienceCartView;
    PickupIteractor pickupIteractor;


    public ExperienceCartPresenter(IExperienceCartView iExperienceCartView, PickupIteractor pickupIteractor){
        this.iExperienceCartView = iExperienceCartView;
        this.pickupIteractor =  pickupIteractor;
    }

    @Override
    public IExperienceCartView getBaseView() {
        return iExperienceCartView;
    }

    public void getCart(String code){
        getBaseView().startLoading();

        HashMap<String, String> hashMap = new HashMap<>();
        // The language from Utils.getIdioma is the only field in the map.
        hashMap.put("language", Utils.getIdioma());

        // code travels as its own argument, separate from the map.
        pickupIteractor.experienceCart(hashMap,code,new BaseCallback<MSExperienceCart>() {
            @Override
            public void onSuccess(MSExperienceCart response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessExperienceCart(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void getCreditCards(){
        getBaseView().startLoading();

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("payment_gateway","izipay");

        pickupIteractor.creditCards(hashMap,new BaseCallback<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public void onSuccess(ArrayList<ClsInforestTarjeta> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessCards(response);
            }

            @Override
            public void onError(MesaApiError error) {
                // On failure the view gets neither a message nor a card list, because
                // onSuccessCards is not called.
                getBaseView().stopLoading();
            }
        });
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}
}
