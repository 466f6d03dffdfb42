/*
 * Declares one no-argument method and does not extend IBaseView.
 */
package pe.selriza.app.ui.viewmodel;

public interface ITogoCuponListener {
    void onAplicateCupon();
}
