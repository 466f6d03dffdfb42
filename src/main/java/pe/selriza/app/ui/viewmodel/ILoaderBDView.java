/*
 * Declares four methods. onSuccesMainProcess takes a boxed Boolean, so it may receive null, and
 * unboxing that null throws.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;

public interface ILoaderBDView extends IBaseView {
    void showErrorFinishDialog(String message);
    void onTokenError();

    void onSuccesUpdate();

    void onSuccesMainProcess(Boolean successMain);
}
