/*
 * A view contract that receives a result code together with a list of FilterType entries.
 */
package pe.selriza.app.ui.view;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.FilterType;

public interface IFilterTypeView extends IBaseView {
    void getListFilterType(int result, ArrayList<FilterType> lista);
}
