/*
 * Wraps the Places SDK and the app's address API as cold flows of NetworkResult. Address search
 * goes query to autocomplete predictions, then a chosen prediction to place details packed into
 * DeliveryData. Storing an address first makes sure a pickup token is in SessionStore, then posts
 * the request and maps the JSON reply to MAddress. Each flow ends with catch, so exceptions thrown
 * while producing values are emitted as Error results.
 */
package pe.selriza.app.ui.activity.main.location.repository

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.ktx.api.net.awaitFetchPlace
import com.google.android.libraries.places.ktx.api.net.awaitFindAutocompletePredictions

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

import org.json.JSONException
import org.json.JSONObject

import pe.selriza.app.domain.AddressCreateRequest
import pe.selriza.app.domain.MAddress
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.app.io.service.TogoApiService
import pe.selriza.app.io.service.processError
import pe.selriza.app.io.service.processErrorResponse
import pe.selriza.app.io.service.processThrowable
import pe.selriza.client.MesaApp
import pe.selriza.client.os.util.SessionStore
import pe.selriza.mvvm.model.DeliveryData
import pe.selriza.mvvm.shared.NetworkResult

import retrofit2.awaitResponse

import java.io.IOException
import java.util.HashMap

/**
 * Both dependencies are injected, and the repository keeps no fields of its own; session values
 * are read from and written to SessionStore.
 */
class MSLocationRepository(private val placesClient: PlacesClient, private val apiService: TogoApiService) {

    /**
     * Emits the AutocompletePrediction list limited to Peru and address results; with the Any type
     * parameter, collectors must cast the payload.
     */
    fun fetchPlaceFromGoogle(query: String) = flow<NetworkResult<Any>> {
        // If the collector cancels the flow during this one-second wait, no request is sent.
        delay(1_000)
        // A fresh token is created on each call, so this search and the later place fetch never
        // share a session token.
        val token = AutocompleteSessionToken.newInstance()
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountries("PE")
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(token)
            .setQuery(query)
            .build()
        val response = placesClient.awaitFindAutocompletePredictions(request)
        emit(NetworkResult.Success(response.autocompletePredictions))
    }.catch { emit(NetworkResult.Error(processThrowable(it))) }

    /**
     * Resolves a prediction to its coordinates and street parts, packed into DeliveryData along
     * with the prediction's full text.
     */
    fun fetchPlaceFromPrediction(completePrediction: AutocompletePrediction) = flow<NetworkResult<Any>> {
        val token = AutocompleteSessionToken.newInstance()
        // Specify the fields to return.
        val placeFields = listOf(Place.Field.ID, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
        // Construct a request object, passing the place ID and fields array.
        val request = FetchPlaceRequest.builder(completePrediction.placeId, placeFields)
            .setSessionToken(token)
            .build()
        val response = placesClient.awaitFetchPlace(request)
        var route = ""
        var number = ""
        // Only each component's first type is checked, a later match overwrites an earlier one,
        // and parts that are not found stay empty strings. For example, components named Main St
        // with types [route] and 120 with types [street_number] give route "Main St" and number
        // "120".
        response.place.addressComponents?.asList()?.forEach {
            if (it.types[0] == "route")
                route = it.name
            if (it.types[0] == "street_number")
                number = it.name
        }
        // The non-null assertion on latLng throws when the place has no coordinates, and the catch
        // below turns that into an Error.
        emit(
            NetworkResult.Success(
                DeliveryData(
                    completePrediction.getFullText(null).toString(), route,
                    number, "", "", "", "", null, response.place.latLng!!
                )
            )
        )

    }.catch { emit(NetworkResult.Error(processThrowable(it))) }

    fun storeAddress(request: AddressCreateRequest) = flow<NetworkResult<Any>> {

        //validate if has the pickup
        val authPickup = SessionStore.getInstance(MesaApp.getContext()).pickup
        // The auth endpoint is called only when no pickup token is stored yet.
        if (authPickup.isEmpty()) {
            //call auth for pickup.
            val map = HashMap<String, String>()
            map["token"] = SessionStore.getInstance(MesaApp.getContext()).token
            map["type"] = "U"
            val authResponse = apiService.ecommerceAuth(map).awaitResponse()
            // An unsuccessful auth response emits nothing. An auth reply without success emits an
            // Error, and in both cases the flow still goes on to the store call, so a collector
            // may receive two results.
            if (authResponse.isSuccessful) {
                try {
                    // Malformed JSON throws JSONException, which is reported as an Error.
                    val jsonObject = JSONObject(authResponse.body()?.string())
                    if (jsonObject.optBoolean("success", false)) {
                        SessionStore.getInstance(MesaApp.getContext())
                            .pickup = jsonObject.getJSONObject("data").getString("acces_token")
                    } else
                        emit(NetworkResult.Error(processError(jsonObject)))
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                    emit(NetworkResult.Error(MesaApiError(ex.localizedMessage)))
                }
            }
        }

        val response = apiService.storeAddress(request).awaitResponse()
        if (!response.isSuccessful) {
            emit(NetworkResult.Error(processErrorResponse(response)))
        } else {
            // A 204 response is handled before the body is read, because it carries no content.
            if (response.code() == 204) {
                emit(NetworkResult.SuccessNoBody)
            } else {
                try {
                    val body = response.body()?.string()
                    if (body == null)
                        emit(NetworkResult.Error(MesaApiError("Ocurrio un problema inesperado.")))
                    else {
                        // A missing key or a wrong value type makes getInt or getString throw
                        // JSONException, which is caught below.
                        val jObject = JSONObject(body)
                        val mAddress = MAddress()
                        mAddress.setId(jObject.getInt("id"))
                        mAddress.setAlias(jObject.getString("alias").trim())
                        mAddress.setLatitude(jObject.getString("latitude").trim())
                        mAddress.setLongitude(jObject.getString("longitude").trim())
                        // The default flag arrives as an int and is stored as its string form, so
                        // 1 becomes "1".
                        mAddress.setmDefault(jObject.getInt("default").toString().trim())
                        mAddress.setAddress(jObject.getString("address").trim())
                        emit(NetworkResult.Success(mAddress))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (e !is JSONException && e !is IOException) {
                        emit(NetworkResult.Error(MesaApiError("Ocurrio un problema inesperado.")))
                    } else {
                        emit(NetworkResult.Error(MesaApiError("Ocurrio un problema inesperado.")))
                    }
                }
            }
        }
    }.catch { emit(NetworkResult.Error(processThrowable(it))) }
}
