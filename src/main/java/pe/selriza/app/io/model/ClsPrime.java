/*
 * Holds one Prime plan's five text fields and lets it travel inside a Bundle or Intent as a
 * Parcelable. writeToParcel writes id, moneda, nombre, precio and temporalidad in that order. The
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package pe.selriza.app.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Prime plan as parsed from cliente/inicio (prime[]); the Room entity MSPrime stores the same
 * fields.
 */
public class ClsPrime implements Parcelable {

    String id;
    String moneda;
    String nombre;
    String precio;
    String temporalidad;

    public ClsPrime(String id, String moneda, String nombre, String precio, String temporalidad) {
        this.id = id;
        this.moneda = moneda;
        this.nombre = nombre;
        this.precio = precio;
        this.temporalidad = temporalidad;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both methods, or values end up in the wrong fields.
     */
    protected ClsPrime(Parcel in) {
        id = in.readString();
        moneda = in.readString();
        nombre = in.readString();
        precio = in.readString();
        temporalidad = in.readString();
    }

    public static final Creator<ClsPrime> CREATOR = new Creator<ClsPrime>() {
        @Override
        public ClsPrime createFromParcel(Parcel in) {
            return new ClsPrime(in);
        }

        @Override
        public ClsPrime[] newArray(int size) {
            return new ClsPrime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(moneda);
        dest.writeString(nombre);
        dest.writeString(precio);
        dest.writeString(temporalidad);
    }
}
