/*
 * Sends only the order date and hour to the same ecommerce address endpoint used for delivery
 * addresses, and emits the outcome as a NetworkResult. The response is handled as in the address
 * variant: an HTTP failure comes first, then a 204 with no body, then a JSON body whose success
 * flag picks Success or Error.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.app.io.service.processError
import pe.selriza.app.io.service.processErrorResponse
import pe.selriza.mvvm.model.TakeoutData
import pe.selriza.mvvm.shared.NetworkResult
import retrofit2.awaitResponse

suspend fun FlowCollector<NetworkResult<*>>.emitUpdateTakeout(takeoutData: TakeoutData, repository: MSLoaderLocalRepository, localId: String) {
    val orderNotesItemMap = HashMap<String, String?>()
    orderNotesItemMap["order_date"] = takeoutData.orderDate
    orderNotesItemMap["order_hour"] = takeoutData.orderHour

    val response = repository.apiService.ecommerceAddress(localId, orderNotesItemMap).awaitResponse()
    if (!response.isSuccessful) {
        emit(NetworkResult.Error(processErrorResponse(response)))
        return
    }

    // This must come before the body is read, since Retrofit returns a null body for 204.
    if (response.code() == 204) {
        emit(NetworkResult.SuccessNoBody)
        return
    }


    val body = response.body()!!.string()
    try {
        val json = JSONObject(body)
        // A missing or non-boolean success key gives false and an Error from processError.
        when (val success = json.optBoolean("success", false)) {
            true -> emit(NetworkResult.Success(""))
            else -> emit(NetworkResult.Error(processError(json)))
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        emit(NetworkResult.Error(MesaApiError(e.localizedMessage)))
    }
}
