/*
 * Declares one method receiving an MSRecommend and does not extend IBaseView.
 */
package pe.selriza.app.ui.viewmodel;

import pe.selriza.app.domain.MSRecommend;

public interface IRecommendedListener {
     void onClickRecommendedItem(MSRecommend mixItem);
}
