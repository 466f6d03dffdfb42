/*
 * Describes one ordered product line as a Parcelable so it can be written into an Android Parcel
 * and rebuilt. It holds the line's count, name and photo, several totals stored as strings, and a
 * list of complements. The public constructor sets nine of the fields, and totalCurrency and
 * delivery are filled through setters. writeToParcel and the Parcel constructor are read by
 * position, so their field order must stay the same: eight strings, then the complement list, then
 * totalCurrency.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MSProductFull implements Parcelable {
    String itemId;
    String productId;
    String count;
    String name;
    String totalProduct;
    String totalComplete;
    String total;
    String photo;
    ArrayList<MSProductComplement> productComplements;
    String totalCurrency;
    String delivery;

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list are
     * seen here.
     */
    public MSProductFull(String itemId, String productId, String count, String name, String totalProduct, String totalComplete, String total, String photo, ArrayList<MSProductComplement> productComplements) {
        this.itemId = itemId;
        this.productId = productId;
        this.count = count;
        this.name = name;
        this.totalProduct = totalProduct;
        this.totalComplete = totalComplete;
        this.total = total;
        this.photo = photo;
        this.productComplements = productComplements;
    }

    /**
     * productComplements is read ninth, between photo and totalCurrency, exactly where
     * writeToParcel put it. Each element is rebuilt through MSProductComplement.CREATOR.
     */
    protected MSProductFull(Parcel in) {
        itemId = in.readString();
        productId = in.readString();
        count = in.readString();
        name = in.readString();
        totalProduct = in.readString();
        totalComplete = in.readString();
        total = in.readString();
        photo = in.readString();
        productComplements = in.createTypedArrayList(MSProductComplement.CREATOR);
        totalCurrency = in.readString();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalProduct() {
        return totalProduct;
    }

    public void setTotalProduct(String totalProduct) {
        this.totalProduct = totalProduct;
    }

    public String getTotalComplete() {
        return totalComplete;
    }

    public void setTotalComplete(String totalComplete) {
        this.totalComplete = totalComplete;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<MSProductComplement> getProductComplements() {
        return productComplements;
    }

    public void setProductComplements(ArrayList<MSProductComplement> productComplements) {
        this.productComplements = productComplements;
    }

    public String getTotalCurrency() {
        return totalCurrency;
    }

    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(productId);
        dest.writeString(count);
        dest.writeString(name);
        dest.writeString(totalProduct);
        dest.writeString(totalComplete);
        dest.writeString(total);
        dest.writeString(photo);
        // The typed list sits in the middle of the record. Every string after it is read correctly
        // only if the list is written here and read back at the same position.
        dest.writeTypedList(productComplements);
        dest.writeString(totalCurrency);
    }

    /**
     * Android looks up this static field by name to recreate MSProductFull objects and arrays.
     */
    public static final Creator<MSProductFull> CREATOR = new Creator<MSProductFull>() {
        @Override
        public MSProductFull createFromParcel(Parcel in) {
            return new MSProductFull(in);
        }

        @Override
        public MSProductFull[] newArray(int size) {
            return new MSProductFull[size];
        }
    };
}
