/*
 * Declares one no-argument method. Unlike most interfaces here, it does not extend IBaseView.
 */
package pe.selriza.app.ui.viewmodel;

public interface IDialogBirthdayListener {
    void onSaveBirthday();
}
