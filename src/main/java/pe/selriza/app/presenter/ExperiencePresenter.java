/*
 * Loads the experience catalogue, and the detail of a chosen experience, for the experience
 * screen. pickupLocals is the entry point for the list. It reuses a stored pickup token if there
 * is one; otherwise it first calls pickupAuth with the session token and loads the list only after
 * that succeeds. experienceDetail fetches one item by id and sets that id on the returned detail
 * before passing it to the view.
 */
package pe.selriza.app.presenter;

import android.util.Log;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IExperienceView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

public class ExperiencePresenter extends BasePresenter {

    IExperienceView iExperienceView;
    PickupIteractor pickupIteractor;

    public ExperiencePresenter(IExperienceView iExperienceView, PickupIteractor pickupIteractor) {
        this.iExperienceView = iExperienceView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public IExperienceView getBaseView() {
        return iExperienceView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Builds headers from the app language and from the session's current country and department
     * codes. They are read from SessionStore on each call, so they follow whatever location is
     * stored at that moment.
     */
    private void loadExperienceList(String category_id) {
        getBaseView().startLoading();
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("language", Utils.getIdioma());
        headerParams.put("country_code", SessionStore.getInstance(MesaApp.getInstance()).getCountry().getAbreviacion());
        headerParams.put("department_code", SessionStore.getInstance(MesaApp.getInstance()).getDept().getAbbreviation());
        // The category header is added only for a non-null, non-empty id, so null or "" requests
        // the list without that filter.
        if (category_id != null && category_id.length() > 0) {
            headerParams.put("category", category_id);
        }
        pickupIteractor.experienceList(headerParams, new BaseCallback<MSExperienceResponse>() {
            @Override
            public void onSuccess(MSExperienceResponse data) {
                getBaseView().stopLoading();
                getBaseView().onSuccessExperience(data);
            }
            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void pickupLocals(String category_id) {
        getBaseView().startLoading();
        HashMap<String, String> headerParams = new HashMap<>();
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        String pickupToken = SessionStore.getInstance(MesaApp.getContext()).getPickup();
        // A non-empty stored pickup token is taken as already authorized, and pickupAuth is
        // skipped.
        if (pickupToken.length() > 0) {
            loadExperienceList(category_id);
        } else {
            getBaseView().startLoading();
            headerParams.put("token", token);
            headerParams.put("type", "U");
            pickupIteractor.pickupAuth(headerParams, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // The Boolean result is not inspected: any success reply goes on to load the
                    // list, and the list's callbacks stop the loading indicator.
                    loadExperienceList(category_id);
                }
                @Override
                public void onError(MesaApiError error) {
                    getBaseView().stopLoading();
                    getBaseView().showErrorDialog(error.getMessage());
                }
            });
        }
    }

    public void experienceDetail(MSExperience experience) {
        Log.i("loglog", "experience.id = " + experience.getExperienceId());
        getBaseView().startLoading();
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("language", Utils.getIdioma());
        pickupIteractor.experienceDetail(headerParams, experience.getExperienceId(), new BaseCallback<MSExperienceDetail>() {
            @Override
            public void onSuccess(MSExperienceDetail data) {
                // The returned detail is given the id of the experience that was requested, so the
                // view can read it from data.
                data.setExperienceId(experience.getExperienceId());
                getBaseView().stopLoading();
                getBaseView().onSuccessExperienceDetail(data);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

}
