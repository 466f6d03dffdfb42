/*
 * Resolves an autocomplete prediction into delivery data. It fetches the place's ID, coordinates
 * and address components, picks out the route and street number, and emits one success result into
 * the collecting flow.
 */
package pe.selriza.mvvm.ui.ecommerce

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.ktx.api.net.awaitFetchPlace
import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.mvvm.model.DeliveryData
import pe.selriza.mvvm.shared.NetworkResult

internal suspend fun FlowCollector<NetworkResult<*>>.fetchPlaceFromPrediction(
    completePrediction: AutocompletePrediction,
    placesClient: PlacesClient
) {
    val sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
    val refsPlace = FetchPlaceRequest.builder(
        completePrediction.placeId, listOf(
            Place.Field.ID,
            Place.Field.LAT_LNG,
            Place.Field.ADDRESS_COMPONENTS
        )
    )
        .setSessionToken(sessionToken).build()

    // Suspends until the fetch completes; a failure is thrown to the caller and is not emitted
    // here.
    val response = placesClient.awaitFetchPlace(refsPlace)

    var route = ""
    var street_number = ""
    response.place.addressComponents?.asList()?.forEach {
        // Only the first type of each component is checked, a later match overwrites an earlier
        // one, and an unmatched value stays empty.
        if (it.types[0] == "route")
            route = it.name
        if (it.types[0] == "street_number")
            street_number = it.name
    }

    // If the place has no coordinates, the assertion on the last argument throws before anything
    // is emitted.
    val deliveryData = DeliveryData(
        completePrediction.getFullText(null).toString(),
        route,
        street_number,
        "",
        "",
        "",
        "",
        null,
        response.place.latLng!!
    )

    emit(NetworkResult.Success(deliveryData))
}
