/*
 * Holds a filter-search reply made of a result code, a message and a data block with a list of
 * ClsFilterOption. The fields carry Gson names, but the constructor fills them directly from an
 * org.json object. It builds a DataResponse, which in turn builds one ClsFilterOption per entry of
 * filtros.
 */
package pe.selriza.app.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.ClsFilterOption;

public class FilterSearhResponse {

    @SerializedName("resultado")
    int resultado;
    @SerializedName("mensaje")
    String mensaje;
    @SerializedName("data")
    DataResponse data;

    public int getResultado() {
        return resultado;
    }

    public void setResultado(int resultado) {
        this.resultado = resultado;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public DataResponse getData() {
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }

    /**
     * resultado, mensaje and data are all required, and a missing key throws JSONException out of
     * the constructor.
     */
    public FilterSearhResponse(JSONObject json) throws JSONException {
        resultado = json.getInt("resultado");
        mensaje = json.getString("mensaje");
        data = new DataResponse(json.getJSONObject("data"));
    }

    /**
     * Non-static inner class, so each instance needs an enclosing FilterSearhResponse, which the
     * outer constructor supplies.
     */
    public class DataResponse{

        @SerializedName("filtros")
        ArrayList<ClsFilterOption> filterOptions;

        public ArrayList<ClsFilterOption> getFilterOptions() {
            return filterOptions;
        }

        public void setFilterOptions(ArrayList<ClsFilterOption> filterOptions) {
            this.filterOptions = filterOptions;
        }

        public DataResponse(JSONObject json) throws JSONException{
            // The list is created before filtros is read, and each element is handed whole to
            // ClsFilterOption in array order. An empty filtros array yields an empty list.
            filterOptions = new ArrayList<ClsFilterOption>();
            JSONArray jsonFilters = json.getJSONArray("filtros");
            for (int i=0; i<jsonFilters.length(); i++){
                JSONObject jsonObj = jsonFilters.getJSONObject(i);
                ClsFilterOption filter = new ClsFilterOption(jsonObj);
                filterOptions.add(filter);
            }
        }
    }
}
