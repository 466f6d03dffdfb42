/*
 * Sends one key/value tip update for a local to the API and turns the HTTP outcome into a cold
 * flow of NetworkResult values. Collecting the flow emits Loading first, then one Success,
 * SuccessNoBody or Error. Errors from the call, from a missing body or from anything else thrown
 * upstream are turned into Error by processThrowable in the catch operator.
 */
package pe.selriza.mvvm.ui.ecommerce

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import org.json.JSONException
import org.json.JSONObject
import pe.selriza.app.io.service.MesaApiError
import pe.selriza.app.io.service.TogoApiService
import pe.selriza.app.io.service.processError
import pe.selriza.app.io.service.processErrorResponse
import pe.selriza.app.io.service.processThrowable
import pe.selriza.mvvm.shared.NetworkResult
import retrofit2.awaitResponse

class MSPickUpCartRepository(private val apiService: TogoApiService) {

    private val TAG = "loglog"

    fun updateTip(
        localId: String,
        key: String,
        value: String
    ): Flow<NetworkResult<Any?>> {
        return flow {
            Log.i(TAG, "updateTip")
            val params: HashMap<String, String> = HashMap()
            // The map holds only this one entry, so the request carries a single field named by
            // key.
            params[key] = value
            val response = apiService.ecommerceTip(
                localId,
                params
            ).awaitResponse()
            Log.i(TAG, "awaitResponse")
            // Non-2xx responses become an Error built from the response without reading the body
            // as JSON.
            if (!response.isSuccessful) {
                emit(NetworkResult.Error(processErrorResponse(response)))
                return@flow
            }
            // A 204 has no body to parse, so it is handled before the body is read.
            if (response.code() == 204) {
                emit(NetworkResult.SuccessNoBody)
                return@flow
            }
            // A null body throws here, and the catch operator below turns that into an Error.
            val jsonString = response.body()!!.string()
            try {
                val json = JSONObject(jsonString)
                // A missing "success" field counts as failure, so {"data":1} emits an Error built
                // from that JSON.
                val isOk = json.optBoolean("success", false)
                if (isOk) {
                    // The response payload is not passed on; Success carries an empty string.
                    emit(NetworkResult.Success(""))
                } else {
                    emit(NetworkResult.Error(processError(json)))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                emit(NetworkResult.Error(MesaApiError(e.localizedMessage)))
            }
        }
            .onStart { emit(NetworkResult.Loading) }
            .catch { e: Throwable -> emit(NetworkResult.Error(processThrowable(e))) }
    }
}
