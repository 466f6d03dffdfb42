/*
 * Declares five methods. onSuccesRegister is overloaded, once with an ArrayList of
 * ClsInforestTarjeta and once with no arguments, and the Usuario and no-argument update methods
 * match IAccountView.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.server.model.Usuario;

public interface IRegisterCardView extends IBaseView {
    void showErrorFinishDialog(String message);
    void onSuccesRegister(ArrayList<ClsInforestTarjeta> tarjetas);
    void onSuccesRegister();
    void onSuccesGetData(Usuario user);
    void onSuccesUpdate();
}
