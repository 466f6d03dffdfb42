/*
 * Maps the JSON keys id, valor and tipo onto Java fields through Gson annotations. The class can
 * be passed between screens as a Parcelable, with its three strings written and read in a fixed
 * order.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a search filter (ClsFilterOption.opciones).
 */
public class ClsOption implements Parcelable {

    @SerializedName("id")
    String optionId;

    @SerializedName("valor")
    String value;

    @SerializedName("tipo")
    String type;

    /**
     * An empty constructor so an option can be created blank and filled through the setters.
     */
    public ClsOption() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: optionId, value, type. Changing
     * one method without the other swaps the values.
     */
    protected ClsOption(Parcel in) {
        optionId = in.readString();
        value = in.readString();
        type = in.readString();
    }

    public static final Creator<ClsOption> CREATOR = new Creator<ClsOption>() {
        @Override
        public ClsOption createFromParcel(Parcel in) {
            return new ClsOption(in);
        }

        @Override
        public ClsOption[] newArray(int size) {
            return new ClsOption[size];
        }
    };

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionId);
        dest.writeString(value);
        dest.writeString(type);
    }
}
