/*
 * Declares a single-item update taking a ClsNew, and a list delivery that also passes an idNews
 * String.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.ClsNew;

public interface INewsView extends IBaseView {
    void updateNew(ClsNew news);

    void onSuccesNews(ArrayList<ClsNew> news,String idNews);
}
