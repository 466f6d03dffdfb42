/*
 * Declares one method receiving an MSExperienceCart, on top of the IBaseView contract.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.experience.MSExperienceCart;

public interface IExperiencePersonView extends IBaseView {
    void onSuccessExperienceCart(MSExperienceCart data);
}
