/*
 * Holds one date and the list of to-go schedule slots for that date. It is Parcelable, so it can
 * be nested inside MSCartData's schedule list. The date string comes first and the typed list
 * second, both when reading and when writing.
 */
package pe.selriza.app.domain.pickup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MSDayTogo implements Parcelable {

    String date;
    ArrayList<MSSheduleTogo> shedules;


    /**
     * Rebuilds the slot list through MSSheduleTogo.CREATOR, so it pairs with the writeTypedList
     * call in writeToParcel.
     */
    protected MSDayTogo(Parcel in) {
        date = in.readString();
        shedules = in.createTypedArrayList(MSSheduleTogo.CREATOR);
    }

    public static final Creator<MSDayTogo> CREATOR = new Creator<MSDayTogo>() {
        @Override
        public MSDayTogo createFromParcel(Parcel in) {
            return new MSDayTogo(in);
        }

        @Override
        public MSDayTogo[] newArray(int size) {
            return new MSDayTogo[size];
        }
    };

    /**
     * Leaves the date and the slot list null until the setters are called.
     */
    public MSDayTogo() {

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<MSSheduleTogo> getShedules() {
        return shedules;
    }

    public void setShedules(ArrayList<MSSheduleTogo> shedules) {
        this.shedules = shedules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeTypedList(shedules);
    }
}
