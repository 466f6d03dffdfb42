/*
 * Describes one input field of a bank form: its label, type, key, current value, validation
 * pattern and optional choices, along with the index of the chosen option. It is passed between
 * components as a Parcelable whose read and write orders must match, and its options are rebuilt
 * through MSBankFieldOption.CREATOR.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MSBankField implements Parcelable {
    String idField;
    String placeholder;
    String type;
    String value;
    String key;
    String regex;
    /**
     * Can be null, since neither constructor assigns it.
     */
    ArrayList<MSBankFieldOption> options;
    /**
     * Index into options, 0 by default.
     */
    int seletedIndex;

    /**
     * Fills sample values and leaves regex and options null.
     */
    public MSBankField() {
        this.idField = "0";
        this.placeholder = "Campo de prueba";
        this.type = "N";
        this.value = "";
        this.key = "campo1";
    }
    /**
     * key comes before value in this signature, unlike the field declaration order, so call sites
     * must follow the parameters and not the field order.
     */
    public MSBankField(String idField, String placeholder, String type, String key, String value, String regex) {
        this.idField = idField;
        this.placeholder = placeholder;
        this.type = type;
        this.key = key;
        this.value = value;
        this.regex = regex;
    }

    /**
     * Reads key before value, mirroring writeToParcel. If options was written as null, it comes
     * back as null.
     */
    protected MSBankField(Parcel in) {
        idField = in.readString();
        placeholder = in.readString();
        type = in.readString();
        key = in.readString();
        value = in.readString();
        regex = in.readString();
        options = in.createTypedArrayList(MSBankFieldOption.CREATOR);
        seletedIndex = in.readInt();
    }

    public String getIdField() {
        return idField;
    }

    public void setIdField(String idField) {
        this.idField = idField;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSeletedIndex() {
        return seletedIndex;
    }

    public void setSeletedIndex(int seletedIndex) {
        this.seletedIndex = seletedIndex;
    }

    public ArrayList<MSBankFieldOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<MSBankFieldOption> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idField);
        dest.writeString(placeholder);
        dest.writeString(type);
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(regex);
        // Writes each option through its own writeToParcel, or a null marker when the list is
        // null.
        dest.writeTypedList(options);
        dest.writeInt(seletedIndex);
    }

    public static final Parcelable.Creator<MSBankField> CREATOR = new Parcelable.Creator<MSBankField>() {
        @Override
        public MSBankField createFromParcel(Parcel in) {
            return new MSBankField(in);
        }

        @Override
        public MSBankField[] newArray(int size) {
            return new MSBankField[size];
        }
    };
}
