/*
 * Declares one method taking an ArrayList of MSBannerCustom. IBannerView declares the identical
 * signature, so one implementation satisfies both.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.banner.MSBannerCustom;

public interface IBannerCustomView extends IBaseView {
    void onSuccesBannerCustom(ArrayList<MSBannerCustom> banners);
}
