/*
 * Loads what the pickup category screen needs for one pickup local: its product categories,
 * together with the local's attention and deferred data, and a light cart summary. Both methods
 * read the local id from the MSPickupLocal, start the view's loading state and send an empty field
 * map to PickupIteractor. Both error branches stop loading and show a dialog.
 */
package pe.selriza.app.presenter;

import java.util.HashMap;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.io.model.MSProductCategoryResponse;
import pe.selriza.app.io.service.MesaApiError;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.ui.viewmodel.IPickupCategoryView;

public class PickupCategoryPresenter extends BasePresenter {
    IPickupCategoryView iPickupCategoryView;
    PickupIteractor pickupIteractor;

    public PickupCategoryPresenter(IPickupCategoryView iPickupCategoryView, PickupIteractor pickupIteractor) {
        this.iPickupCategoryView = iPickupCategoryView;
        this.pickupIteractor = pickupIteractor;
    }

    @Override
    public IPickupCategoryView getBaseView() {
        return iPickupCategoryView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
    /**
     * Passes three values from one response to onSuccessCategories: the product categories, the
     * local's attention data and its deferred data. Only the error branch calls stopLoading here.
     */
    public void pickupLocalsCategory(MSPickupLocal pickupLocal) {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        pickupIteractor.pickupLocalProducts(dataMap, pickupLocal.getLocalId(),new BaseCallback<MSProductCategoryResponse>() {
            @Override
            public void onSuccess(MSProductCategoryResponse response) {
                getBaseView().onSuccessCategories(response.getProductCategory(),response.getLocalAtencion(), response.getLocalDeferred());
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Fetches MSCartBasicData for the local instead of the full cart, and stops loading before
     * handing it to onSuccessBasicData.
     */
    public void pickupCartLigth(MSPickupLocal pickupLocal) {
        getBaseView().startLoading();
        HashMap<String, String> dataMap = new HashMap<>();
        pickupIteractor.pickupCartLigth(dataMap, pickupLocal.getLocalId(),new BaseCallback<MSCartBasicData>() {

            @Override
            public void onSuccess(MSCartBasicData response) {
                getBaseView().stopLoading();
                getBaseView().onSuccessBasicData(response);
            }

            @Override
            public void onError(MesaApiError error) {
                getBaseView().stopLoading();
                getBaseView().showErrorDialog(error.getMessage());
            }
        });
    }
}
