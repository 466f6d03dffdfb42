package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the add / update cart item calls: the product, its quantity and comment, and the options
 * chosen in each option group.
 */
public class PickupCartRequest {

    @SerializedName("product_id")
    String productId;
    String quantity;
    String comment;
    ArrayList<PickupCartGroupRequest> options;

    public PickupCartRequest(String productId, String quantity, String comment, ArrayList<PickupCartGroupRequest> options) {
        this.productId = productId;
        this.quantity = quantity;
        this.comment = comment;
        this.options = options;
    }
}
