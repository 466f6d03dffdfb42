/*
 * Connects an account view to LocalIteractor for saving and reading user data. Each public method
 * shows loading, forwards the field map, and stops loading on either outcome before reporting to
 * the view: success calls onSuccesUpdate or onSuccesGetData, and failure shows the error's message
 * in a dialog. onStart and onStop are empty, so the presenter holds nothing that needs releasing.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IAccountView;
import pe.selriza.server.model.Usuario;

public class AccountPresenter extends BasePresenter {
    IAccountView iAccountView;
    LocalIteractor localIteractor;

    public AccountPresenter(IAccountView iAccountView, LocalIteractor localIteractor) {
        this.iAccountView = iAccountView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IAccountView getBaseView() {
        return iAccountView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void postSaveUserData(HashMap<String, String> hashFields) {
        getBaseView().startLoading();
        // The returned String is not used; success only tells the view that the update went
        // through.
        localIteractor.postSaveUserData(hashFields, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesUpdate();
            }

            @Override
            public void onError(MesaApiError error) {
                // Stopping loading first in both branches keeps the indicator from staying up once
                // either reply arrives.
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void postGetUserData(HashMap<String, String> hashFields) {
        getBaseView().startLoading();
        // The Usuario from the callback is handed to the view as is, with no checks here.
        localIteractor.postGetUserData(hashFields, new BaseCallback<Usuario>() {
            @Override
            public void onSuccess(Usuario response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesGetData(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }

        });
    }

}
