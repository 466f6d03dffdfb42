/*
 * Fetches the user's experience records in the current app language and hands the list to the
 * view, or shows the server's error message on failure.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.experience.MSExperienceRecord;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IExperienceRecordView;
import pe.selriza.client.util.Utils;

public class ExperienceRecordPresenter extends BasePresenter {

    IExperienceRecordView iExperienceRecordView;
    PickupIteractor pickupIteractor;

    public ExperienceRecordPresenter(IExperienceRecordView iExperienceRecordView, PickupIteractor pickupIteractor) {
        this.iExperienceRecordView = iExperienceRecordView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public IExperienceRecordView getBaseView() {
        return iExperienceRecordView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Loading starts before the call and is stopped in both callbacks before any result or error
     * reaches the view. The indicator is therefore cleared on both the success and the error
     * callback.
     */
    public void getRecords() {
        getBaseView().startLoading();
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("language", Utils.getIdioma());
        // The language is the only header sent; no user or location values are added here.
        pickupIteractor.experienceRecords(headerParams, new BaseCallback<ArrayList<MSExperienceRecord>>() {
            @Override
            public void onSuccess(ArrayList<MSExperienceRecord> data) {
                getBaseView().stopLoading();
                getBaseView().onSuccessRecords(data);
            }
            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

}
