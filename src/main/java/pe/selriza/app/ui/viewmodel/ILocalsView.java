/*
 * Declares five methods and shares the showErrorFinishDialog, onTokenError and onSuccesMain
 * signatures with ILoaderView. onSuccesLocals receives an ArrayList of Local.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.group.Data;

public interface ILocalsView extends IBaseView {
    void showErrorFinishDialog(String message);
    void onTokenError();
    void onSuccesMain(Data data);
    void onSuccesUpdate();
    void onSuccesLocals(ArrayList<Local> locals);
}
