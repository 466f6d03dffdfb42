/*
 * Represents one choosable party size with a count, the text a picker shows through toString, and
 * a per-person price, all as strings. It can be built from a count and label directly, from a
 * paxes[] JSON entry, or from a Parcel.
 */
package pe.selriza.app.domain.experience;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A party size that can be chosen: the count, the label shown (toString) and, for an experience
 * hour (paxes[]), the price per person.
 */
public class MSPersonCount implements Parcelable {

    String count;
    String showLabel;
    String price;

    /**
     * This constructor sets no price, so getPrice returns null for objects made here.
     */
    public MSPersonCount(String count, String showLabel) {
        this.count = count;
        this.showLabel = showLabel;
    }

    /**
     * An absent label shows the count itself.
     */
    public MSPersonCount(JSONObject jsonObject) throws JSONException {
        // Only "count" is required: with {"count":"2"}, the label becomes "2" and the price
        // becomes "0".
        this.count = jsonObject.getString("count");
        this.showLabel = jsonObject.isNull("label") ? this.count : jsonObject.getString("label");
        this.price = jsonObject.isNull("price") ? "0" : jsonObject.getString("price");
    }

    /**
     * Reads count, label and price in write order. A null price written by writeString comes back
     * as null.
     */
    protected MSPersonCount(Parcel in) {
        this.count = in.readString();
        this.showLabel = in.readString();
        this.price = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(showLabel);
        dest.writeString(price);
    }

    public static final Creator<MSPersonCount> CREATOR = new Creator<MSPersonCount>() {
        @Override
        public MSPersonCount createFromParcel(Parcel in) {
            return new MSPersonCount(in);
        }

        @Override
        public MSPersonCount[] newArray(int size) {
            return new MSPersonCount[size];
        }
    };

    public String getCount() {
        return count;
    }

    public String getShowLabel() {
        return showLabel;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return showLabel;
    }
}
