/*
 * Turns failed HTTP responses and thrown call exceptions into MesaApiError values that carry a
 * Spanish message for the user. processErrorResponse reads the error body as text, parses it as
 * JSON and hands the object to processError. processError uses the server's message field only
 * when a success or status key holds a non-null value. processThrowable handles calls that never
 * produced a response and maps each exception type to a fixed message.
 */
package pe.selriza.app.io.service

import android.util.Log
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

fun processErrorResponse(response: Response<ResponseBody>): MesaApiError {

    var ribs : String? = null
    var mesaApiError : MesaApiError

    try {
        ribs = response.errorBody()!!.string()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    // A body that is not valid JSON gives a MesaApiError holding the parser's own message instead
    // of the generic text.
    try {
        mesaApiError = processError(JSONObject(ribs))
    } catch (e: JSONException) {
        mesaApiError = MesaApiError(e.localizedMessage)
    }

    return mesaApiError
}

fun processError(jsonObject: JSONObject) : MesaApiError {
    val mesaApiError: MesaApiError

    try {
        mesaApiError = when {
            // Example: {"status":400} with no message field makes getString throw, so the catch
            // below returns the generic text.
            !jsonObject.isNull("success") -> MesaApiError(jsonObject.getString("message"))
            !jsonObject.isNull("status") -> MesaApiError(jsonObject.getString("message"))
            else -> MesaApiError("Ocurrio un problema inesperado.")
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        return MesaApiError("Ocurrio un problema inesperado.")
    }

    return mesaApiError
}

fun processThrowable(t: Throwable) : MesaApiError {

    Log.i("t", "t = " + t.message)

    // Timeout, refused connection and unknown host all give the same connectivity message, while a
    // Gson JsonSyntaxException means the data could not be read.
    val mesaApiError = when (t) {
        is SocketTimeoutException -> {
            Log.i("t", "SocketTimeoutException")
            MesaApiError("Tiene problemas con su conexión a internet.")
        }
        is JsonSyntaxException -> {
            Log.i("t", "JsonSyntaxException")
            MesaApiError("Error al obtener los datos.")
        }
        is ConnectException -> {
            Log.i("t", "ConnectException")
            MesaApiError("Tiene problemas con su conexión a internet.")
        }
        is UnknownHostException -> {
            Log.i("t", "UnknownHostException")
            MesaApiError("Tiene problemas con su conexión a internet.")
        }
        else -> {
            MesaApiError("Ocurrio un problema inesperado.")
        }
    }

    return mesaApiError
}
