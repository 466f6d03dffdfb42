/*
 * Posts a user's review, or a standalone photo, for a venue through LocalIteractor. Both methods
 * start loading and forward their string arguments unchanged along with the caller's token. On
 * either outcome they stop loading before they call the view. Success in both cases goes to
 * onSuccesComment, so the callback alone does not tell the view which request finished.
 */
package pe.selriza.app.presenter;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.ICommentsView;

public class CommentPresenter extends BasePresenter {
    ICommentsView iCommentsView;
    LocalIteractor localIteractor;


    public CommentPresenter(ICommentsView iCommentsView, LocalIteractor localIteractor){
        this.iCommentsView = iCommentsView;
        this.localIteractor = localIteractor;
    }

    @Override
    public ICommentsView getBaseView() {
        return iCommentsView;
    }

    /**
     * All values, including the star rating and the reservation-check flag, are passed as strings;
     * no parsing or checks happen here.
     */
    public void postCommentWithPhoto(String foto, String comentario, String titulo, String estrellas, String idLocal, String validarReserva, String token){
        getBaseView().startLoading();


        localIteractor.postCommentWithPhoto(foto,comentario,titulo,estrellas,idLocal,validarReserva,token,new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesComment();
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void postPhoto(String foto, String titulo, String idLocal, String token){
        getBaseView().startLoading();

        localIteractor.postPhoto(foto,titulo,idLocal,token,new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                getBaseView().stopLoading();
                // A photo upload reports success through the same onSuccesComment callback as a
                // full comment.
                getBaseView().onSuccesComment();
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
