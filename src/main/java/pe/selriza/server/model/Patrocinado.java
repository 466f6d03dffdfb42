/*
 * Carries the display data of one sponsored restaurant, all as strings, between Android components
 * via Parcel. Values come only through the all-fields constructor or the setters. writeToParcel
 * and CREATOR.createFromParcel move the eight strings in the same fixed order and rebuild the
 * object through that constructor.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Patrocinado implements Parcelable {

    /**
     * Fields have package access, so other classes in this package can change them without going
     * through the setters.
     */
    String patrocionadoId;
    String nombreRestaurante;
    String imagenLocal;
    String logo;
    String distrito;
    String telefono;
    String tipoComida;
    /**
     * Star rating kept as text; nothing here parses it or checks its range.
     */
    String estrellas;

    /**
     * Takes the eight values in the same order the Parcel uses, which createFromParcel relies on
     * when it passes its locals back in.
     */
    public Patrocinado(String patrocionadoId, String nombreRestaurante, String imagenLocal, String logo, String distrito, String telefono, String tipoComida, String estrellas) {
        this.patrocionadoId = patrocionadoId;
        this.nombreRestaurante = nombreRestaurante;
        this.imagenLocal = imagenLocal;
        this.logo = logo;
        this.distrito = distrito;
        this.telefono = telefono;
        this.tipoComida = tipoComida;
        this.estrellas = estrellas;
    }

    public String getPatrocionadoId() {
        return patrocionadoId;
    }

    public void setPatrocionadoId(String patrocionadoId) {
        this.patrocionadoId = patrocionadoId;
    }

    public String getNombreRestaurante() {
        return nombreRestaurante;
    }

    public void setNombreRestaurante(String nombreRestaurante) {
        this.nombreRestaurante = nombreRestaurante;
    }

    public String getImagenLocal() {
        return imagenLocal;
    }

    public void setImagenLocal(String imagenLocal) {
        this.imagenLocal = imagenLocal;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDistrito() {
        return distrito;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getTipoComida() {
        return tipoComida;
    }

    public void setTipoComida(String tipoComida) {
        this.tipoComida = tipoComida;
    }

    public String getEstrellas() {
        return estrellas;
    }

    public void setEstrellas(String estrellas) {
        this.estrellas = estrellas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract for createFromParcel. A new field must be added at the same
     * position in both places, or later strings shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patrocionadoId);
        dest.writeString(this.nombreRestaurante);
        dest.writeString(this.imagenLocal);
        dest.writeString(this.logo);
        dest.writeString(this.distrito);
        dest.writeString(this.telefono);
        dest.writeString(this.tipoComida);
        dest.writeString(this.estrellas);
    }

    public static final Parcelable.Creator<Patrocinado> CREATOR = new Parcelable.Creator<Patrocinado>() {

        @Override
        public Patrocinado createFromParcel(Parcel source) {
            // Reads back the eight strings in the order writeToParcel wrote them, from the id
            // through to the rating.
            String patrocionadoId = source.readString();
            String nombreRestaurante = source.readString();
            String imagenLocal = source.readString();
            String logo = source.readString();
            String distrito = source.readString();
            String telefono = source.readString();
            String tipoComida = source.readString();
            String estrellas = source.readString();
            return new Patrocinado(patrocionadoId, nombreRestaurante, imagenLocal, logo, distrito, telefono, tipoComida, estrellas);
        }

        @Override
        public Patrocinado[] newArray(int size) {
            return new Patrocinado[size];
        }
    };
}
