/*
 * Declares one no-argument onSuccesUpdate, the same signature IAccountView declares.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;

public interface IUpdateBirthdate extends IBaseView {
    void onSuccesUpdate();
}
