/*
 * Loads home banners and custom banners from PickupIteractor into IBannerView, and can send a
 * pickup auth request when no pickup value is stored. A failure becomes an empty list passed to
 * the same success method, so the view shows no banners rather than an error. getBanners and
 * getBannerCustom stop loading only on error; the private loadServiceBanners stops it on both
 * paths.
 */
package pe.selriza.app.presenter;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IBannerView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class BannerPresenter extends BasePresenter {
    IBannerView iBannerView;
    PickupIteractor pickupIteractor;


    public BannerPresenter(IBannerView iBannerView, PickupIteractor pickupIteractor) {
        this.iBannerView = iBannerView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public IBannerView getBaseView() {
        return iBannerView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    public void getBanners(final String token, final String idioma, final String pais) {
        getBaseView().startLoading();
        pickupIteractor.getBanners(token, pais, new BaseCallback<ArrayList<MSBanner>>() {
            @Override
            public void onSuccess(ArrayList<MSBanner> response) {
                // Loading is left running here; the view is expected to stop it after rendering
                // the list.
                getBaseView().onSuccesBanners(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                // A fresh empty list stands in for the failure, so view code handles a single
                // case.
                getBaseView().onSuccesBanners(new ArrayList<>());
            }
        });
    }

    public void getBannerCustom(final String token, final String idioma, final String zone, final String client) {
        getBaseView().startLoading();
        pickupIteractor.getBannerCustom(token, idioma, zone, client, new BaseCallback<ArrayList<MSBannerCustom>>() {
            @Override
            public void onSuccess(ArrayList<MSBannerCustom> response) {
                getBaseView().onSuccesBannerCustom(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().onSuccesBannerCustom(new ArrayList<>());
            }
        });
    }

    /**
     * Makes the same request as getBanners but stops loading before delivering the list on success
     * as well.
     */
    private void loadServiceBanners(String token, String idioma, String pais) {
        getBaseView().startLoading();
        pickupIteractor.getBanners(token, pais, new BaseCallback<ArrayList<MSBanner>>() {
            @Override
            public void onSuccess(ArrayList<MSBanner> response) {
                getBaseView().stopLoading();
                getBaseView().onSuccesBanners(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().onSuccesBanners(new ArrayList<>());
            }
        });
    }

    public void generateToken() {
        HashMap<String, String> map = new HashMap<>();
        // The session token is read even when no request ends up being sent.
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();

        // For example, a stored pickup value of length 0 sends an auth request with the session
        // token and type "U", while any non-empty value skips the request entirely.
        if (SessionStore.getInstance(MesaApp.getContext()).getPickup().length() == 0) {
            map.put("token", token);
            map.put("type", "U");
            // Both callbacks are empty, so the view hears nothing and the loading state is not
            // touched.
            pickupIteractor.pickupAuth(map, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                }

                @Override
                public void onError(MesaApiError error) {

                }
            });
        }

    }


}
