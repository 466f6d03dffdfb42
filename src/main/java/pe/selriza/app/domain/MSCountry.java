/*
 * Describes a country with a flag reference, a selection flag and a list of MSCity departments,
 * passed as a Parcelable. writeToParcel stores the boolean as a byte and the cities as a typed
 * list. The Parcel constructor reads them back in the same order through MSCity.CREATOR.
 */
package pe.selriza.app.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MSCountry implements Parcelable {
    String nombre;
    String abreviacion;
    String bandera;
    boolean seleccionado;
    /**
     * Null when the four-argument constructor is used.
     */
    ArrayList<MSCity> departamentos;

    protected MSCountry(Parcel in) {
        nombre = in.readString();
        abreviacion = in.readString();
        bandera = in.readString();
        // Any non-zero byte counts as true, and writeToParcel writes only 1 or 0.
        seleccionado = in.readByte() != 0;
        departamentos = in.createTypedArrayList(MSCity.CREATOR);
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getAbreviacion() {
        return abreviacion;
    }

    public void setAbreviacion(String abreviacion) {
        this.abreviacion = abreviacion;
    }

    public String getBandera() {
        return bandera;
    }

    public void setBandera(String bandera) {
        this.bandera = bandera;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public ArrayList<MSCity> getDepartamentos() {
        return departamentos;
    }

    public void setDepartamentos(ArrayList<MSCity> departamentos) {
        this.departamentos = departamentos;
    }

    /**
     * Leaves departamentos null. writeTypedList writes a null list as a marker and the Parcel
     * constructor restores it as null.
     */
    public MSCountry(String nombre, String abreviacion, String bandera, boolean seleccionado) {
        this.nombre = nombre;
        this.abreviacion = abreviacion;
        this.bandera = bandera;
        this.seleccionado = seleccionado;
    }

    /**
     * Stores the list reference itself, so later changes through the caller's list also show up
     * here.
     */
    public MSCountry(final String nombre, final String abreviacion, final String bandera, final boolean seleccionado, final ArrayList<MSCity> departamentos) {
        this.nombre = nombre;
        this.abreviacion = abreviacion;
        this.bandera = bandera;
        this.seleccionado = seleccionado;
        this.departamentos = departamentos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombre);
        dest.writeString(abreviacion);
        dest.writeString(bandera);
        // Parcel has no writeBoolean on older Android versions, so the flag is written as a byte.
        dest.writeByte((byte) (seleccionado ? 1 : 0));
        dest.writeTypedList(departamentos);
    }

    public static final Creator<MSCountry> CREATOR = new Creator<MSCountry>() {
        @Override
        public MSCountry createFromParcel(Parcel in) {
            return new MSCountry(in);
        }

        @Override
        public MSCountry[] newArray(int size) {
            return new MSCountry[size];
        }
    };
}
