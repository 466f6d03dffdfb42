/*
 * Requests the cart for one scheduled slot of an experience. The experience code goes as an
 * argument, and the slot id is wrapped in a nested schedule map. After loading is stopped, the
 * resulting cart is passed to the view's onSuccessExperienceCart, while errors show a dialog.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IExperienceDetailView;
import pe.selriza.client.util.Utils;

public class ExperienceDatePresenter extends BasePresenter {
    IExperienceDetailView iExperienceDetailView;
    PickupIteractor pickupIteractor;


    public ExperienceDatePresenter(IExperienceDetailView iExperienceDetailView, PickupIteractor pickupIteractor){
        this.iExperienceDetailView = iExperienceDetailView;
        this.pickupIteractor =  pickupIteractor;
    }

    @Override
    public IExperienceDetailView getBaseView() {
        return iExperienceDetailView;
    }

    public void experienceDetailDate(String code, String codeHour){
        getBaseView().startLoading();

        HashMap<String, HashMap<String,String>> hashMap = new HashMap<>();
        HashMap<String,String> internal = new HashMap<>();
        internal.put("_id",codeHour);
        hashMap.put("schedule",internal);

        // internal is the same object already stored under schedule, so this language entry ends
        // up inside the schedule map next to _id, not at the top level.
        internal.put("language", Utils.getIdioma());

        pickupIteractor.experienceDetailDate(hashMap,code,new BaseCallback<MSExperienceCart>() {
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

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}
}
