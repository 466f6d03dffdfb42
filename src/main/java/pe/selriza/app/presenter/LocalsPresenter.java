/*
 * Presenter for the locals screen that forwards two requests, the last-minute locals list and a
 * user-data save, to LocalIteractor and reports each reply to ILocalsView. Both callback branches
 * stop loading before they forward the result or the error message. The lifecycle hooks are empty,
 * so nothing runs until a method is called.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ILocalsView;
import pe.selriza.server.model.Local;

public class LocalsPresenter extends BasePresenter {
    ILocalsView iLocalsView;
    LocalIteractor localIteractor;
    public LocalsPresenter(ILocalsView iLocalsView, LocalIteractor localIteractor) {
        this.iLocalsView=iLocalsView;
        this.localIteractor=localIteractor;
    }

    @Override
    public ILocalsView getBaseView() {
        return iLocalsView;
    }

    @Override
    public void onStart() {

    }

    /**
     * The token and language go to the interactor as separate arguments rather than in a field
     * map.
     */
    public void getLocalsLastMinute(String token, String idioma) {
        getBaseView().startLoading();
        localIteractor.postLocalsLastMinute(token, idioma, new BaseCallback<ArrayList<Local>>() {
            @Override
            public void onSuccess(ArrayList<Local> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesLocals(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
    /**
     * The caller builds the whole field map. The response string is ignored on success, and errors
     * use showErrorFinishDialog rather than the plain error dialog.
     */
    public void postSaveUserData(HashMap<String, String> hashFields) {
        getBaseView().startLoading();

        localIteractor.postSaveUserData(hashFields, new BaseCallback<String>() {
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
    @Override
    public void onStop() {

    }
}
