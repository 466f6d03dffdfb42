/*
 * A checkable filter option that can be passed between screens as a Parcelable. Its name, checked
 * flag and type id are written and read in the same order.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A checkable option of a collection filter (district, food type or price).
 */
public class MSFilterOption implements Parcelable {

    String name;
    boolean checked;
    String typeId;

    public MSFilterOption() {
    }

    /**
     * The order must match writeToParcel: name, checked, typeId.
     */
    protected MSFilterOption(Parcel in) {
        name = in.readString();
        // The boolean travels as one byte, with 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        checked = in.readByte() != 0;
        typeId = in.readString();
    }

    public static final Creator<MSFilterOption> CREATOR = new Creator<MSFilterOption>() {
        @Override
        public MSFilterOption createFromParcel(Parcel in) {
            return new MSFilterOption(in);
        }

        @Override
        public MSFilterOption[] newArray(int size) {
            return new MSFilterOption[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(typeId);
    }
}
