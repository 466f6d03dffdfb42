/*
 * Wraps the app's REST endpoints: each public method enqueues one asynchronous Retrofit call on a
 * lazily built MesaApiService and reports the outcome through the BaseCallback passed in, as
 * onSuccess with parsed data or onError with a MesaApiError holding a Spanish user-facing message.
 * Most handlers read the raw body as a string, parse it with org.json and branch on the integer
 * "resultado": 1 means success, other codes go through proccesError, and transport failures go
 * through proccesThrowable. Most handlers also report non-2xx statuses to MesaApp.firebaseTracking
 * with the status code and an endpoint path before calling onError. getMainInitBDProcess and
 * getNetflixBD keep overlapping runs apart with a named busy tag held in MesaApp, and hand their
 * database writes to SimpleTask, an AsyncTask that runs SimpleDelegate hooks before, on and after
 * a worker thread.
 */
package pe.selriza.app.io.service;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.common.BaseCallback;
import pe.selriza.app.domain.ClsFilterOption;
import pe.selriza.app.domain.ClsTurno;
import pe.selriza.app.domain.MSContact;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.MSReview;
import pe.selriza.app.domain.notification.MSNotification;
import pe.selriza.app.domain.recommendation.MSRecommendationResponse;
import pe.selriza.app.io.database.domain.MSDataBD;
import pe.selriza.app.io.model.FilterDataResponse;
import pe.selriza.app.io.model.FilterSearhResponse;
import pe.selriza.app.io.model.GustoRequest;
import pe.selriza.app.io.model.IPResponse;
import pe.selriza.app.io.model.LocalResponse;
import pe.selriza.app.io.model.LocalsResponse;
import pe.selriza.app.io.model.NewResponse;
import pe.selriza.app.io.model.PaxDataResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.io.model.ReviewResponse;
import pe.selriza.app.io.model.SearchResponse;
import pe.selriza.app.io.model.ShowCommentResponse;
import pe.selriza.app.io.model.TripadvisorResponse;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Opinion;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;
import pe.selriza.server.model.group.DataMisReservas;
import pe.selriza.server.model.group.DataNetflix;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;

/**
 * Holds no state besides the cached service proxy, so each instance builds its own proxy on first
 * use. Nothing is returned from the public methods; every result, success or failure, arrives
 * later through the callback or delegate supplied by the caller, and the caller must keep that
 * callback able to handle results that arrive after its screen may have changed.
 */
public class MesaManager {

    /**
     * Receives the outcome of getMainInitBDProcess, which has no BaseCallback result of its own.
     * updateBD comes from the post-execute step of the background database write, logoutBD
     * straight from the response handler when the server answers resultado 0. Transport failures,
     * non-2xx statuses, unparseable bodies and result codes other than 0 and 1 call neither
     * method, so an implementation must not wait for a call in those cases.
     */
    public interface BDDelegate{
        /**
         * Called from SimpleTask's post-execute step after onBackground has returned, even when
         * that step caught a JSONException part-way; it is reached only when getMainInitBDProcess
         * was given a non-null baseCallback.
         */
        void updateBD();
        /**
         * Called directly inside the Retrofit response handler, without going through the
         * background task, when the main data request returns resultado 0.
         */
        void logoutBD();
    }

    /**
     * Three hooks that SimpleTask runs in a fixed order: onPre and onPost on the thread AsyncTask
     * uses for its pre- and post-execute steps (the main thread), onBackground on a pool thread
     * between them. The anonymous implementations below keep their results in their own fields so
     * that onPost can read what onBackground produced, since SimpleTask passes no result between
     * the phases.
     */
    public interface SimpleDelegate{
        /**
         * Runs before the worker starts; the delegates in this class leave it empty.
         */
        void onPre();
        /**
         * Runs on a pool thread, so it may do database writes and JSON walking but must not touch
         * views.
         */
        void onBackground();
        /**
         * Runs after onBackground has returned, on the main thread, which is where callbacks that
         * update the screen belong.
         */
        void onPost();
    }

    /**
     * Retrofit proxy for the API interface; null until getApiService first runs, then reused for
     * every request sent through this instance.
     */
    MesaApiService mesaApiService;
    /**
     * Builds the proxy from the shared MesaApiAdapter instance on first use and returns the same
     * one afterwards. Every public method goes through this getter rather than the field, so the
     * proxy exists before the first request is built.
     */
    private MesaApiService getApiService(){
        if(mesaApiService == null){
            mesaApiService = MesaApiAdapter.getInstance().create(MesaApiService.class);
        }
        return mesaApiService;
    }

    /**
     * Turns a Retrofit transport failure into exactly one onError call with a message the user can
     * read. Socket timeouts, refused connections and unknown hosts all get the internet-connection
     * message, a Gson JsonSyntaxException gets the data-retrieval message, and any other Throwable
     * gets the generic unexpected-problem message; the original exception text is only logged.
     */
    private void proccesThrowable(Throwable t, BaseCallback baseCallback){
        // The raw message is logged before classification, so even the generic branch leaves a
        // trace in logcat with the real cause.
        Log.i("t", "t = " + t.getMessage());
        if(t instanceof SocketTimeoutException) {
            Log.i("t", "SocketTimeoutException");
            baseCallback.onError(new MesaApiError("Tiene problemas con su conexión a internet."));
        }
        else if (t instanceof JsonSyntaxException) {
            Log.i("t", "JsonSyntaxException");
            baseCallback.onError(new MesaApiError("Error al obtener los datos."));
        }
        else if (t instanceof ConnectException) {
            Log.i("t", "ConnectException");
            baseCallback.onError(new MesaApiError("Tiene problemas con su conexión a internet."));
        }
        else if (t instanceof UnknownHostException) {
            Log.i("t", "UnknownHostException");
            baseCallback.onError(new MesaApiError("Tiene problemas con su conexión a internet."));
        }
        else {
            baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
        }
    }

    /**
     * Handles a parsed body whose resultado is not 1 or is absent. Only resultado 0 carries a
     * usable server text: for {"resultado":0,"mensaje":"X"} the callback gets X, while resultado
     * 2, a JSON null or a missing key all give the generic message. Callers pass every non-1 case
     * here, so the server decides what the user reads only when it answers 0.
     */
    private void proccesError(JSONObject object, BaseCallback baseCallback){
        try {
            // isNull is true both for a missing key and for a JSON null value, so the two cases
            // are handled alike.
            if(!object.isNull("resultado")){
                // getInt coerces numeric strings, so a quoted "0" from the server still matches
                // this branch.
                if(object.getInt("resultado") == 0){
                    String mensaje = object.getString("mensaje");
                    baseCallback.onError(new MesaApiError(mensaje));
                }else{
                    baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
                }
            }else{
                baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            baseCallback.onError(new MesaApiError("Ocurrio un problema inesperado."));
        }
    }

    /**
     * Sends an id and value pair for tracking and does not look at the outcome: both Retrofit
     * handlers below are empty, so the caller hears nothing on success or failure.
     */
    public void postTracking(String id_test, String value_test, final BaseCallback<Response<Void>> callback){
        getApiService()
                .postTracking(id_test, value_test)
                .enqueue(new Callback<Response<Void>>() {
                    @Override
                    public void onFailure(Call<Response<Void>> call, Throwable t) {

                    }
                    @Override
                    public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {

                    }
                });
    }

    /**
     * Fetches TripAdvisor data for the token, language and country code, always sending the
     * literal "1" as the fourth field. The whole body is handed to TripadvisorResponse without a
     * resultado check here, so any meaning of result codes is left to that class or to the caller.
     */
    public void postTripAdvisor(String token,  String idioma, String codigo_pais, final BaseCallback<TripadvisorResponse> baseCallback){
       getApiService()
                .postTripAdvisor(token, idioma, codigo_pais, "1")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        // Only 2xx statuses are parsed; other statuses go straight to the
                        // connection message without the firebaseTracking report that most methods
                        // here send.
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                // ResponseBody.string() reads the whole stream into memory and can
                                // be done only once; a read failure ends the call with the
                                // connection message before any parsing starts.
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            Log.i("loglog", "postTripAdvisor = " + response_);
                            try {
                                JSONObject jsonObject = new JSONObject(response_);
                                TripadvisorResponse item = new TripadvisorResponse(jsonObject);
                                baseCallback.onSuccess(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The JSON parser's own message is passed through, so the user
                                // sees parser text rather than one of the Spanish messages.
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Reports an object of the given type and id for the token; the response is not inspected,
     * since the handlers below do nothing on either path.
     */
    public void postPushTripAdvisor(String token, String tipo, String id_objeto,  final BaseCallback<TripadvisorResponse> baseCallback){
        getApiService()
                .postPushTripAdvisor(token, tipo, id_objeto)
                .enqueue(new Callback<Response<Void>>() {
                    @Override
                    public void onFailure(Call<Response<Void>> call, Throwable t) {

                    }
                    @Override
                    public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {

                    }
                });
    }

    /**
     * Loads one local by slug. The response type is a model class, so the Retrofit converter
     * parses the body and the only check here is getResultado() == 1; any other value gives a
     * fixed error-getting-the-local message rather than the server's text, and a converter failure
     * arrives in onFailure.
     */
    public void getLocal(String token, String idioma, String slug_local, final BaseCallback<LocalResponse> baseCallback){
        getApiService()
                .getLocal(token, idioma, slug_local)
                .enqueue(new Callback<LocalResponse>() {
                    @Override
                    public void onFailure(Call<LocalResponse> call, Throwable t) {
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<LocalResponse> call, retrofit2.Response<LocalResponse> response) {
                        if(response.isSuccessful()) {
                            if(response.body().getResultado() == 1){
                                LocalResponse data = response.body();
                                // The converted body is passed to the caller unchanged as the
                                // success payload.
                                baseCallback.onSuccess(data);
                            }else{
                                baseCallback.onError(new MesaApiError("Error al obtener el local"));
                            }
                        }else{
                            // Non-2xx statuses are reported with the status code as text, e.g. a
                            // 502 becomes "502", together with the endpoint path, then the caller
                            // gets the generic connection message.
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/cliente/getLocal");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Records whether the user attended a reservation, sending the flag as given. Any HTTP
     * response, including non-2xx statuses, counts as onSuccess(true); only transport failures
     * reach onError through proccesThrowable.
     */
    public void postAsistio(String token, String idReserva, String asistio, final BaseCallback<Boolean> baseCallback){
        getApiService()
                .postAsistio(token, idReserva, asistio)
                .enqueue(new Callback<Response<Void>>() {
                    @Override
                    public void onFailure(Call<Response<Void>> call, Throwable t) {
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {
                        baseCallback.onSuccess(true);
                    }
                });
    }

    /**
     * Loads the nearby locals that still take last-minute reservations. On resultado 1 the array
     * data.locales is converted by LocalsResponse.getLocals; a missing data or locales key throws
     * JSONException and ends as the connection message.
     */
    public void getLocalsLastMinute(String token, String idioma, final BaseCallback<ArrayList<Local>> baseCallback){
        getApiService()
                .getLocalsLastMinute(token, idioma)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if (response.isSuccessful()){
                            String response_  = null;
                            try {
                                // Reading the body can fail even after a 2xx status if the
                                // connection drops mid-stream, which is why this read has its own
                                // catch.
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                // A missing or null resultado still goes to proccesError, which
                                // re-checks the same key and so sends the generic message.
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        JSONArray jsonLocals = data.getJSONArray("locales");
                                        ArrayList<Local> locals = LocalsResponse.getLocals(jsonLocals);

                                        baseCallback.onSuccess(locals);
                                    } else {
                                        // For non-1 codes, 0 shows the server's mensaje and any
                                        // other number the generic text.
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                // Unlike most methods here, a JSON failure is shown with the fixed
                                // connection message instead of the parser's text.
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                            }
                        }else{
                            // Gateway errors for this call are tracked under the
                            // nearby-reservations path.
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/cliente/getLocalesReservasCercanas");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the home screen data for the given fields and refreshes local state as a side effect:
     * the server's Version string is stored in SessionStore, the category table is emptied, and
     * the data block is parsed into a Data object and written to the database by LocalsResponse.
     * This runs on the thread that delivers the response. A resultado of 0 reaches the caller as
     * onSuccess(null), so success handlers must accept a null Data.
     */
    public void getMainInit(HashMap<String, String> fields, final BaseCallback<Data> baseCallback){
        Log.i("loglog", "getMainInit");
        getApiService()
                .getMain(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        Data data = null;
                                        String mensaje = "";
                                        // Version is read first; if it is missing the outer catch
                                        // reports the parser's message before the category table
                                        // or the database is touched.
                                        String version = object.getString("Version");
                                        SessionStore.getInstance(MesaApp.getContext()).setLastVersionApp(version);
                                        // The category table is emptied before parsing, so if
                                        // getDataMain throws below, the categories stay empty
                                        // until a later refresh succeeds.
                                        MesaApp.getInstance().getAppDatabase().netflixDao().deletaAllCategorias();
                                        try {
                                            // Parsing comes before saving: if getDataMain throws,
                                            // saveDataMainBD is skipped and data stays null, which
                                            // becomes onError with the parser's message. If only
                                            // saveDataMainBD throws, data is already set and the
                                            // caller still gets onSuccess.
                                            data = LocalsResponse.getDataMain(object.getJSONObject("data"));
                                            LocalsResponse.saveDataMainBD(object.getJSONObject("data"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            mensaje = e.getLocalizedMessage();
                                        }
                                        if(data != null){
                                            baseCallback.onSuccess(data);
                                        }else{
                                            baseCallback.onError(new MesaApiError(mensaje));
                                        }
                                    } else if (resultado == 0) {
                                        // resultado 0 is not treated as an error here; the null
                                        // payload is how the caller tells this case apart from a
                                        // loaded home screen.
                                        baseCallback.onSuccess(null);
                                    } else {
                                        // Any code other than 0 and 1 goes through proccesError,
                                        // which then gives the generic message since the code is
                                        // not 0.
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/cliente/inicio");
                            try {
                                // The error body is read to its end and dropped; its text is
                                // neither logged nor shown.
                                response.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Background variant of getMainInit that only refreshes stored state: it saves Version and
     * writes the data block to the database on a SimpleTask worker, then calls
     * bdDelegate.updateBD, or bdDelegate.logoutBD when resultado is 0. Failures, unparseable
     * bodies and other codes end after logging, with no delegate call. While a request holds the
     * "getMainInitBDProcess" tag in MesaApp, a second call returns without sending anything.
     */
    public void getMainInitBDProcess(final HashMap<String, String> fields, final BaseCallback<Boolean> baseCallback, final BDDelegate bdDelegate){
        Log.i("loglog", "getMainInitBDProcess");
        // The Call is built before the busy check, but it is enqueued only when no run with this
        // tag is active; a skipped Call is dropped unsent.
        Call<ResponseBody> call = getApiService().getMain(fields);
        String tag = "getMainInitBDProcess";
        // serviceRunning, serviceInit and serviceFinish act as a named busy flag; every exit path
        // of the response handlers below clears it so that the next call can run.
        if(!MesaApp.getInstance().serviceRunning(tag)) {
            MesaApp.getInstance().serviceInit(tag);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.i("onFailure", "onFailure");
                    // The tag is cleared even on failure so that a retry is not blocked forever;
                    // the caller is not told about the failure.
                    MesaApp.getInstance().serviceFinish(tag);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        String response_ = null;
                        try {
                            response_ = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            MesaApp.getInstance().serviceFinish(tag);
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response_);
                            if (!jsonObject.isNull("resultado")) {
                                int resultado = jsonObject.getInt("resultado");
                                if (resultado == 1) {
                                    startProccessDelegate(new SimpleDelegate() {
                                        // Fields of the anonymous delegate carry state from
                                        // onBackground to onPost; dataMain is assigned only when
                                        // every step in onBackground succeeded.
                                        MSDataBD dataMain;
                                        String message = "";

                                        @Override
                                        public void onPre() {

                                        }

                                        @Override
                                        public void onBackground() {
                                            try {
                                                String version = jsonObject.getString("Version");
                                                SessionStore.getInstance(MesaApp.getContext()).setLastVersionApp(version);
                                                // A JSONException here stops the write part-way:
                                                // Version may already be saved while the data block
                                                // is not.
                                                LocalsResponse.saveDataMainBD(jsonObject.getJSONObject("data"));
                                                dataMain = new MSDataBD();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onPost() {
                                            if (baseCallback != null) {
                                                bdDelegate.updateBD();
                                            }
                                        }
                                    });
                                } else if (resultado == 0) {
                                    // logoutBD is called on the response thread without the
                                    // background task; other non-1 codes and a missing resultado
                                    // call nothing.
                                    bdDelegate.logoutBD();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Gateway errors share the home screen path with getMainInit, so both are
                        // counted together.
                        MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/cliente/inicio");
                    }
                    // The busy flag is cleared as soon as the response is handled, which can be
                    // before the background write started above has finished.
                    MesaApp.getInstance().serviceFinish(tag);
                }
            });
        }
    }

    /**
     * Loads the category rows without touching the database: each entry of data.categorias is
     * parsed by MainGateway.parseCategoriaNetflix, in server order, into a DataNetflix. A
     * resultado of 0 is delivered as onSuccess(null), as in getMainInit.
     */
    public void getNetflix(HashMap<String, String> fields, final BaseCallback<DataNetflix> baseCallback){
        getApiService()
                .getNetflix(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        DataNetflix data = null;
                                        String mensaje = "";
                                        try {
                                            JSONObject dataNetflix = object.getJSONObject("data");
                                            JSONArray cats = dataNetflix.getJSONArray("categorias");
                                            // Capacity is preset to the array length; an empty
                                            // categorias array gives an empty list and still
                                            // counts as success.
                                            ArrayList<CategoriaNetflix> arrList = new ArrayList<>(cats.length());
                                            for (int i = 0; i < cats.length(); i++) {
                                                arrList.add(MainGateway.parseCategoriaNetflix(cats.getJSONObject(i)));
                                            }
                                            data = new DataNetflix();
                                            data.setCategorias(arrList);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            mensaje = e.getLocalizedMessage();
                                        }
                                        if(data != null){
                                            baseCallback.onSuccess(data);
                                        }else{
                                            baseCallback.onError(new MesaApiError(mensaje));
                                        }
                                    } else if (resultado == 0) {
                                        baseCallback.onSuccess(null);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/cliente/categoriasNetflix");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Like getNetflix but also rewrites the stored categories: guarded by the "getNetflixBD" busy
     * tag, it empties the category table and stores every entry of the response on a SimpleTask
     * worker, then reports the parsed list from onPost. A call made while a previous run holds the
     * tag returns without any callback at all.
     */
    public void getNetflixBD(HashMap<String, String> fields, final BaseCallback<DataNetflix> baseCallback){
        String tag = "getNetflixBD";
        if(!MesaApp.getInstance().serviceRunning(tag)) {
            MesaApp.getInstance().serviceInit(tag);
            getApiService()
                    .getNetflix(fields)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.i("onFailure", "onFailure");
                            proccesThrowable(t, baseCallback);
                            // Cleared after reporting the failure, so a retry can start right
                            // away.
                            MesaApp.getInstance().serviceFinish(tag);
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                String response_ = null;
                                try {
                                    response_ = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                    MesaApp.getInstance().serviceFinish(tag);
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response_);
                                    if (!jsonObject.isNull("resultado")) {
                                        int resultado = jsonObject.getInt("resultado");
                                        if (resultado == 1) {
                                            // Parsing and the database rewrite both run on a pool
                                            // thread, since each category is stored one by one
                                            // inside the loop.
                                            startProccessDelegate(new SimpleDelegate() {
                                                String message = "";
                                                DataNetflix data;

                                                @Override
                                                public void onPre() {

                                                }

                                                @Override
                                                public void onBackground() {
                                                    try {
                                                        JSONObject dataNetflix = jsonObject.getJSONObject("data");
                                                        JSONArray cats = dataNetflix.getJSONArray("categorias");
                                                        ArrayList<CategoriaNetflix> arrList = new ArrayList<>(cats.length());
                                                        // The table is emptied before the loop, so a parse
                                                        // failure part-way leaves only what the earlier
                                                        // iterations stored, and onPost then reports the
                                                        // parser's message.
                                                        MesaApp.getInstance().getAppDatabase().netflixDao().deletaAllCategorias();
                                                        for (int i = 0; i < cats.length(); i++) {
                                                            JSONObject rObjet = cats.getJSONObject(i);
                                                            // Each entry is read twice from the same JSON
                                                            // object: once into the model returned to the caller
                                                            // and once by parseCategoriaNetflixInBD for storage.
                                                            CategoriaNetflix d = MainGateway.parseCategoriaNetflix(rObjet);
                                                            MainGateway.parseCategoriaNetflixInBD(rObjet);
                                                            arrList.add(d);
                                                        }
                                                        data = new DataNetflix();
                                                        data.setCategorias(arrList);

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        message = e.getLocalizedMessage();
                                                    }
                                                }

                                                @Override
                                                public void onPost() {
                                                    // data is set only when the whole loop finished;
                                                    // otherwise message holds the parser's text and the
                                                    // caller gets onError.
                                                    if (data != null) {
                                                        baseCallback.onSuccess(data);
                                                    } else {
                                                        baseCallback.onError(new MesaApiError(message));
                                                    }
                                                    MesaApp.getInstance().serviceFinish(tag);
                                                }
                                            });
                                            return;
                                        } else if (resultado == 0) {
                                            // A 0 result is answered at once as onSuccess(null),
                                            // without touching the stored categories.
                                            baseCallback.onSuccess(null);
                                        } else {
                                            // Other codes go to proccesError and end with the
                                            // generic message, also leaving the table as it was.
                                            proccesError(jsonObject, baseCallback);
                                        }
                                    } else {
                                        proccesError(jsonObject, baseCallback);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                                }
                            } else {
                                MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/cliente/categoriasNetflix");
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                            }
                            // Cleared when the response is handled, unless the database rewrite was
                            // started; then onPost clears it once the worker has finished.
                            MesaApp.getInstance().serviceFinish(tag);
                        }
                    });
        }
    }

    /**
     * Loads one page of reviews, passing the page number through unchanged. The whole body is
     * handed to ReviewResponse, and its resultado decides: 1 gives the review list, 0 gives the
     * server mensaje when ReviewResponse has one or the generic text otherwise, and any other code
     * the generic text.
     */
    public void getReviews(String token, String idioma, int page, final BaseCallback<ArrayList<MSReview>> baseCallback){
        getApiService()
                .getReviews(token, idioma, page)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response_);
                                ReviewResponse reviewResponse = new ReviewResponse(jsonObject);
                                int resultado = reviewResponse.getResultado();
                                if (resultado == 1) {
                                    // The list is taken from the data object of ReviewResponse; an
                                    // empty page arrives as whatever getReviews returns for it,
                                    // still through onSuccess.
                                    baseCallback.onSuccess(reviewResponse.getData().getReviews());
                                } else if (resultado == 0) {
                                    if(reviewResponse.getMensaje() != null){
                                        MesaApiError error = new MesaApiError(reviewResponse.getMensaje());
                                        baseCallback.onError(error);
                                    }else{
                                        MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
                                        baseCallback.onError(error);
                                    }
                                } else {
                                    MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
                                    baseCallback.onError(error);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/reviews/listar");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the news list. The body is converted to NewResponse by Retrofit, so there is no manual
     * JSON parsing: resultado 1 returns the data block, 0 the server mensaje or the generic text,
     * other codes the generic text.
     */
    public void getNews(String token, String idioma, final BaseCallback<NewResponse.DataResponse> baseCallback){
        getApiService()
                .getNews(token, idioma)
                .enqueue(new Callback<NewResponse>() {
                    @Override
                    public void onFailure(Call<NewResponse> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<NewResponse> call, retrofit2.Response<NewResponse> response) {
                        if(response.isSuccessful()) {
                            NewResponse newResponse = response.body();
                            int resultado = newResponse.getResultado();
                            if (resultado == 1) {
                                baseCallback.onSuccess(newResponse.getData());
                            } else if (resultado == 0) {
                                if(newResponse.getMensaje() != null){
                                    MesaApiError error = new MesaApiError(newResponse.getMensaje());
                                    baseCallback.onError(error);
                                }else{
                                    MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
                                    baseCallback.onError(error);
                                }
                            } else {
                                MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
                                baseCallback.onError(error);
                            }
                        }else{
                            // Gateway errors are tracked under the news endpoint path.
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/noticia/index");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the food filter lists for the token. Here the result is compared as the string "1",
     * not as an integer as elsewhere, so any other string value gives the generic error.
     */
    public void getFilterData(String token, final BaseCallback<FilterDataResponse.DataResponse> baseCallback){
        getApiService()
                .getListFood(token)
                .enqueue(new Callback<FilterDataResponse>() {
                    @Override
                    public void onFailure(Call<FilterDataResponse> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<FilterDataResponse> call, retrofit2.Response<FilterDataResponse> response) {
                        if(response.isSuccessful()) {
                            FilterDataResponse filterDataResponse = response.body();
                            if (filterDataResponse.getResult().equals("1")) {
                                baseCallback.onSuccess(filterDataResponse.getData());
                            } else {
                                MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
                                baseCallback.onError(error);
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/noticia/index");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the user's push notifications from data.pushs. Each MSNotification fills itself from
     * its JSON object through loadJson, and the list keeps the server's order; an empty array
     * gives an empty list as success.
     */
    public void getNotifications(String token, String idioma,final BaseCallback<ArrayList<MSNotification>> baseCallback){
        getApiService()
                .getNotications(token, idioma)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject object1 = object.getJSONObject("data");
                                        JSONArray array = object1.getJSONArray("pushs");
                                        ArrayList<MSNotification> arrNotifications = new ArrayList<>();
                                        for(int i=0;i<array.length();i++){
                                            JSONObject nObject = array.getJSONObject(i);
                                            MSNotification msn = new MSNotification();
                                            // If loadJson throws for one entry, the whole list is
                                            // dropped and the caller gets the parser's message.
                                            msn.loadJson(nObject);
                                            arrNotifications.add(msn);
                                        }
                                        baseCallback.onSuccess(arrNotifications);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/notificacion/listarNotificaciones");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Sends the given phone numbers with the token; the success payload is only true, since the
     * body is checked for resultado and nothing else is read from it.
     */
    public void postPhones(String token, ArrayList<String> arrPhones, final BaseCallback<Boolean> baseCallback){
        getApiService()
                .postPhones(token, arrPhones)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        baseCallback.onSuccess(true);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/amigo/obtenerUsuarioPorTelefono");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Sends only the token to the FB endpoint; success is reported as true and nothing else is
     * read from the body.
     */
    public void postFB(String token, final BaseCallback<Boolean> baseCallback){
        getApiService()
                .postFB(token)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        baseCallback.onSuccess(true);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            // Gateway errors for this call are tracked under the same path as
                            // postPhones, so the two share one counter.
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/amigo/obtenerUsuarioPorTelefono");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the user's contacts from data.amigos. Every field is read behind an isNull guard, so a
     * missing or null key becomes an empty string instead of failing the whole list: for
     * {"Id":7,"Nombre":null} the contact gets id "7" and name "".
     */
    public void getListContacts(String token, final BaseCallback<ArrayList<MSContact>> baseCallback){
        getApiService()
                .getListContacts(token)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject object1 = object.getJSONObject("data");
                                        JSONArray array = object1.getJSONArray("amigos");
                                        ArrayList<MSContact> arrContacts = new ArrayList<>();
                                        for(int i=0;i<array.length();i++){
                                            JSONObject nObject = array.getJSONObject(i);
                                            MSContact contact = new MSContact();
                                            // getString turns a numeric Id into text, so the id is
                                            // always stored as a string whatever JSON type the
                                            // server uses.
                                            contact.setUserId(nObject.isNull("Id") ? "" : nObject.getString("Id"));
                                            contact.setName(nObject.isNull("Nombre") ? "" : nObject.getString("Nombre"));
                                            contact.setLastName(nObject.isNull("Apellido") ? "" : nObject.getString("Apellido"));
                                            contact.setPhone(nObject.isNull("Celular") ? "" : nObject.getString("Celular"));
                                            contact.setTelephone(nObject.isNull("Telefono") ? "" : nObject.getString("Telefono"));
                                            contact.setPhotoFB(nObject.isNull("FotoFB") ? "" : nObject.getString("FotoFB"));
                                            arrContacts.add(contact);
                                        }
                                        baseCallback.onSuccess(arrContacts);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/amigo/listar");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads one comment with its opinions. The comment object is read twice: Comentario takes its
     * own fields from it, and its Opiniones array is turned here into Opinion objects in server
     * order; both go into ShowCommentResponse.
     */
    public void getOpiniones(String token, String comentarioId, String idioma,final BaseCallback<ShowCommentResponse> baseCallback){
        getApiService()
                .getOpiniones(token, comentarioId, idioma)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        JSONObject jsonComment = data.getJSONObject("comentario");
                                        Comentario comentario = new Comentario(jsonComment);
                                        // Opiniones is required; a comment without that key fails
                                        // the whole call with the parser's message, while an empty
                                        // array gives an empty list.
                                        JSONArray jsonArray = jsonComment.getJSONArray("Opiniones");
                                        ArrayList<Opinion> listOp = new ArrayList<Opinion>(jsonArray.length());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object1 = jsonArray.getJSONObject(i);
                                            Opinion opinion = new Opinion(object1);
                                            listOp.add(opinion);
                                        }
                                        ShowCommentResponse showCommentResponse = new ShowCommentResponse(comentario, listOp);
                                        baseCallback.onSuccess(showCommentResponse);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/amigo/listar");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Sends the access token and id for the session token; success is reported as true and nothing
     * else is read from the body.
     */
    public void updateFBToken(String token, String accessToken,  String id_fb,final BaseCallback<Boolean> baseCallback){
        getApiService()
                .updateFBToken(token, accessToken, id_fb)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        baseCallback.onSuccess(true);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/facebook/actualizarDatosUsuario");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Posts a comment with an attached image as multipart form data: the file at the foto path is
     * sent as the "foto" part typed image/jpeg, and each text field goes in its own text/plain
     * part. The file is only wrapped here; OkHttp reads it when the request is written, so a
     * missing or unreadable file surfaces as an IOException in onFailure.
     */
    public void postCommentWithPhoto(String foto, String comentario, String titulo, String estrellas, String localId, String validarReserva, String token, final BaseCallback<Boolean> baseCallback){
        File file = new File(foto);

        Log.i("file", "file");
        Calendar calObj = new GregorianCalendar();
        // The part's file name is the current time in the given pattern plus ".jpg", formatted
        // with the device's default locale and time zone, so the name sent does not depend on the
        // local file's own name.
        MultipartBody.Part imagen = MultipartBody.Part.createFormData("foto", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(calObj.getTime())+".jpg", RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Each string is wrapped in its own text/plain RequestBody so it travels as raw text in a
        // separate multipart part.
        RequestBody comentario1 = RequestBody.create(MediaType.parse("text/plain"), comentario);
        RequestBody titulo1 = RequestBody.create(MediaType.parse("text/plain"), titulo);
        RequestBody estrellas1 = RequestBody.create(MediaType.parse("text/plain"), estrellas);
        RequestBody localId1 = RequestBody.create(MediaType.parse("text/plain"), localId);
        RequestBody validarReserva1 = RequestBody.create(MediaType.parse("text/plain"), validarReserva);
        RequestBody token1 = RequestBody.create(MediaType.parse("text/plain"), token);

        getApiService()
                .postCommentWithPhoto(imagen, comentario1, titulo1, estrellas1, localId1, validarReserva1, token1)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        // Success carries only true; the body is not read beyond
                                        // resultado.
                                        baseCallback.onSuccess(true);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/comentario/realizarComentario");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the user's reservations as two lists from data: ReservasPendientes and
     * HistorialReservas, each turned into Reserva objects in server order. Both arrays must be
     * present; if either is missing the call fails with the parser's message and no partial result
     * is delivered.
     */
    public void getReservas(String token, String idioma, final BaseCallback<DataMisReservas> baseCallback){
        getApiService()
                .getReservas(token, idioma)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject obj = object.getJSONObject("data");
                                        JSONArray arrReservasPendientes = obj.getJSONArray("ReservasPendientes");
                                        // Each list is sized to its array, and an empty array
                                        // simply yields an empty list.
                                        ArrayList<Reserva> reservasPendientes = new ArrayList<Reserva>(arrReservasPendientes.length());
                                        for (int i = 0; i < arrReservasPendientes.length(); i++) {
                                            JSONObject object1 = arrReservasPendientes.getJSONObject(i);
                                            Reserva reserva = new Reserva(object1);
                                            reservasPendientes.add(reserva);
                                        }
                                        JSONArray arrHistorialReservas = obj.getJSONArray("HistorialReservas");
                                        ArrayList<Reserva> reservasHistory = new ArrayList<Reserva>(arrHistorialReservas.length());
                                        for (int i = 0; i < arrHistorialReservas.length(); i++) {
                                            JSONObject object1 = arrHistorialReservas.getJSONObject(i);
                                            Reserva reserva = new Reserva(object1);
                                            reservasHistory.add(reserva);
                                        }
                                        DataMisReservas data = new DataMisReservas();
                                        // The history array goes into setHistorialReciente; the
                                        // two lists stay separate and are not merged or sorted.
                                        data.setHistorialReciente(reservasHistory);
                                        data.setReservasPendientes(reservasPendientes);
                                        baseCallback.onSuccess(data);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/reservas/listarReservasUsuarioRB");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the booking schedule for a reservation space; the fields map is sent as given, and on
     * resultado 1 the data block goes to ReservationSheduleResponse unchanged.
     */
    public void getReservationSheduleSpaceReservation(HashMap<String, String> fields, final BaseCallback<ReservationSheduleResponse> baseCallback){
        getApiService()
                .getReservationSheduleSpaceReservation(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        ReservationSheduleResponse reservationSheduleResponse = new ReservationSheduleResponse(data);
                                        baseCallback.onSuccess(reservationSheduleResponse);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/reservas/getProgramacionPorEspacioReserva");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Same flow as the space-based lookup, but against the date-and-local endpoint; both build
     * ReservationSheduleResponse from the data block, so they depend on the same parser.
     */
    public void getReservationSheduleDate(HashMap<String, String> fields, final BaseCallback<ReservationSheduleResponse> baseCallback){
        getApiService()
                .getReservationSheduleDate(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        ReservationSheduleResponse reservationSheduleResponse = new ReservationSheduleResponse(data);
                                        baseCallback.onSuccess(reservationSheduleResponse);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/reservas/getProgramacionPorFechaYLocal");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads party-size data for a zone booking into PaxDataResponse; the guarantee and direct
     * lookups below use the same parsing and error handling.
     */
    public void getReservationZona(HashMap<String, String> fields, final BaseCallback<PaxDataResponse> baseCallback){
        getApiService()
                .getReservationZona(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        PaxDataResponse paxDataResponse = new PaxDataResponse(data);
                                        baseCallback.onSuccess(paxDataResponse);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/cliente/getPaxData");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Same parsing as getReservationZona, against the guarantee endpoint. Transport failures are
     * not classified here: every onFailure gives the connection message, including timeouts and
     * unexpected errors.
     */
    public void getReservationGuarantee(HashMap<String, String> fields, final BaseCallback<PaxDataResponse> baseCallback){
        getApiService()
                .getReservationGuarantee(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        PaxDataResponse paxDataResponse = new PaxDataResponse(data);
                                        baseCallback.onSuccess(paxDataResponse);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/cliente/getPaxData");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Same parsing as getReservationZona, against the direct-reservation endpoint, and, like the
     * guarantee lookup, it reports every transport failure with the connection message instead of
     * going through proccesThrowable.
     */
    public void getReservationDirect(HashMap<String, String> fields, final BaseCallback<PaxDataResponse> baseCallback){
        getApiService()
                .getReservationDirect(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        PaxDataResponse paxDataResponse = new PaxDataResponse(data);
                                        baseCallback.onSuccess(paxDataResponse);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            // Gateway errors of all three party-size lookups share one tracked
                            // path.
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/cliente/getPaxData");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Asks for alternative locals. Success needs three things: resultado 1, Disponibilidad 1 or 2,
     * and at least one recommendation. For example Disponibilidad 3, or 1 with an empty list, both
     * end in the unexpected-error-please-retry message, while resultado 0 shows the server mensaje
     * through proccesError.
     */
    public void getLocalRecommendation(HashMap<String, String> fields, final BaseCallback<MSRecommendationResponse> baseCallback){
        getApiService()
                .getLocalRecommendation(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        // The boxed Integer is compared with int literals, which
                                        // unboxes it, so the comparison below is by value.
                                        Integer disponibilidad = data.getInt("Disponibilidad");
                                        if(disponibilidad == 1 || disponibilidad == 2){
                                            MSRecommendationResponse recommendationResponse = new MSRecommendationResponse(data);
                                            if(recommendationResponse.getRecommendations().size() > 0){
                                                baseCallback.onSuccess(recommendationResponse);
                                            }else{
                                                baseCallback.onError(new MesaApiError("Ocurrió un error inesperado, por favor vuelve a intentarlo"));
                                            }
                                        }else{
                                            baseCallback.onError(new MesaApiError("Ocurrió un error inesperado, por favor vuelve a intentarlo"));
                                        }
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/reservas/getProgramacionPorFechaYLocal");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Same flow as getReservationSheduleDate with the hour added to the lookup; parsing and error
     * handling are the same.
     */
    public void getReservationSheduleDateHour(HashMap<String, String> fields, final BaseCallback<ReservationSheduleResponse> baseCallback){
        getApiService()
                .getReservationSheduleDateHour(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        ReservationSheduleResponse reservationSheduleResponse = new ReservationSheduleResponse(data);
                                        baseCallback.onSuccess(reservationSheduleResponse);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/reservas/getProgramacionPorFechaHoraYLocal");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads an existing reservation for editing. ReservationSheduleResponse is built with its edit
     * flag set to true, and the call succeeds only when ReservaPermitirEdicion is exactly "1";
     * otherwise the server's ReservaMensajeEdicion is shown as the error, so "0" gives that
     * message.
     */
    public void getReservationEditSpaceReservation(HashMap<String, String> fields, final BaseCallback<ReservationSheduleResponse> baseCallback){
        getApiService()
                .getReservationEditSpaceReservation(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        ReservationSheduleResponse reservationSheduleResponse = new ReservationSheduleResponse(data, true);
                                        // compareTo returns 0 only for an identical string, so
                                        // values such as "01" or " 1" are refused.
                                        if(reservationSheduleResponse.getReservaPermitirEdicion().compareTo("1") == 0) {
                                            baseCallback.onSuccess(new ReservationSheduleResponse(data, true));
                                        }else{
                                            baseCallback.onError(new MesaApiError(reservationSheduleResponse.getReservaMensajeEdicion()));
                                        }
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/reservas/editarReserva");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Posts a text-only comment and returns the text to show the user: the server mensaje when
     * present and not null, otherwise the built-in Spanish thanks.
     */
    public void postComment(String comentario, String titulo, String estrellas, String local_id, String token, String idioma, final BaseCallback<String> baseCallback){
        getApiService()
                .postComment(comentario, titulo, estrellas, local_id, token, idioma)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        String mensaje = "Gracias por haber dejado tu comentario";

                                        // Without this check a JSON null would be read by
                                        // getString rather than falling back to the built-in text.
                                        if(!object.isNull("mensaje")) {
                                            mensaje = object.getString("mensaje");
                                        }

                                        baseCallback.onSuccess(mensaje);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/comentario/realizarComentario");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Uploads a gallery photo as multipart form data: an image part named "foto" plus title, local
     * id, the fixed folder value "foto_galeria" and the token as text parts, built the same way as
     * in postCommentWithPhoto.
     */
    public void postPhoto(String foto, String titulo, String local_id, String token, final BaseCallback<Boolean> baseCallback){
        File file = new File(foto);

        Log.i("file", "file");
        Calendar calObj = new GregorianCalendar();
        MultipartBody.Part imagen = MultipartBody.Part.createFormData("foto", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").format(calObj.getTime())+".jpg", RequestBody.create(MediaType.parse("image/jpeg"), file));
        RequestBody titulo1 = RequestBody.create(MediaType.parse("text/plain"), titulo);
        RequestBody local_id1 = RequestBody.create(MediaType.parse("text/plain"), local_id);
        RequestBody token1 = RequestBody.create(MediaType.parse("text/plain"), token);
        // The folder is fixed here, so callers of this method cannot choose another folder.
        RequestBody folder1 = RequestBody.create(MediaType.parse("text/plain"), "foto_galeria");

        getApiService()
                .postPhoto(imagen, titulo1, local_id1, folder1, token1)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        // Success carries only true; the server's reply is not
                                        // read beyond resultado.
                                        baseCallback.onSuccess(true);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/imagenes/subir");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Answers from the cache first and refreshes it afterwards. The last stored filter JSON from
     * SessionStore is parsed and passed to onSuccess synchronously, before the request is even
     * enqueued, and a successful response only overwrites the stored JSON for the next call, so
     * the current caller never sees the fresh list. A zero-length or unparseable cache value gives
     * an empty list.
     */
    public void getFilterSearch(final String token,final BaseCallback<ArrayList<ClsFilterOption>> baseCallback){
        /* Obtenemos la data Local Storage */
        String idioma = Utils.getIdioma();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("token",token);
        fields.put("idioma",idioma);
        // length() is called on the stored value directly, so getSearchRestaurantFilter must
        // return a non-null string.
        String searchRestaurantFilterJSON = SessionStore.getInstance(MesaApp.getContext()).getSearchRestaurantFilter();
        if(searchRestaurantFilterJSON.length() == 0){
            ArrayList<ClsFilterOption> filterOptions = new ArrayList<ClsFilterOption>();
            baseCallback.onSuccess(filterOptions);
        }else{
            try {
                JSONObject object = new JSONObject(searchRestaurantFilterJSON);
                FilterSearhResponse filterSearhResponse = new FilterSearhResponse(object);
                baseCallback.onSuccess(filterSearhResponse.getData().getFilterOptions());
            } catch (JSONException e) {
                e.printStackTrace();
                ArrayList<ClsFilterOption> filterOptions = new ArrayList<ClsFilterOption>();
                baseCallback.onSuccess(filterOptions);
            }
        }

        /* Llamamos a la API */
        getApiService()
                .getFilterSearch(fields)
                .enqueue(new Callback<FilterSearhResponse>() {
                    @Override
                    public void onFailure(Call<FilterSearhResponse> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        // A transport failure still reaches onError through proccesThrowable,
                        // after the cached list was already delivered by onSuccess.
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<FilterSearhResponse> call, retrofit2.Response<FilterSearhResponse> response) {
                        // This branch tests for a body instead of isSuccessful, because Retrofit
                        // leaves the body null for non-2xx statuses.
                        if(response.body() != null) {
                            if (response.body().getResultado() == 1) {
                                // The typed body is turned back into JSON with Gson and stored;
                                // the next call parses it with FilterSearhResponse(JSONObject), so
                                // Gson's field names must match the keys that constructor reads.
                                String searchRestaurantFilterJSON = new Gson().toJson(response.body());
                                SessionStore.getInstance(MesaApp.getContext()).setSearchRestaurantFilter(searchRestaurantFilterJSON);

                            } else if (response.body().getResultado() == 0) {
                                if (response.body().getMensaje() != null) {
                                    MesaApiError error = new MesaApiError(response.body().getMensaje());
                                } else {
                                    MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
                                }
                            } else {
                                MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/v2/filter/search");
                            MesaApiError error = new MesaApiError("Ocurrio un problema inesperado.");
                        }
                    }
                });

    }

    /**
     * Adds the current language to the caller's map, changing it in place, then queries the search
     * endpoint and turns data.antojo into filter options. resultado 0 gives onSuccess(null), which
     * differs from the empty list returned when antojo is an empty array.
     */
    public void getRestaurantFilterSearch(HashMap<String, String> fields, final BaseCallback<ArrayList<ClsFilterOption>> baseCallback){
        String idioma = Utils.getIdioma();
        // put replaces any idioma the caller set, and the map passed in keeps the added key after
        // the call returns.
        fields.put("idioma",idioma);
        getApiService()
                .getRestaurantFilterSearch(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        ArrayList<ClsFilterOption> filterOptions = new ArrayList<ClsFilterOption>();
                                        JSONArray jsonAntojo = object.getJSONObject("data").getJSONArray("antojo");
                                        for(int i=0;i < jsonAntojo.length(); i++){
                                            JSONObject jsonObject = jsonAntojo.getJSONObject(i);
                                            ClsFilterOption filterOption = new ClsFilterOption(jsonObject);
                                            filterOptions.add(filterOption);
                                        }
                                        baseCallback.onSuccess(filterOptions);
                                    } else if (resultado == 0) {
                                        baseCallback.onSuccess(null);
                                    }
                                    else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            Log.i("response", "error");
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/v2/search");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Same endpoint and language handling as getRestaurantFilterSearch, including changing the
     * caller's map in place, but reads data.ubicacion instead of antojo.
     */
    public void getNearFilterSearch(HashMap<String, String> fields, final BaseCallback<ArrayList<ClsFilterOption>> baseCallback){
        String idioma = Utils.getIdioma();
        fields.put("idioma",idioma);
        getApiService()
                .getRestaurantFilterSearch(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        ArrayList<ClsFilterOption> filterOptions = new ArrayList<ClsFilterOption>();
                                        JSONArray jsonUbicacion = object.getJSONObject("data").getJSONArray("ubicacion");
                                        for(int i=0;i < jsonUbicacion.length(); i++){
                                            JSONObject jsonObject = jsonUbicacion.getJSONObject(i);
                                            ClsFilterOption filterOption = new ClsFilterOption(jsonObject);
                                            filterOptions.add(filterOption);
                                        }
                                        baseCallback.onSuccess(filterOptions);
                                    } else if (resultado == 0) {
                                        baseCallback.onSuccess(null);
                                    }
                                    else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            Log.i("response", "error");
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/v2/search");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Runs the full search on the same endpoint and builds a SearchResponse: locals from
     * data.locales, turns from data.programacion, plus mensaje, cantidad_personas and
     * mensaje_tipo. Unlike the two filter lookups above, resultado 0 is reported as an error here,
     * not as onSuccess(null).
     */
    public void getOptionSearch(HashMap<String, String> fields, final BaseCallback<SearchResponse> baseCallback){
        String idioma = Utils.getIdioma();
        fields.put("idioma",idioma);
        getApiService()
                .getRestaurantFilterSearch(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        ArrayList<Local> arrLocals = new ArrayList<>();
                                        JSONArray jsonLocales = object.getJSONObject("data").getJSONArray("locales");
                                        // mensaje is required in the data block even when it would
                                        // be empty; without it the whole search fails with the
                                        // parser's message.
                                        String mensaje = object.getJSONObject("data").getString("mensaje");
                                        for(int i = 0; i < jsonLocales.length(); i++) {
                                            JSONObject localObject = jsonLocales.getJSONObject(i);
                                            // Every key read with getString or getInt is required:
                                            // one local missing telefono, for instance, fails the
                                            // whole search with the parser's message.
                                            Local local = new Local(localObject.getInt("local_id"),localObject.getString("nombre_local"));
                                            local.setDistrito(localObject.getString("distrito_local"));
                                            local.setTipoComida(localObject.getString("nombre_tipo_comida"));
                                            local.setTiempoAnticipado(localObject.getString("anticipacion"));
                                            local.setTelefono(localObject.getString("telefono"));
                                            // The rating is fixed at 5 for each search result
                                            // instead of being read from the JSON.
                                            local.setRating(5);
                                            local.setPrecioPromedio(localObject.getString("precio_promedio"));
                                            local.setImagenLogo(localObject.getString("imagen_logo"));

                                            // Only the value 48 sets the marker text; a null key
                                            // or any other value leaves the schedule message
                                            // unset.
                                            if(!localObject.isNull("atencion_local_id")){
                                                if(localObject.getInt("atencion_local_id") == 48){
                                                    local.setMensajeHorarios("REDMESAINVITADO");
                                                }
                                            }

                                            // A missing or null espacio_reserva_id is stored as
                                            // "0", so later code always receives a string.
                                            if(!localObject.isNull("espacio_reserva_id")){
                                                local.setEspacioReservaId(localObject.getString("espacio_reserva_id"));
                                            }else{
                                                local.setEspacioReservaId("0");
                                            }

                                            // mil_puntos and quinientos_puntos are required
                                            // numbers; exactly 1 means true, and 0, 2 or any other
                                            // number means false.
                                            if(localObject.getInt("mil_puntos") == 1){
                                                local.setMilPuntos(true);
                                            }else{
                                                local.setMilPuntos(false);
                                            }

                                            if(localObject.getInt("quinientos_puntos") == 1){
                                                local.setQuinientosPuntos(true);
                                            }else{
                                                local.setQuinientosPuntos(false);
                                            }

                                            arrLocals.add(local);
                                        }

                                        SearchResponse searchResponse = new SearchResponse();

                                        ArrayList<ClsTurno> arrTurnos = new ArrayList<>();
                                        JSONArray jsonTurnos = object.getJSONObject("data").getJSONArray("programacion");
                                        for(int i=0;i < jsonTurnos.length(); i++){
                                            JSONObject objectTurno = jsonTurnos.getJSONObject(i);
                                            ClsTurno turno = new ClsTurno(objectTurno);
                                            arrTurnos.add(turno);
                                        }

                                        searchResponse.setLocals(arrLocals);
                                        searchResponse.setTurnos(arrTurnos);
                                        searchResponse.setMessage(mensaje);
                                        searchResponse.setCantDiner(object.getJSONObject("data").getInt("cantidad_personas"));

                                        // mensaje_tipo is read as text first: zero length maps to
                                        // 0, anything else is read as an integer, so a non-numeric
                                        // value fails the search with the parser's message.
                                        if(object.getJSONObject("data").getString("mensaje_tipo").length() > 0) {
                                            searchResponse.setTypeMessage(object.getJSONObject("data").getInt("mensaje_tipo"));
                                        }else{
                                            searchResponse.setTypeMessage(0);
                                        }

                                        baseCallback.onSuccess(searchResponse);
                                    } else if (resultado == 0) {
                                        // resultado 0 gets the connection message rather than the
                                        // server's mensaje, since it does not go through
                                        // proccesError.
                                        baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                    }
                                    else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            Log.i("response", "error");
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/v2/search");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Sends the favorite action described by the fields map and reports only true on resultado 1.
     * IOException and JSON failures are passed to the callback without being printed to the log.
     */
    public void postFavorite(HashMap<String, String> fields, final BaseCallback<Boolean> baseCallback){
        getApiService()
                .postFavorite(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        baseCallback.onSuccess(true);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/local/accionLocalFavorito");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Picks the endpoint from option: true sends the remove-like request, false the add-like
     * request, both with the same four fields. On success the caller receives data.LikesTotal as
     * text.
     */
    public void postLike(final String token, final String idioma,final String moduloTipoId, final String moduloId,boolean option, final BaseCallback<String> baseCallback){
        Call<ResponseBody> call;
        if(option){
            call = getApiService().postRemoveLike(token,idioma,moduloTipoId,moduloId);
        }else{
            call = getApiService().postAddLike(token,idioma,moduloTipoId,moduloId);
        }
        call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        // getString turns a numeric total into text, so callers
                                        // get a string whatever JSON type the server uses.
                                        String total = object.getJSONObject("data").getString("LikesTotal");
                                        baseCallback.onSuccess(total);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            // The tracked path follows the same option, so gateway errors are
                            // logged under the endpoint that was actually called.
                            if(option) {
                                MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/like/remove");
                            }else{
                                MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/like/add");
                            }
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Likes a comment using the caller's fields and returns data.TotalMeGusta as text;
     * postLikeOpinion below does the same for an opinion, against its own endpoint.
     */
    public void postLikeComment(HashMap<String, String> fields, final BaseCallback<String> baseCallback){
        getApiService()
                .postLikeComment(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        String total = object.getJSONObject("data").getString("TotalMeGusta");
                                        baseCallback.onSuccess(total);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/comentario/likeComentario");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Likes an opinion using the caller's fields; the flow matches postLikeComment, including
     * reading data.TotalMeGusta as the success text.
     */
    public void postLikeOpinion(HashMap<String, String> fields, final BaseCallback<String> baseCallback){
        getApiService()
                .postLikeOpinion(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        String total = object.getJSONObject("data").getString("TotalMeGusta");
                                        baseCallback.onSuccess(total);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/comentario/likeOpinion");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Sends a GustoRequest object as the request body, leaving its conversion to the wire format
     * to Retrofit's converter; success carries only true.
     */
    public void postGusto(GustoRequest gustoRequest, final BaseCallback<Boolean> baseCallback){
        getApiService()
                .postGusto(gustoRequest)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        baseCallback.onSuccess(true);
                                    } else {
                                        proccesError(object, baseCallback);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/usuario_gusto/shazam");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Saves bank details from the fields map. Success passes an empty string; a non-1 result takes
     * its error text from the key "message", not "mensaje" as proccesError does, and when that key
     * is absent the caller gets the parser's text instead.
     */
    public void postSaveBankForm(@FieldMap HashMap<String, String> fields, final BaseCallback<String> baseCallback){
        getApiService()
                .postSaveBankForm(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        baseCallback.onSuccess("");
                                    } else {
                                        MesaApiError error = new MesaApiError(object.getString("message"));
                                        baseCallback.onError(error);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "/index.php/cliente/guardarDatosBancarios");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Saves the user's profile fields and, on resultado 1, copies the email and celular values
     * from the request into the stored Usuario, so the local session matches what was sent without
     * fetching it again. Other codes take the error text from "message".
     */
    public void postSaveUserData(@FieldMap final HashMap<String, String> fields, final BaseCallback<String> baseCallback){
        getApiService()
                .postSaveUserData(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        // A null or missing mensaje both become an empty success
                                        // text.
                                        String mensaje = object.isNull("mensaje") ? "" : object.getString("mensaje");

                                        // Read-modify-write of the session user: only email and
                                        // celular change, and other stored fields keep their
                                        // values. fields.get returns null for a key the caller did
                                        // not send, and that null is stored as it is.
                                        Usuario user = SessionStore.getInstance(MesaApp.getContext()).getUsuario();
                                        user.setEmail(fields.get("email"));
                                        user.setCelular(fields.get("celular"));
                                        SessionStore.getInstance(MesaApp.getContext()).setUsuario(user);

                                        baseCallback.onSuccess(mensaje);
                                    } else {
                                        MesaApiError error = new MesaApiError(object.getString("message"));
                                        baseCallback.onError(error);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/cliente/guardarDatos");
                            try {
                                response.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the profile from data.usuario, builds a new Usuario, puts the current session token on
     * it and saves it to SessionStore before returning it. Fields not set here are not carried
     * over from the previous session user.
     */
    public void postGetUserData(@FieldMap final HashMap<String, String> fields, final BaseCallback<Usuario> baseCallback){
        getApiService()
                .postGetUserData(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {

                                        JSONObject data = object.getJSONObject("data");
                                        JSONObject usuario = data.getJSONObject("usuario");
                                        // email, sexo, direccion, nombre, apellido, celular,
                                        // telefono and paisId are required; if any is missing the
                                        // session is left unchanged and the caller gets the
                                        // parser's message.
                                        String email = usuario.getString("email");
                                        String sexo = usuario.getString("sexo");
                                        String direccion = usuario.getString("direccion");
                                        // A null, missing or "0000-00-00" date becomes an empty
                                        // string; any other text is kept as sent. The anniversary
                                        // date below follows the same rule.
                                        String fechaNacimiento = !usuario.isNull("FechaNacimiento") && usuario.getString("FechaNacimiento").compareTo("0000-00-00") !=  0 ? usuario.getString("FechaNacimiento") : "";
                                        String aniversario = !usuario.isNull("FechaAniversario") && usuario.getString("FechaAniversario").compareTo("0000-00-00") !=  0 ? usuario.getString("FechaAniversario") : "";
                                        int paisId = usuario.getInt("paisId");

                                        Usuario user = new Usuario();
                                        user.setNombre(usuario.getString("nombre"));
                                        user.setApellido(usuario.getString("apellido"));
                                        user.setCelular(usuario.getString("celular"));
                                        user.setTelefono(usuario.getString("telefono"));
                                        user.setEmail(email);
                                        user.setSexo(sexo);
                                        user.setDireccion(direccion);
                                        user.setFechaNacimiento(fechaNacimiento);
                                        user.setFechaAniversario(aniversario);
                                        // A paisId of 0 is replaced with 173 before storing: 0
                                        // becomes 173, while 51 stays 51.
                                        user.setNacionalidad(paisId == 0 ? 173 : paisId);

                                        // The token comes from the session, not from the response,
                                        // so the stored user keeps its login token.
                                        user.setToken(SessionStore.getInstance(MesaApp.getContext()).getToken());
                                        SessionStore.getInstance(MesaApp.getContext()).setUsuario(user);

                                        baseCallback.onSuccess(user);
                                    } else {
                                        MesaApiError error = new MesaApiError(object.getString("message"));
                                        baseCallback.onError(error);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/cliente/obtenerNacionalidad");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Looks up location data for an IP address and reads countryCode and regionCode from the
     * top-level object. There is no resultado check, so a body without those keys fails with the
     * parser's message.
     */
    public void getIp(String ip, final BaseCallback<IPResponse> baseCallback){
        getApiService()
                .getIp(ip)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);

                                IPResponse ipResponse = new IPResponse();
                                ipResponse.setCountryCode(object.getString("countryCode"));
                                ipResponse.setRegionCode(object.getString("regionCode"));

                                baseCallback.onSuccess(ipResponse);
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/usuario_gusto/shazam");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Loads the country list from data.paises through MainGateway.parsePais, in server order; a
     * non-1 result takes its error text from the key "message".
     */
    public void postLoadPais(@FieldMap final HashMap<String, String> fields, final BaseCallback<ArrayList<MSCountry>> baseCallback){
        getApiService()
                .postGetPaises(fields)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("onFailure", "onFailure");
                        proccesThrowable(t, baseCallback);
                    }
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            String response_  = null;
                            try {
                                response_ = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                                return;
                            }
                            try {
                                JSONObject object = new JSONObject(response_);
                                if(!object.isNull("resultado")) {
                                    int resultado = object.getInt("resultado");
                                    if (resultado == 1) {
                                        JSONObject data = object.getJSONObject("data");
                                        JSONArray paises = data.getJSONArray("paises");
                                        ArrayList<MSCountry> arrPaises = new ArrayList<>(paises.length());
                                        for(int i=0;i < paises.length(); i++){
                                            JSONObject pObject = paises.getJSONObject(i);
                                            MSCountry country = MainGateway.parsePais(pObject);
                                            arrPaises.add(country);
                                        }
                                        baseCallback.onSuccess(arrPaises);
                                    } else {
                                        MesaApiError error = new MesaApiError(object.getString("message"));
                                        baseCallback.onError(error);
                                    }
                                }else{
                                    proccesError(object, baseCallback);
                                }
                            }catch (JSONException e) {
                                e.printStackTrace();
                                baseCallback.onError(new MesaApiError(e.getLocalizedMessage()));
                            }
                        }else{
                            MesaApp.firebaseTracking("Error-Gateway", String.valueOf(response.code()), "index.php/cliente/listarPaises");
                            baseCallback.onError(new MesaApiError("Ocurrio un problema con la conexión"));
                        }
                    }
                });
    }

    /**
     * Runs a delegate through a new SimpleTask on AsyncTask.THREAD_POOL_EXECUTOR, so several
     * delegates can run at once instead of queuing on the serial executor. It returns immediately
     * and onPost fires later; AsyncTask requires this call to be made on the main thread.
     */
    public void startProccessDelegate(SimpleDelegate delegate){
        SimpleTask task = new SimpleTask(delegate);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adapts SimpleDelegate to AsyncTask. doInBackground returns null and onPostExecute only
     * forwards it, so results travel in the delegate's own fields, not through the AsyncTask
     * result.
     */
    private class SimpleTask extends AsyncTask<Bundle, Void, String> {
        SimpleDelegate simpleDelegate;
        public SimpleTask( SimpleDelegate simpleDelegate){
            super();
            this.simpleDelegate = simpleDelegate;
        }

        @Override
        protected void onPreExecute() {
            // onPre runs before the worker starts, on the same thread that called
            // startProccessDelegate.
            simpleDelegate.onPre();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... urls) {
            // Runs on a pool thread; the delegate must not touch views here.
            simpleDelegate.onBackground();
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // onPost runs after onBackground has returned; AsyncTask skips it when the task was
            // cancelled, which never happens through startProccessDelegate since it keeps no
            // reference to the task.
            simpleDelegate.onPost();
            super.onPostExecute(result);
        }
    }
}
