/*
 * Holds one product line of a fast payment: order id, product, quantity and price, all as strings.
 * loadJson fills it from a JSON object, and the Parcelable methods copy it field by field, in the
 * same order in both directions.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Clase para manejar los productos de un pago rápido
 *
 */
public class ClsFastPaymentItem implements Parcelable {

    String idOrder;

    String product;

    /**
     * Quantity and price stay as received strings; getString gives a JSON number such as 2 as "2".
     */
    String quantity;

    String price;

    public ClsFastPaymentItem() {
    }

    public String getIdOrder() {
        return idOrder;
    }

    public void setIdOrder(String idOrder) {
        this.idOrder = idOrder;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; ClsFastPayment depends
     * on this through createTypedArrayList.
     */
    protected ClsFastPaymentItem(Parcel in) {
        idOrder = in.readString();
        product = in.readString();
        quantity = in.readString();
        price = in.readString();
    }

    public static final Creator<ClsFastPaymentItem> CREATOR = new Creator<ClsFastPaymentItem>() {
        @Override
        public ClsFastPaymentItem createFromParcel(Parcel in) {
            return new ClsFastPaymentItem(in);
        }

        @Override
        public ClsFastPaymentItem[] newArray(int size) {
            return new ClsFastPaymentItem[size];
        }
    };

    /**
     * All four keys are required; a missing key throws JSONException and leaves the fields set
     * before it already changed.
     */
    public void loadJson(JSONObject jsonObject) throws JSONException {
        this.idOrder = jsonObject.getString("InforestOrdenId");
        this.product = jsonObject.getString("Producto");
        this.quantity = jsonObject.getString("Cantidad");
        this.price = jsonObject.getString("Precio");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(idOrder);
        parcel.writeString(product);
        parcel.writeString(quantity);
        parcel.writeString(price);
    }
}
