/*
 * Pairs a product id with its cart quantity, both as strings, and lets the pair travel through a
 * Parcel.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product of the cart and how many of it there are, the count kept as text.
 */
public class MSProductBasic implements Parcelable {

    String productId;
    String count;

    /**
     * count is stored as given: a quantity of 3 is held as "3", so arithmetic needs parsing first.
     */
    public MSProductBasic(String productId, String count) {
        this.productId = productId;
        this.count = count;
    }

    /**
     * Reads id then count, in write order.
     */
    protected MSProductBasic(Parcel in) {
        productId = in.readString();
        count = in.readString();
    }

    public static final Creator<MSProductBasic> CREATOR = new Creator<MSProductBasic>() {
        @Override
        public MSProductBasic createFromParcel(Parcel in) {
            return new MSProductBasic(in);
        }

        @Override
        public MSProductBasic[] newArray(int size) {
            return new MSProductBasic[size];
        }
    };

    public String getProductId() {
        return productId;
    }

    public String getCount() {
        return count;
    }

    /**
     * Replaces the stored text outright; it does not add to the previous count.
     */
    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(count);
    }
}
