/*
 * Declares methods receiving an MSProduct, an MSCartBasicData and an MSCartData. The first and
 * last match IPickupCartView, so one class can implement both with shared bodies.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSProduct;

public interface IPickupProductView extends IBaseView {
    void onSuccessProduct(MSProduct product);
    void onSuccessAdd(MSCartBasicData basicData);
    void onSuccessCart(MSCartData data);
}
