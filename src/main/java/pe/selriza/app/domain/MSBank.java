/*
 * Describes a bank option that can be filled by Gson from Spanish-named keys, built by hand, or
 * passed as a Parcelable. Its CREATOR reads the four fields in writeToParcel order and passes them
 * to the four-argument constructor.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MSBank implements Parcelable {
    /**
     * Gson maps these JSON keys onto the fields instead of the field names.
     */
    @SerializedName("Id")
    String idBank;
    @SerializedName("MSCountry")
    String country;
    @SerializedName("Nombre")
    String name;
    @SerializedName("Seleccionado")
    int seleted;

    /**
     * Default entry with id "0", country "PE" and a prompt as its name, which toString returns, so
     * a list can show it as the first, empty choice.
     */
    public MSBank() {
        idBank = "0";
        country = "PE";
        name = "Seleccione el banco";
        seleted = 0;
    }

    /**
     * Same defaults as the no-argument constructor, but with a caller-supplied label.
     */
    public MSBank(String name) {
        this.idBank = "0";
        this.country = "PE";
        this.name = name;
        seleted = 0;
    }

    public MSBank(String idBank, String country, String name) {
        this.idBank = idBank;
        this.country = country;
        this.name = name;
        this.seleted = 0;
    }

    public MSBank(String idBank, String country, String name, int seleted) {
        this.idBank = idBank;
        this.country = country;
        this.name = name;
        this.seleted = seleted;
    }

    public String getIdBank() {
        return idBank;
    }

    public void setIdBank(String idBank) {
        this.idBank = idBank;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeleted() {
        return seleted;
    }

    public void setSeleted(int seleted) {
        this.seleted = seleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idBank);
        dest.writeString(country);
        dest.writeString(name);
        dest.writeInt(seleted);
    }

    /**
     * Returns only the name, which is the text an ArrayAdapter shows for this object.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Reads in write order (id, country, name, selection flag) instead of using a Parcel
     * constructor.
     */
    public static final Creator<MSBank> CREATOR = new Creator<MSBank>() {
        @Override
        public MSBank createFromParcel(Parcel source) {
            String idBank = source.readString();
            String country = source.readString();
            String name = source.readString();
            int seleted = source.readInt();
            return new MSBank(idBank, country, name, seleted);
        }

        @Override
        public MSBank[] newArray(int size) {
            return new MSBank[size];
        }
    };
}
