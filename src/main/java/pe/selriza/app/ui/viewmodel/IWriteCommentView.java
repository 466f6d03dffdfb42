/*
 * Declares one method receiving a String message, on top of IBaseView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;

public interface IWriteCommentView extends IBaseView {
    void onSuccesComment(String message);
}
