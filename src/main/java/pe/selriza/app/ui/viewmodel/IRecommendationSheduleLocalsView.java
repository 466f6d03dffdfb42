/*
 * Re-declares the two IRecommendationLocalsView methods and onSuccesLocalReservation from
 * IRecommendationSheduleView instead of extending them, and adds showErrorLocalRecomendations. A
 * class implementing all three writes each shared method once.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.recommendation.MSRecommendationResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;

public interface IRecommendationSheduleLocalsView extends IBaseView {
    void onSuccesRecomendations(MSRecommendationResponse data);
    void onSuccesLocalReservation(ReservationSheduleResponse data);
    void showErrorLocalReservation(String message);
    void showErrorLocalRecomendations(String message);
}
