/*
 * Posts the chosen delivery type and origin for a local through the repository's API service. It
 * then maps the HTTP response to one emitted result: an error for an unsuccessful status, a
 * bodiless success for 204, or a success or error decided by the JSON success flag.
 */
package pe.selriza.mvvm.ui.ecommerce

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.app.io.service.processError
import pe.selriza.app.io.service.processErrorResponse
import pe.selriza.mvvm.shared.NetworkResult
import retrofit2.awaitResponse

internal suspend fun FlowCollector<NetworkResult<*>>.selectTypeLocal(
    deliveryType: Int,
    origin: Int,
    localId: String,
    repository: MSLoaderLocalRepository
) {
    val body = HashMap<String, String>()
    body["delivery_type"] = deliveryType.toString()
    body["origin"] = origin.toString()

    val call = repository.apiService.ecommerceManual(localId, body)
    val response = call.awaitResponse()

    if (!response.isSuccessful) {
        emit(NetworkResult.Error(processErrorResponse(response)))
        return
    }

    if (response.code() == 204) {
        emit(NetworkResult.SuccessNoBody)
        return
    }

    val payload: String = response.body()!!.string()

    try {
        val jsonObject = JSONObject(payload)
        // A missing success field counts as false, so that payload is passed to processError.
        if (jsonObject.optBoolean("success", false)) {
            emit(NetworkResult.Success(""))
        } else {
            emit(NetworkResult.Error(processError(jsonObject)))
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        emit(NetworkResult.Error(MesaApiError(e.localizedMessage)))
    }
}
