/*
 * Each public method gets a Retrofit call from MesaApiService and hands it to enqueue, together
 * with the endpoint path, a Parser and the caller's BaseCallback. enqueue reads the body as text,
 * parses it with org.json and passes the Parser's result to onSuccess only when resultado is 1.
 * Other envelopes go through proccesError, transport failures through proccesThrowable, and
 * non-2xx codes are logged to Firebase with the path. Callbacks arrive on the main thread, because
 * MesaApiAdapter builds its Retrofit with a callback executor that posts to the main looper.
 */
package pe.selriza.app.io.service;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.domain.ClsFastPayment;
import pe.selriza.app.domain.ClsGuardarUsuario;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.client.MesaApp;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Inforest and Culqi payment calls of the PHP API. Same envelope as MesaManager: resultado 1 is
 * parsed, anything else goes to onError with the server's mensaje.
 */
public class PaymentManager {

    /**
     * Created on first use by getApiService and then reused for the life of this manager. It is
     * backed by the shared PHP-API Retrofit from MesaApiAdapter.getInstance.
     */
    MesaApiService mesaApiService;

    private MesaApiService getApiService() {
        if (mesaApiService == null) {
            mesaApiService = MesaApiAdapter.getInstance().create(MesaApiService.class);
        }
        return mesaApiService;
    }

    /**
     * Reads the answer of a successful call into the callback's type.
     */
    private interface Parser<T> {
        /**
         * May throw JSONException when a key it needs is absent. enqueue catches it and sends the
         * exception's message to onError.
         */
        T parse(JSONObject object) throws JSONException;
    }

    /**
     * Turns a transport failure into a user text. A timeout, a refused connection or an unresolved
     * host gives the connection message, a Gson syntax error gives the data message, and anything
     * else gives the generic one. The Throwable itself only reaches the log.
     */
    private void proccesThrowable(Throwable t, BaseCallback baseCallback) {
        Log.i("t", "t = " + t.getMessage());
        if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof UnknownHostException) {
            baseCallback.onError(new MesaApiError("Tiene problemas con su conexión a internet."));
        } else if (t instanceof JsonSyntaxException) {
            baseCallback.onError(new MesaApiError("Error al obtener los datos."));
        } else {
            baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
        }
    }

    /**
     * The server's mensaje is shown only when resultado is exactly 0 and mensaje is present. Any
     * other case, for example resultado 2 or a missing mensaje, gives the generic text.
     */
    private void proccesError(JSONObject object, BaseCallback baseCallback) {
        try {
            if (!object.isNull("resultado") && object.getInt("resultado") == 0 && !object.isNull("mensaje")) {
                baseCallback.onError(new MesaApiError(object.getString("mensaje")));
            } else {
                baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
        }
    }

    /**
     * path is used only as the Firebase event detail on a non-2xx status. The URL itself comes
     * with call.
     */
    private <T> void enqueue(Call<ResponseBody> call, final String path, final Parser<T> parser, final BaseCallback<T> baseCallback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                proccesThrowable(t, baseCallback);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String response_ = null;
                    try {
                        // Reads the whole body at once. An IOException while reading is handled
                        // like a network failure.
                        response_ = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        proccesThrowable(e, baseCallback);
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response_);
                        // Success needs resultado present and equal to 1. A body like
                        // {"resultado":1} without data still reaches the parser, and parsers that
                        // read data then throw JSONException, which is handled below.
                        if (!object.isNull("resultado") && object.getInt("resultado") == 1) {
                            baseCallback.onSuccess(parser.parse(object));
                        } else {
                            proccesError(object, baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Catches both a body that is not JSON and a JSONException from the
                        // parser, so onError gets org.json's own message text.
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    // Only non-2xx statuses reach this branch. The body is not read, so any
                    // message the server put in an error response is dropped.
                    MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), path);
                    baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                }
            }
        });
    }

    /**
     * The server's mensaje, or "" when it sends none.
     */
    private static final Parser<String> MENSAJE = new Parser<String>() {
        @Override
        public String parse(JSONObject object) throws JSONException {
            return object.isNull("mensaje") ? "" : object.getString("mensaje");
        }
    };

    /**
     * For calls that only need to succeed: true means the envelope had resultado 1. There is no
     * false result, because every failure goes to onError.
     */
    private static final Parser<Boolean> OK = new Parser<Boolean>() {
        @Override
        public Boolean parse(JSONObject object) {
            return true;
        }
    };

    public void postInforestGuardarUsuario(HashMap<String, String> fields, final BaseCallback<ClsGuardarUsuario> baseCallback) {
        // Loads data into a new ClsGuardarUsuario through loadJson. A missing data object makes
        // getJSONObject throw, which ends in onError.
        enqueue(getApiService().postInforestGuardarUsuario(fields), "index.php/inforest/guardarUsuarioPagar", new Parser<ClsGuardarUsuario>() {
            @Override
            public ClsGuardarUsuario parse(JSONObject object) throws JSONException {
                ClsGuardarUsuario usuario = new ClsGuardarUsuario();
                usuario.loadJson(object.getJSONObject("data"));
                return usuario;
            }
        }, baseCallback);
    }

    /**
     * Cards come in data.tarjetas.
     */
    public void getTarjetasCulqi(HashMap<String, String> fields, final BaseCallback<ArrayList<ClsInforestTarjeta>> baseCallback) {
        enqueue(getApiService().getTarjetasCulqi(fields), "index.php/payments/obtenerTarjetasCulqi", new Parser<ArrayList<ClsInforestTarjeta>>() {
            @Override
            public ArrayList<ClsInforestTarjeta> parse(JSONObject object) throws JSONException {
                // Both data and data.tarjetas must exist, or the lookup throws. An empty array
                // gives an empty list, not an error.
                JSONArray array = object.getJSONObject("data").getJSONArray("tarjetas");
                ArrayList<ClsInforestTarjeta> tarjetas = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    ClsInforestTarjeta tarjeta = new ClsInforestTarjeta();
                    tarjeta.loadJson(array.getJSONObject(i));
                    tarjetas.add(tarjeta);
                }
                return tarjetas;
            }
        }, baseCallback);
    }

    public void postPagoParcial(HashMap<String, String> fields, final BaseCallback<String> baseCallback) {
        enqueue(getApiService().postPagoParcial(fields), "index.php/inforest/pagarParcial", MENSAJE, baseCallback);
    }

    public void postGuardarTarjeta(HashMap<String, String> fields, final BaseCallback<String> baseCallback) {
        enqueue(getApiService().postGuardarTarjeta(fields), "index.php/payments/guardarTarjetaCulqi", MENSAJE, baseCallback);
    }

    /**
     * jwt and qr are passed to the service call as they are, and the data object is loaded into a
     * ClsFastPayment.
     */
    public void postFastPayment(String jwt, String qr, final BaseCallback<ClsFastPayment> baseCallback) {
        enqueue(getApiService().postFastPayment(jwt, qr), "index.php/fastpayments/scanQR", new Parser<ClsFastPayment>() {
            @Override
            public ClsFastPayment parse(JSONObject object) throws JSONException {
                ClsFastPayment payment = new ClsFastPayment();
                payment.loadJson(object.getJSONObject("data"));
                return payment;
            }
        }, baseCallback);
    }

    public void postCloseBill(HashMap<String, String> fields, String bill, final BaseCallback<String> baseCallback) {
        enqueue(getApiService().postCloseBill(fields, bill), "index.php/inforest/cerrarCuenta", MENSAJE, baseCallback);
    }

    public void postPay(HashMap<String, String> fields, final BaseCallback<String> baseCallback) {
        enqueue(getApiService().postPay(fields), "index.php/inforest/pagar", MENSAJE, baseCallback);
    }

    public void postSMS(HashMap<String, String> fields, final BaseCallback<Boolean> baseCallback) {
        enqueue(getApiService().postSMS(fields), "index.php/inforest/verificarNumero", OK, baseCallback);
    }

    public void getSMS(HashMap<String, String> fields, final BaseCallback<Boolean> baseCallback) {
        enqueue(getApiService().getSMS(fields), "index.php/inforest/enviarSMSVerificacion", OK, baseCallback);
    }
}
