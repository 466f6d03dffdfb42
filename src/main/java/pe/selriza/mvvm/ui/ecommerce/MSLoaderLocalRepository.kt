/*
 * Wraps the store's ecommerce endpoints and Google place lookups as cold Flows of NetworkResult,
 * each running its requests only when collected. The ecommerce methods share one shape for their
 * main request: build a string map or a cart request, await the Retrofit response, then map a
 * failed HTTP status to Error, a 204 to SuccessNoBody, a body whose "success" flag is false to
 * processError, and a JSONException to an Error with its message. SessionStore carries state
 * between calls: fetchLocalFromId stores a pickup token there when none exists, and
 * selectTypeLocal and updateTakeout send that token. The Google methods turn a text query, a
 * prediction or a coordinate into predictions or an MSGoogleMapData.
 */
package pe.selriza.mvvm.ui.ecommerce

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.tasks.await
import org.json.JSONException
import org.json.JSONObject
import pe.selriza.app.domain.pickup.MSGroupDelivery
import pe.selriza.app.domain.pickup.jsonToLoaderLocal
import pe.selriza.app.io.model.PickupCartRequest
import pe.selriza.app.io.service.GoogleApiService
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.app.io.service.TogoApiService
import pe.selriza.app.io.service.processError
import pe.selriza.app.io.service.processErrorResponse
import pe.selriza.client.MesaApp
import pe.selriza.client.os.util.SessionStore
import pe.selriza.mvvm.model.DeliveryData
import pe.selriza.mvvm.model.TakeoutData
import pe.selriza.mvvm.shared.NetworkResult
import retrofit2.awaitResponse

/**
 * placesClient serves fetchPlaceFromPrediction, apiService every ecommerce call, and
 * googleApiService both the key2 value sent with several requests and the text and coordinate
 * lookups.
 */
class MSLoaderLocalRepository(
    val placesClient: PlacesClient,
    val apiService: TogoApiService,
    private val googleApiService: GoogleApiService
) {

    /**
     * Exceptions other than JSONException are turned into an Error by the trailing catch. This
     * covers a null body hitting the !! or a failed request.
     */
    fun fetchLocalFromId(localId: String): Flow<NetworkResult<Any>> = flow {
        // The pickup token is obtained here only when the stored one is empty, by exchanging the
        // general session token; once it is stored, later calls skip this block.
        if (SessionStore.getInstance(MesaApp.getContext()).pickup.isEmpty()) {
            // Desde ecommerce
            val map: HashMap<String, String> = hashMapOf()
            map["token"] = SessionStore.getInstance(MesaApp.getContext()).token
            map["type"] = "U"
            val response = apiService.ecommerceAuth(map).awaitResponse()
            // An unsuccessful HTTP status here emits nothing and leaves pickup empty, and the flow
            // goes on to the local request below.
            if (response.isSuccessful) {
                try {
                    val jsonResponse = JSONObject(response.body()!!.string())
                    if (jsonResponse.optBoolean("success", false)) {
                        val data = jsonResponse.getJSONObject("data")
                        // The token is read from the key spelled acces_token; a missing key or a
                        // missing data object throws JSONException, handled below.
                        val token = data.getString("acces_token")
                        // Desde ecommerce NO MESA
                        SessionStore.getInstance(MesaApp.getContext()).pickup = token
                    } else {
                        // A rejected auth ends the flow after emitting this Error.
                        emit(NetworkResult.Error(processError(jsonResponse)))
                        return@flow
                    }
                } catch (je: JSONException) {
                    je.printStackTrace()
                    emit(NetworkResult.Error(MesaApiError(errorMessage = je.localizedMessage)))
                }
            }
        }

        // This request carries only the local id in its map; the pickup token set above is not
        // added to it.
        val map: HashMap<String, String> = hashMapOf()
        map["local_id"] = localId
        val response = apiService.ecommerceLocal(
            map
        ).awaitResponse()

        if (!response.isSuccessful) {
            emit(NetworkResult.Error(processErrorResponse(response)))
            return@flow
        }
        // Checked after isSuccessful because 204 is itself a 2xx code; returning here keeps the !!
        // below from running on a body-less response.
        if (response.code() == 204) {
            emit(NetworkResult.SuccessNoBody)
            return@flow
        }
        try {
            val responseBody = response.body()!!.string()
            val jsonResponse = JSONObject(responseBody)
            // optBoolean defaults to false, so a body without a "success" key is treated as a
            // failure and passed to processError.
            if (jsonResponse.optBoolean("success", false)) {
                val data = jsonResponse.getJSONObject("data")
                val locals = data.getJSONArray("locals")
                val addresses = data.getJSONArray("user_addresses")
                // An empty locals array gives a fixed Error message instead of a Success.
                if (locals.length() != 0) {
                    val result = ArrayList<MSLoaderLocal>()
                    for (i in 0 until locals.length()) {
                        val local = locals.getJSONObject(i)
                        result.add(
                            jsonToLoaderLocal(
                                local,
                                addresses
                            )
                        )
                    }
                    // Every local is parsed with the same user_addresses array, but only the first
                    // is emitted: with three locals, three MSLoaderLocal objects are built and
                    // result[0] is sent.
                    emit(NetworkResult.Success(result[0]))
                } else {
                    emit(NetworkResult.Error(MesaApiError("Ocurrio un problema inesperado.")))
                }
            } else {
                emit(NetworkResult.Error(processError(jsonResponse)))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            emit(NetworkResult.Error(MesaApiError(errorMessage = e.localizedMessage)))
        }
    }.onStart { }.catch { e -> emit(NetworkResult.Error(MesaApiError(errorMessage = e.localizedMessage))) }

    /**
     * Sends the chosen delivery type for a local, with localId under delivery_id and key2 under
     * hash. The token comes from SessionStore.pickup, which fetchLocalFromId fills when it is
     * empty, so calling this before that sends whatever pickup currently holds.
     */
    fun selectTypeLocal(
        localId: String,
        deliveryType: Int,
        origin: Int
    ): Flow<NetworkResult<Any>> = flow {
        val map: HashMap<String, String> = hashMapOf()
        map["hash"] = googleApiService.key2
        map["token"] = SessionStore.getInstance(MesaApp.getContext()).pickup
        map["delivery_id"] = localId
        map["type"] = deliveryType.toString()
        map["print"] = "ENVIO"
        val response = apiService.ecommerceSelectionType(
            map
        ).awaitResponse()
        if (!response.isSuccessful) {
            emit(NetworkResult.Error(processErrorResponse(response)))
            return@flow
        }
        if (response.code() == 204) {
            emit(NetworkResult.SuccessNoBody)
            return@flow
        }
        // The body is read outside the try, so a null body does not reach the JSONException
        // handler; the trailing catch reports it as an Error.
        val responseBody = response.body()!!.string()
        try {
            val jsonResponse = JSONObject(responseBody)
            if (jsonResponse.optBoolean("success", false)) {
                // The payload is an empty string, so collectors learn only that the call
                // succeeded.
                emit(NetworkResult.Success(""))
            } else {
                emit(NetworkResult.Error(processError(jsonResponse)))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            emit(NetworkResult.Error(MesaApiError(errorMessage = e.localizedMessage)))
        }
    }.onStart { }.catch { e -> emit(NetworkResult.Error(MesaApiError(errorMessage = e.localizedMessage))) }

    /**
     * Instead of the pickup token, this call identifies the user by the mesaUid and mesaPId
     * session values and sends key2 under idMesa. deliveryId goes as its string form and
     * flatNumber under direction.
     */
    fun updateAddress(
        localId: String, deliveryData: DeliveryData
    ): Flow<NetworkResult<Any>> = flow {
        val map: HashMap<String, String> = hashMapOf()
        map["idMesa"] = googleApiService.key2
        map["iduser"] = SessionStore.getInstance(MesaApp.getContext()).mesaUid
        map["IdPersona"] = SessionStore.getInstance(MesaApp.getContext()).mesaPId
        map["IdLocal"] = localId
        map["id_Delivery"] = deliveryData.deliveryId.toString()
        map["delivery_place"] = deliveryData.address
        map["delivery_place_name"] = deliveryData.alias
        map["delivery_constancy"] = deliveryData.constancy
        map["delivery_references"] = deliveryData.references
        map["direction"] = deliveryData.flatNumber
        map["print"] = "ENVIO"
        val response = apiService.updateAddressDelivery(
            map
        ).awaitResponse()
        if (!response.isSuccessful) {
            emit(NetworkResult.Error(processErrorResponse(response)))
            return@flow
        }
        if (response.code() == 204) {
            emit(NetworkResult.SuccessNoBody)
            return@flow
        }
        val responseBody = response.body()!!.string()
        try {
            val jsonResponse = JSONObject(responseBody)
            if (jsonResponse.optBoolean("success", false)) {
                emit(NetworkResult.Success(""))
            } else {
                emit(NetworkResult.Error(processError(jsonResponse)))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            emit(NetworkResult.Error(MesaApiError(errorMessage = e.localizedMessage)))
        }
    }.onStart { }.catch { }

    /**
     * Sends the takeout choice for a local with the pickup token from SessionStore; takeoutType is
     * converted to a string and the other TakeoutData fields go as given.
     */
    fun updateTakeout(
        localId: String, takeoutData: TakeoutData
    ): Flow<NetworkResult<Any>> = flow {
        val map: HashMap<String, String> = hashMapOf()
        map["hash"] = googleApiService.key2
        map["token"] = SessionStore.getInstance(MesaApp.getContext()).pickup
        map["id_local"] = localId
        map["takeout_hour"] = takeoutData.takeoutHour
        map["takeout_type"] = takeoutData.takeoutType.toString()
        map["takeout_constancy"] = takeoutData.takeoutConstancy
        map["takeout_references"] = takeoutData.takeoutReferences
        map["takeout_id"] = takeoutData.takeoutId
        map["print"] = "ENVIO"
        val response = apiService.ecommerceUpdateTakeout(
            map
        ).awaitResponse()
        if (!response.isSuccessful) {
            emit(NetworkResult.Error(processErrorResponse(response)))
            return@flow
        }
        if (response.code() == 204) {
            emit(NetworkResult.SuccessNoBody)
            return@flow
        }
        val responseBody = response.body()!!.string()
        try {
            val jsonResponse = JSONObject(responseBody)
            // As in the other calls, a missing "success" key counts as false and routes the body
            // to processError.
            val success = jsonResponse.optBoolean("success", false)
            if (success) {
                emit(NetworkResult.Success(""))
            } else {
                emit(NetworkResult.Error(processError(jsonResponse)))
            }
        } catch (je: JSONException) {
            je.printStackTrace()
            emit(NetworkResult.Error(MesaApiError(errorMessage = je.localizedMessage)))
        }
    }.onStart { }.catch { }

    /**
     * Adds the delivery option to the cart of localId as a product: deliveryId becomes the product
     * identifier, the quantity is always "1", and no observation or options are sent.
     */
    fun addDeliveryItem(
        localId: String,
        groupDelivery: MSGroupDelivery
    ): Flow<NetworkResult<Any>> = flow {
        val call = apiService.ecommerceAddProduct(
            PickupCartRequest(
                productRIdentifier = groupDelivery.deliveryId.toString(),
                productQuantity = "1",
                productObservation = "",
                productOptions = arrayListOf()
            ),
            localId
        )
        val response = call.awaitResponse()
        if (!response.isSuccessful) {
            emit(NetworkResult.Error(processErrorResponse(response)))
            return@flow
        }
        if (response.code() == 204) {
            emit(NetworkResult.SuccessNoBody)
            return@flow
        }
        // The body is read outside the try, as in selectTypeLocal.
        val responseBody = response.body()!!.string()
        try {
            val jsonResponse = JSONObject(responseBody)
            if (jsonResponse.optBoolean("success", false)) {
                emit(NetworkResult.Success(""))
            } else {
                emit(NetworkResult.Error(processError(jsonResponse)))
            }
        } catch (je: JSONException) {
            je.printStackTrace()
            emit(NetworkResult.Error(MesaApiError(je.localizedMessage)))
        }
    }.onStart { }.catch { }

    fun fetchPlaceFromGoogle(
        query: String
    ): Flow<NetworkResult<Any>> = flow {
        val result = googleApiService.getFindPlaceFromText(query = query)
        // Both branches emit Success, so an empty match list reaches collectors as an empty typed
        // list rather than an Error.
        if (result.predictions.isEmpty()) {
            emit(NetworkResult.Success(listOf<AutocompletePrediction>()))
        } else {
            emit(NetworkResult.Success(result.predictions))
        }
    }.onStart { }.catch { }

    fun fetchPlaceFromPrediction(
        completePrediction: AutocompletePrediction
    ): Flow<NetworkResult<Any>> = flow {
        // Request every available field of the place
        val placeFields = Place.Field.values().toList()
        val placeRequest = FetchPlaceRequest.builder(
            completePrediction.placeId,
            placeFields
        ).build()
        // await suspends on the Places task, and a failed task throws. The trailing catch reports
        // that as an Error.
        val response = placesClient.fetchPlace(placeRequest).await()
        val place = response.place
        // Missing coordinates become 0.0 and a missing address an empty string; addressComponents
        // is always empty here, unlike the result of fetchPlaceFromLatLng.
        val result = MSGoogleMapData(
            latitude = place.latLng?.latitude ?: 0.0,
            longitude = place.latLng?.longitude ?: 0.0,
            address = place.address ?: "",
            addressComponents = listOf()
        )
        emit(NetworkResult.Success(result))
    }.onStart { }.catch { e -> emit(NetworkResult.Error(MesaApiError(errorMessage = e.localizedMessage))) }

    /**
     * No trailing catch is attached to this flow, so exceptions other than JSONException, such as
     * a failed network call, reach the collector instead of becoming an Error.
     */
    fun fetchPlaceFromLatLng(
        fullAddress: String,
        latLng: LatLng
    ): Flow<NetworkResult<Any>> = flow {
        val call = googleApiService.getAddressFromLatLng(latLng.latitude, latLng.longitude)
        val response = call.awaitResponse()
        if (response.isSuccessful) {
            try {
                val jsonResponse = JSONObject(response.body().toString())
                // Any status value other than "OK", including a missing one, is turned into an
                // Error by processGoogleMapError.
                if (jsonResponse.optString("status", "") == "OK") {
                    // Only the first result is used; an empty results array makes getJSONObject(0)
                    // throw JSONException, which the catch below reports as an Error.
                    val data = jsonResponse.getJSONArray("results").getJSONObject(0)
                    val addressComponent = data.getJSONArray("address_components")
                    if (addressComponent.length() == 0) {

                    } else {
                        val addressList: ArrayList<MSAddressComponent> = arrayListOf()
                        for (j in 0 until addressComponent.length()) {
                            val item = addressComponent.getJSONObject(j)
                            // getString makes each component require both long_name and
                            // short_name; a component missing either aborts the whole parse into
                            // the JSONException Error, so no partial list is emitted.
                            val addressComp = MSAddressComponent(
                                longName = item.getString("long_name"),
                                shortName = item.getString("short_name")
                            )
                            addressList.add(addressComp)
                        }
                        // The coordinates are echoed from the input latLng rather than read from
                        // the response, and a missing formatted_address falls back to the literal
                        // default.
                        val result = MSGoogleMapData(
                            latitude = latLng.latitude,
                            longitude = latLng.longitude,
                            address = data.optString("formatted_address", "SIN nombre"),
                            addressComponents = addressList
                        )
                        emit(NetworkResult.Success(result))
                    }
                } else {
                    emit(NetworkResult.Error(processGoogleMapError(jsonResponse)))
                }
            } catch (je: JSONException) {
                je.printStackTrace()
                emit(NetworkResult.Error(MesaApiError(je.localizedMessage)))
            }
        } else {
            // Non-2xx responses go through the same processErrorResponse mapping as the ecommerce
            // calls.
            emit(NetworkResult.Error(processErrorResponse(response)))
        }
    }
}
