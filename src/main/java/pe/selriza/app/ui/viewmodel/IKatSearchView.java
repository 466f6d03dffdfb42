/*
 * Declares four search-related methods receiving autocomplete results, an MSSearchV3Response, an
 * MSExperienceDetail and a reservation response.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.MSAutoCompleteV3;
import pe.selriza.app.domain.MSSearchV3Response;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.io.model.ReservationSheduleResponse;

public interface IKatSearchView extends IBaseView{
    void onSuccessAutoComplete(ArrayList<MSAutoCompleteV3> data);
    void onSuccessAutoLocals(MSSearchV3Response data);
    void onSuccessExperienceDetail(MSExperienceDetail data);
    /**
     * Unlike the one-argument onSuccesLocalReservation declared elsewhere, this one also carries a
     * String param.
     */
    void onSuccesLocalReservation(ReservationSheduleResponse data,String param);
}
