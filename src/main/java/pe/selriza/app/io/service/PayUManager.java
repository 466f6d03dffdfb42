/*
 * Sends a PayU token-creation request asynchronously and turns every outcome into one call on a
 * BaseCallback: either success with the raw response text, or an error carrying a user-facing
 * message. payuCreateToken drives the flow. Transport failures go through proccesThrowable,
 * non-2xx replies through proccesErrorResponse, and JSON replies whose code is not SUCCESS through
 * proccesError. The Retrofit service is built on first use and kept in a field for later calls.
 */
package pe.selriza.app.io.service;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.common.BaseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayUManager {

    /**
     * Null until getPayUApiService first runs, so read it through that method rather than
     * directly.
     */
    MesaApiService payUApiService;


    /**
     * Builds the service from the PayU adapter instance only while the field is still null, so
     * later calls reuse that one instance.
     */
    private MesaApiService getPayUApiService() {

        if (payUApiService == null) {
            payUApiService = MesaApiAdapter.getPayUInstance().create(MesaApiService.class);
        }
        return payUApiService;

    }


    /**
     * Picks the message by exception type. Timeouts, refused connections and unresolved hosts
     * share the connectivity message, and a Gson parse error gets the data-error message. Any
     * other throwable, including a plain IOException, gets the generic message. The raw exception
     * message goes only to the log.
     */
    private void proccesThrowable(Throwable t, final BaseCallback baseCallback) {
        Log.i("t", "t = " + t.getMessage());

        if (t instanceof SocketTimeoutException) {
            Log.i("t", "SocketTimeoutException");
            baseCallback.onError(new MesaApiError("Tiene problemas con su conexión a internet."));
        } else if (t instanceof JsonSyntaxException) {
            Log.i("t", "JsonSyntaxException");
            baseCallback.onError(new MesaApiError("Error al obtener los datos."));
        } else if (t instanceof ConnectException) {
            Log.i("t", "ConnectException");
            baseCallback.onError(new MesaApiError("Tiene problemas con su conexión a internet."));
        } else if (t instanceof UnknownHostException) {
            Log.i("t", "UnknownHostException");
            baseCallback.onError(new MesaApiError("Tiene problemas con su conexión a internet."));
        } else {
            baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
        }
    }


    /**
     * Reads the error body as text. A read failure is mapped like a network failure and ends the
     * method there. Text that is not a JSON object reports the parser's own message instead of a
     * fixed one.
     */
    private void proccesErrorResponse(Response<ResponseBody> response, final BaseCallback baseCallback) {
        String errorStr = null;
        try {
            errorStr = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
            proccesThrowable(e, baseCallback);
            return;
        }
        try {
            proccesError(new JSONObject(errorStr), baseCallback);
        } catch (JSONException e) {
            e.printStackTrace();
            baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
        }
    }

    /**
     * Uses the reply's "error" string as the message only when "code" is present and not null. If
     * "code" is missing or null, or "error" is absent, the generic message is sent instead. For
     * {"code":"X","error":"Bad card"} the callback gets "Bad card".
     */
    private void proccesError(JSONObject jsonObject, final BaseCallback baseCallback) {
        try {
            if (!jsonObject.isNull("code")) {
                String mensaje = jsonObject.getString("error");
                baseCallback.onError(new MesaApiError(mensaje));
            } else {
                baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
        }
    }


    public void payuCreateToken(HashMap<String, Object> hashFields, final BaseCallback<String> baseCallback) {

        getPayUApiService().payuCreateToken(hashFields).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String result = null;
                    try {
                        // string() consumes the body, so the text is kept in result and used both
                        // for parsing and for onSuccess. The return after a read error keeps a
                        // null result from being parsed.
                        result = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        proccesThrowable(e, baseCallback);
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("code")) {
                            // Success needs an exact, case-sensitive match, so "success" or
                            // "SUCCESS " goes to proccesError. On success the whole JSON text, not
                            // a parsed field, is handed to onSuccess.
                            if(jsonObject.getString("code").compareTo("SUCCESS") == 0) {
                                baseCallback.onSuccess(result);
                            } else {
                                proccesError(jsonObject,baseCallback);
                            }

                        } else {
                            proccesError(jsonObject,baseCallback);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }


                } else {
                    proccesErrorResponse(response, baseCallback);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");

                proccesThrowable(t, baseCallback);
            }
        });
    }


}
