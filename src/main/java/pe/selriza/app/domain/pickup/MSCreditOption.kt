/*
 * Built from a JSONObject's label and value strings; toString returns value, not label.
 */
package pe.selriza.app.domain.pickup

import org.json.JSONObject

class MSCreditOption(jsonObject :JSONObject) {
    var label :String = jsonObject.getString("label");
    var value :String = jsonObject.getString("value");

    override fun toString(): String {
        return this.value;
    }
}
