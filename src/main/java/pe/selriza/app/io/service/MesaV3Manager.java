/*
 * Wraps asynchronous Retrofit calls to a remote ordering backend and turns each reply into domain
 * objects or a Spanish error message, delivered through a success or an error callback. The calls
 * cover addresses, app version, local lookup, cart and delivery updates, slider groups,
 * subscription payment and DNI updates. Three MesaApiService instances are built lazily from
 * different MesaApiAdapter factories, and most calls use getApiService, whose instance
 * reloadApiService replaces after pickupAuth stores a new token in SessionStore. A non-2xx reply
 * is logged through MesaApp.firebaseTracking and passed to processErrorResponse, and a transport
 * failure goes to processThrowable. A 401 clears the stored pickup token, and fetchLocalFromId
 * shows the order this needs: it authenticates first and builds its request only inside
 * pickupAuth's success callback.
 */
package pe.selriza.app.io.service;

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

import pe.selriza.app.common.supportInterfaces.CallbackService;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.domain.VersionApp;
import pe.selriza.app.domain.VersionAppData;
import pe.selriza.app.domain.pickup.MSGroupDelivery;
import pe.selriza.app.domain.pickup.MSLoaderDataKt;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.io.model.AddressStatusRequest;
import pe.selriza.app.io.model.PickupCartRequest;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.mvvm.model.DeliveryData;
import pe.selriza.mvvm.model.TakeoutData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MesaV3Manager {

    /**
     * Cached service from the auth adapter instance; created on the first getAuthApiService call
     * and used only by pickupAuth.
     */
    MesaApiService mesaAuthApiService;
    /**
     * Cached service from the adapter's MesaV3 instance; null until getApiService runs, and
     * replaced outright by reloadApiService once a new pickup token has been stored.
     */
    MesaApiService mesaApiService;
    /**
     * Cached service from the adapter's default instance; used only by getAppVersion.
     */
    MesaApiService mesaApiServiceV;

    /**
     * Builds the auth service on first use; later calls return the same object.
     */
    private MesaApiService getAuthApiService() {
        if (mesaAuthApiService == null) {
            mesaAuthApiService = MesaApiAdapter.getAuthInstance().create(MesaApiService.class);
        }
        return mesaAuthApiService;
    }

    private MesaApiService getApiServiceV() {
        if (mesaApiServiceV == null) {
            mesaApiServiceV = MesaApiAdapter.getInstance().create(MesaApiService.class);
        }
        return mesaApiServiceV;
    }

    /**
     * Builds the main service with getMesaV3Instance(false) only when none exists yet, so after
     * reloadApiService this returns the reloaded instance instead of building another.
     */
    private MesaApiService getApiService() {
        if (mesaApiService == null) {
            mesaApiService = MesaApiAdapter.getMesaV3Instance(false).create(MesaApiService.class);
        }
        return mesaApiService;
    }

    /**
     * Always rebuilds the main service with getMesaV3Instance(true), discarding the cached one.
     * pickupAuth calls it right after saving the new token, so requests created later go through
     * the rebuilt instance. Call objects already created from the old instance keep their own
     * reference and are unaffected by the field swap.
     */
    public void reloadApiService() {
        mesaApiService = MesaApiAdapter.getMesaV3Instance(true).create(MesaApiService.class);
    }

    /**
     * Maps a transport failure to a user-facing message. Timeouts, refused connections and
     * unresolved hosts all give the connectivity message, a Gson JsonSyntaxException gives the
     * data-retrieval message, and anything else gives the generic one. Only the message text
     * reaches the callback, wrapped in a plain Exception, so the original Throwable is not passed
     * on.
     */
    private void processThrowable(Throwable t, CallbackService.ErrorCallback errorCallback) {
        t.printStackTrace();
        if (t instanceof SocketTimeoutException) {
            MesaApiError error = new MesaApiError("Tiene problemas con su conexión a internet.");
            errorCallback.onError(new Exception(error.getMessage()));
        } else if (t instanceof JsonSyntaxException) {
            MesaApiError error = new MesaApiError("Error al obtener los datos.");
            errorCallback.onError(new Exception(error.getMessage()));
        } else if (t instanceof ConnectException) {
            MesaApiError error = new MesaApiError("Tiene problemas con su conexión a internet.");
            errorCallback.onError(new Exception(error.getMessage()));
        } else if (t instanceof UnknownHostException) {
            MesaApiError error = new MesaApiError("Tiene problemas con su conexión a internet.");
            errorCallback.onError(new Exception(error.getMessage()));
        } else {
            MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
            errorCallback.onError(new Exception(error.getMessage()));
        }
    }

    /**
     * Pulls a server-provided message out of an error-shaped JSON body. isNull is true for both
     * absent and JSON-null keys, so the message is read when either success or status holds a
     * value; e.g. {"success":false,"message":"X"} yields Exception("X"). If the chosen branch has
     * no message key, getString throws and the catch substitutes the generic text. A body with
     * neither key gets the generic text directly.
     */
    private void processError(JSONObject jsonObject, CallbackService.ErrorCallback errorCallback) {
        try {
            if (!jsonObject.isNull("success")) {
                String message = jsonObject.getString("message");
                errorCallback.onError(new Exception(message));
            } else if (!jsonObject.isNull("status")) {
                String message = jsonObject.getString("message");
                errorCallback.onError(new Exception(message));
            } else {
                errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
        }
    }

    /**
     * Handles a non-2xx reply. A 401 never reads the error body, while any other code has its
     * error body parsed as a JSON object and passed to processError. It falls back to the generic
     * message when that body cannot be read or is not a JSON object.
     */
    private void processErrorResponse(Response<ResponseBody> response, CallbackService.ErrorCallback errorCallback) {
        //Cuando el token local es incorrecto
        if (response.code() == 401) {
            // Tracks the rejected pickup value before the next line clears it; swapping the two
            // lines would log an empty value instead.
            MesaApp.firebaseTracking("Error",SessionStore.getInstance(MesaApp.getContext()).getPickup(),"token-central");
            // The stored pickup token stays empty until pickupAuth saves a new one.
            SessionStore.getInstance(MesaApp.getContext()).setPickup("");
            // The cause's message gives callers a fixed marker for this case, separate from the
            // user-facing text: e.getCause().getMessage() equals ERROR_EXCEPTION_TOKEN_SERVER.
            errorCallback.onError(new Exception("Ocurrio un problema, por favor intentelo nuevamente",new Throwable("ERROR_EXCEPTION_TOKEN_SERVER")));
        } else {
            try {
                // Reading an OkHttp body consumes it, so it is read once into a string and only
                // that string is parsed.
                String json = response.errorBody().string();
                JSONObject jsonObject = new JSONObject(json);
                processError(jsonObject, errorCallback);
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
            }
        }
    }

    /**
     * Exchanges the caller-supplied fields for a pickup token through the auth service. On a 2xx
     * reply with success:true, the token at data.acces_token is stored in SessionStore and the
     * main service is rebuilt before onSuccess fires. Code running inside that callback therefore
     * already sees the new token and service. The string handed to onSuccess is a fixed message,
     * not the token.
     */
    public void pickupAuth(HashMap<String, String> hashMap, CallbackService.SuccessCallback<String> successCallback, CallbackService.ErrorCallback errorCallback) {
        getAuthApiService().pickupAuth(hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // A body that is not a JSON object makes the JSONObject constructor throw,
                        // ending in the generic error below.
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing or null success key and success:false both route to
                        // processError; with success:false, processError finds the key present and
                        // reports the server's message.
                        if (!jsonObject.isNull("success")) {
                            boolean isSuccess = jsonObject.getBoolean("success");
                            if (isSuccess) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // A success reply lacking data or acces_token throws here, before
                                // setPickup, so the session is left unchanged.
                                String token = data.getString("acces_token");
                                SessionStore.getInstance(MesaApp.getContext()).setPickup(token);
                                // Runs only after setPickup, so the rebuilt service is created
                                // once the new token is already in SessionStore.
                                reloadApiService();
                                successCallback.onSuccess("Por favor intentelo nuevamente");
                            } else {
                                processError(jsonObject, errorCallback);
                            }
                        } else {
                            processError(jsonObject, errorCallback);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    // Tagged with the HTTP code and an endpoint label before the shared handling
                    // runs; if the auth call itself returns 401, processErrorResponse also clears
                    // the stored pickup token.
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()),"/v1/auth");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Loads the user's saved addresses from a reply whose top level must be a JSON array. Each
     * element needs id, alias, latitude, longitude, default and address, and every string is
     * trimmed. An empty array delivers an empty list through onSuccess. If any element lacks a
     * key, the whole call fails with the generic message instead of returning a partial list.
     */
    public void getListAddress(CallbackService.SuccessCallback<ArrayList<MAddress>> successCallback, CallbackService.ErrorCallback errorCallback) {
        getApiService().getListAddress().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful is true only for HTTP codes 200 to 299; everything else takes the
                // tracked error branch.
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        ArrayList<MAddress> maddresses = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MAddress mAddress = new MAddress();
                            mAddress.setId(jsonObject.getInt("id"));
                            mAddress.setAlias(jsonObject.getString("alias").trim());
                            mAddress.setLatitude(jsonObject.getString("latitude").trim());
                            mAddress.setLongitude(jsonObject.getString("longitude").trim());
                            // default is read as a string here, whereas updateAdDefaultAddress
                            // reads it as an int and converts it; both end up stored as a string
                            // in MAddress.
                            mAddress.setmDefault(jsonObject.getString("default").trim());
                            mAddress.setAddress(jsonObject.getString("address").trim());
                            maddresses.add(mAddress);
                        }
                        successCallback.onSuccess(maddresses);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v3/users/addresses");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Fetches version information through the default-instance service using the caller's query
     * fields. The reply must carry resultado, Version, UrlFrom and a data object with
     * versionSistemaOperativo, sitemaOperativo and mensaje. Key names, spelling included, must
     * match the server exactly, or a JSONException turns the call into the generic error.
     */
    public void getAppVersion(HashMap<String, String> hashMap, CallbackService.SuccessCallback<VersionApp> successCallback, CallbackService.ErrorCallback errorCallback) {
        getApiServiceV().getAppVersion(hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        VersionApp versionApp = new VersionApp();
                        versionApp.setResultado(jsonObject.getString("resultado"));
                        JSONObject data = jsonObject.getJSONObject("data");
                        VersionAppData versionAppData = new VersionAppData();
                        versionAppData.setVersionSistemaOperativo(data.getString("versionSistemaOperativo"));
                        versionAppData.setSitemaOperativo(data.getString("sitemaOperativo"));
                        versionAppData.setMensaje(data.getString("mensaje"));
                        versionApp.setData(versionAppData);
                        // Version and UrlFrom are trimmed, while the strings inside data are
                        // stored exactly as received.
                        versionApp.setVersion(jsonObject.getString("Version").trim());
                        versionApp.setUrlFrom(jsonObject.getString("UrlFrom").trim());
                        successCallback.onSuccess(versionApp);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v3/users/addresses");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Sends AddressStatusRequest(1) for the given address id and parses the single updated address
     * object in the reply. The default flag is read with getInt and turned back into a string,
     * e.g. 1 becomes "1". A non-numeric default makes getInt throw and ends in the generic error.
     */
    public void updateAdDefaultAddress(int addressId, CallbackService.SuccessCallback<MAddress> successCallback, CallbackService.ErrorCallback errorCallback) {
        getApiService().updateDefaultAddress(addressId, new AddressStatusRequest(1)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        MAddress mAddress = new MAddress();
                        mAddress.setId(jsonObject.getInt("id"));
                        mAddress.setAlias(jsonObject.getString("alias").trim());
                        mAddress.setLatitude(jsonObject.getString("latitude").trim());
                        mAddress.setLongitude(jsonObject.getString("longitude").trim());
                        mAddress.setmDefault(String.valueOf(jsonObject.getInt("default")).trim());
                        mAddress.setAddress(jsonObject.getString("address").trim());
                        successCallback.onSuccess(mAddress);
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v3/users/addresses");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Resolves one local by id in two chained requests: first pickupAuth with the session token
     * and type "U", then the locals request, which runs only inside pickupAuth's success callback.
     * Because getApiService() is evaluated inside the lambda, the second request is built on the
     * service rebuilt after the new token was stored. A failure in either step reaches the same
     * errorCallback.
     */
    public void fetchLocalFromId(String idLocal, CallbackService.SuccessCallback<MSLocalWidget> successCallback, CallbackService.ErrorCallback errorCallback) {
        String token = SessionStore.getInstance(MesaApp.getContext()).getToken();
        /******** Generar el TOKEN ****************************/
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("type", "U");
        // The message string s from pickupAuth is ignored; only reaching this callback matters.
        pickupAuth(hashMap, s -> {
            HashMap<String, String> hashFields = new HashMap<>();
            hashFields.put("local_id", idLocal);
            getApiService().pickupLocals(hashFields).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);
                            // optBoolean treats a missing success key as false, so such a reply
                            // goes to processError, which then falls back to status or the generic
                            // text.
                            if (jsonObject.optBoolean("success", false)) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Both locals and user_addresses must be arrays inside data; if
                                // either is missing, getJSONArray throws and the call ends in the
                                // generic error.
                                JSONArray locals = data.getJSONArray("locals");
                                JSONArray userAddress = data.getJSONArray("user_addresses");

                                // An empty locals array is reported as the generic error, not as a
                                // success with nothing in it.
                                if (locals.length() == 0) {
                                    errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                                } else {
                                    // Every local is converted, each together with the full
                                    // user_addresses array, but only the first result is
                                    // delivered. E.g. with three locals, jsonToLoaderLocal runs
                                    // three times and onSuccess receives localWidgets.get(0).
                                    ArrayList<MSLocalWidget> localWidgets = new ArrayList<>();
                                    for (int i = 0; i < locals.length(); i++) {
                                        JSONObject localJson = locals.getJSONObject(i);
                                        localWidgets.add(MSLoaderDataKt.jsonToLoaderLocal(localJson,userAddress));
                                    }
                                    successCallback.onSuccess(localWidgets.get(0));
                                }
                            } else {
                                processError(jsonObject, errorCallback);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                        }
                    } else {
                        MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v1/auth");
                        processErrorResponse(response, errorCallback);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    processThrowable(t, errorCallback);
                }
            });
        }, errorCallback);
    }

    /**
     * Sets the delivery type and origin for a local, both sent as decimal strings; e.g. type 2 and
     * source 1 become "2" and "1". Success needs success:true in the body, and the callback then
     * receives an empty string.
     */
    public void selectTypeLocal(String idLocal, int type, int source, CallbackService.SuccessCallback<String> successCallback, CallbackService.ErrorCallback errorCallback) {
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("delivery_type", String.valueOf(type));
        hashFields.put("origin", String.valueOf(source));

        getApiService().ecommerceManual(idLocal, hashFields).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optBoolean("success", false)) {
                            successCallback.onSuccess("");
                        } else {
                            processError(jsonObject, errorCallback);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v1/auth");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Adds one cart entry built from the group's delivery id (id 15 becomes "15") with the fixed
     * arguments "1", "" and an empty list, posted for the given local. Only a body with
     * success:true counts as success.
     */
    public void addDeliveryItem(String idLocal, MSGroupDelivery groupDelivery, CallbackService.SuccessCallback<String> successCallback, CallbackService.ErrorCallback errorCallback) {
        PickupCartRequest pickupCartRequest = new PickupCartRequest(String.valueOf(groupDelivery.getDeliveryId()), "1", "", new ArrayList<>());
        getApiService().ecommerceAddProduct(pickupCartRequest, idLocal).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optBoolean("success", false)) {
                            successCallback.onSuccess("");
                        } else {
                            processError(jsonObject, errorCallback);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v1/auth");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Posts the delivery address and schedule for a local as form fields. delivery_zone_valid is
     * always sent as "1", and coordinates pass through String.valueOf, e.g. -12.0464 becomes
     * "-12.0464". getDeliveryAlias() and getLatLng() are dereferenced, so neither may return null.
     */
    public void updateAddress(String idLocal, DeliveryData deliveryData, CallbackService.SuccessCallback<String> successCallback, CallbackService.ErrorCallback errorCallback) {
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("delivery_district_name", deliveryData.getDistrict());
        hashFields.put("delivery_interior_number", deliveryData.getInsideNumber());
        hashFields.put("delivery_interior_type", deliveryData.getInsideType());
        hashFields.put("delivery_reference", deliveryData.getReference());
        hashFields.put("delivery_street_name", deliveryData.getAddress());
        hashFields.put("delivery_street_number", deliveryData.getLote());
        hashFields.put("delivery_zone_valid", "1");
        hashFields.put("latitude", String.valueOf(deliveryData.getLatLng().latitude));
        hashFields.put("longitude", String.valueOf(deliveryData.getLatLng().longitude));
        hashFields.put("delivery_alias", deliveryData.getDeliveryAlias());
        // An empty alias sends the literal new_address as delivery_id; any other alias sends the
        // stored delivery id.
        hashFields.put("delivery_id", deliveryData.getDeliveryAlias().isEmpty() ? "new_address" : deliveryData.getDeliveryId());
        hashFields.put("order_date", deliveryData.getOrderDate());
        hashFields.put("order_hour", deliveryData.getOrderHour());

        getApiService().ecommerceAddress(idLocal, hashFields).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optBoolean("success", false)) {
                            successCallback.onSuccess("");
                        } else {
                            processError(jsonObject, errorCallback);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v1/auth");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Posts only the order date and hour, through the same ecommerceAddress endpoint that
     * updateAddress uses, so no address fields are included.
     */
    public void updateTakeout(String idLocal, TakeoutData takeoutData, CallbackService.SuccessCallback<String> successCallback, CallbackService.ErrorCallback errorCallback) {
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("order_date", takeoutData.getOrderDate());
        hashFields.put("order_hour", takeoutData.getOrderHour());
        getApiService().ecommerceAddress(idLocal, hashFields).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optBoolean("success", false)) {
                            successCallback.onSuccess("");
                        } else {
                            processError(jsonObject, errorCallback);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v1/auth");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Loads grouped local listings for the sliders. The query combines the caller's values with
     * the language from Utils, the country and department codes from SessionStore, and the fixed
     * client value android. getCountry() and getDept() are dereferenced, so both must be set, or
     * this throws before any request is sent.
     */
    public void getSliders(String typeApp, String deliveryType, String from, final CallbackService.SuccessCallback<ArrayList<GroupLocal>> successCallback, final CallbackService.ErrorCallback errorCallback) {
        HashMap<String, String> hashFields = new HashMap<>();
        hashFields.put("type", typeApp);
        hashFields.put("from", from);
        hashFields.put("language", Utils.getIdioma());
        hashFields.put("country_code", SessionStore.getInstance(MesaApp.getInstance()).getCountry().getAbreviacion());
        hashFields.put("department_code", SessionStore.getInstance(MesaApp.getInstance()).getDept().getAbbreviation());
        hashFields.put("delivery_type", deliveryType);
        hashFields.put("cliente", "android");

        getApiService().getSliders(hashFields).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        // Each entry of restaurants becomes one GroupLocal holding its name,
                        // redirect_url and size plus the locals parsed from its data array, so the
                        // result keeps the reply's group order.
                        ArrayList<GroupLocal> arrayGroupLocals = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray restaurants = jsonObject.getJSONArray("restaurants");
                        for (int i = 0; i < restaurants.length(); i++) {
                            JSONObject jsonObjectData = restaurants.getJSONObject(i);
                            GroupLocal groupLocal = new GroupLocal();
                            String groupName = jsonObjectData.getString("name");
                            String redirectUrl = jsonObjectData.getString("redirect_url");
                            String size = jsonObjectData.getString("size");
                            groupLocal.setGroupName(groupName);
                            groupLocal.setRedirectUrl(redirectUrl);
                            groupLocal.setSize(size);

                            JSONArray arrayRest = jsonObjectData.getJSONArray("data");
                            ArrayList<MSPickupLocal> msPickupLocalArrayList = new ArrayList<>();
                            for (int j = 0; j < arrayRest.length(); j++) {
                                JSONObject data = arrayRest.getJSONObject(j);
                                MSPickupLocal msPickupLocal = new MSPickupLocal();
                                // id is read as an int and stored in its string form, e.g. 42
                                // becomes "42".
                                msPickupLocal.setLocalId(String.valueOf(data.getInt("id")));
                                msPickupLocal.setLocalName(data.getString("name"));
                                msPickupLocal.setLocalAddress(data.getString("ubication"));
                                msPickupLocal.setLocalTypeFood(data.getString("type_of_food"));
                                msPickupLocal.setLocalPrice(data.getString("average_price"));
                                msPickupLocal.setLocalPhotoProfile(data.getString("optional_image_url1"));
                                msPickupLocal.setLocalPhotoList(data.getString("optional_image_url1"));
                                // Keys guarded by has are optional and leave the matching field
                                // untouched when absent; every unguarded key below must be present
                                // in each local.
                                if (data.has("togo_tags")) {
                                    msPickupLocal.setEtiquetas(data.getString("togo_tags"));
                                }
                                // togo_attention and togo_deffered are read as strings and parsed,
                                // so "1" becomes 1, while a non-numeric value throws
                                // NumberFormatException, which the catch below also handles.
                                if (data.has("togo_attention")) {
                                    msPickupLocal.setLocalAttention(Integer.parseInt(data.getString("togo_attention")));
                                }
                                if (data.has("togo_deffered")) {
                                    msPickupLocal.setLocalDeferred(Integer.parseInt(data.getString("togo_deffered")));
                                }
                                if (data.has("togo_external_widget")) {
                                    msPickupLocal.setMainWidget(data.getString("togo_external_widget"));
                                }
                                if (data.has("togo_schedules")) {
                                    msPickupLocal.setLocalSchedule(data.getString("togo_schedules"));
                                }
                                if (data.has("extract")) {
                                    msPickupLocal.setLocalExtract(data.getString("extract"));
                                }
                                if (data.has("rating")) {
                                    msPickupLocal.setRating(data.getString("rating"));
                                }
                                if (data.has("rating_total")) {
                                    msPickupLocal.setRatingTotal(data.getString("rating_total"));
                                }
                                // reservation_discount is also checked for JSON null, because
                                // getJSONObject throws on a null value instead of skipping it.
                                if (data.has("reservation_discount") && !data.isNull("reservation_discount")) {
                                    msPickupLocal.setReservationDiscount(new MSPickupLocal.Discount(data.getJSONObject("reservation_discount")));
                                }
                                // Coordinates arrive as strings and are parsed to doubles, e.g.
                                // "-12.1" becomes -12.1; an empty or non-numeric string throws
                                // NumberFormatException and fails the whole call.
                                double lat = Double.parseDouble(data.getString("latitude"));
                                double lon = Double.parseDouble(data.getString("longitude"));
                                msPickupLocal.setLocalLat(lat);
                                msPickupLocal.setLocalLon(lon);
                                msPickupLocal.setPrime(data.getString("prime"));
                                msPickupLocal.setDiscount(data.getString("discount"));
                                msPickupLocal.setDiscountString(data.getString("discount_string"));
                                msPickupLocal.setOwnDelivery(data.getString("own_delivery"));
                                msPickupLocal.setOwnDeliveryString(data.getString("own_delivery_string"));
                                // points must be an object with keys 1000, 500 and 250, each
                                // holding an object whose show value is stored.
                                msPickupLocal.setPoints1000(data.getJSONObject("points").getJSONObject("1000").getString("show"));
                                msPickupLocal.setPoints500(data.getJSONObject("points").getJSONObject("500").getString("show"));
                                msPickupLocal.setPoints250(data.getJSONObject("points").getJSONObject("250").getString("show"));

                                msPickupLocalArrayList.add(msPickupLocal);
                            }
                            groupLocal.setMsPickupLocalArrayList(msPickupLocalArrayList);
                            arrayGroupLocals.add(groupLocal);
                        }
                        // The list is cached in SessionStore before onSuccess and only after every
                        // group has parsed, so any failure above leaves the earlier cache in
                        // place.
                        SessionStore.getInstance(MesaApp.getInstance()).setBaseGroupLocalArray(arrayGroupLocals);
                        successCallback.onSuccess(arrayGroupLocals);
                    } catch (JSONException | IOException | NumberFormatException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v3/users/addresses");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Submits a subscription payment with product type, product code and card hash. String.valueOf
     * turns a null argument into the text null instead of leaving the field out. The body of a 2xx
     * reply is never read; the HTTP status alone decides which callback runs.
     */
    public void primePayment(String pt, String pc, String creditCardHash, CallbackService.SuccessCallback<String> successCallback, CallbackService.ErrorCallback errorCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("product_type", String.valueOf(pt));
        hashMap.put("product_code", String.valueOf(pc));
        hashMap.put("credit_card_hash", String.valueOf(creditCardHash));
        getApiService().primePayment(hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    successCallback.onSuccess("");
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v3/pay");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Sends the unsubscribe request with an empty field map; as in primePayment, only the HTTP
     * status decides the outcome and a 2xx body is not read.
     */
    public void primeUnsubscribe(CallbackService.SuccessCallback<String> successCallback, CallbackService.ErrorCallback errorCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        getApiService().primeUnsubscribe(hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    successCallback.onSuccess("");
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v3/pay");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }

    /**
     * Sends the DNI as the single dni field. Success needs a 2xx reply whose body has
     * success:true; success:false or a missing success key goes to processError for the server's
     * message.
     */
    public void updateUsersDNI(String dni, CallbackService.SuccessCallback<String> successCallback, CallbackService.ErrorCallback errorCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("dni", dni);

        getApiService().updateUsersDNI(hashMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optBoolean("success", false)) {
                            successCallback.onSuccess("");
                        } else {
                            processError(jsonObject, errorCallback);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        errorCallback.onError(new Exception("Ocurrio un problema inesperado."));
                    }
                } else {
                    MesaApp.firebaseTracking("Error-Central",String.valueOf(response.code()), "/v1/auth");
                    processErrorResponse(response, errorCallback);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                processThrowable(t, errorCallback);
            }
        });
    }
}
