/*
 * Reads a pickup time slot's Hora and HoraText from JSON, throwing JSONException if either key is
 * missing.
 */
package pe.selriza.app.domain.pickup

import org.json.JSONException
import org.json.JSONObject

class MSShedulePickup @Throws(JSONException::class) constructor(jsonObject: JSONObject) {
    var hour : String = jsonObject.getString("Hora")

    var hourText : String = jsonObject.getString("HoraText")

    override fun toString(): String = hourText
}
