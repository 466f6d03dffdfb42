/*
 * Parses one day entry from JSON: reads Fecha and FechaText, then turns each Horarios object into
 * an MSShedulePickup in array order. A missing key throws JSONException; toString returns
 * fechaText.
 */
package pe.selriza.app.domain.pickup

import org.json.JSONObject

class MSDayPickup(jsonObject: JSONObject) {
    var date :String = jsonObject.getString("Fecha");
    var fechaText :String = jsonObject.getString("FechaText");
    var shedules = ArrayList<MSShedulePickup>();

    /**
     * shedules is declared above this block, so it already exists when the loop fills it.
     */
    init {
        val jsonArray = jsonObject.getJSONArray("Horarios");
        for (i in 0 until jsonArray.length()) {
            val sheduleJson = jsonArray.getJSONObject(i);
            val shedule = MSShedulePickup(sheduleJson);
            this.shedules.add(shedule);
        }
    }

    override fun toString(): String {
        return this.fechaText;
    }
}
