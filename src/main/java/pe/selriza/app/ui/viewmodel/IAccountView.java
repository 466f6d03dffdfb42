/*
 * Declares two account methods, one receiving a Usuario and one with no arguments. ILoaderView
 * extends this interface, so it inherits both.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.server.model.Usuario;

public interface IAccountView extends IBaseView {
    void onSuccesGetData(Usuario user);
    void onSuccesUpdate( );
}
