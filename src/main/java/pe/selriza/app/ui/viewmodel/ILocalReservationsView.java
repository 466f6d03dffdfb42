/*
 * Declares eleven methods covering cards, Amex coupon and token results, and reservation
 * responses. Four take a ReservationSheduleResponse and three a PaxDataResponse, so an implementer
 * tells outcomes apart by which method is called, not by argument type.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.pickup.MSAmexCupon;
import pe.selriza.app.domain.pickup.MSAmexToken;
import pe.selriza.app.io.model.PaxDataResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;

public interface ILocalReservationsView extends IBaseView {
    void onSuccessCards(ArrayList<ClsInforestTarjeta> tarjetas);
    void onSuccessAmexCupon(MSAmexCupon response);
    void onSuccessAmexToken(MSAmexToken response);
    void onSuccesLocalSearchReservation(ReservationSheduleResponse data);
    void onSuccesLocalReservation(ReservationSheduleResponse data);
    void showLocalReservation(ReservationSheduleResponse data);
    /**
     * This is the only method here that receives a plain String.
     */
    void showErrorLocalReservation(String message);
    void showLocalEditReservation(ReservationSheduleResponse data);
    void onSuccesZoneReservation(PaxDataResponse data);
    void onSuccesGuaranteeReservation(PaxDataResponse data);
    void onSuccesReservationDirect(PaxDataResponse data);
}
