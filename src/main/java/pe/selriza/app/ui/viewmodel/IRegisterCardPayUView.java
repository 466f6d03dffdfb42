/*
 * Declares an error-message method and one receiving a String named htmlPayU.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;

public interface IRegisterCardPayUView extends IBaseView {
    void showErrorFinishDialog(String message);
    void onSuccesRawPayU(String htmlPayU);
}
