/*
 * Declares one method receiving an ArrayList of MSReview.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.MSReview;

public interface IReviewsView extends IBaseView {
    void onSuccesReviews(ArrayList<MSReview> reviews);
}
