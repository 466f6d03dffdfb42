/*
 * Parcelable user comment about a local, built either from a server JSON object or from a Parcel.
 * The JSON constructor maps the capitalized server keys to fields. It turns null optional keys
 * into empty strings and turns an empty star value into a rating of 0. writeToParcel and the
 * Parcel constructor move the sixteen fields in one fixed order, with id first as an int, rating
 * as a float, and the rest as strings.
 */
package pe.selriza.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.client.util.Utils;

public class Comentario implements Parcelable {

    private int id;
    private String titulo;
    private String fecha;
    private String autor;
    private String comentario;
    private float rating;
    private String totalMeGusta;
    private String utilidad;
    private String urlRedesSociales;
    private String fotoComentario;
    private String urlCompartir;
    private String avatar;
    private String nombreDelLocal;
    private String localFoto;
    private String localLogo;
    private String localId;

    /**
     * Sets only the id and leaves every other field at its default, null for the strings and 0 for
     * the rating.
     */
    public Comentario(int id) {
        this.id = id;
    }

    /**
     * Titulo, Fecha, NombreUsuario, ApellidoUsuario, Comentario, Estrellas, TotalMeGusta,
     * TotalOpiniones and UrlRedesSociales are required, and getString throws JSONException for any
     * that is missing. The remaining keys are optional.
     */
    public Comentario(JSONObject json) throws JSONException {
        id = json.getInt("Id");
        titulo = json.getString("Titulo");
        fecha = json.getString("Fecha");
        // The author is the first and last name joined by one space. For example, "Ana" and "Ruiz"
        // give "Ana Ruiz".
        autor = json.getString("NombreUsuario").concat(" ").concat(json.getString("ApellidoUsuario"));
        comentario = json.getString("Comentario");
        String rating = json.getString("Estrellas");
        // An empty Estrellas string gives 0f, and any other value is converted with
        // Utils.parseFloat. For example, "" gives 0.0.
        this.rating = rating.length() == 0 ? 0f : Utils.parseFloat(rating);
        totalMeGusta = json.getString("TotalMeGusta");
        // The utilidad field holds the TotalOpiniones value.
        utilidad = json.getString("TotalOpiniones");
        urlRedesSociales = json.getString("UrlRedesSociales");
        comentario = json.getString("Comentario");
        // Each optional key below becomes "" when it is absent or JSON null, so these fields never
        // hold null after JSON parsing.
        fotoComentario = json.isNull("FotoComentario") ? "" : json.getString("FotoComentario");
        urlCompartir = json.isNull("Url") ? "" : json.getString("Url");
        avatar = json.isNull("Avatar") ? "" : json.getString("Avatar");
        nombreDelLocal = json.isNull("NombreDelLocal") ? "" : json.getString("NombreDelLocal");
        localFoto = json.isNull("LocalFoto") ? "" : json.getString("LocalFoto");
        localLogo = json.isNull("LocalLogo") ? "" : json.getString("LocalLogo");
        localId = !json.isNull("LocalId") ? json.getString("LocalId") : "";
    }

    /**
     * The fields are read in the exact order writeToParcel writes them, including the float rating
     * in sixth place. Changing the order in only one of the two methods would corrupt every field
     * that follows.
     */
    protected Comentario(Parcel in) {
        this.id = in.readInt();
        this.titulo = in.readString();
        this.fecha = in.readString();
        this.autor = in.readString();
        this.comentario = in.readString();
        this.rating = in.readFloat();
        this.totalMeGusta = in.readString();
        this.utilidad = in.readString();
        this.urlRedesSociales = in.readString();
        this.fotoComentario = in.readString();
        this.urlCompartir = in.readString();
        this.avatar = in.readString();
        this.nombreDelLocal = in.readString();
        this.localFoto = in.readString();
        this.localLogo = in.readString();
        this.localId = in.readString();
    }

    public static final Creator<Comentario> CREATOR = new Creator<Comentario>() {
        @Override
        public Comentario createFromParcel(Parcel in) {
            return new Comentario(in);
        }

        @Override
        public Comentario[] newArray(int size) {
            return new Comentario[size];
        }
    };

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getTitulo() {
        return titulo;
    }
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
    public String getFecha() {
        return fecha;
    }
    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
    public String getAutor() {
        return autor;
    }
    public void setAutor(String autor) {
        this.autor = autor;
    }
    public String getComentario() {
        return comentario;
    }
    public void setComentario(String comentario) {
        this.comentario = comentario;
    }
    public float getRating() {
        return rating;
    }
    public void setRating(float rating) {
        this.rating = rating;
    }
    public String getTotalMeGusta() {
        return totalMeGusta;
    }
    public void setTotalMeGusta(String totalMeGusta) {
        this.totalMeGusta = totalMeGusta;
    }
    public String getUtilidad() {
        return utilidad;
    }
    public void setUtilidad(String utilidad) {
        this.utilidad = utilidad;
    }
    public String getUrlRedesSociales() {
        return urlRedesSociales;
    }
    public void setUrlRedesSociales(String urlRedesSociales) {
        this.urlRedesSociales = urlRedesSociales;
    }
    public String getFotoComentario() {
        return fotoComentario;
    }
    public void setFotoComentario(String fotoComentario) {
        this.fotoComentario = fotoComentario;
    }
    public String getUrlCompartir() {
        return urlCompartir;
    }
    public void setUrlCompartir(String urlCompartir) {
        this.urlCompartir = urlCompartir;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getNombreDelLocal() {
        return nombreDelLocal;
    }
    public void setNombreDelLocal(String nombreDelLocal) {
        this.nombreDelLocal = nombreDelLocal;
    }
    public String getLocalFoto() {
        return localFoto;
    }
    public void setLocalFoto(String localFoto) {
        this.localFoto = localFoto;
    }
    public String getLocalLogo() {
        return localLogo;
    }
    public void setLocalLogo(String localLogo) {
        this.localLogo = localLogo;
    }
    public String getLocalId() {
        return localId;
    }
    public void setLocalId(String localId) {
        this.localId = localId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the Parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.titulo);
        parcel.writeString(this.fecha);
        parcel.writeString(this.autor);
        parcel.writeString(this.comentario);
        parcel.writeFloat(this.rating);
        parcel.writeString(this.totalMeGusta);
        parcel.writeString(this.utilidad);
        parcel.writeString(this.urlRedesSociales);
        parcel.writeString(this.fotoComentario);
        parcel.writeString(this.urlCompartir);
        parcel.writeString(this.avatar);
        parcel.writeString(this.nombreDelLocal);
        parcel.writeString(this.localFoto);
        parcel.writeString(this.localLogo);
        parcel.writeString(this.localId);
    }
}
