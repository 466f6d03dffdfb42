/*
 * Reverse-geocodes a coordinate with the platform Geocoder and emits a DeliveryData built from the
 * first match, or an error result when nothing is found. The caller's fullAddress is kept as
 * given, and only the street name and number come from the geocoder.
 */
package pe.selriza.mvvm.ui.ecommerce

import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.client.MesaApp
import pe.selriza.mvvm.model.DeliveryData
import pe.selriza.mvvm.shared.NetworkResult

suspend fun FlowCollector<NetworkResult<Any>>.fetchPlaceFromLatLngFlow(
    latLng: LatLng,
    fullAddress: String,
    usecase: MSLoaderLocalRepository,
) {
    val context = MesaApp.context
    val geocoder = Geocoder(context)
    // Asks for at most one result; the blocking lookup runs on the caller's thread, and !! throws
    // if the geocoder returns null.
    val myAddresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)!!
    if (myAddresses.isNotEmpty()){
        val myAddress = myAddresses.first()
        // thoroughfare and subThoroughfare can be null when the geocoder has no street details,
        // and they go into DeliveryData as they are.
        val streetName = myAddress.thoroughfare
        val streetNumber = myAddress.subThoroughfare
        // The other text fields start empty and the eighth argument is null, while latLng is
        // passed through unchanged.
        val deliveryData = DeliveryData(
            fullAddress,
            streetName,
            streetNumber,
            "",
            "",
            "",
            "",
            null,
            latLng,
        )
        emit(NetworkResult.Success(deliveryData))
    } else {
        // An empty result list gives an error result wrapping a MesaApiError, not a thrown
        // exception.
        emit(NetworkResult.Error(MesaApiError("No found")))
    }
}
