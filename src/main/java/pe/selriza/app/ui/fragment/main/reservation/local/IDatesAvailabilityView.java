/*
 * Interface through which DatesAvailabilityPresenter delivers date availability results, after
 * both successful and failed requests.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import pe.selriza.app.common.IBaseView;

public interface IDatesAvailabilityView extends IBaseView {
    public void onSuccesDatesAvailability(MSSearchLocal response);
}
