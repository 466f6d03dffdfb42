/*
 * Contract that base activities and fragments give presenters: loading, error dialogs and context.
 */
package pe.selriza.app.common;

import android.content.Context;

public interface IBaseView {
    void startLoading();
    void stopLoading();
    void showErrorDialog(String errorMessage);
    Boolean isViewExists();
    Context context();
}
