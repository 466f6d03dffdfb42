/*
 * Declares methods receiving a Usuario, a country String and an ArrayList of MSCountry.
 * onSuccesGetData matches IAccountView's signature, so a class implementing both shares one body.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.server.model.Usuario;

public interface ICompleteView extends IBaseView{
    void onSuccesGetData(Usuario user);
    void onSuccesUpdate(String country);
    void onSuccesPais(ArrayList<MSCountry> countries);
}
