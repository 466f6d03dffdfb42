package pe.selriza.app.ui.viewmodel;

import java.util.ArrayList;

import pe.selriza.app.common.IBaseView;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSProductCategory;

/**
 * Declares methods for basic cart data, a page of categories and an error message.
 */
public interface IPickupCategoryView extends IBaseView{
    void onSuccessBasicData(MSCartBasicData data);
    /**
     * sizeData and currentPage are primitive ints, so they always carry a value and cannot be
     * null.
     */
    void onSuccessCategories(ArrayList<MSProductCategory> data, int sizeData, int currentPage);
    void onErrorProducts(String message);
}
