/*
 * Declares eight methods for cart, coupon, report, card, payment, product, delete-user and error
 * results. onSuccessCart and onSuccessProduct match the signatures in IPickupProductView.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSProduct;

public interface IPickupCartView extends IBaseView {

    void onSuccessCart(MSCartData data);
    void onSuccessCupon(MSCartData data);
    void onSuccessReport(String message);
    void onSuccessCards(ArrayList<ClsInforestTarjeta> cards);
    /**
     * pay is a boxed Boolean, so it can be null, and unboxing it throws a NullPointerException.
     */
    void onSuccessPay(Boolean pay);
    void onSuccessProduct(MSProduct product);
    void onSuccessDeleteUser( String message);
    void onErrorCart(String message);
}
