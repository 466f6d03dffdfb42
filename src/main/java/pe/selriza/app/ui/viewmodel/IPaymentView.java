/*
 * Extends ICloseBillView, so implementers supply its three card-list methods plus the ones here.
 * onSuccesTarjetas is re-declared with an identical signature and adds no new obligation, so one
 * implementation satisfies both.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.domain.ClsFastPayment;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.ClsVoucher;

public interface IPaymentView extends ICloseBillView {
    void showErrorQRDialog(String message);
    void onSuccesPayment();
    void onSuccesCloseBill(ClsVoucher response);
    void onSuccesTarjetas(ArrayList<ClsInforestTarjeta> tarjetas);
    void onSuccesLoadFastPayment(ClsFastPayment response);
}
