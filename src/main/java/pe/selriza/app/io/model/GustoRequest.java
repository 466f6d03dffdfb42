/*
 * Gson request body pairing a token and language with the ids of chosen food types and locals. The
 * constructor reduces each TipoComida and Local to an ItemRequest that holds only its id as a
 * string. The JSON therefore carries lists of objects with a single id key under tipo_comida and
 * local.
 */
package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;

public class GustoRequest {

    @SerializedName("token")
    String token;
    @SerializedName("idioma")
    String idioma;
    @SerializedName("tipo_comida")
    ArrayList<ItemRequest> tipoComidas;
    @SerializedName("local")
    ArrayList<ItemRequest> locals;

    /**
     * Both lists must be non-null, since the for-each loops would throw NullPointerException, and
     * empty lists give empty arrays. A TipoComida with id 7 becomes an item with id "7"; a Local
     * id goes through Long.toString the same way.
     */
    public GustoRequest(String token, String idioma, ArrayList<TipoComida> tipoComidas, ArrayList<Local> locals) {
        this.token = token;
        this.idioma = idioma;
        this.tipoComidas = new ArrayList<>();
        for (TipoComida tp : tipoComidas) {
            this.tipoComidas.add(new ItemRequest(Integer.toString(tp.getId())));
        }
        this.locals = new ArrayList<>();
        for (Local lc : locals) {
            this.locals.add(new ItemRequest(Long.toString(lc.getId())));
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public ArrayList<ItemRequest> getTipoComidas() {
        return tipoComidas;
    }

    public void setTipoComidas(ArrayList<ItemRequest> tipoComidas) {
        this.tipoComidas = tipoComidas;
    }

    public ArrayList<ItemRequest> getLocals() {
        return locals;
    }

    public void setLocals(ArrayList<ItemRequest> locals) {
        this.locals = locals;
    }

    /**
     * Inner class wrapping one id under the JSON key id, so food types and locals share the same
     * shape.
     */
    class ItemRequest {
        @SerializedName("id")
        String idItem;

        public ItemRequest(String idItem) {
            this.idItem = idItem;
        }

        public String getIdItem() {
            return idItem;
        }

        public void setIdItem(String idItem) {
            this.idItem = idItem;
        }
    }
}
