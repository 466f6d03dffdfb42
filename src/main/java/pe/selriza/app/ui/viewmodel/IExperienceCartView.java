/*
 * Declares methods taking an MSExperienceCart, an ArrayList of ClsInforestTarjeta, and nothing.
 * IExperiencePersonAdminView declares the same three signatures, so one class can satisfy both.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.experience.MSExperienceCart;

public interface IExperienceCartView extends IBaseView {
    void onSuccessExperienceCart(MSExperienceCart data);
    void onSuccessCards(ArrayList<ClsInforestTarjeta> cards);
    void onSuccessPay();
}
