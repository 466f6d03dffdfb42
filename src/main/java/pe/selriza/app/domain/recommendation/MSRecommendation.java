/*
 * Holds one recommended restaurant entry parsed from a JSON object, and lets it pass between
 * Android components as a Parcelable. The JSON constructor reads six string keys. The Parcel
 * constructor and writeToParcel read and write the same six fields in the same order. Plain
 * getters and setters expose each field.
 */
package pe.selriza.app.domain.recommendation;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MSRecommendation implements Parcelable {
    String nombreRestaurante;
    String nombreTipoComida;
    String distrito;
    String imagenListado;
    String imagenLogo;
    String localId;

    /**
     * getString throws JSONException when a key is absent, so one missing key fails the whole
     * entry; the JSON "Id" key fills localId.
     */
    public MSRecommendation(JSONObject jsonObject) throws JSONException{
        this.nombreRestaurante = jsonObject.getString("NombreRestaurante");
        this.nombreTipoComida = jsonObject.getString("NombreTipoComida");
        this.distrito = jsonObject.getString("Distrito");
        this.imagenListado = jsonObject.getString("ImagenListado");
        this.imagenLogo = jsonObject.getString("ImagenLogo");
        this.localId = jsonObject.getString("Id");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts values into the wrong fields without any error.
     */
    protected MSRecommendation(Parcel in) {
        nombreRestaurante = in.readString();
        nombreTipoComida = in.readString();
        distrito = in.readString();
        imagenListado = in.readString();
        imagenLogo = in.readString();
        localId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombreRestaurante);
        dest.writeString(nombreTipoComida);
        dest.writeString(distrito);
        dest.writeString(imagenListado);
        dest.writeString(imagenLogo);
        dest.writeString(localId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances and typed arrays from a
     * Parcel; MSRecommendationResponse also uses it to restore its list.
     */
    public static final Creator<MSRecommendation> CREATOR = new Creator<MSRecommendation>() {
        @Override
        public MSRecommendation createFromParcel(Parcel in) {
            return new MSRecommendation(in);
        }

        @Override
        public MSRecommendation[] newArray(int size) {
            return new MSRecommendation[size];
        }
    };

    public String getNombreRestaurante() {
        return nombreRestaurante;
    }

    public void setNombreRestaurante(String nombreRestaurante) {
        this.nombreRestaurante = nombreRestaurante;
    }

    public String getNombreTipoComida() {
        return nombreTipoComida;
    }

    public void setNombreTipoComida(String nombreTipoComida) {
        this.nombreTipoComida = nombreTipoComida;
    }

    public String getDistrito() {
        return distrito;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }

    public String getImagenListado() {
        return imagenListado;
    }

    public void setImagenListado(String imagenListado) {
        this.imagenListado = imagenListado;
    }

    public String getImagenLogo() {
        return imagenLogo;
    }

    public void setImagenLogo(String imagenLogo) {
        this.imagenLogo = imagenLogo;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
