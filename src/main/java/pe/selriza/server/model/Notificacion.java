/*
 * Parses the JSON payload of a push notification into one flat object. The constructor reads the
 * numeric kind and the title. A switch on the kind then decides which other keys are read, either
 * from the top level or from the nested "param" object. Fields not used by that kind keep their
 * defaults (null or 0). Getters and setters expose the parsed values without checking them against
 * the kind.
 */
package pe.selriza.server.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Notificacion {

    /**
     * Kind codes compared against the "tipo" key in the constructor's switch. The numbering has
     * gaps (1-6, 10-16, 21), so a value such as 7 or 20 matches no constant.
     */
    public static final int PUSH_RECORDATORIO = 1;
    public static final int PUSH_INFORMATIVO = 2;
    public static final int PUSH_COMENTARIO = 3;
    public static final int PUSH_CHECKING = 4;
    public static final int PUSH_LOCAL = 5;
    public static final int PUSH_COLECCION = 6;

    public static final int PUSH_TOGO = 10;
    public static final int PUSH_NO_ACTION = 11;
    public static final int PUSH_SOCIAL = 12;
    public static final int PUSH_TOGO_NORMAL = 13;
    public static final int PUSH_EXPERIENCE = 14;
    public static final int PUSH_URL = 15;
    public static final int PUSH_EXPERIENCIA_CATEGORIA = 16;

    /**
     * No case in the constructor's switch handles this code, so such a notification keeps only its
     * kind and title.
     */
    public static final int PUSH_PROFILE = 21;

    /**
     * Read from every payload, and decides which of the remaining fields get filled.
     */
    private int tipo;
    private String titulo;
    private String descripcion;
    private String fecha;
    private String hora;
    private int personas;
    /**
     * Shared slot: it holds the "local" value for comment and place notifications and the
     * "comentario" value for social ones.
     */
    private int localComentario;
    private int coleccion;
    private String urlPush;
    /**
     * Set only for category notifications, from the "categoria" key of "param".
     */
    private String value;

    /**
     * Throws JSONException when the text is not a JSON object, when "tipo" or "titulo" is missing,
     * or when a key read for the matched kind is absent. In each of these cases no object is
     * returned.
     */
    public Notificacion(String json) throws JSONException {
        JSONObject joPush = new JSONObject(json);

        tipo = joPush.getInt("tipo");
        titulo = joPush.getString("titulo");

        Log.i("loglog","tipo = "+tipo);

        // A kind with no case leaves descripcion and every param-derived field unset. For example,
        // tipo 21 yields only tipo and titulo.
        switch (tipo) {
            case PUSH_COMENTARIO:
                JSONObject jsonComentario = joPush.getJSONObject("param");
                localComentario = jsonComentario.getInt("local");
                descripcion = joPush.getString("descripcion");
                break;
            case PUSH_LOCAL:
                JSONObject jsonLocal = joPush.getJSONObject("param");
                localComentario = jsonLocal.getInt("local");
                descripcion = joPush.getString("descripcion");
                break;
            // Reminder payloads carry no top-level description. Date, time and party size all come
            // from "param", so descripcion stays null for this kind.
            case PUSH_RECORDATORIO:
                JSONObject jsonParam = joPush.getJSONObject("param");
                fecha = jsonParam.getString("fecha");
                hora = jsonParam.getString("hora");
                personas = jsonParam.getInt("personas");
                break;
            case PUSH_INFORMATIVO:
                descripcion = joPush.getString("descripcion");
                break;
            case PUSH_CHECKING:
                descripcion = joPush.getString("descripcion");
                break;
            case PUSH_COLECCION:
                JSONObject jsonColeccion = joPush.getJSONObject("param");
                coleccion = jsonColeccion.getInt("coleccion");
                descripcion = joPush.getString("descripcion");
                break;
            case PUSH_TOGO:
                descripcion = joPush.getString("descripcion");
                break;
            case PUSH_TOGO_NORMAL:
                descripcion = joPush.getString("descripcion");
                break;
            case PUSH_NO_ACTION:
                descripcion = joPush.getString("descripcion");
                break;
            case PUSH_EXPERIENCE:
                descripcion = joPush.getString("descripcion");
                break;
            // "param" is fetched before "descripcion", so a payload missing "param" fails here
            // even when its description is present.
            case PUSH_SOCIAL:
                JSONObject jsonsocial = joPush.getJSONObject("param");
                descripcion = joPush.getString("descripcion");
                localComentario = jsonsocial.getInt("comentario");
                break;
            case PUSH_URL:
                JSONObject jsonUrl = joPush.getJSONObject("param");
                urlPush = jsonUrl.getString("url");
                descripcion = joPush.getString("descripcion");
                break;
            case PUSH_EXPERIENCIA_CATEGORIA:
                JSONObject jsonExpeCategoria = joPush.getJSONObject("param");
                value = jsonExpeCategoria.getString("categoria");
                descripcion = joPush.getString("descripcion");
                break;
        }
    }

    public int getTipo() {
        return tipo;
    }

    /**
     * Setters do not re-run the switch, so changing the kind afterwards leaves fields that were
     * filled for the old kind.
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getPersonas() {
        return personas;
    }

    public void setPersonas(int personas) {
        this.personas = personas;
    }

    public int getLocalComentario() {
        return localComentario;
    }

    public void setLocalComentario(int localComentario) {
        this.localComentario = localComentario;
    }

    public int getColeccion() {
        return coleccion;
    }

    public void setColeccion(int coleccion) {
        this.coleccion = coleccion;
    }

    public String getUrlPush() {
        return urlPush;
    }

    public void setUrlPush(String urlPush) {
        this.urlPush = urlPush;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
