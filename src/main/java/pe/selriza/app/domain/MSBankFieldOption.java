package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a bank form field: the label (clave) the spinner shows, the value (valor) sent,
 * and whether it comes selected.
 */
public class MSBankFieldOption implements Parcelable {

    String key;
    String value;
    int selected;

    public MSBankFieldOption(String key, String value, int selected) {
        this.key = key;
        this.value = value;
        this.selected = selected;
    }

    protected MSBankFieldOption(Parcel in) {
        key = in.readString();
        value = in.readString();
        selected = in.readInt();
    }

    public static final Creator<MSBankFieldOption> CREATOR = new Creator<MSBankFieldOption>() {
        @Override
        public MSBankFieldOption createFromParcel(Parcel in) {
            return new MSBankFieldOption(in);
        }

        @Override
        public MSBankFieldOption[] newArray(int size) {
            return new MSBankFieldOption[size];
        }
    };

    public String getValue() {
        return value;
    }

    /**
     * The text ArrayAdapter shows for this option.
     */
    @Override
    public String toString() {
        return key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeInt(selected);
    }
}
