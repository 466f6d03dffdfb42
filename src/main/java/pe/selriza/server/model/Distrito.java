/*
 * Parcelable district value whose three fields travel through a Parcel as an int and two strings;
 * the protected constructor reads them back in that order when CREATOR rebuilds an instance.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A district of the old gateway: numeric id, name and image url.
 */
public class Distrito implements Parcelable {

    private int id;
    private String nombre;
    private String imagen;

    public Distrito(int id, String nombre, String imagen) {
        this.id = id;
        this.nombre = nombre;
        this.imagen = imagen;
    }

    /**
     * Every field is set only by a constructor, so an instance does not change after it is
     * created.
     */
    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getImagen() {
        return imagen;
    }

    /**
     * The field order must match writeToParcel exactly, since a Parcel holds values by position
     * only.
     */
    protected Distrito(Parcel in) {
        id = in.readInt();
        nombre = in.readString();
        imagen = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nombre);
        dest.writeString(imagen);
    }

    public static final Creator<Distrito> CREATOR = new Creator<Distrito>() {
        @Override
        public Distrito createFromParcel(Parcel in) {
            return new Distrito(in);
        }

        @Override
        public Distrito[] newArray(int size) {
            return new Distrito[size];
        }
    };
}
