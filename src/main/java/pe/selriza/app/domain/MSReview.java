/*
 * Built from one JSON review object. IdReview and LocalId must be present, because getString and
 * getInt throw JSONException when the key is missing. Every other key falls back to a default when
 * it is missing or null: "" for texts, 0 for the stars, and "0" for the two counts.
 */
package pe.selriza.app.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A diner review of reviews/listar. IdReview and LocalId are required; an absent or null text becomes "".
 */
public class MSReview {

    String idReview;
    int localId;
    String nombre;
    String nombreUsuario;
    String titulo;
    String comentario;
    float estrellas;
    String fecha;
    String foto;
    String fotoComentario;
    String cantidadMeGusta;
    String utilidad;
    String urlCompartir;
    String urlLocal;

    public MSReview(JSONObject json) throws JSONException {
        // Unlike the fields below, these two have no fallback, so a review without them stops
        // construction with a JSONException.
        idReview = json.getString("IdReview");
        localId = json.getInt("LocalId");
        nombre = json.isNull("Nombre") ? "" : json.getString("Nombre");
        nombreUsuario = json.isNull("NombreUsuario") ? "" : json.getString("NombreUsuario");
        titulo = json.isNull("Titulo") ? "" : json.getString("Titulo");
        comentario = json.isNull("Comentario") ? "" : json.getString("Comentario");
        // The JSON number is read as a double and narrowed to float, and a missing value gives 0
        // stars. A value such as 4.5 keeps its value.
        estrellas = json.isNull("Estrellas") ? 0 : (float) json.getDouble("Estrellas");
        fecha = json.isNull("Fecha") ? "" : json.getString("Fecha");
        foto = json.isNull("Foto") ? "" : json.getString("Foto");
        fotoComentario = json.isNull("FotoComentario") ? "" : json.getString("FotoComentario");
        // Counts default to "0" rather than "", so they show as zero instead of blank.
        cantidadMeGusta = json.isNull("CantidadMeGusta") ? "0" : json.getString("CantidadMeGusta");
        utilidad = json.isNull("Utilidad") ? "0" : json.getString("Utilidad");
        urlCompartir = json.isNull("UrlCompartir") ? "" : json.getString("UrlCompartir");
        urlLocal = json.isNull("UrlLocal") ? "" : json.getString("UrlLocal");
    }

    public String getIdReview() {
        return idReview;
    }

    public int getLocalId() {
        return localId;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getComentario() {
        return comentario;
    }

    public float getEstrellas() {
        return estrellas;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFoto() {
        return foto;
    }

    public String getFotoComentario() {
        return fotoComentario;
    }

    public String getCantidadMeGusta() {
        return cantidadMeGusta;
    }

    /**
     * The like count is the only field with a setter; every other field is fixed by the
     * constructor.
     */
    public void setCantidadMeGusta(String cantidadMeGusta) {
        this.cantidadMeGusta = cantidadMeGusta;
    }

    public String getUtilidad() {
        return utilidad;
    }

    public String getUrlCompartir() {
        return urlCompartir;
    }

    public String getUrlLocal() {
        return urlLocal;
    }
}
