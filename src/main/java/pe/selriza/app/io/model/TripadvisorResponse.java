/*
 * Holds a parsed reply made of an integer result code and a data block with lists of airports and
 * locals, built by hand from an org.json object; the fields also carry Gson names. The outer
 * constructor reads "resultado", then hands the "data" object to the inner DataResponse
 * constructor, which turns each array element into an MSAeropuerto or MSLocal in array order. A
 * missing key or wrong type raises JSONException, so no partly built response is returned.
 */
package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.MSAeropuerto;
import pe.selriza.app.domain.MSLocal;

public class TripadvisorResponse {




    /*
     * Variables de la respuesta
     * */
    @SerializedName("resultado")
    int resultado;
    public int getResultado() {
        return resultado;
    }
    public void setResultado(int resultado) {
        this.resultado = resultado;
    }



    @SerializedName("data")
    DataResponse data;

    public DataResponse getData() {
        return data;
    }
    public void setData(DataResponse data) {
        this.data = data;
    }


    /**
     * Inner, non-static class, so it can only be created with an enclosing TripadvisorResponse, as
     * the outer constructor does.
     */
    public class DataResponse {
        @SerializedName("aeropuertos")
        ArrayList<MSAeropuerto> aeropuertos;
        @SerializedName("locales")
        ArrayList<MSLocal> locales;
        public DataResponse(JSONObject json) throws JSONException {
            // Both arrays are fetched before any list is built, so a missing "locales" or
            // "aeropuertos" key throws before any element is parsed; an empty array yields an
            // empty list.
            JSONArray jsonLocales = json.getJSONArray("locales");
            JSONArray jsonAeropuertos = json.getJSONArray("aeropuertos");
            aeropuertos = new ArrayList();
            locales = new ArrayList();
            for(int i = 0; i < jsonAeropuertos.length(); i++)
            {
                MSAeropuerto aeropuerto = new MSAeropuerto(jsonAeropuertos.getJSONObject(i));
                aeropuertos.add(aeropuerto);
            }
            locales  = new ArrayList<>();
            for(int i = 0; i < jsonLocales.length(); i++)
            {
                MSLocal msLocal = new MSLocal(jsonLocales.getJSONObject(i));
                locales.add(msLocal);
            }
        }

        public ArrayList<MSLocal> getLocales() {
            return locales;
        }
        public void setLocales(ArrayList<MSLocal> locales) {
            this.locales = locales;
        }
        public ArrayList<MSAeropuerto> getAeropuertos() {
            return aeropuertos;
        }
        public void setAeropuertos(ArrayList<MSAeropuerto> aeropuertos) {
            this.aeropuertos = aeropuertos;
        }
    }



    /*
     * Constructores de respuestas
     * */
    public TripadvisorResponse(JSONObject respuestaJSON) throws JSONException {
        // getInt throws JSONException if "resultado" is missing or not numeric, and data is only
        // assigned after both reads succeed.
        resultado = respuestaJSON.getInt("resultado");
        JSONObject jsonData = respuestaJSON.getJSONObject("data");
        data = new DataResponse(jsonData);
    }
}
