/*
 * Groups a menu category's name and detail with its product list; unlike the other pickup types,
 * it is not Parcelable.
 */
package pe.selriza.app.domain.pickup;

import java.util.ArrayList;

/**
 * A menu category of a local with its products.
 */
public class MSProductCategory {

    String name;
    String detail;
    ArrayList<MSProduct> products;

    /**
     * Keeps the given list reference, so later changes to that list show through getProducts.
     */
    public MSProductCategory(String name, String detail, ArrayList<MSProduct> products) {
        this.name = name;
        this.detail = detail;
        this.products = products;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public ArrayList<MSProduct> getProducts() {
        return products;
    }
}
