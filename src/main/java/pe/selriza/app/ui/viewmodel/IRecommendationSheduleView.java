/*
 * Declares a reservation-response method and a String-message method. Both signatures recur in
 * IRecommendationSheduleLocalsView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.io.model.ReservationSheduleResponse;

public interface IRecommendationSheduleView extends IBaseView {
    void onSuccesLocalReservation(ReservationSheduleResponse data);
    void showErrorLocalReservation(String message);
}
