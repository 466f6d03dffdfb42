/*
 * Holds a list of MSProductCategory items alongside two int counters, localAtencion and
 * localDeferred, as a plain mutable holder: the constructor and setters store whatever they
 * receive without checks or copying.
 */
package pe.selriza.app.io.model;

import java.util.ArrayList;

import pe.selriza.app.domain.pickup.MSProductCategory;

public class MSProductCategoryResponse {

    /**
     * Stored by reference, so later changes the caller makes to the passed list show through
     * getProductCategory.
     */
    ArrayList<MSProductCategory> productCategory;
    int localAtencion = 0;
    int localDeferred = 0;

    public MSProductCategoryResponse(ArrayList<MSProductCategory> productCategory, int localAtencion, int localDeferred) {
        this.productCategory = productCategory;
        this.localAtencion = localAtencion;
        this.localDeferred = localDeferred;
    }

    public ArrayList<MSProductCategory> getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(ArrayList<MSProductCategory> productCategory) {
        this.productCategory = productCategory;
    }

    public int getLocalAtencion() {
        return localAtencion;
    }

    public void setLocalAtencion(int localAtencion) {
        this.localAtencion = localAtencion;
    }

    public int getLocalDeferred() {
        return localDeferred;
    }

    public void setLocalDeferred(int localDeferred) {
        this.localDeferred = localDeferred;
    }
}
