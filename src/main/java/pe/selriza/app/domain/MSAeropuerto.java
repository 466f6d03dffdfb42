/*
 * Holds an airport's id and coordinates as strings, read from an org.json object whose keys match
 * the SerializedName annotations, with a toString for logs.
 */
package pe.selriza.app.domain;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class MSAeropuerto {

    @SerializedName("Id")
    String idAeropuerto;
    @SerializedName("Latitud")
    String latitud;
    @SerializedName("Longitud")
    String longitud;

    /**
     * getString throws JSONException if "Id", "Latitud" or "Longitud" is missing, and it turns
     * numeric values into text, so -12.02 is stored as "-12.02".
     */
    public MSAeropuerto(JSONObject json) throws JSONException {
        this.idAeropuerto = json.getString("Id");
        this.latitud = json.getString("Latitud");
        this.longitud = json.getString("Longitud");
    }

    public String getIdAeropuerto() {
        return idAeropuerto;
    }

    public void setIdAeropuerto(String idAeropuerto) {
        this.idAeropuerto = idAeropuerto;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    @Override
    public String toString() {
        // Produces, for example, MSAeropuerto{idAeropuerto='1', latitud='-12.0',
        // longitud='-77.1'}.
        return "MSAeropuerto{" +
                "idAeropuerto='" + idAeropuerto + '\'' +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                '}';
    }
}
