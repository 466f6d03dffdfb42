/*
 * Declares five methods for locals, pills, filter data and history.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.District;
import pe.selriza.app.domain.Food;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.io.model.MSPickUpPillsResponse;

public interface IPickupView extends IBaseView {
    /**
     * Overloaded: this one-argument form and the next, which adds a departments String, are
     * separate methods, so an implementer must provide both.
     */
    void onSuccessLocals(ArrayList<MSPickupLocal> data);
    void onSuccessLocals(ArrayList<MSPickupLocal> data, String departments);
    void onSuccessPills(ArrayList<MSPickUpPillsResponse> data, String departments);
    void onSuccessFilterData(ArrayList<Food> foods,ArrayList<District> districts);
    /**
     * Same signature as IPusherView.onSuccessHistory, so a class implementing both writes it once.
     */
    void onSuccessHistory(ArrayList<MSCartData> data);
}
