/*
 * Parcelable pair of a share text and a link. writeToParcel writes texto and then enlace, and the
 * Parcel constructor reads them back in that same order, so a field added to one must be added to
 * the other at the same position.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BotonCompartir implements Parcelable {
    private String texto;
    private String enlace;

    public BotonCompartir(){
    }

    protected BotonCompartir(Parcel in) {
        texto = in.readString();
        enlace = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<BotonCompartir> CREATOR = new Creator<BotonCompartir>() {
        @Override
        public BotonCompartir createFromParcel(Parcel in) {
            return new BotonCompartir(in);
        }

        @Override
        public BotonCompartir[] newArray(int size) {
            return new BotonCompartir[size];
        }
    };

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getEnlace() {
        return enlace;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(texto);
        parcel.writeString(enlace);
    }
}
