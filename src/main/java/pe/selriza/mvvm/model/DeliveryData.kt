/*
 * A mutable record of a delivery order: the address parts, district, the chosen group delivery,
 * map coordinates, reference, and order date and hour. Optional text fields default to empty, but
 * groupDelivery has no default, so callers must pass it, even as null.
 */
package pe.selriza.mvvm.model

import com.google.android.gms.maps.model.LatLng

import pe.selriza.app.domain.pickup.MSGroupDelivery

data class DeliveryData(
    var fullAddress: String,
    var address: String,
    var lote: String,
    var insideType: String = "",
    var insideNumber: String = "",
    var district: String,
    var groupDeliveryName: String = "",
    var groupDelivery: MSGroupDelivery?,
    var latLng: LatLng,
    var reference: String = "",
    var orderDate: String = "",
    var orderHour: String = "",
    var deliveryAlias: String = "",
    var deliveryId: String = "",
    var isRestarted: Boolean = false
)
