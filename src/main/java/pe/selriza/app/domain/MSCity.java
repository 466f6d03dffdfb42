/*
 * Pairs a name with an abbreviation and passes them as a Parcelable. MSCountry uses it for its
 * list of departamentos.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class MSCity implements Parcelable {
    String name;
    String abbreviation;

    /**
     * Reads the name and then the abbreviation, matching writeToParcel.
     */
    protected MSCity(Parcel in) {
        name = in.readString();
        abbreviation = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    /**
     * Stores both values as given, including null.
     */
    public MSCity(String name, String abbreviation) {
        this.name = name;
        this.abbreviation = abbreviation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(abbreviation);
    }

    public static final Creator<MSCity> CREATOR = new Creator<MSCity>() {
        @Override
        public MSCity createFromParcel(Parcel in) {
            return new MSCity(in);
        }

        @Override
        public MSCity[] newArray(int size) {
            return new MSCity[size];
        }
    };
}
