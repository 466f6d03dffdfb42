/*
 * Declares one method receiving a Reserva, without extending IBaseView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.server.model.Reserva;

public interface IReservationsView {
   void onSuccesReservationComment(Reserva response);
}
