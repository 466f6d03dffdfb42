/*
 * Loads one comment and its opinions through LocalIteractor and hands them to an
 * ILocalOpinionesView, showing the loading indicator while the request runs and an error dialog on
 * failure.
 */
package pe.selriza.app.presenter;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.model.ShowCommentResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ILocalOpinionesView;

public class LocalOpinionesPresenter extends BasePresenter {
    ILocalOpinionesView iLocalOpinionesView;
    LocalIteractor localIteractor;

    public LocalOpinionesPresenter(ILocalOpinionesView iLocalOpinionesView, LocalIteractor localIteractor) {
        this.iLocalOpinionesView=iLocalOpinionesView;
        this.localIteractor=localIteractor;
    }

    @Override
    public ILocalOpinionesView getBaseView() {
        return iLocalOpinionesView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * token, idComentario and idioma go to the interactor unchanged as separate arguments rather
     * than in a map.
     */
    public void getOpiniones(String token, String idComentario,String idioma) {

        getBaseView().startLoading();
        localIteractor.getOpiniones(token, idComentario,idioma ,new BaseCallback<ShowCommentResponse>() {
            @Override
            public void onSuccess(ShowCommentResponse response) {
                getBaseView().stopLoading();
                // The response is split into its comment and its opinions, which the view receives
                // as two separate arguments.
                getBaseView().onSuccesOpiniones(response.getComentario(),response.getOpinions());
            }
            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
