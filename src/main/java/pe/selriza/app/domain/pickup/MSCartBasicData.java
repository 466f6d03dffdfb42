/*
 * Holds a reduced view of a cart: the quantity, the total as text, and one MSProductBasic per
 * product. MSCartData.getBasicData builds it by merging the full product lines. It is Parcelable,
 * and the Parcel constructor reads qty, total and the product list in the same order writeToParcel
 * writes them.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MSCartBasicData implements Parcelable {

    int qty;
    String total;
    ArrayList<MSProductBasic> productBasics;

    /**
     * Stores the given list itself, not a copy, so later changes to that list show up here.
     */
    public MSCartBasicData(int qty, String total, ArrayList<MSProductBasic> productBasics) {
        this.qty = qty;
        this.total = total;
        this.productBasics = productBasics;
    }

    protected MSCartBasicData(Parcel in) {
        qty = in.readInt();
        total = in.readString();
        // Rebuilds the list through MSProductBasic.CREATOR; writeTypedList and
        // createTypedArrayList have to be used as a pair for the list to read back.
        productBasics = in.createTypedArrayList(MSProductBasic.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(qty);
        dest.writeString(total);
        dest.writeTypedList(productBasics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MSCartBasicData> CREATOR = new Creator<MSCartBasicData>() {
        @Override
        public MSCartBasicData createFromParcel(Parcel in) {
            return new MSCartBasicData(in);
        }

        @Override
        public MSCartBasicData[] newArray(int size) {
            return new MSCartBasicData[size];
        }
    };

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<MSProductBasic> getProductBasics() {
        return productBasics;
    }

    public void setProductBasics(ArrayList<MSProductBasic> productBasics) {
        this.productBasics = productBasics;
    }
}
