/*
 * A Parcelable wrapping one hour string. Its only constructor reads from a Parcel, so instances
 * are built through CREATOR from data written by writeToParcel.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An hour offered for a local of the main search (MSAutoLocal.hours).
 */
public class MSAutoHour implements Parcelable {

    String hour;

    /**
     * Protected, so code outside the package and subclasses can only get instances through
     * CREATOR.
     */
    protected MSAutoHour(Parcel in) {
        hour = in.readString();
    }

    public static final Creator<MSAutoHour> CREATOR = new Creator<MSAutoHour>() {
        @Override
        public MSAutoHour createFromParcel(Parcel in) {
            return new MSAutoHour(in);
        }

        @Override
        public MSAutoHour[] newArray(int size) {
            return new MSAutoHour[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hour);
    }
}
