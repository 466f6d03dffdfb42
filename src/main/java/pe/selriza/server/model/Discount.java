/*
 * Parcelable pair of a numeric id and a name, written as an int followed by a string and read back
 * in that order by the protected Parcel constructor, which CREATOR calls.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A discount filter option: numeric id and name.
 */
public class Discount implements Parcelable {

    private int id;
    private String nombre;

    public Discount(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Must read the int before the string, matching writeToParcel, because a Parcel stores no
     * field names.
     */
    protected Discount(Parcel in) {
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

    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel in) {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
}
