/*
 * Declares the filter method it shares with ISearchTermView, plus a locals delivery.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsFilterOption;
import pe.selriza.app.domain.ClsTurno;
import pe.selriza.server.model.Local;

public interface ISearchView extends IBaseView {

    void onSuccesFilter(ArrayList<ClsFilterOption> filters);

    /**
     * A single call carries the locals and turns lists with pageIndex, searchText and locals_qty.
     * The two ints are primitives and cannot be null.
     */
    void onSuccesLocals(ArrayList<Local> locals, ArrayList<ClsTurno> turns,int pageIndex,String searchText,int locals_qty);

}
