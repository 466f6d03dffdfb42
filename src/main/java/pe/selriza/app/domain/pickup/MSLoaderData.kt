/*
 * Turns one local's JSON plus the user's saved-address array into an MSLocalWidget. It makes
 * separate passes over group types, delivery zones, per-local schedules and user addresses, then
 * reads the top-level fields last. Each pass walks a JSONArray in order and builds model objects;
 * schedule parsing nests through MSDayPickup and MSShedulePickup. Any missing key or wrong type
 * makes an org.json getter throw JSONException, so one bad entry aborts the whole load.
 */
package pe.selriza.app.domain.pickup

import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONObject

/**
 * Both arguments are non-null; an empty jsonUserAddressesArray simply yields an empty address
 * list.
 */
fun jsonToLoaderLocal(jsonLocal: JSONObject, jsonUserAddressesArray :JSONArray): MSLocalWidget {

    //Insertar los tipos de entregas
    val jsonGroups = jsonLocal.getJSONArray("Agrupacion");
    var groups = ArrayList<MSGroupLocal>();
    for (i in 0 until jsonGroups.length()) {
        val jsonGroup = jsonGroups.getJSONObject(i);
        val idGroup = jsonGroup.getInt("Id");
        val name = jsonGroup.getString("Nombre");
        val takeOut = jsonGroup.getInt("TakeOut");
        val delivery = jsonGroup.getInt("Delivery");
        val group = MSGroupLocal(idGroup, name, takeOut, delivery);
        // Only groups with TakeOut equal to 1 are kept, and Delivery is stored but never filtered
        // on. For example, TakeOut 0 with Delivery 1 is dropped.
        if (group.takeOut == 1) {
            groups.add(group);
        }
    }

    //Insertar las zonas
    val delivery = ArrayList<MSGroupDelivery>();
    val jsonDeliveryZones = jsonLocal.getJSONArray("AgrupacionZonaReparto");
    for (i in 0 until jsonDeliveryZones.length()) {
        val jsonDelivery = jsonDeliveryZones.getJSONObject(i);

        // ZonaReparto is a JSON array encoded inside a string, so it is parsed a second time with
        // JSONArray. A malformed string throws.
        val zoneStr = jsonDelivery.getString("ZonaReparto");
        val zone = ArrayList<LatLng>();
        val jsonLatLngs = JSONArray(zoneStr);
        // Points keep their array order, so [{lat:-12.1,lng:-77.0},…] gives LatLng(-12.1, -77.0)
        // as the first point.
        for (j in 0 until jsonLatLngs.length()) {
            val jsonLatLng = jsonLatLngs.getJSONObject(j);
            val lat = jsonLatLng.getDouble("lat");
            val lng = jsonLatLng.getDouble("lng");
            zone.add(LatLng(lat, lng));
        }

        val idDelivery = jsonDelivery.getInt("Id");
        val name = jsonDelivery.getString("Nombre");
        val localId = jsonDelivery.getInt("LocalId");

        val groupDelivery = MSGroupDelivery(idDelivery, name, localId, zone);
        delivery.add(groupDelivery);
    }

    //Insertar los horarios
    val shedules = ArrayList<MSLocalGroupShedule>();
    val jsonShedules = jsonLocal.getJSONArray("Horarios");
    for (i in 0 until jsonShedules.length()) {
        val jsonShedule = jsonShedules.getJSONObject(i);

        // Every schedule entry must have both take_out and delivery arrays. Each element goes
        // through the MSDayPickup constructor, which also parses its own Horarios list.
        val jsonTakeout = jsonShedule.getJSONArray("take_out");
        val sheduleTakeout = ArrayList<MSDayPickup>();
        for (j in 0 until jsonTakeout.length()) {
            val jsonSheduleItem = jsonTakeout.getJSONObject(j);
            val sheduleItem = MSDayPickup(jsonSheduleItem);
            sheduleTakeout.add(sheduleItem);
        }

        val jsonDelivery = jsonShedule.getJSONArray("delivery");
        val sheduleDelivery = ArrayList<MSDayPickup>();
        for (j in 0 until jsonDelivery.length()) {
            val jsonSheduleItem = jsonDelivery.getJSONObject(j);
            val sheduleItem = MSDayPickup(jsonSheduleItem);
            sheduleDelivery.add(sheduleItem);
        }

        // Entries are not merged, so two entries with the same local_id give two separate
        // MSLocalGroupShedule objects.
        val localId = jsonShedule.getInt("local_id");
        val localGroup = MSLocalGroupShedule(localId, sheduleTakeout, sheduleDelivery);
        shedules.add(localGroup);
    }

    // Direcciones guardadas del usuario
    val userAddresses = ArrayList<MSUserAddress>()
    for (i in 0 until jsonUserAddressesArray.length()) {
        val jsonAddress = jsonUserAddressesArray.getJSONObject(i)
        val id = jsonAddress.getInt("id")
        val alias = jsonAddress.getString("alias")
        val streetName = jsonAddress.getString("street_name")
        val streetNumber = jsonAddress.getString("street_number")
        val interiorType = jsonAddress.getString("interior_type")
        val interiorNumber = jsonAddress.getString("interior_number")
        val district = jsonAddress.getString("district")
        val reference = jsonAddress.getString("reference")
        // Latitude, longitude and the default flag are kept as strings rather than converted to
        // numbers or booleans.
        val latitude = jsonAddress.getString("latitude")
        val longitude = jsonAddress.getString("longitude")
        val defaultAddress = jsonAddress.getString("default")

        userAddresses.add(
            MSUserAddress(
                id,
                alias,
                streetName,
                streetNumber,
                interiorType,
                interiorNumber,
                district,
                reference,
                latitude,
                longitude,
                defaultAddress
            )
        )
    }

    // The local's own fields are read only after all lists are built. The widget receives groups,
    // zones, schedules and addresses in that argument order.
    val id = jsonLocal.getInt("Id");
    val name = jsonLocal.getString("NombreDelLocal");
    val direction = jsonLocal.getString("Direccion");
    val description = jsonLocal.getString("TipoComida");
    val timeOpen = jsonLocal.getString("Horario");
    val restaurantId = jsonLocal.getInt("RestauranteId");

    return MSLocalWidget(id, name, direction, description, timeOpen, restaurantId, groups, delivery, shedules, userAddresses);
}
