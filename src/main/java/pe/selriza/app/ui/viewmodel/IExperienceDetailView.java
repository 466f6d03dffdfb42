/*
 * Declares one method receiving an MSExperienceCart, the same signature that IExperiencePersonView
 * and IExperienceCartView declare.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.experience.MSExperienceCart;

public interface IExperienceDetailView extends IBaseView {
    void onSuccessExperienceCart(MSExperienceCart data);
}
