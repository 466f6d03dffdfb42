/*
 * Carries a zone's id and name and can be passed between Android components as a Parcelable.
 * writeToParcel writes the id and then the name, and the Parcel constructor reads them back in
 * that order.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A zone of the old gateway: numeric id and name.
 */
public class Zone implements Parcelable {

    private int id;
    private String nombre;

    public Zone(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one side alone
     * would misread the parcel.
     */
    protected Zone(Parcel in) {
        id = in.readInt();
        nombre = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nombre);
    }

    public static final Creator<Zone> CREATOR = new Creator<Zone>() {
        @Override
        public Zone createFromParcel(Parcel in) {
            return new Zone(in);
        }

        @Override
        public Zone[] newArray(int size) {
            return new Zone[size];
        }
    };
}
