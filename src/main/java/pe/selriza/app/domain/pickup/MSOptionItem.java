/*
 * Holds one option of a product's option group as server-supplied strings plus a mutable chosen
 * count. All six values are carried through a Parcel, so a selection is kept when the object is
 * parcelled.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a product's option group. count is how many times it is chosen, 0 at first.
 */
public class MSOptionItem implements Parcelable {

    String optionId;
    String optionName;
    String optionPrice;
    String optionStock;
    String optionPriceCoin;
    int count;

    /**
     * count is not a parameter, so it starts at 0. Price and stock stay as text and are not
     * checked here.
     */
    public MSOptionItem(String optionId, String optionName, String optionPrice, String optionStock, String optionPriceCoin) {
        this.optionId = optionId;
        this.optionName = optionName;
        this.optionPrice = optionPrice;
        this.optionStock = optionStock;
        this.optionPriceCoin = optionPriceCoin;
    }

    /**
     * Order matters: five strings, then the count as an int, exactly as writeToParcel writes them.
     * Reading the int earlier would misread every field after it.
     */
    protected MSOptionItem(Parcel in) {
        optionId = in.readString();
        optionName = in.readString();
        optionPrice = in.readString();
        optionStock = in.readString();
        optionPriceCoin = in.readString();
        count = in.readInt();
    }

    public static final Creator<MSOptionItem> CREATOR = new Creator<MSOptionItem>() {
        @Override
        public MSOptionItem createFromParcel(Parcel in) {
            return new MSOptionItem(in);
        }

        @Override
        public MSOptionItem[] newArray(int size) {
            return new MSOptionItem[size];
        }
    };

    public String getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getOptionPrice() {
        return optionPrice;
    }

    public String getOptionStock() {
        return optionStock;
    }

    /**
     * The price with its currency, as the server formats it.
     */
    public String getOptionPriceCoin() {
        return optionPriceCoin;
    }

    public int getCount() {
        return count;
    }

    /**
     * Accepts any int; nothing here compares it with optionStock, so no stock limit is applied at
     * this point.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionId);
        dest.writeString(optionName);
        dest.writeString(optionPrice);
        dest.writeString(optionStock);
        dest.writeString(optionPriceCoin);
        dest.writeInt(count);
    }
}
