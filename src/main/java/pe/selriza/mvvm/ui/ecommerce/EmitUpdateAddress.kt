/*
 * Sends a delivery address and order date and hour to a local's ecommerce address endpoint, and
 * emits the outcome into a flow of NetworkResult values. DeliveryData fields go into a string map
 * under fixed keys and are posted with apiService.ecommerceAddress. The awaited response then
 * becomes Error, SuccessNoBody or Success.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.app.io.service.processError
import pe.selriza.app.io.service.processErrorResponse
import pe.selriza.mvvm.model.DeliveryData
import pe.selriza.mvvm.shared.NetworkResult
import retrofit2.awaitResponse

suspend fun FlowCollector<NetworkResult<*>>.emitUpdateAddress(deliveryData: DeliveryData, repository: MSLoaderLocalRepository, localId: String) {
    val orderNotesItemMap = HashMap<String, String?>()
    orderNotesItemMap["delivery_district_name"] = deliveryData.district
    orderNotesItemMap["delivery_interior_number"] = deliveryData.insideNumber
    orderNotesItemMap["delivery_interior_type"] = deliveryData.insideType
    orderNotesItemMap["delivery_reference"] = deliveryData.reference
    orderNotesItemMap["delivery_street_name"] = deliveryData.address
    orderNotesItemMap["delivery_street_number"] = deliveryData.lote
    // Always sent as the fixed string "1", whatever DeliveryData holds.
    orderNotesItemMap["delivery_zone_valid"] = "1"
    // Coordinates are sent as Double text, so -12.05 goes as "-12.05".
    orderNotesItemMap["latitude"] = deliveryData.latLng.latitude.toString()
    orderNotesItemMap["longitude"] = deliveryData.latLng.longitude.toString()
    orderNotesItemMap["delivery_alias"] = deliveryData.deliveryAlias
    // An empty id is sent as "new_address"
    orderNotesItemMap["delivery_id"] = if (deliveryData.deliveryId.isEmpty()) "new_address" else deliveryData.deliveryId
    orderNotesItemMap["order_date"] = deliveryData.orderDate
    orderNotesItemMap["order_hour"] = deliveryData.orderHour

    // Exceptions thrown while awaiting the call are not caught here and leave this function.
    val response = repository.apiService.ecommerceAddress(localId, orderNotesItemMap).awaitResponse()
    if (!response.isSuccessful) {
        emit(NetworkResult.Error(processErrorResponse(response)))
        return
    }

    // Retrofit gives a null body for 204, so this check must come before the body is read.
    if (response.code() == 204) {
        emit(NetworkResult.SuccessNoBody)
        return
    }


    val body = response.body()!!.string()
    try {
        val json = JSONObject(body)
        // A success key that is missing or not a boolean gives false, so that body becomes an
        // Error built by processError.
        when (val success = json.optBoolean("success", false)) {
            true -> emit(NetworkResult.Success(""))
            else -> emit(NetworkResult.Error(processError(json)))
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        // Malformed JSON becomes an Error carrying the parser message instead of escaping the
        // flow.
        emit(NetworkResult.Error(MesaApiError(e.localizedMessage)))
    }
}
