/*
 * Builds a FilterTermResponse from the locales array of a JSON object, turning each entry into an
 * MSLocalTerm with its id and name.
 */
package pe.selriza.app.io.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.MSLocalTerm;

public class FilterTermResponse {

    ArrayList<MSLocalTerm> locals;

    public ArrayList<MSLocalTerm> getLocals() {
        return locals;
    }

    public void setLocals(ArrayList<MSLocalTerm> locals) {
        this.locals = locals;
    }

    /**
     * Each entry needs both local_id and nombre_local, or JSONException is thrown. The list is
     * presized to the array length and keeps its order, so two entries give a two-element list.
     */
    public static FilterTermResponse getDataFromJson(JSONObject dataJson) throws JSONException {

        FilterTermResponse resp = new FilterTermResponse();
        JSONArray jsonArr = dataJson.getJSONArray("locales");
        ArrayList<MSLocalTerm> array = new ArrayList<MSLocalTerm>(jsonArr.length());
        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject json = jsonArr.getJSONObject(i);
            MSLocalTerm local = new MSLocalTerm();
            local.setIdLocal(json.getString("local_id"));
            local.setName(json.getString("nombre_local"));
            array.add(local);
        }
        resp.setLocals(array);
        return resp;
    }
}
