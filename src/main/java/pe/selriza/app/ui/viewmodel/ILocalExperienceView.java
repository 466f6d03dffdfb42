/*
 * Declares one method receiving an MSExperienceDetail, the signature IExperienceView and
 * IKatSearchView also declare.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.experience.MSExperienceDetail;

public interface ILocalExperienceView extends IBaseView {
    void onSuccessExperienceDetail(MSExperienceDetail data);
}
