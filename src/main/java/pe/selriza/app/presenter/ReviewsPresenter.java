/*
 * Fetches one page of reviews for the bound view through the shared local interactor and brackets
 * the request with the view's loading indicator. getReviews starts loading first. Each of its two
 * callbacks stops loading before it either hands the review list to the view or shows the error
 * message, so the indicator is cleared whichever way the request ends.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSReview;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.ui.viewmodel.IReviewsView;

public class ReviewsPresenter extends BasePresenter {

    IReviewsView iReviewsView;
    LocalIteractor localIteractor;

    public ReviewsPresenter(IReviewsView iReviewsView, LocalIteractor localIteractor) {
        this.iReviewsView = iReviewsView;
        this.localIteractor = localIteractor;
    }

    @Override
    public IReviewsView getBaseView() {
        return iReviewsView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * The page number and language pass to postReviews unchanged, so paging is left to the caller.
     */
    public void getReviews(String token, String idioma, int page) {
        getBaseView().startLoading();
        localIteractor.postReviews(token, idioma, page, new BaseCallback<ArrayList<MSReview>>() {
            @Override
            public void onSuccess(ArrayList<MSReview> msReviews) {
                getBaseView().stopLoading();
                getBaseView().onSuccesReviews(msReviews);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
