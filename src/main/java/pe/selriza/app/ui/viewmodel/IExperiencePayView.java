/*
 * Declares one no-argument onSuccessPay, matching the signature in IExperienceCartView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;

public interface IExperiencePayView extends IBaseView {
    void onSuccessPay();
}
