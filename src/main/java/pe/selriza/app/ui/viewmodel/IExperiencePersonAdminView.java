/*
 * Declares the same three signatures as IExperienceCartView: an MSExperienceCart, an ArrayList of
 * ClsInforestTarjeta, and a no-argument call. A class implementing both needs only one body per
 * method.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.experience.MSExperienceCart;

public interface IExperiencePersonAdminView extends IBaseView {
    void onSuccessExperienceCart(MSExperienceCart data);
    void onSuccessCards(ArrayList<ClsInforestTarjeta> cards);
    void onSuccessPay();
}
