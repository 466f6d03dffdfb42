/*
 * Saves profile fields through LocalIteractor for the birthdate update and reports the outcome to
 * the IUpdateBirthdate view. Loading is stopped on both paths before showing success or an error
 * dialog.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IUpdateBirthdate;

public class MSUpdateBirthdatePresenter extends BasePresenter {

    IUpdateBirthdate iUpdateBirthdate;
    LocalIteractor localIteractor;

    public MSUpdateBirthdatePresenter(IUpdateBirthdate iUpdateBirthdate,LocalIteractor localIteractor) {

        this.iUpdateBirthdate = iUpdateBirthdate;
        this.localIteractor = localIteractor;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public IUpdateBirthdate getBaseView() {
        return iUpdateBirthdate;
    }

    /**
     * The map is passed through unchanged. getBaseView returns the view given to the constructor,
     * so that view must be non-null when this is called.
     */
    public void postSaveUserData(HashMap<String, String> fields) {
        getBaseView().startLoading();
        localIteractor.postSaveUserData(fields,new BaseCallback<String>() {
            @Override
            public void onSuccess(String check_update_profile) {

                getBaseView().stopLoading();
                getBaseView().onSuccesUpdate();

            }

            @Override
            public void onError(MesaApiError error) {

                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());

            }
        });


    }
}
