/*
 * Loads experience details through PickupIteractor and reports them to an ILocalExperienceView.
 * experienceDetailAuth checks SessionStore: a non-empty pickup value goes straight to
 * experienceDetail, otherwise pickupAuth runs with the session token and type U, and the detail
 * request follows only on success. Loading starts before each request and stops in every error
 * path and once the detail arrives.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.ILocalExperienceView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

public class LocalExperiencePresenter extends BasePresenter {
    ILocalExperienceView iLocalExperienceView;
    PickupIteractor pickupIteractor;

    public LocalExperiencePresenter(ILocalExperienceView iLocalExperienceView, PickupIteractor pickupIteractor) {
        this.iLocalExperienceView=iLocalExperienceView;
        this.pickupIteractor=pickupIteractor;
    }

    @Override
    public ILocalExperienceView getBaseView() {
        return iLocalExperienceView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }


    public void experienceDetailAuth(MSExperience msExperience) {
        getBaseView().startLoading();
        HashMap<String, String> fields = new HashMap<>();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        // Any non-empty pickup value is taken as authorized; an empty one, as left by a logout,
        // forces pickupAuth first.
        if (SessionStore.getInstance(MesaApp.getContext()).getPickup().length() > 0) {
            experienceDetail(msExperience);
        } else {
            getBaseView().startLoading();
            fields.put("token", token);
            fields.put("type", "U");

            // The Boolean result is not examined, so any successful auth callback proceeds to the
            // detail request.
            pickupIteractor.pickupAuth(fields, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    experienceDetail(msExperience);
                }

                @Override
                public void onError(MesaApiError error) {
                    getBaseView().stopLoading();
                    getBaseView().showErrorDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Only the language goes in the map; the experience id is passed as its own argument.
     */
    public void experienceDetail(MSExperience msExperience) {
        getBaseView().startLoading();
        HashMap<String, String> fields = new HashMap<>();
        String language = Utils.getIdioma();
        fields.put("language", language);
        pickupIteractor.experienceDetail(fields, msExperience.getExperienceId(), new BaseCallback<MSExperienceDetail>() {
            @Override
            public void onSuccess(MSExperienceDetail response) {
                // Stamps the requested id onto the response, so the view receives a detail tied to
                // the experience that was asked for.
                response.setExperienceId(msExperience.getExperienceId());
                getBaseView().stopLoading();
                getBaseView().onSuccessExperienceDetail(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }


}
