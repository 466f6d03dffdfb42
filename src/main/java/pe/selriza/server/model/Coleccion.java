/*
 * Parcelable value of a collection: writeToParcel writes its fields as an int followed by two
 * strings, and the Parcel constructor reads them back in that same order when CREATOR rebuilds an
 * instance.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A collection of locals: numeric id, name and image url. Built with only id and name when a
 * banner names the collection.
 */
public class Coleccion implements Parcelable {

    private int id;
    private String nombre;
    private String imagen;

    public Coleccion(int id, String nombre, String imagen) {
        this.id = id;
        this.nombre = nombre;
        this.imagen = imagen;
    }

    /**
     * Leaves imagen null; a parcel round trip keeps it null, because writeString and readString
     * carry null strings.
     */
    public Coleccion(int id, String nombre) {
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
     * The name is the only mutable field; id and imagen keep their constructor values.
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getImagen() {
        return imagen;
    }

    /**
     * Reads must follow the write order in writeToParcel; swapping the two strings would put the
     * name into imagen.
     */
    protected Coleccion(Parcel in) {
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

    public static final Creator<Coleccion> CREATOR = new Creator<Coleccion>() {
        @Override
        public Coleccion createFromParcel(Parcel in) {
            return new Coleccion(in);
        }

        @Override
        public Coleccion[] newArray(int size) {
            return new Coleccion[size];
        }
    };
}
