/*
 * Immutable delivery zone record: ids, name and ordered LatLng points.
 */
package pe.selriza.app.domain.pickup

import com.google.android.gms.maps.model.LatLng

data class MSGroupDelivery(val deliveryId :Int,val name :String,val localId :Int,val zone :List<LatLng>);
