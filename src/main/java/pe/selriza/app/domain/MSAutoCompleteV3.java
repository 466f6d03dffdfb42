package pe.selriza.app.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One suggestion of v2/search/by_term. type is "local", "togo", "experience", "type_of_food" or
 * "ubication"; type_id is the id of that item and value the text shown.
 */
public class MSAutoCompleteV3 {

    String type;
    String typeId;
    String value;

    public MSAutoCompleteV3(JSONObject json) throws JSONException {
        type = json.getString("type");
        typeId = json.isNull("type_id") ? "" : json.getString("type_id");
        value = json.getString("value");
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getValue() {
        return value;
    }
}
