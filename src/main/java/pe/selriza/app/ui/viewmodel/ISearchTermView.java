/*
 * Declares one method receiving an ArrayList of ClsFilterOption, the same signature ISearchView
 * declares.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsFilterOption;

public interface ISearchTermView extends IBaseView {

    void onSuccesFilter(ArrayList<ClsFilterOption> filters);
}
