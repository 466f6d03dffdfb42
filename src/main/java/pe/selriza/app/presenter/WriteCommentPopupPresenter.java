/*
 * Submits a user's comment through the local interactor for the comment popup and shows the
 * loading indicator while the request runs. The six strings go to postComment in the order
 * received. On success the returned message string is handed to the view. A failure clears the
 * indicator and shows the error message.
 */
package pe.selriza.app.presenter;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IWriteCommentView;

public class WriteCommentPopupPresenter extends BasePresenter {

    IWriteCommentView iWriteCommentView;
    LocalIteractor localIteractor;

    public WriteCommentPopupPresenter(IWriteCommentView iWriteCommentView,LocalIteractor localIteractor ) {
        this.iWriteCommentView = iWriteCommentView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IWriteCommentView getBaseView() {
        return iWriteCommentView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
    /**
     * rating arrives as a string and is forwarded as it is, with no parsing or range check here.
     */
    public void postComment(String comentario, String titulo, String rating, String idLocal, String token, String idioma) {
        getBaseView().startLoading();
        localIteractor.postComment(comentario,titulo,rating,idLocal,token,idioma,new BaseCallback<String>() {
            @Override
            public void onSuccess(String msgResponse) {
                getBaseView().stopLoading();
                getBaseView().onSuccesComment(msgResponse);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
