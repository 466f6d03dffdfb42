/*
 * Declares three methods that each receive an ArrayList of ClsInforestTarjeta. IPaymentView
 * extends this, so its implementers must supply all three plus its own.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsInforestTarjeta;

public interface ICloseBillView extends IBaseView{
    void onSuccesTarjetas(ArrayList<ClsInforestTarjeta> tarjetas);
    void onSuccessCards(ArrayList<ClsInforestTarjeta> tarjetas);
    void onSuccesSelectCard(ArrayList<ClsInforestTarjeta> tarjetas);
}
