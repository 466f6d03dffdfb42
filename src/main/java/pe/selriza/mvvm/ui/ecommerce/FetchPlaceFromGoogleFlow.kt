/*
 * Asks the Places client held by the repository for address autocomplete predictions and emits
 * them as a success result after a one-second pause. Exceptions from the await call are not caught
 * here and leave the suspend function.
 */
package pe.selriza.mvvm.ui.ecommerce

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.ktx.api.net.awaitFindAutocompletePredictions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import pe.selriza.mvvm.shared.NetworkResult

suspend fun FlowCollector<NetworkResult<Any>>.fetchPlaceFromGoogleFlow(
    query: String,
    usecase: MSLoaderLocalRepository
) {
    // Waits one second first; if the coroutine is cancelled during this pause, no request is sent.
    delay(1000)
    val mSessionToken = AutocompleteSessionToken.newInstance()
    // Limits predictions to addresses in Peru, and a new session token is made on every call.
    val request = FindAutocompletePredictionsRequest.builder()
        .setCountries("PE")
        .setTypeFilter(TypeFilter.ADDRESS)
        .setSessionToken(mSessionToken)
        .setQuery(query)
        .build()
    val response= usecase.placesClient.awaitFindAutocompletePredictions(request)
    emit(NetworkResult.Success(response.autocompletePredictions))
}
