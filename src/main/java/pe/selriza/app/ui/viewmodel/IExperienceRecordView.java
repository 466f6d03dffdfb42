/*
 * Declares one method receiving an ArrayList of MSExperienceRecord. Callers must pass an
 * ArrayList, not another List type.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.experience.MSExperienceRecord;

public interface IExperienceRecordView extends IBaseView {
    void onSuccessRecords(ArrayList<MSExperienceRecord> data);
}
