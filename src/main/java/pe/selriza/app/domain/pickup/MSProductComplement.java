/*
 * Records one chosen option of a cart item (its group title, name, price text and count) and
 * carries them through a Parcel.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An option chosen for a cart item: its group title, its name, its price and how many.
 */
public class MSProductComplement implements Parcelable {

    String title;
    String name;
    String price;
    int count;

    /**
     * count is not passed in, so it stays 0 until setCount is called.
     */
    public MSProductComplement(String title, String name, String price) {
        this.title = title;
        this.name = name;
        this.price = price;
    }

    /**
     * Reads three strings then an int, matching writeToParcel; the int must stay last on both
     * sides.
     */
    protected MSProductComplement(Parcel in) {
        title = in.readString();
        name = in.readString();
        price = in.readString();
        count = in.readInt();
    }

    public static final Creator<MSProductComplement> CREATOR = new Creator<MSProductComplement>() {
        @Override
        public MSProductComplement createFromParcel(Parcel in) {
            return new MSProductComplement(in);
        }

        @Override
        public MSProductComplement[] newArray(int size) {
            return new MSProductComplement[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * Overwrites the count and accepts any int.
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
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeInt(count);
    }
}
