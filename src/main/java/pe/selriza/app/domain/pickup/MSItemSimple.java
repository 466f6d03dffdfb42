/*
 * Pairs a title with an already formatted value as two strings and carries them through a Parcel;
 * neither value is parsed or checked.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A title and a value shown as one line of an amount summary, e.g. "Subtotal" and "S/ 40.00".
 */
public class MSItemSimple implements Parcelable {

    String title;
    String value;

    public MSItemSimple(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * Reads title then value, the same order writeToParcel uses, so the two methods must change
     * together.
     */
    protected MSItemSimple(Parcel in) {
        title = in.readString();
        value = in.readString();
    }

    public static final Creator<MSItemSimple> CREATOR = new Creator<MSItemSimple>() {
        @Override
        public MSItemSimple createFromParcel(Parcel in) {
            return new MSItemSimple(in);
        }

        @Override
        public MSItemSimple[] newArray(int size) {
            return new MSItemSimple[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
    }
}
