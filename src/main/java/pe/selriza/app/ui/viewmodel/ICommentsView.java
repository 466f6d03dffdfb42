/*
 * Declares a single no-argument method on top of the IBaseView contract.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;

public interface ICommentsView extends IBaseView {
    void onSuccesComment();
}
