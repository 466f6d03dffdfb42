/*
 * Declares two no-argument methods and one receiving a String message.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;

public interface ISmsView extends IBaseView {
    void onSuccesPostSMS();
    void onSuccesGetSMS();
    void showErrorGetSMSDialog(String message);
}
