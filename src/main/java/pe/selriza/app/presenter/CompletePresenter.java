/*
 * Backs a profile-completion screen with three LocalIteractor calls: loading the country list,
 * reading the user's data and saving it. The caller builds each request's fields. The presenter
 * only wraps each call with startLoading and, in both callbacks, stopLoading before it passes the
 * result or the error message to the view. Every failure here uses the plain error dialog.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ICompleteView;
import pe.selriza.server.model.Usuario;

public class CompletePresenter extends BasePresenter {
    ICompleteView iCompleteView;
    LocalIteractor localIteractor;

    public CompletePresenter(ICompleteView iCompleteView, LocalIteractor localIteractor){
        this.iCompleteView = iCompleteView;
        this.localIteractor = localIteractor;
    }

    @Override
    public ICompleteView getBaseView() {
        return iCompleteView;
    }

    /**
     * hashFields goes through untouched, so any filter or language for the country list must
     * already be in it.
     */
    public void postLoadPais(HashMap<String, String> hashFields){
        getBaseView().startLoading();

        localIteractor.postLoadPais(hashFields, new BaseCallback<ArrayList<MSCountry>>() {
            @Override
            public void onSuccess(ArrayList<MSCountry> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesPais(response);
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
                // The Usuario produced by the interactor is handed on as is for the view to fill
                // its fields.
                getBaseView().onSuccesGetData(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void postSaveUserData(HashMap<String, String> hashFields){
        getBaseView().startLoading();

        localIteractor.postSaveUserData(hashFields, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                // Unlike the card screen's update, the server's reply string is passed to the view
                // on success.
                getBaseView().onSuccesUpdate(response);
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
