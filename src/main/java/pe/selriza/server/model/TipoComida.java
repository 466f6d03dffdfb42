/*
 * Parcelable food type whose selection flag has three states: null, true or false. writeToParcel
 * encodes that flag as one byte after the id, name and image, and the Parcel constructor decodes
 * it in the same order, so an unmarked type comes back null after a round trip instead of turning
 * false.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A food type of the old gateway: numeric id, name and image url. selected stays null until a
 * filter marks it.
 */
public class TipoComida implements Parcelable {

    private int id;
    private String nombre;
    private String imagen;
    private Boolean selected;

    public TipoComida(int id, String nombre, String imagen) {
        this.id = id;
        this.nombre = nombre;
        this.imagen = imagen;
    }

    /**
     * Leaves both imagen and selected null.
     */
    public TipoComida(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getImagen() {
        return imagen;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    protected TipoComida(Parcel in) {
        id = in.readInt();
        nombre = in.readString();
        imagen = in.readString();
        byte selectedByte = in.readByte();
        // Decodes 2 as null, 1 as true and any other value, such as 0, as false.
        selected = selectedByte == 2 ? null : selectedByte == 1;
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
        // Encodes null as 2, true as 1 and false as 0; for example, Boolean.FALSE writes 0 and
        // reads back as false.
        dest.writeByte((byte) (selected == null ? 2 : selected ? 1 : 0));
    }

    public static final Creator<TipoComida> CREATOR = new Creator<TipoComida>() {
        @Override
        public TipoComida createFromParcel(Parcel in) {
            return new TipoComida(in);
        }

        @Override
        public TipoComida[] newArray(int size) {
            return new TipoComida[size];
        }
    };
}
