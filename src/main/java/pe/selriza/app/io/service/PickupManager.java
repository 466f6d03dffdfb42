/*
 * Sends the app's pickup-ordering, cart, card, coupon, banner, search and experience requests
 * through Retrofit and turns each raw JSON reply into domain objects handed to a caller-supplied
 * callback. Every request method enqueues one asynchronous call, reads the whole body as text,
 * parses it with org.json and reports either onSuccess or onError with a MesaApiError. Most pickup
 * replies wrap their payload as success plus data. A false or missing success goes to
 * proccesError, a non-2xx status usually goes to proccesErrorResponse, and a transport failure
 * usually goes to proccesThrowable. The shared state is three lazily built service instances, the
 * pickup token in SessionStore and the locals list pickupLocals publishes on MesaApp. pickupAuth
 * stores that token before rebuilding the pickup service, and a 401 routed through
 * proccesErrorResponse clears it.
 */
package pe.selriza.app.io.service;

import android.util.Log;

import com.google.gson.Gson;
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
import pe.selriza.app.common.supportInterfaces.CallbackService;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.MSAutoCompleteV3;
import pe.selriza.app.domain.MSSearchV3Response;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceRecord;
import pe.selriza.app.domain.experience.MSExperienceResponse;
import pe.selriza.app.domain.pickup.Credit;
import pe.selriza.app.domain.pickup.MSAmexCupon;
import pe.selriza.app.domain.pickup.MSAmexToken;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSCreditOption;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSDayTogo;
import pe.selriza.app.domain.pickup.MSDeliveryItem;
import pe.selriza.app.domain.pickup.MSGroupOption;
import pe.selriza.app.domain.pickup.MSItemSimple;
import pe.selriza.app.domain.pickup.MSOptionItem;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSPrebuildData;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.domain.pickup.MSProductBasic;
import pe.selriza.app.domain.pickup.MSProductCategory;
import pe.selriza.app.domain.pickup.MSProductComplement;
import pe.selriza.app.domain.pickup.MSProductFull;
import pe.selriza.app.domain.pickup.MSSheduleTogo;
import pe.selriza.app.domain.pickup.MSTipData;
import pe.selriza.app.io.model.MSPickUpPillsResponse;
import pe.selriza.app.io.model.MSProductCategoryResponse;
import pe.selriza.app.io.model.PickupCartRequest;
import pe.selriza.app.ui.fragment.main.reservation.local.MSSearchLocal;
import pe.selriza.app.util.photo.MSLog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-request state: each request method builds its own Call and anonymous Callback, so
 * several requests can be in flight at once and their results arrive independently, in whatever
 * order the server answers. The three service fields are the only members reused across calls.
 */
public class PickupManager {
    /**
     * Service returned by getApiService for most pickup, card, cart and experience endpoints. It
     * stays null until first needed and is swapped wholesale by reloadApiService, so a Call
     * created before the swap keeps the instance it came from.
     */
    MesaApiService mesaPickupApiService;
    /**
     * Service for the reservation instance; only pickupValidateAmexCupon uses it, and it is built
     * once, with the auth value of the first call that needs it.
     */
    MesaApiService mesaReservationApiService;
    /**
     * Service from the auth instance, shared by pickupAuth, both banner calls, date availability
     * and both search calls; built on first use and never replaced.
     */
    MesaApiService mesaAuthApiService;

    /**
     * Lazily creates the pickup service on first use and hands back the cached one afterwards;
     * once reloadApiService has run, this returns that rebuilt instance instead.
     */
    private MesaApiService getApiService() {
        if(mesaPickupApiService==null) {
            mesaPickupApiService = MesaApiAdapter.getPickupInstance().create(MesaApiService.class);
        }
        return mesaPickupApiService;
    }

    /**
     * Returns the cached reservation service, creating it with auth only when none exists yet. A
     * different auth passed on a later call does not rebuild it, so the instance keeps whatever
     * auth was supplied first; pickupValidateAmexCupon also passes auth into the request itself.
     */
    private MesaApiService getReservationApiService(String auth) {
        if(mesaReservationApiService==null) {
            mesaReservationApiService = MesaApiAdapter.getReservationInstance(auth).create(MesaApiService.class);
        }
        return mesaReservationApiService;
    }

    /**
     * Replaces the pickup service unconditionally with one created from the forced pickup
     * instance, discarding any cached one. pickupAuth calls it right after storing a new token,
     * and every later getApiService call returns this replacement.
     */
    public void reloadApiService() {
        mesaPickupApiService = MesaApiAdapter.getPickupForceInstance().create(MesaApiService.class);
    }

    /**
     * Lazily creates and caches the auth-instance service; unlike the pickup service, nothing in
     * this class ever resets it.
     */
    private MesaApiService getAuthApiService() {
        if(mesaAuthApiService==null) {
            mesaAuthApiService = MesaApiAdapter.getAuthInstance().create(MesaApiService.class);
        }
        return mesaAuthApiService;
    }

    /**
     * Turns a transport-level Throwable from onFailure into a user message. The three network
     * failure types (timeout, refused connection, unknown host) share one connectivity message, a
     * Gson JsonSyntaxException gets the data-retrieval message, and anything else gets the generic
     * unexpected-problem message. None of these classes extends another, so the order of the
     * checks matters only against the final else. For example, a failed DNS lookup raises
     * UnknownHostException and the caller sees the connectivity text.
     */
    private void proccesThrowable(Throwable t,BaseCallback baseCallback){
        // getMessage may be null, in which case the log line reads t = null; the logging never
        // affects which branch runs.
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
     * Handles a non-2xx reply. A 401 gives the caller a retry message, passes the stored pickup
     * value to MesaApp.firebaseTracking and then overwrites the stored pickup token with an empty
     * string, without parsing the body. Any other status reads the error body as JSON and lets
     * proccesError pick the message.
     */
    private void proccesErrorResponse(Response<ResponseBody> response,BaseCallback baseCallback){
        if (response.code() == 401) {
            // onError runs before the session is touched, so a callback that reads SessionStore
            // synchronously still sees the old token.
            baseCallback.onError(new MesaApiError("Ocurrio un problema, por favor intentelo nuevamente"));
            MesaApp.firebaseTracking("Error", SessionStore.getInstance(MesaApp.getContext()).getPickup(),"token-central");
            SessionStore.getInstance(MesaApp.getContext()).setPickup("");
        } else {
            String json = null;
            try {
                // The error body can be read only once; an IOException while reading it ends here
                // with the generic message, and proccesError is never reached.
                json = response.errorBody().string();
            } catch ( IOException e) {
                e.printStackTrace();
                baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                return;
            }
            try {
                // A body that is not a JSON object, such as an HTML error page, throws
                // JSONException, and the caller receives that exception's localized text instead
                // of a server message.
                JSONObject mainjson = new JSONObject(json);
                proccesError(mainjson,baseCallback);
            } catch (JSONException ex) {
                ex.printStackTrace();
                baseCallback.onError(new MesaApiError(ex.getLocalizedMessage()));
            }
        }
    }

    /**
     * Reports a server-side failure carried in a JSON object. The success or status key only
     * decides that message is read; both paths forward its text unchanged, and an object with
     * neither key gets the generic message. Example: {"success":false,"message":"Out of stock"}
     * yields onError("Out of stock") and {"code":5} yields the generic text. {"status":400} with
     * no message makes getString throw, and the catch turns that into the generic text too.
     */
    private void proccesError(JSONObject mainjson,BaseCallback baseCallback) {
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so
            // {"success":null} falls through to the status check.
            if (!mainjson.isNull("success")) {
                String message = mainjson.getString("message");
                baseCallback.onError(new MesaApiError(message));
            } else if (!mainjson.isNull("status")) {
                String message = mainjson.getString("message");
                baseCallback.onError(new MesaApiError(message));
            } else {
                baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
        }
    }

    /**
     * Sends message and status as a field map through userDeletion and reports the reply's message
     * text, or an empty string when message is absent or null. Errors bypass the shared helpers: a
     * non-2xx status only records the code and gives the generic text, so a 401 here leaves the
     * stored pickup token in place. onFailure also uses the generic text rather than
     * proccesThrowable's mapping.
     */
    public void userDeletion(String message, String status, final CallbackService.SuccessCallback<String> successCallback, final BaseCallback baseCallback) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("message", message);
        fields.put("status", status);
        Call<ResponseBody> call = getApiService().userDeletion(fields);
        // enqueue returns at once and onResponse or onFailure runs later, so this method itself
        // never reports anything to the caller.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        // string() reads the whole body into memory and closes it; an IOException
                        // mid-read ends with the generic message and the parse below is skipped.
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        // The success path looks at no success flag: any 2xx JSON object counts as
                        // success and carries message or an empty string. Example: a body of
                        // {"status":true} alone yields onSuccess("").
                        String message = mainJson.isNull("message")?"":mainJson.getString("message");
                        boolean status = mainJson.isNull("status")?false:mainJson.getBoolean("status");

                        successCallback.onSuccess(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    // A non-2xx status skips proccesErrorResponse entirely: the status code goes
                    // to tracking and the caller gets the generic text, whatever the server put in
                    // the error body.
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"v3/users/account-deletion");
                    MesaApiError mesaApiError = new MesaApiError("Ocurrio un problema inesperado.");
                    baseCallback.onError(mesaApiError);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The Throwable is only printed, so timeouts and unknown hosts reach the caller as
                // the same generic text as any other failure.
                t.printStackTrace();
                MesaApiError mesaApiError = new MesaApiError("Ocurrio un problema inesperado.");
                baseCallback.onError(mesaApiError);
            }
        });
    }

    /**
     * Sends content_id, content_type and reason for a piece of content. Like userDeletion, it
     * treats any 2xx JSON object as success carrying its message text or an empty string. A body
     * that is not a JSON object, such as an array, throws JSONException and reaches onError with
     * that exception's text.
     */
    public void userReport(String contentId,String contentType,String reason, final CallbackService.SuccessCallback<String> successCallback, final BaseCallback baseCallback) {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("content_id", contentId);
        fields.put("content_type", contentType);
        fields.put("reason", reason);
        Call<ResponseBody> call = getApiService().userReport(fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        String message = mainJson.isNull("message")?"":mainJson.getString("message");
                        boolean status = mainJson.isNull("status")?false:mainJson.getBoolean("status");

                        // The message is passed on whatever else the reply contains; only an
                        // unreadable body or malformed JSON turns a 2xx reply into an error.
                        successCallback.onSuccess(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    // Any non-2xx reply, 401 included, gives the same generic message; the status
                    // code goes only to the tracking call.
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"v3/users/account-deletion");
                    MesaApiError mesaApiError = new MesaApiError("Ocurrio un problema inesperado.");
                    baseCallback.onError(mesaApiError);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                MesaApiError mesaApiError = new MesaApiError("Ocurrio un problema inesperado.");
                baseCallback.onError(mesaApiError);
            }
        });
    }

    /**
     * Exchanges the caller's credential fields for a pickup access token through the auth service.
     * On a 2xx reply with success true it stores data.acces_token in SessionStore, rebuilds the
     * pickup service and reports true. Every other outcome reaches onError, so the callback never
     * receives false.
     */
    public void pickupAuth(HashMap<String, String> Fields, final BaseCallback<Boolean> baseCallback) {
        Call<ResponseBody> call = getAuthApiService().pickupAuth(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        // A missing or null success and an explicit false both go to proccesError,
                        // which can still find a status key and a message in the same object.
                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {

                                JSONObject dataJson = mainJson.getJSONObject("data");
                                // The key is spelled acces_token, as the server sends it. If data
                                // or this key is missing, getJSONObject or getString throws, the
                                // caller gets the JSONException text and nothing is stored.
                                String acces_token = dataJson.getString("acces_token");
                                // The token is stored before reloadApiService runs, and both
                                // finish before onSuccess, so a request the callback starts at
                                // once goes through the rebuilt pickup service.
                                SessionStore.getInstance(MesaApp.getContext()).setPickup(acces_token);
                                reloadApiService();
                                baseCallback.onSuccess(true);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/auth");
                    // Because this routes through proccesErrorResponse, a 401 from this token
                    // request also clears whatever pickup token was stored before.
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                // Transport failures are mapped to the connectivity, data or generic messages
                // chosen by proccesThrowable.
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Fetches the pickup locals list and maps each entry to MSPickupLocal. On success it both
     * publishes the list on MesaApp.mPickupLocals and passes it to the callback, so the static
     * field and the callback hold the same ArrayList instance.
     */
    public void pickupLocals(HashMap<String, String> Fields, final BaseCallback<ArrayList<MSPickupLocal>> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupLocals(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {

                                JSONObject dataJson = mainJson.getJSONObject("data");
                                JSONArray localsJson = dataJson.getJSONArray("locals");
                                ArrayList<MSPickupLocal> locals = new ArrayList<MSPickupLocal>();
                                // A required key missing from any single local throws out of the
                                // whole loop, and so does a numeric key that cannot be converted.
                                // The caller then gets the JSONException text, no partial list is
                                // delivered, and MesaApp.mPickupLocals keeps its previous value.
                                // Example: three locals where the second lacks Latitud produce
                                // onError, not a list of two.
                                for (int i = 0; i < localsJson.length(); i++) {
                                    JSONObject localJson = localsJson.getJSONObject(i);
                                    // These keys are read with getString, which fails only when
                                    // the key is missing; a numeric Id such as 12 comes back as
                                    // the string "12".
                                    String local_id = localJson.getString("Id");
                                    String nombre_local = localJson.getString("NombreDelLocal");
                                    String tipo_comida = localJson.getString("TipoComida");
                                    String precio_promedio = localJson.getString("PrecioPromedio");
                                    String horario = localJson.getString("Horario");
                                    String direccion = localJson.getString("Direccion");
                                    String foto_listado = localJson.getString("FotoListado");
                                    String foto_perfil = localJson.getString("FotoPerfil");
                                    String precio_promedio_moneda = localJson.getString("PrecioPromedioMoneda");
                                    // getDouble and getInt also accept numeric strings, so
                                    // "-12.05" parses the same as -12.05, while a non-numeric
                                    // string throws.
                                    double latitud = localJson.getDouble("Latitud");
                                    double longitud = localJson.getDouble("Longitud");
                                    int atencion = localJson.getInt("Atencion");
                                    int pedido_diferido = localJson.getInt("PedidoDiferido");
                                    // The fields from here on are optional: a missing or null key
                                    // leaves the default shown, an empty string for the text
                                    // fields and "0" for RepartidorFlag.
                                    String id_restaurante = "";
                                    if(!localJson.isNull("RestauranteId")){
                                        id_restaurante = localJson.getString("RestauranteId");
                                    }
                                    String nombre_restaurante = "";
                                    if(!localJson.isNull("NombreDelRestaurante")){
                                        nombre_restaurante = localJson.getString("NombreDelRestaurante");
                                    }
                                    String main_widget = "";
                                    if(!localJson.isNull("NombreDelRestaurante")){
                                        nombre_restaurante = localJson.getString("NombreDelRestaurante");
                                    }
                                    if(!localJson.isNull("MainWidget")){
                                        main_widget = localJson.getString("MainWidget");
                                    }
                                    String mostrar_vale = "0";
                                    if(!localJson.isNull("RepartidorFlag")){
                                        mostrar_vale = localJson.getString("RepartidorFlag");
                                    }
                                    String etiquetas = "";
                                    if(!localJson.isNull("Etiquetas")){
                                        etiquetas = localJson.getString("Etiquetas");
                                    }

                                    // Four values the constructor does not take are set right
                                    // after building the object: attention, restaurant id,
                                    // deferred-order flag and restaurant name.
                                    MSPickupLocal locatl = new MSPickupLocal(local_id, nombre_local, tipo_comida, precio_promedio, horario, direccion, foto_listado, foto_perfil, precio_promedio_moneda, latitud, longitud, main_widget, mostrar_vale, etiquetas);
                                    locatl.setLocalAttention(atencion);
                                    locatl.setRestaurantId(id_restaurante);
                                    locatl.setLocalDeferred(pedido_diferido);
                                    locatl.setRestaurantName(nombre_restaurante);
                                    // Drops the local whose id string equals "402" exactly;
                                    // compareTo returns 0 only for identical strings, so "0402" or
                                    // " 402" would still be kept.
                                    if(locatl.getLocalId().compareTo("402")!=0) {
                                        locals.add(locatl);
                                    }
                                }

                                // Assigned before onSuccess, so code run from the callback can
                                // already read the new list from MesaApp.
                                MesaApp.mPickupLocals = locals;
                                baseCallback.onSuccess(locals);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    // The status code is tracked first, then proccesErrorResponse picks the
                    // message and, on a 401, clears the stored pickup token.
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Loads pills for a country code, the department stored in the session, and a service id. A
     * parse error, a non-2xx response or a transport failure goes to baseCallback.onError. The
     * response is read directly from a top-level "pastillas" array, with no success envelope.
     */
    public void pickupPills(String countryCode,String serviceId,final CallbackService.SuccessCallback<ArrayList<MSPickUpPillsResponse>> successCallback, final BaseCallback baseCallback) {
        // department_code is read from SessionStore at the moment of the call, not when the reply
        // arrives, so changing the department afterwards does not affect a request already in
        // flight.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("country_code", countryCode);
        fields.put("department_code",SessionStore.getInstance(MesaApp.getInstance()).getDept().getAbbreviation());
        fields.put("service_id", serviceId);
        Call<ResponseBody> call = getApiService().pickupPills(fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        // Reading and parsing share one try here, so an IOException while reading
                        // the body yields its own localized text rather than the generic message
                        // other methods use.
                        json = response.body().string();
                        ArrayList<MSPickUpPillsResponse> mSPickUpPillsResponses = new ArrayList<>();
                        JSONObject mainJson = new JSONObject(json);
                        JSONArray pastillasJson = mainJson.getJSONArray("pastillas");
                        for (int i = 0; i < pastillasJson.length(); i++) {
                            JSONObject pastillaJson = pastillasJson.getJSONObject(i);
                            // Every constructor argument is a placeholder overwritten by the
                            // setters below, so the object's final contents come entirely from the
                            // JSON or from the per-field defaults.
                            MSPickUpPillsResponse addressResponse = new MSPickUpPillsResponse(0,"","","","","","","","",0,0,"");
                            int id = 0;
                            // Each optional field has a fallback for a missing or null key: 0 for
                            // id, app_type and app_type_id, and an empty string for the text
                            // fields.
                            if (!pastillaJson.isNull("id")) {
                                id = pastillaJson.getInt("id");
                            }
                            addressResponse.setId(id);
                            String title = "";
                            if (!pastillaJson.isNull("title")) {
                                title = pastillaJson.getString("title");
                            }
                            addressResponse.setTitle(title);
                            String text = "";
                            if (!pastillaJson.isNull("text")) {
                                text = pastillaJson.getString("text");
                            }
                            addressResponse.setText(text);
                            String extract = "";
                            if (!pastillaJson.isNull("extract")) {
                                extract = pastillaJson.getString("extract");
                            }
                            addressResponse.setExtract(extract);
                            String photo = "";
                            if (!pastillaJson.isNull("photo")) {
                                photo = pastillaJson.getString("photo");
                            }
                            addressResponse.setPhoto(photo);
                            String video = "";
                            if (!pastillaJson.isNull("video")) {
                                video = pastillaJson.getString("video");
                            }
                            addressResponse.setVideo(video);
                            String local_id = "";
                            if (!pastillaJson.isNull("local_id")) {
                                local_id = pastillaJson.getString("local_id");
                            }
                            addressResponse.setLocal_id(local_id);
                            String agrupation_id = "";
                            if (!pastillaJson.isNull("agrupation_id")) {
                                agrupation_id = pastillaJson.getString("agrupation_id");
                            }
                            addressResponse.setAgrupation_id(agrupation_id);
                            String country = "";
                            if (!pastillaJson.isNull("country")) {
                                country = pastillaJson.getString("country");
                            }
                            addressResponse.setCountry(country);
                            int app_type = 0;
                            if (!pastillaJson.isNull("app_type")) {
                                app_type = pastillaJson.getInt("app_type");
                            }
                            addressResponse.setApp_type(app_type);
                            int app_type_id = 0;
                            if (!pastillaJson.isNull("app_type_id")) {
                                app_type_id = pastillaJson.getInt("app_type_id");
                            }
                            addressResponse.setApp_type_id(app_type_id);
                            // link has no fallback, so a single pill without link fails the whole
                            // array and the caller gets the JSONException text instead of any
                            // pills.
                            String link = pastillaJson.getString("link");
                            addressResponse.setLink(link);
                            mSPickUpPillsResponses.add(addressResponse);
                        }
                        successCallback.onSuccess(mSPickUpPillsResponses);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v3/users/addresses");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike most methods, nothing is logged before mapping the failure through
                // proccesThrowable.
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Loads the menu of one local, identified in the path by idLocal, and returns its categories
     * together with the local's is_open and deferred_order values. Categories and their products
     * keep the order of the JSON arrays.
     */
    public void pickupLocalProducts(HashMap<String, String> Fields, String idLocal, final BaseCallback<MSProductCategoryResponse> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupLocalProducts(idLocal, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {

                                JSONObject dataJson = mainJson.getJSONObject("data");


                                // Both values come from data.local and must be integer-compatible;
                                // a missing local object or key fails the whole menu before any
                                // category is parsed.
                                int is_open = dataJson.getJSONObject("local").getInt("is_open");
                                int is_delayed = dataJson.getJSONObject("local").getInt("deferred_order");

                                JSONArray categoriesJson = dataJson.getJSONArray("categories");
                                ArrayList<MSProductCategory> categories = new ArrayList<MSProductCategory>();
                                // Two-level walk: each category gets a fresh product list filled
                                // from its Productos array, so products never leak between
                                // categories. An empty Productos array gives a category with an
                                // empty list rather than an error.
                                for (int i = 0; i < categoriesJson.length(); i++) {
                                    ArrayList<MSProduct> productList = new ArrayList<MSProduct>();
                                    JSONObject categoryJson = categoriesJson.getJSONObject(i);
                                    String nombre_categoria = categoryJson.getString("Nombre");
                                    String descripcion_categoria = categoryJson.getString("Descripcion");
                                    JSONArray productsJson = categoryJson.getJSONArray("Productos");
                                    for (int j = 0; j < productsJson.length(); j++) {
                                        JSONObject productJson = productsJson.getJSONObject(j);
                                        String product_id = productJson.getString("Id");
                                        String nombre_producto = productJson.getString("Nombre");
                                        // Only Descripcion and Foto are optional for a product;
                                        // every other key below is required and aborts the entire
                                        // response when missing.
                                        String descripcion_producto = "";
                                        if (!productJson.isNull("Descripcion")) {
                                            descripcion_producto = productJson.getString("Descripcion");
                                        }
                                        // Only the discount percentage is trimmed, so " 10 "
                                        // becomes "10"; the other strings are kept exactly as
                                        // sent.
                                        String descuento_porcentaje = productJson.getString("DescuentoPorcentaje").trim();
                                        String descuento_porcentaje_string = productJson.getString("DescuentoPorcentajeString");
                                        String descuento_string = productJson.getString("DescuentoString");
                                        String precio = productJson.getString("Precio");
                                        String pos_price = productJson.getString("PrecioOriginal");
                                        String preciomoneda = productJson.getString("PrecioMoneda");
                                        String pos_currency = productJson.getString("PrecioOriginalMoneda");
                                        String stock = productJson.getString("Stock");
                                        String foto = "";
                                        if (!productJson.isNull("Foto")) {
                                            foto = productJson.getString("Foto");
                                        }
                                        // The constructor receives price and original price, each
                                        // with its own currency, plus the three discount strings,
                                        // all as sent apart from the trimmed percentage.
                                        productList.add(new MSProduct(product_id, nombre_producto, descripcion_producto, precio, pos_price, stock, foto,preciomoneda,pos_currency,descuento_porcentaje,descuento_porcentaje_string,descuento_string));
                                    }
                                    // A category is added only after all its products have parsed;
                                    // one bad product discards the whole response, not just that
                                    // category.
                                    categories.add(new MSProductCategory(nombre_categoria, descripcion_categoria, productList));
                                }
                                // is_open and is_delayed are passed through as raw integers; this
                                // method attaches no meaning to their values.
                                MSProductCategoryResponse mSProductCategoryResponse = new MSProductCategoryResponse(categories,is_open,is_delayed);
                                baseCallback.onSuccess(mSProductCategoryResponse);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals/{idLocal}/products");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Fetches the full detail of one product in a local, writes it into the product object the
     * caller passed, and returns that same object through onSuccess. The path uses
     * product.getProductId(), so the product must already carry its id before the call.
     */
    public void pickupProduct(HashMap<String, String> Fields, String idLocal, final MSProduct product, final BaseCallback<MSProduct> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupProduct(idLocal, product.getProductId(), Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {

                                JSONObject dataJson = mainJson.getJSONObject("data");
                                JSONObject productJson = dataJson.getJSONObject("product");

                                // The basic fields are written into product before Grupos is
                                // parsed. If a group or option is then malformed, onError fires
                                // but product already holds the new id, name, detail, price, stock
                                // and photo.
                                String product_id = productJson.getString("Id");
                                String nombre_producto = productJson.getString("Nombre");
                                String descripcion_producto = "";
                                if (!productJson.isNull("Descripcion")) {
                                    descripcion_producto = productJson.getString("Descripcion");
                                }
                                String precio = productJson.getString("Precio");
                                String stock = productJson.getString("Stock");
                                // Unlike the menu listing, Foto has no fallback here: a missing
                                // Foto key fails the whole call.
                                String foto = productJson.getString("Foto");

                                product.setProductId(product_id);
                                product.setName(nombre_producto);
                                product.setDetail(descripcion_producto);
                                product.setPrice(precio);
                                product.setStock(stock);
                                product.setPhoto(foto);

                                JSONArray groupsJson = productJson.getJSONArray("Grupos");

                                ArrayList<MSGroupOption> groupsOption = new ArrayList<MSGroupOption>();
                                for (int i = 0; i < groupsJson.length(); i++) {
                                    ArrayList<MSOptionItem> options = new ArrayList<MSOptionItem>();
                                    JSONObject groupJson = groupsJson.getJSONObject(i);
                                    String group_id = groupJson.getString("Id");
                                    String nombre = groupJson.getString("Nombre");
                                    String titulo = groupJson.getString("Titulo");
                                    // The group's fourth constructor argument is read from
                                    // Obligatorio and the fifth from CantidadOpciones; both must
                                    // be integer-compatible.
                                    int limite = groupJson.getInt("Obligatorio");
                                    int cantidad = groupJson.getInt("CantidadOpciones");
                                    JSONArray optionsJson = groupJson.getJSONArray("Opciones");

                                    // Options keep their JSON order inside each group, and every
                                    // group gets its own fresh options list.
                                    for (int j = 0; j < optionsJson.length(); j++) {
                                        JSONObject optionJson = optionsJson.getJSONObject(j);
                                        String option_id = optionJson.getString("Id");
                                        String nombre_opcion = optionJson.getString("Nombre");
                                        String opcion_precio = optionJson.getString("Precio");
                                        String opcion_precio_moneda = optionJson.getString("PrecioMoneda");
                                        String opcion_stock = optionJson.getString("Stock");
                                        // Options built here carry no chosen count;
                                        // pickupEditProduct reads the same shape plus a Cantidad
                                        // per option.
                                        options.add(new MSOptionItem(option_id, nombre_opcion, opcion_precio, opcion_stock, opcion_precio_moneda));

                                    }
                                    groupsOption.add(new MSGroupOption(group_id, nombre, titulo, limite, cantidad, options));
                                }
                                // The new group list replaces whatever product held before, so a
                                // product fetched twice ends with only the latest groups.
                                product.setGroupOptions(groupsOption);
                                baseCallback.onSuccess(product);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals/{idLocal}/products/{idProduct}");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Posts pickupCartRequest as the body to the cart of local idLocal and reports the cart
     * summary returned: item count, total and one product id/quantity pair per line. Both log
     * lines run before enqueue; call.request() only builds the request, which goes out only
     * through enqueue.
     */
    public void pickupADDProduct(PickupCartRequest pickupCartRequest, String idLocal, final BaseCallback<MSCartBasicData> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupAddProduct(pickupCartRequest, idLocal);
        MSLog.i("pickup", "json =" +call.request().body().toString());
        MSLog.i("pickup", "jsonInString =" +new Gson().toJson(pickupCartRequest));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {

                                /*dataJson{
                                    cart{
                                        qty
                                        total
                                        products:[
                                            {
                                                ProductoId:
                                                Cantidad:
                                            },...
                                        ]
                                    }
                                }*/

                                JSONObject dataJson = mainJson.getJSONObject("data");
                                // Only data.cart is read for this summary; any other keys inside
                                // data are ignored.
                                JSONObject cartJson = dataJson.getJSONObject("cart");

                                // qty must be integer-compatible, while total is kept as the
                                // server's string, so any formatting in it is preserved.
                                int qty = cartJson.getInt("qty");
                                String total = cartJson.getString("total");

                                ArrayList<MSProductBasic> productsBasic = new ArrayList<MSProductBasic>();
                                JSONArray productsJson = cartJson.getJSONArray("products");
                                for (int i = 0; i < productsJson.length(); i++) {
                                    JSONObject productsBasicJson = productsJson.getJSONObject(i);
                                    // Quantities stay strings exactly as sent; this method does no
                                    // arithmetic on them.
                                    String product_id = productsBasicJson.getString("ProductoId");
                                    String quantity = productsBasicJson.getString("Cantidad");
                                    productsBasic.add(new MSProductBasic(product_id, quantity));
                                }

                                // The summary is built only after every product pair has parsed,
                                // so a half-read cart is never delivered.
                                MSCartBasicData cartData = new MSCartBasicData(qty, total, productsBasic);
                                baseCallback.onSuccess(cartData);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"v1/ecommerce/locals/{idLocal}/carts");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Reads the full cart of local idLocal. The success payload is the whole data object, handed
     * to getCartDeliveryFromJson, which also needs a cart object inside it.
     */
    public void pickupCart(HashMap<String, String> Fields, String idLocal, final BaseCallback<MSCartData> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupCart(idLocal, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                // The whole data object is passed on, not just cart, because the
                                // credit fields and the optional lists sit beside cart rather than
                                // inside it.
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                MSCartData cartData = getCartDeliveryFromJson(dataJson);
                                baseCallback.onSuccess(cartData);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals/{idLocal}/carts");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Loads one existing cart line for editing. Like pickupProduct it fills the passed product in
     * place, but the path also carries idItem and the reply adds the chosen quantity, the line
     * comment and, for each option, how many were picked.
     */
    public void pickupEditProduct(HashMap<String, String> Fields, String idLocal, final MSProduct product, String idItem, final BaseCallback<MSProduct> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupEditProduct(idLocal, product.getProductId(), idItem, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {

                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                JSONObject productJson = dataJson.getJSONObject("product");

                                String product_id = productJson.getString("Id");
                                String nombre_producto = productJson.getString("Nombre");
                                // Here Descripcion is required, whereas pickupProduct falls back
                                // to an empty string; a missing key fails the edit view.
                                String descripcion_producto = productJson.getString("Descripcion");
                                String precio = productJson.getString("Precio");
                                String stock = productJson.getString("Stock");
                                String foto = productJson.getString("Foto");
                                // Cantidad must be integer-compatible, while Comentario is
                                // required but taken as whatever string is sent.
                                int count_order = productJson.getInt("Cantidad");
                                String comentario_producto = productJson.getString("Comentario");

                                product.setProductId(product_id);
                                product.setName(nombre_producto);
                                product.setDetail(descripcion_producto);
                                product.setPrice(precio);
                                product.setStock(stock);
                                product.setPhoto(foto);
                                product.setCountOrder(count_order);
                                product.setComment(comentario_producto);

                                JSONArray groupsJson = productJson.getJSONArray("Grupos");

                                ArrayList<MSGroupOption> groupsOption = new ArrayList<MSGroupOption>();
                                for (int i = 0; i < groupsJson.length(); i++) {
                                    ArrayList<MSOptionItem> options = new ArrayList<MSOptionItem>();
                                    JSONObject groupJson = groupsJson.getJSONObject(i);
                                    String group_id = groupJson.getString("Id");
                                    String nombre = groupJson.getString("Nombre");
                                    String titulo = groupJson.getString("Titulo");
                                    int limite = groupJson.getInt("Obligatorio");
                                    int cantidad = groupJson.getInt("CantidadOpciones");
                                    JSONArray optionsJson = groupJson.getJSONArray("Opciones");

                                    for (int j = 0; j < optionsJson.length(); j++) {
                                        JSONObject optionJson = optionsJson.getJSONObject(j);
                                        String option_id = optionJson.getString("Id");
                                        String nombre_opcion = optionJson.getString("Nombre");
                                        String opcion_precio = optionJson.getString("Precio");
                                        String opcion_precio_moneda = optionJson.getString("PrecioMoneda");
                                        String opcion_stock = optionJson.getString("Stock");
                                        // Each option's Cantidad is copied with setCount after
                                        // construction because the MSOptionItem constructor used
                                        // here takes no count.
                                        int countOption = optionJson.getInt("Cantidad");
                                        MSOptionItem optionItem = new MSOptionItem(option_id, nombre_opcion, opcion_precio, opcion_stock, opcion_precio_moneda);
                                        optionItem.setCount(countOption);
                                        options.add(optionItem);

                                    }
                                    groupsOption.add(new MSGroupOption(group_id, nombre, titulo, limite, cantidad, options));
                                }
                                // As in pickupProduct, the new group list replaces the old one on
                                // the same product instance the caller passed in.
                                product.setGroupOptions(groupsOption);
                                baseCallback.onSuccess(product);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals/{idLocal}/products/{idProduct}/{idItem}");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Removes cart line idItem from local idLocal's cart and returns the refreshed full cart,
     * parsed the same way as pickupCart.
     */
    public void pickupDeleteItem(HashMap<String, String> Fields, String idLocal, String idItem, final BaseCallback<MSCartData> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupDeleteItem(idLocal, idItem, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                // The reply is parsed exactly as in pickupCart, so the result also
                                // carries credits, delivery items and credit options.
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                MSCartData cartData = getCartDeliveryFromJson(dataJson);
                                baseCallback.onSuccess(cartData);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals/{idLocal}/carts/{idItem}");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Replaces cart line idItem with the contents of pickupCartRequest and returns the refreshed
     * full cart. The request object is logged as Gson JSON before the call is enqueued.
     */
    public void pickupUpdateProduct(PickupCartRequest pickupCartRequest, String idLocal, String idItem, final BaseCallback<MSCartData> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupUpdateProduct(idLocal, idItem, pickupCartRequest);
        MSLog.i("pickup", "pickupUpdateProduct json =" +new Gson().toJson(pickupCartRequest));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                // Same full-cart parsing as pickupCart; a reply without data.cart
                                // fails with the JSONException text.
                                MSCartData cartData = getCartDeliveryFromJson(dataJson);
                                baseCallback.onSuccess(cartData);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals/{idLocal}/carts/{idItem}");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MSLog.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Builds the full cart view from a data object: credit settings from the top level, the cart
     * itself from data.cart through getCartDataFromJson, then the optional delivery_items and
     * credits_options lists. Every credit field and both lists default when missing or null, so
     * only cart is mandatory at this level. Example: {"cart":{...}} alone yields a cart with
     * allBillWithCredits false, empty credit strings and two empty lists, never null lists.
     */
    private MSCartData getCartDeliveryFromJson(JSONObject json) throws JSONException {


        // The defaults are false for the flag and an empty string for each text field, so the
        // Credit object is always fully populated.
        boolean all_bill_with_credits = json.isNull("all_bill_with_credits")?false:json.getBoolean("all_bill_with_credits");
        String credits = json.isNull("credits")?"":json.getString("credits");
        String credits_type = json.isNull("credits_type")?"":json.getString("credits_type");
        String credits_title = json.isNull("credits_title")?"":json.getString("credits_title");
        String credits_title_html = json.isNull("credits_title_html")?"":json.getString("credits_title_html");
        String credits_text = json.isNull("credits_text")?"":json.getString("credits_text");
        String credits_text_html = json.isNull("credits_text_html")?"":json.getString("credits_text_html");
        String max_usable_credits = json.isNull("max_usable_credits")?"":json.getString("max_usable_credits");

        // A new Credit is built for every parse; nothing is carried over from an earlier cart.
        Credit credit = new Credit();
        credit.setAllBillWithCredits(all_bill_with_credits);
        credit.setCredits(credits);
        credit.setCreditsType(credits_type);
        credit.setCreditsTitle(credits_title);
        credit.setCreditsTitleHtml(credits_title_html);
        credit.setCreditsText(credits_text);
        credit.setCreditsTextHtml(credits_text_html);
        credit.setMaxUsableCredits(max_usable_credits);

        // cart is required: without it getJSONObject throws and the calling request reports the
        // JSONException text.
        JSONObject cartJson = json.getJSONObject("cart");
        MSCartData cartData = getCartDataFromJson(cartJson);

        ArrayList<MSDeliveryItem> deliveryItems = new ArrayList<>();
        // Each element goes to the MSDeliveryItem constructor, which can itself throw
        // JSONException and abort the whole cart.
        if(!json.isNull("delivery_items")) {
            JSONArray delivery_items = json.getJSONArray("delivery_items");
            for (int i = 0; i < delivery_items.length(); i++) {
                deliveryItems.add(new MSDeliveryItem(delivery_items.getJSONObject(i)));
            }
        }
        // The list set here is never null; when delivery_items is missing or null it is simply
        // empty.
        cartData.setDeliveryItems(deliveryItems);

        ArrayList<MSCreditOption> credits_options = new ArrayList<>();
        if(!json.isNull("credits_options")) {
            JSONArray deliveryCredits = json.getJSONArray("credits_options");
            for (int i = 0; i < deliveryCredits.length(); i++) {
                credits_options.add(new MSCreditOption(deliveryCredits.getJSONObject(i)));
            }
        }
        // The credit options and the Credit object are attached after the cart is built, so
        // getCartDataFromJson never sees them.
        cartData.setCreditOptions(credits_options);
        cartData.setCredit(credit);

        return cartData;
    }

    /**
     * Parses one cart-shaped object into MSCartData: totals, tip and coupon strings, the local
     * with three schedule lists, product lines with complements, payment rows merged with extra
     * charges, tip choices, prebuilt delivery data and the user's Dni. pickupHistory passes each
     * order object through it too, so orders must carry the same keys as a live cart. Nearly every
     * key is required; only tip_percent and user.Dni fall back to an empty string.
     */
    private MSCartData getCartDataFromJson(JSONObject cartJson) throws JSONException {


        // qty must be integer-compatible; grand_total, tip, their currencies and both coupon
        // strings are required keys kept as text.
        int qty = cartJson.getInt("qty");
        String grand_total = cartJson.getString("grand_total");
        String grand_total_currency = cartJson.getString("grand_total_currency");
        String tip = cartJson.getString("tip");
        String tip_currency = cartJson.getString("tip_currency");
        // tip_percent may be null or missing, while tip and tip_currency above must be present.
        String tip_percent = cartJson.isNull("tip_percent")?"":cartJson.getString("tip_percent");

        String coupon_code = cartJson.getString("coupon_code");
        String coupon_delivery = cartJson.getString("coupon_delivery");

        JSONObject localJson = cartJson.getJSONObject("local");
        double latitud = localJson.getDouble("Latitud");
        double longitud = localJson.getDouble("Longitud");
        // These local fields are required; the coordinates are read as doubles and the name, order
        // time, district and address as strings.
        String nombre_local = localJson.getString("NombreDelLocal");
        String tiempo_pedido = localJson.getString("TiempoPedido");
        String distrito = localJson.getString("Distrito");
        String direccion = localJson.getString("Direccion");

        //horarios
        ArrayList<MSDayTogo> shedules = new ArrayList<MSDayTogo>();
        ArrayList<MSDayPickup> shedules2 = new ArrayList<MSDayPickup>();
        ArrayList<MSDayPickup> shedules3 = new ArrayList<MSDayPickup>();

        // All three schedule arrays are required, even when empty. Only the first is parsed field
        // by field here; the other two go element by element to the MSDayPickup constructor.
        JSONArray shedulesJson = localJson.getJSONArray("Horarios");
        JSONArray shedulesJson2 = localJson.getJSONArray("Horarios2");
        JSONArray shedulesJson3 = localJson.getJSONArray("Horarios3");

        // Each day in Horarios becomes an MSDayTogo holding its Fecha and a list of start/end
        // slots, with the slots in the order the JSON gives them.
        for(int i =0 ; i < shedulesJson.length() ; i++){
            MSDayTogo dayTogo = new MSDayTogo();
            JSONObject dayJson = shedulesJson.getJSONObject(i);
            String date_day = dayJson.getString("Fecha");
            JSONArray sheduleJson = dayJson.getJSONArray("Horarios");
            ArrayList<MSSheduleTogo> sheduleTogoList = new ArrayList<MSSheduleTogo>();
            for(int j =0 ; j < sheduleJson.length() ; j++){
                JSONObject completeSheduleJson = sheduleJson.getJSONObject(j);
                MSSheduleTogo msSheduleTogo = new MSSheduleTogo();
                String inicio = completeSheduleJson.getString("HoraInicio");
                String fin = completeSheduleJson.getString("HoraFin");
                msSheduleTogo.setTimeEnd(fin);
                msSheduleTogo.setTimeInit(inicio);
                sheduleTogoList.add(msSheduleTogo);
            }
            dayTogo.setDate(date_day);
            dayTogo.setShedules(sheduleTogoList);
            shedules.add(dayTogo);
        }

        for(int i =0 ; i < shedulesJson2.length() ; i++){
            // Days in Horarios2 and Horarios3 are parsed by the MSDayPickup constructor, which may
            // throw and abort the whole cart.
            MSDayPickup day2 = new MSDayPickup(shedulesJson2.getJSONObject(i));
            shedules2.add(day2);
        }

        for(int i =0 ; i < shedulesJson3.length() ; i++){
            MSDayPickup day2 = new MSDayPickup(shedulesJson3.getJSONObject(i));
            shedules3.add(day2);
        }

        ArrayList<MSProductFull> products = new ArrayList<MSProductFull>();
        JSONArray productsJson = cartJson.getJSONArray("products");
        // Stays null unless some product has DeliveryItem exactly "1"; if several do, the last one
        // wins. Example: lines marked "0", "1", "1" leave the third line here, and all three still
        // go into products.
        MSProductFull delivery_item = null;
        for (int i = 0; i < productsJson.length(); i++) {
            ArrayList<MSProductComplement> productComplements = new ArrayList<MSProductComplement>();
            JSONObject itemJson = productsJson.getJSONObject(i);
            String item_id = itemJson.getString("ItemId");
            JSONObject productJson = itemJson.getJSONObject("Producto");
            String product_id = productJson.getString("Id");
            // Quantity and every total are kept as strings, so no arithmetic happens during
            // parsing.
            String cantidad = productJson.getString("Cantidad");
            String nombre = productJson.getString("Nombre");
            String total_producto = productJson.getString("TotalProducto");
            String total_adicionales = productJson.getString("TotalComplemento");
            String total = productJson.getString("Total");
            String total_moneda = productJson.getString("TotalMoneda");
            String foto = productJson.getString("Foto");
            String deliveryItem = productJson.getString("DeliveryItem");

            // Complementos is required for each product even when empty; each complement's
            // Cantidad is set after construction through setCount.
            JSONArray complementsJson = productJson.getJSONArray("Complementos");
            for (int j = 0; j < complementsJson.length(); j++) {
                JSONObject complementJson = complementsJson.getJSONObject(j);
                String titulo_opcion = complementJson.getString("Titulo");
                String nombre_complemento = complementJson.getString("Nombre");
                String precio = complementJson.getString("Precio");
                int cantidad_adicional = complementJson.getInt("Cantidad");
                MSProductComplement productComplement = new MSProductComplement(titulo_opcion, nombre_complemento, precio);
                productComplement.setCount(cantidad_adicional);
                productComplements.add(productComplement);
            }
            // Each line keeps both its ItemId and its Producto.Id as two separate values.
            MSProductFull productFull = new MSProductFull(item_id, product_id, cantidad, nombre, total_producto, total_adicionales, total, foto, productComplements);
            productFull.setTotalCurrency(total_moneda);
            productFull.setDelivery(deliveryItem);
            if(deliveryItem.compareTo("1")==0) delivery_item = productFull;
            products.add(productFull);
        }

        JSONObject userJson = cartJson.getJSONObject("user");
        // user must exist, but its Dni may be missing or null and then becomes an empty string.
        String dni = userJson.isNull("Dni")?"":userJson.getString("Dni");

        // payment and extra_charges both end up in the same payment list, payment rows first and
        // extra charges after. Example: two payment rows and one extra charge give three
        // MSItemSimple entries in that order.
        JSONArray paymentJson = cartJson.getJSONArray("payment");
        ArrayList<MSItemSimple> payment = new ArrayList<MSItemSimple>();
        for (int j = 0; j < paymentJson.length(); j++) {
            JSONObject paymentItemJson = paymentJson.getJSONObject(j);
            String titulo = paymentItemJson.getString("Titulo");
            String valor = paymentItemJson.getString("Valor");
            payment.add(new MSItemSimple(titulo,valor));

        }

        JSONArray chargesJson = cartJson.getJSONArray("extra_charges");
        for (int j = 0; j < chargesJson.length(); j++) {
            JSONObject chargeItemJson = chargesJson.getJSONObject(j);
            String titulo = chargeItemJson.getString("Titulo");
            String valor = chargeItemJson.getString("Valor");
            payment.add(new MSItemSimple(titulo,valor));

        }
        JSONArray tipsJson = cartJson.getJSONArray("tips");

        ArrayList<MSTipData> msTipList = new ArrayList<MSTipData>();
        // Each tip option needs an integer percent plus its text, amount and currency strings; one
        // malformed option fails the whole cart.
        for(int i = 0 ; i < tipsJson.length() ; i++){
            JSONObject add_tip_json = tipsJson.getJSONObject(i);
            int percent = add_tip_json.getInt("percent");
            String percent_string = add_tip_json.getString("percent_string");
            String amount = add_tip_json.getString("amount");
            String amount_currency = add_tip_json.getString("amount_currency");
            msTipList.add(new MSTipData(percent,percent_string,amount,amount_currency));
        }

        // delivery_type is required on a cart; pickupHistory later replaces it with the value from
        // the order object itself.
        String delivery_type = cartJson.getString("delivery_type");

        // prebuild_data and all eleven of its string keys are required. They are passed to
        // MSPrebuildData by position, so the argument order must match its constructor.
        JSONObject prebuildDataJson = cartJson.getJSONObject("prebuild_data");
        String prebuild_address = prebuildDataJson.getString("prebuild_address");
        String delivery_street_name = prebuildDataJson.getString("delivery_street_name");
        String delivery_street_number = prebuildDataJson.getString("delivery_street_number");
        String delivery_interior_type = prebuildDataJson.getString("delivery_interior_type");
        String delivery_interior_number = prebuildDataJson.getString("delivery_interior_number");
        String delivery_district_name = prebuildDataJson.getString("delivery_district_name");
        String delivery_zone_valid = prebuildDataJson.getString("delivery_zone_valid");
        String delivery_address_latitude = prebuildDataJson.getString("delivery_address_latitude");
        String delivery_address_longitude = prebuildDataJson.getString("delivery_address_longitude");
        String deferred_date = prebuildDataJson.getString("deferred_date");
        String deferred_hour = prebuildDataJson.getString("deferred_hour");
        MSPrebuildData prebuildData = new MSPrebuildData(prebuild_address,delivery_street_name,
                delivery_street_number,delivery_interior_type,delivery_interior_number,
                delivery_district_name,delivery_zone_valid,delivery_address_latitude,
                delivery_address_longitude,deferred_date,deferred_hour);

        // The values the constructor does not take are applied through the setters that follow,
        // before the object is returned.
        MSCartData delivery = new MSCartData(qty, grand_total, products, payment, latitud, longitud, nombre_local, tiempo_pedido, distrito, direccion,delivery_type);
        delivery.setTotalCurrency(grand_total_currency);
        delivery.setCouponCode(coupon_code);
        delivery.setCouponDelivery(coupon_delivery);
        delivery.setShedules(shedules);
        delivery.setShedules2(shedules2);
        delivery.setShedules3(shedules3);
        delivery.setTips(msTipList);
        delivery.setDeliveryItem(delivery_item);
        delivery.setPrebuildData(prebuildData);
        delivery.setTip(tip);
        delivery.setTipCurrency(tip_currency);
        delivery.setTipPercent(tip_percent);
        delivery.setDeliveryType(delivery_type);
        delivery.setDni(dni);
        return delivery;
    }

    /**
     * Reads only the cart summary of local idLocal: item count, total and product id/quantity
     * pairs, the same shape pickupADDProduct returns, without schedules, payment rows or tips.
     */
    public void pickupCartLigth(HashMap<String, String> Fields, String idLocal, final BaseCallback<MSCartBasicData> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupCartLigth(idLocal, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {

                                /*dataJson{
                                    cart{
                                        qty
                                        total
                                        products:[
                                            {
                                                ProductoId:
                                                Cantidad:
                                            },...
                                        ]
                                    }
                                }*/

                                JSONObject dataJson = mainJson.getJSONObject("data");
                                JSONObject cartJson = dataJson.getJSONObject("cart");

                                // Same parsing as pickupADDProduct: integer qty, string total and
                                // one MSProductBasic per products element.
                                int qty = cartJson.getInt("qty");
                                String total = cartJson.getString("total");

                                ArrayList<MSProductBasic> productsBasic = new ArrayList<MSProductBasic>();
                                JSONArray productsJson = cartJson.getJSONArray("products");
                                for (int i = 0; i < productsJson.length(); i++) {
                                    JSONObject productsBasicJson = productsJson.getJSONObject(i);
                                    String product_id = productsBasicJson.getString("ProductoId");
                                    String quantity = productsBasicJson.getString("Cantidad");
                                    productsBasic.add(new MSProductBasic(product_id, quantity));
                                }

                                MSCartBasicData cartData = new MSCartBasicData(qty, total, productsBasic);
                                baseCallback.onSuccess(cartData);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals/{idLocal}/carts/light");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }


    /**
     * Places the order for local idLocal with the given fields. onSuccess only ever receives true;
     * a false success goes to proccesError, which reads message because the success key is
     * present.
     */
    public void pickupPay(HashMap<String, String> Fields, String idLocal, final BaseCallback<Boolean> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupPay(idLocal, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            boolean success = mainJson.getBoolean("success");

                            if (success) {
                                // success is necessarily true at this point, so the callback
                                // always receives the same value.
                                baseCallback.onSuccess(success);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/locals/{idLocal}/orders");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Lists the user's saved cards: each element of data.credit_cards is loaded into a new
     * ClsInforestTarjeta in array order, and an empty array yields an empty list.
     */
    public void creditCards(HashMap<String, String> Fields, final BaseCallback<ArrayList<ClsInforestTarjeta>> baseCallback) {
        Call<ResponseBody> call = getApiService().creditCards(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");

                                // credit_cards is required inside data; a missing array fails with
                                // the JSONException text.
                                JSONArray cards = dataJson.getJSONArray("credit_cards");
                                ArrayList<ClsInforestTarjeta> tarjetaS = new ArrayList<ClsInforestTarjeta>();
                                for (int i = 0; i < cards.length(); i++) {
                                    JSONObject data = cards.getJSONObject(i);
                                    ClsInforestTarjeta clsInforestTarjeta = new ClsInforestTarjeta();
                                    // loadJson may throw JSONException, which aborts the whole
                                    // list and reports that exception's text.
                                    clsInforestTarjeta.loadJson(data);
                                    tarjetaS.add(clsInforestTarjeta);

                                }

                                baseCallback.onSuccess(tarjetaS);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/users/credit_cards");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Saves a card from the given fields; the reply carries the card list in the same
     * data.credit_cards shape as creditCards, and the callback receives that list.
     */
    public void saveCreditCard(HashMap<String, String> Fields, final BaseCallback<ArrayList<ClsInforestTarjeta>> baseCallback) {
        Call<ResponseBody> call = getApiService().saveCreditCard(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");

                                JSONArray cards = dataJson.getJSONArray("credit_cards");
                                ArrayList<ClsInforestTarjeta> tarjetaS = new ArrayList<ClsInforestTarjeta>();
                                for (int i = 0; i < cards.length(); i++) {
                                    JSONObject data = cards.getJSONObject(i);
                                    ClsInforestTarjeta clsInforestTarjeta = new ClsInforestTarjeta();
                                    clsInforestTarjeta.loadJson(data);
                                    tarjetaS.add(clsInforestTarjeta);

                                }

                                baseCallback.onSuccess(tarjetaS);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/users/credit_cards");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Loads the order history. Each element of data.orders is first parsed as a full cart by
     * getCartDataFromJson and then given its order-only fields; a single malformed order fails the
     * whole history.
     */
    public void pickupHistory(HashMap<String, String> Fields, final BaseCallback<ArrayList<MSCartData>> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupHistory(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                // Orders keep the array order the server sends; nothing here sorts
                                // them by date or state.
                                ArrayList<MSCartData> deliveries = new ArrayList<MSCartData>();
                                JSONArray ordersJson = dataJson.getJSONArray("orders");
                                for (int i = 0; i < ordersJson.length(); i++) {
                                    JSONObject Json = ordersJson.getJSONObject(i);
                                    MSCartData delivery = getCartDataFromJson(Json);
                                    // tracker_state_id, local.FotoListado, order_id and
                                    // payment_state are required; the order fields after them
                                    // default to an empty string or 0 when missing or null.
                                    String tracker_state_id = Json.getString("tracker_state_id");
                                    JSONObject localJson = Json.getJSONObject("local");
                                    String FotoListado = localJson.getString("FotoListado");
                                    delivery.setTrackerState(tracker_state_id);
                                    delivery.setImage(FotoListado);
                                    // order_id and payment_state must be integer-compatible; the
                                    // two dates below are kept as plain strings without being
                                    // parsed.
                                    delivery.setIdOrder(Json.getInt("order_id"));
                                    delivery.setPaymentState(Json.getInt("payment_state"));

                                    String datepickup_iso = "";
                                    if(!Json.isNull("pickup_date_iso")) {
                                        datepickup_iso = Json.getString("pickup_date_iso");
                                    }
                                    delivery.setDatePickup(datepickup_iso);

                                    String datedelivery_iso = "";
                                    if(!Json.isNull("delivery_date_iso")) {
                                        datedelivery_iso = Json.getString("delivery_date_iso");
                                    }
                                    delivery.setDateDelivery(datedelivery_iso);

                                    String order_number = "";
                                    if(!Json.isNull("order_number")) {
                                        order_number = Json.getString("order_number");
                                    }
                                    delivery.setOrderNumber(order_number);

                                    String rejection_message = "";
                                    if(!Json.isNull("rejection_message")) {
                                        rejection_message = Json.getString("rejection_message");
                                    }
                                    delivery.setRejectionMessage(rejection_message);

                                    String message = "";
                                    if(!Json.isNull("message")) {
                                        message = Json.getString("message");
                                    }
                                    delivery.setMessage(message);

                                    String delivery_type = "";
                                    if(!Json.isNull("delivery_type")) {
                                        delivery_type = Json.getString("delivery_type");
                                    }
                                    // This replaces the delivery type getCartDataFromJson already
                                    // set, using an empty string when the order's value is missing
                                    // or null.
                                    delivery.setDeliveryType(delivery_type);

                                    int isDelivery = 0;
                                    if(!Json.isNull("delivery_item")) {
                                        // delivery_item here is an integer flag on the order,
                                        // separate from the per-product DeliveryItem strings
                                        // scanned inside getCartDataFromJson.
                                        isDelivery = Json.getInt("delivery_item");
                                    }
                                    delivery.setIsDelivery(isDelivery);

                                    deliveries.add(delivery);
                                }

                                baseCallback.onSuccess(deliveries);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/users/orders/history");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Cancels order idOrder. As in pickupPay, the only value the callback receives is true, and a
     * false success goes through proccesError.
     */
    public void pickupCancelOrder(HashMap<String, String> Fields, String idOrder, final BaseCallback<Boolean> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupCancelOrder(idOrder, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                // The body carries nothing else this method reads; a true success
                                // is the whole result.
                                baseCallback.onSuccess(true);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/users/orders/{idOrder}/cancel");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Applies the coupon given in Fields to local idLocal's cart and returns the refreshed full
     * cart. A rejected coupon arrives as success false, and its server message reaches onError
     * through proccesError.
     */
    public void pickupValidateCupon(HashMap<String, String> Fields, String idLocal, final BaseCallback<MSCartData> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupPostCupon(idLocal, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {


                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                MSCartData cartData = getCartDeliveryFromJson(dataJson);
                                baseCallback.onSuccess(cartData);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/carts/{idLocal}/coupons");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Checks a card-linked coupon through the reservation service, which is built with auth only
     * the first time; auth is also passed into the request. No success check happens: success and
     * message are read as strings and always delivered through onSuccess, so the caller must
     * inspect MSAmexCupon. Example: {"success":false,"message":"X"} yields onSuccess with success
     * "false" and message "X".
     */
    public void pickupValidateAmexCupon(String auth,HashMap<String, String> Fields, String idLocal,final BaseCallback<MSAmexCupon> baseCallback) {
        Call<ResponseBody> call = getReservationApiService(auth).pickupAmexCupon(auth,idLocal,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        // Both values fall back to an empty string when missing or null; a boolean
                        // success arrives as its text form.
                        String success = mainJson.isNull("success")?"":mainJson.getString("success");
                        String message = mainJson.isNull("message")?"":mainJson.getString("message");
                        MSAmexCupon cupon = new MSAmexCupon(success,message);
                        cupon.setSuccess(success);
                        cupon.setMessage(message);
                        baseCallback.onSuccess(cupon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/carts/{idLocal}/coupons");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Requests a reservation token through the pickup service and returns acces_token and type,
     * each an empty string when missing or null. Like the coupon check above, a 2xx reply is
     * always delivered as success, so the caller has to check the returned values itself.
     */
    public void pickupValidateReservationToken(HashMap<String, String> Fields,final BaseCallback<MSAmexToken> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupReservationToken(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        String acces_token = mainJson.isNull("acces_token")?"":mainJson.getString("acces_token");
                        String type = mainJson.isNull("type")?"":mainJson.getString("type");
                        MSAmexToken cupon = new MSAmexToken(acces_token,type);
                        cupon.setAccesToken(acces_token);
                        cupon.setType(type);
                        baseCallback.onSuccess(cupon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/carts/{idLocal}/coupons");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }


    /**
     * Marks card idCard as selected and returns the updated card list in the data.credit_cards
     * form. Non-2xx replies skip the tracking call and go straight to proccesErrorResponse.
     */
    public void pickupSelectCard(String idCard, final BaseCallback<ArrayList<ClsInforestTarjeta>> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupSelectCard(idCard);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");

                                // The card list is parsed exactly as in creditCards.
                                JSONArray cards = dataJson.getJSONArray("credit_cards");
                                ArrayList<ClsInforestTarjeta> tarjetaS = new ArrayList<ClsInforestTarjeta>();
                                for (int i = 0; i < cards.length(); i++) {
                                    JSONObject data = cards.getJSONObject(i);
                                    ClsInforestTarjeta clsInforestTarjeta = new ClsInforestTarjeta();
                                    clsInforestTarjeta.loadJson(data);
                                    tarjetaS.add(clsInforestTarjeta);

                                }

                                baseCallback.onSuccess(tarjetaS);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    // proccesErrorResponse still clears the stored pickup token on a 401, even
                    // though no tracking event is sent first.
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Removes the coupon from local idLocal's cart and returns the refreshed full cart.
     */
    public void pickupDeleteCupon(HashMap<String, String> Fields, String idLocal, final BaseCallback<MSCartData> baseCallback) {
        Call<ResponseBody> call = getApiService().pickupDeleteCupon(idLocal, Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                MSCartData cartData = getCartDeliveryFromJson(dataJson);
                                baseCallback.onSuccess(cartData);
                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/carts/{idLocal}/coupons");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Fetches banners with token and pais through the auth service; data.banner elements are
     * loaded into MSBanner objects in array order. A non-2xx reply here, 401 included, gives a
     * fixed connection message instead of going through proccesErrorResponse, so it never clears
     * the stored pickup token.
     */
    public void getBanners(String token,String pais,final BaseCallback<ArrayList<MSBanner>> baseCallback) {
        Call<ResponseBody> call = getAuthApiService().getBanners(token,pais);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    // The whole raw response is written to the log before parsing.
                    Log.i("loglog", "getBanners response = " + json);
                    try {


                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                JSONArray bannerJsonArray = dataJson.getJSONArray("banner");

                                ArrayList<MSBanner> marketBanners = new ArrayList<>();
                                for (int i = 0; i < bannerJsonArray.length(); i++) {
                                    JSONObject bannerJson = bannerJsonArray.getJSONObject(i);
                                    MSBanner banner = new MSBanner();
                                    banner.loadJson(bannerJson);
                                    marketBanners.add(banner);
                                }
                                baseCallback.onSuccess(marketBanners);

                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/settings/app");
                    // The error body is not read, so any server message in it never reaches the
                    // caller.
                    baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("loglog", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Fetches custom ad banners for the given token, idioma, zone and client. data.ads elements
     * become MSBannerCustom objects in order, and non-2xx replies are handled as in getBanners.
     */
    public void getBannerCustom(String token,String idioma,String zone,String client,final BaseCallback<ArrayList<MSBannerCustom>> baseCallback){
        Call<ResponseBody> call = getAuthApiService().getBannerCustom(token,idioma,zone,client);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    Log.i("loglog", "getBanners response = " + json);
                    try {


                        JSONObject mainJson = new JSONObject(json);

                        if (!mainJson.isNull("success")) {
                            if (mainJson.getBoolean("success")) {
                                JSONObject dataJson = mainJson.getJSONObject("data");
                                JSONArray adsJsonArray = dataJson.getJSONArray("ads");

                                ArrayList<MSBannerCustom> adsBanners = new ArrayList<>();
                                for (int i = 0; i < adsJsonArray.length(); i++) {
                                    JSONObject bannerJson = adsJsonArray.getJSONObject(i);
                                    MSBannerCustom banner = new MSBannerCustom();
                                    banner.loadJson(bannerJson);
                                    adsBanners.add(banner);
                                }
                                baseCallback.onSuccess(adsBanners);

                            } else {
                                proccesError(mainJson,baseCallback);
                            }
                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/settings/app");
                    baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("loglog", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Queries availability for a local across a date range and party size through the auth
     * service. No success flag is checked: a present, non-null locals array means success, and
     * without one proccesError still looks for success or status keys. Every element is loaded
     * into the same MSSearchLocal, so with several elements the result depends on how loadJson
     * treats repeated calls. An empty array yields an untouched new MSSearchLocal.
     */
    public void getDatesAvailability(String idioma,String country,String localId,String typeReservation,String startDate,String endDate,String pax,String userId,final BaseCallback<MSSearchLocal> baseCallback){
        Call<ResponseBody> call = getAuthApiService().getDatesAvailability(idioma,country,localId,typeReservation,startDate,endDate,pax,userId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    Log.i("loglog", "getBanners response = " + json);
                    try {


                        JSONObject mainJson = new JSONObject(json);

                        // A locals key holding JSON null counts as absent and goes to
                        // proccesError.
                        if (!mainJson.isNull("locals")) {
                            JSONArray dataJsonArray = mainJson.getJSONArray("locals");

                            MSSearchLocal mSSearchLocal = new MSSearchLocal();
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                JSONObject dataJson = dataJsonArray.getJSONObject(i);
                                mSSearchLocal.loadJson(dataJson);
                            }
                            baseCallback.onSuccess(mSSearchLocal);


                        } else {
                            proccesError(mainJson,baseCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/settings/app");
                    baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("loglog", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Lists experiences; the whole top-level object goes to the MSExperienceResponse constructor,
     * which decides which keys are required, and its JSONException becomes the onError text.
     */
    public void experienceList(HashMap<String, String> Fields,final BaseCallback<MSExperienceResponse> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceList(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        // No success check happens before the constructor; any reply that parses
                        // as a JSON object is handed over whole.
                        MSExperienceResponse msExperienceResponse = new MSExperienceResponse(mainJson);
                        baseCallback.onSuccess(msExperienceResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Loads experience experienceId; the whole reply is parsed by MSExperienceDetail, with no
     * success check here.
     */
    public void experienceDetail(HashMap<String, String> Fields,String experienceId,final BaseCallback<MSExperienceDetail> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceDetail(experienceId,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        MSExperienceDetail detail = new MSExperienceDetail(mainJson);
                        baseCallback.onSuccess(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/{experienceId}");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Fields is a map of maps here, so each outer key carries its own nested field map to the
     * service; the reply is parsed as an MSExperienceCart.
     */
    public void experienceDetailDate(HashMap<String, HashMap<String, String>> Fields,String experienceId,final BaseCallback<MSExperienceCart> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceDetailDate(experienceId,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        MSExperienceCart detail = new MSExperienceCart(mainJson);
                        baseCallback.onSuccess(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/{experienceId}/date");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Reads the cart for experience experienceId. As in the other experience calls, any 2xx JSON
     * object goes to MSExperienceCart and only its parse failure becomes an error.
     */
    public void experienceCart(HashMap<String, String> Fields,String experienceId,final BaseCallback<MSExperienceCart> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceCart(experienceId,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);

                        MSExperienceCart detail = new MSExperienceCart(mainJson);
                        baseCallback.onSuccess(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/{experienceId}/cart");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Adds a person to experience experienceId and returns the updated experience cart.
     */
    public void experienceAddUser(HashMap<String, String> Fields,String experienceId,final BaseCallback<MSExperienceCart> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceAddUser(experienceId,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        MSExperienceCart detail = new MSExperienceCart(mainJson);
                        baseCallback.onSuccess(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/{experienceId}/user");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Updates person personId within experience experienceId and returns the updated experience
     * cart.
     */
    public void experienceUpdateUser(HashMap<String, String> Fields,String experienceId,String personId,final BaseCallback<MSExperienceCart> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceUpdateUser(experienceId,personId,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        MSExperienceCart detail = new MSExperienceCart(mainJson);
                        baseCallback.onSuccess(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/{experienceId}/user/{personId}");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Sends values of any type in Fields, unlike the String-only maps elsewhere, to update the
     * people of experience experienceId together, and logs the raw reply before parsing it into
     * MSExperienceCart.
     */
    public void experiencePutUsers(HashMap<String, Object> Fields,String experienceId,final BaseCallback<MSExperienceCart> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceUpdateUsers(experienceId,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        Log.i("loglog", "experiencePutUsers = " + json);
                        JSONObject mainJson = new JSONObject(json);
                        MSExperienceCart detail = new MSExperienceCart(mainJson);
                        baseCallback.onSuccess(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/{experienceId}/users");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Removes person personId from experience experienceId and returns the updated experience
     * cart.
     */
    public void experienceDeleteUser(HashMap<String, String> Fields,String experienceId,String personId,final BaseCallback<MSExperienceCart> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceDeleteUser(experienceId,personId,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        MSExperienceCart detail = new MSExperienceCart(mainJson);
                        baseCallback.onSuccess(detail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/{experienceId}/user/{personId}");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Pays for experience experienceId and reports only the envio_email_hash string from the
     * reply; a missing key fails with the JSONException text even after a 2xx. sendEmail takes a
     * value of the same name as its first service argument.
     */
    public void experiencePay(HashMap<String, String> Fields, String experienceId, final BaseCallback<String> baseCallback) {
        Call<ResponseBody> call = getApiService().experiencePay(experienceId,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        // getString fails only on a missing key, so a numeric value would arrive
                        // as its decimal text.
                        String emailHash = mainJson.getString("envio_email_hash");
                        baseCallback.onSuccess(emailHash);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/{experienceId}/cart/pay");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Loads the user's experience records from the top-level results array, one MSExperienceRecord
     * per element in order, and logs how many were built.
     */
    public void experienceRecords(HashMap<String, String> Fields,final BaseCallback<ArrayList<MSExperienceRecord>> baseCallback) {
        Call<ResponseBody> call = getApiService().experienceRecords(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        // results is required at the top level; an empty array gives an empty
                        // list.
                        JSONArray resultsJson = mainJson.getJSONArray("results");
                        ArrayList<MSExperienceRecord> msExperienceRecords = new ArrayList<MSExperienceRecord>();
                        for (int i = 0; i < resultsJson.length(); i++) {
                            JSONObject resultsJsonItem = resultsJson.getJSONObject(i);
                            MSExperienceRecord msExperienceRecord = new MSExperienceRecord(resultsJsonItem);
                            msExperienceRecords.add(msExperienceRecord);
                        }
                        Log.i("loglog", "experience.size =" + msExperienceRecords.size());
                        baseCallback.onSuccess(msExperienceRecords);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/ecommerce/experiencies/records");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Fire-and-forget request: it takes no callback and both handlers are empty, so the caller
     * learns nothing about the reply, a non-2xx status or a transport failure.
     */
    public void sendEmail(HashMap<String, String> Fields,String envioEmailHash) {
        Call<ResponseBody> call = getApiService().sendEmail(envioEmailHash,Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Searches by term through the auth service. Unlike the other calls, the reply is a top-level
     * JSON array, and each element becomes an MSAutoCompleteV3. The field map and the request URL
     * are logged before enqueue; call.request() only builds the request and does not send it.
     */
    public void getSearchTem(HashMap<String, String> Fields, final BaseCallback<ArrayList<MSAutoCompleteV3>> baseCallback) {
        Log.i("loglog", "getSearchTem");
        Log.i("loglog", "hashFields = " + Fields.toString());
        Call<ResponseBody> call = getAuthApiService().getSearchTem(Fields);
        Log.i("loglog", "call = " + call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("loglog", "onResponse");
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    // The raw reply is logged before parsing, so it appears in the log even when
                    // parsing then fails.
                    Log.i("loglog", "response = " + json);
                    try {
                        // A reply that is a JSON object instead of an array throws JSONException
                        // here, including an error object sent with a 2xx status.
                        JSONArray mainJson = new JSONArray(json);
                        ArrayList<MSAutoCompleteV3> autocomplete = new ArrayList<>();
                        for (int i = 0; i < mainJson.length(); i++) {
                            JSONObject item = mainJson.getJSONObject(i);
                            autocomplete.add(new MSAutoCompleteV3(item));
                        }

                        baseCallback.onSuccess(autocomplete);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    // The status code is tracked, then proccesErrorResponse handles the reply; on
                    // a 401 it clears the stored pickup token even though this call used the auth
                    // service.
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v2/search/by_term");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

    /**
     * Runs the main search through the auth service and builds MSSearchV3Response from the whole
     * reply plus the hour value taken from the same Fields map. Fields is final because the
     * callback reads it after this method has returned.
     */
    public void getSearchMain(final HashMap<String, String> Fields, final BaseCallback<MSSearchV3Response> baseCallback) {
        Call<ResponseBody> call = getAuthApiService().getSearchMain(Fields);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch ( IOException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                        return;
                    }
                    Log.i("loglog", "response = " + json);
                    try {
                        JSONObject mainJson = new JSONObject(json);
                        // get returns null when the caller put no hour key, and that null goes to
                        // MSSearchV3Response unchanged. The map is read only when the reply
                        // arrives, so changes the caller makes to Fields in the meantime are
                        // visible here.
                        String hora = Fields.get("hour");
                        MSSearchV3Response msSearchV3Response = new MSSearchV3Response(mainJson,hora);
                        baseCallback.onSuccess(msSearchV3Response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v2/search/main");
                    proccesErrorResponse(response,baseCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("onFailure", "onFailure");
                proccesThrowable(t,baseCallback);
            }
        });
    }

}
