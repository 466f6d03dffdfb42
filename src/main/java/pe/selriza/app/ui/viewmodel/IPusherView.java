/*
 * Declares three methods receiving a history list, an MSPusherPickup and a single MSCartData.
 * onSuccessHistory matches the signature in IPickupView.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSPusherPickup;

public interface IPusherView extends IBaseView {
    void onSuccessHistory(ArrayList<MSCartData> data);
    void updateDataPusher(MSPusherPickup pusherPickup);
    void cancelCart(MSCartData cart);
}
