/*
 * Declares methods for MSBanner and MSBannerCustom lists. Because onSuccesBannerCustom matches
 * IBannerCustomView exactly, a class implementing both interfaces writes that method once.
 */
package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;

public interface IBannerView extends IBaseView {
    void onSuccesBanners(ArrayList<MSBanner> banners);
    void onSuccesBannerCustom(ArrayList<MSBannerCustom> banners);
}
