/*
 * Wraps a JSON object's Id and Nombre strings; toString returns the name.
 */
package pe.selriza.app.domain.pickup

import org.json.JSONObject

class MSDeliveryItem (jsonObject :JSONObject){
    var idItem :String = jsonObject.getString("Id");
    var name :String = jsonObject.getString("Nombre");

    override fun toString(): String {
        return this.name;
    }
}
