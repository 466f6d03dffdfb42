/*
 * Backs a loader screen: each method starts the view's loading indicator, sends the given map or
 * push token through LocalIteractor, then stops loading and hands the result to a matching
 * ILoaderView callback. Every failure stops loading and goes to showErrorFinishDialog with the
 * error message. The class keeps no state beyond the view and interactor, so any order among these
 * calls is up to the caller.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.io.model.IPResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ILoaderView;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;

public class LoaderPresenter extends BasePresenter {
    ILoaderView iLoaderView;
    LocalIteractor localIteractor;

    public LoaderPresenter(ILoaderView iLoaderView, LocalIteractor localIteractor) {
        this.iLoaderView=iLoaderView;
        this.localIteractor=localIteractor;
    }

    @Override
    public ILoaderView getBaseView() {
        return iLoaderView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * A null Data counts as a token failure and goes to onTokenError; anything else goes to
     * onSuccesMain.
     */
    public void getMainInit(HashMap<String, String> fields) {
        getBaseView().startLoading();
        localIteractor.postMainInit(fields, new BaseCallback<Data>() {
            @Override
            public void onSuccess(Data response) {
                getBaseView().stopLoading();
                if(response==null){
                    getBaseView().onTokenError();
                }else{
                    getBaseView().onSuccesMain(response);
                }
            }
            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorFinishDialog(error.getMessage());
            }
        });
    }

    /**
     * The returned String is ignored; the view is only told that the save finished.
     */
    public void postSaveUserData(HashMap<String, String> fields){
        getBaseView().startLoading();
        localIteractor.postSaveUserData(fields, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesUpdate();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorFinishDialog(error.getMessage());
            }
        });
    }

    /**
     * Passes the returned Usuario to onSuccesGetData as received.
     */
    public void postGetUserData(HashMap<String, String> fields){
        getBaseView().startLoading();
        localIteractor.postGetUserData(fields, new BaseCallback<Usuario>() {
            @Override
            public void onSuccess(Usuario response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesGetData(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorFinishDialog(error.getMessage());
            }
        });
    }


    /**
     * Delivers the returned country list to onSuccesPais.
     */
    public void postLoadPais(HashMap<String, String> fields){
        getBaseView().startLoading();
        localIteractor.postLoadPais(fields, new BaseCallback<ArrayList<MSCountry>>() {
            @Override
            public void onSuccess(ArrayList<MSCountry> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesPais(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorFinishDialog(error.getMessage());
            }
        });
    }

    /**
     * The push token is passed through unchanged, and the resulting IPResponse goes to onSuccesIP.
     */
    public void getIpPublic(String push_token){
        getBaseView().startLoading();
        localIteractor.getIp(push_token, new BaseCallback<IPResponse>() {
            @Override
            public void onSuccess(IPResponse response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesIP(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorFinishDialog(error.getMessage());
            }
        });
    }
}
