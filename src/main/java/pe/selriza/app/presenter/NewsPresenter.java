/*
 * Requests the news list for an INewsView and toggles the like state of a single news item. Each
 * LocalIteractor call is wrapped in the view's loading indicator, and failures are reported as an
 * error dialog.
 */
package pe.selriza.app.presenter;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsNew;
import pe.selriza.app.io.model.NewResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.INewsView;

public class NewsPresenter extends BasePresenter {
    INewsView iNewsView;
    LocalIteractor localIteractor;

    public NewsPresenter(INewsView iNewsView, LocalIteractor localIteractor) {
        this.iNewsView = iNewsView;
        this.localIteractor = localIteractor;
    }


    @Override
    public INewsView getBaseView() {
        return iNewsView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void getNews(String token, String idioma) {
        getBaseView().startLoading();
        localIteractor.postNews(token, idioma, new BaseCallback<NewResponse.DataResponse>() {
            @Override
            public void onSuccess(NewResponse.DataResponse response) {
                getBaseView().stopLoading();
                // The view receives the items together with the next-page URL from the same
                // response.
                getBaseView().onSuccesNews(response.getNews(), response.getUrlNext());
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    public void postLike(String token, String idioma, final ClsNew cls) {
        getBaseView().startLoading();
        // Counts as liked only when likeEstado is exactly "1"; null or any other value means not
        // liked, and this flag is sent with the request.
        boolean isLike = cls.getLikeEstado() != null
                && cls.getLikeEstado().compareTo("1") == 0;
        localIteractor.postLike(token, idioma, "1", cls.getIdNew(), isLike, new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {

                // After success the state is flipped on the same object: "1" becomes "0", while
                // null or anything else becomes "1".
                if (cls.getLikeEstado() != null
                        && cls.getLikeEstado().compareTo("1") == 0) {
                    cls.setLikeEstado("0");
                } else {
                    cls.setLikeEstado("1");
                }

                // The response string is stored as the new like count before updateNew receives
                // the changed item.
                cls.setLikesTotal(response);
                getBaseView().stopLoading();
                getBaseView().updateNew(cls);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
