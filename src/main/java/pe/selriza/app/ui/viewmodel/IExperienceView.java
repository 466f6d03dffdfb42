/*
 * Declares two methods, one receiving an MSExperienceResponse and one an MSExperienceDetail. The
 * latter matches the signature in IKatSearchView and ILocalExperienceView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceResponse;

public interface IExperienceView extends IBaseView {
    void onSuccessExperience(MSExperienceResponse data);
    void onSuccessExperienceDetail(MSExperienceDetail data);
}
