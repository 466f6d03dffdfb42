/*
 * Declares a recommendations method and a String-message method whose signatures recur in
 * IRecommendationSheduleLocalsView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.recommendation.MSRecommendationResponse;

public interface IRecommendationLocalsView extends IBaseView {
    void onSuccesRecomendations(MSRecommendationResponse data);
    void showErrorLocalReservation(String message);
}
