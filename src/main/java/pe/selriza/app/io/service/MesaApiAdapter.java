package pe.selriza.app.io.service;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and caches the Retrofit instances the managers use. The pickup and v3 instances send the
 * stored pickup token as a bearer (TogoInterceptor reads it on every request); reset() drops every
 * cached instance, so the next call builds them again.
 */
public class MesaApiAdapter {

    private static Retrofit instance;
    private static Retrofit authInstance;
    private static Retrofit pickupInstance;
    private static Retrofit mesaV3Instance;
    private static Retrofit payUInstance;
    private static Retrofit trackerInstance;

    /**
     * Calls declared as Call<Response<Void>> only need the status: their body is read as nothing
     * instead of being handed to Gson.
     */
    private static final Converter.Factory NO_BODY = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(type) == Response.class) {
                return body -> {
                    body.close();
                    return null;
                };
            }
            return null;
        }
    };

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        // Callbacks run on the main thread, where the managers' callers update the views.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(NO_BODY)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static OkHttpClient bearerClient() {
        return new OkHttpClient.Builder().addInterceptor(new TogoInterceptor()).build();
    }

    /**
     * PHP API (index.php/...).
     */
    public static synchronized Retrofit getInstance() {
        if (instance == null) {
            instance = build(MesaApiConstants.BASE_PRODUCTION_URL, new OkHttpClient());
        }
        return instance;
    }

    /**
     * Commerce API without a bearer: the calls send the session token themselves.
     */
    public static synchronized Retrofit getAuthInstance() {
        if (authInstance == null) {
            authInstance = build(MesaApiConstants.BASE_PICKUP_URL, new OkHttpClient());
        }
        return authInstance;
    }

    public static synchronized Retrofit getPickupInstance() {
        if (pickupInstance == null) {
            pickupInstance = build(MesaApiConstants.BASE_PICKUP_URL, bearerClient());
        }
        return pickupInstance;
    }

    /**
     * Rebuilds the pickup instance, for use right after a new pickup token is stored.
     */
    public static synchronized Retrofit getPickupForceInstance() {
        pickupInstance = null;
        return getPickupInstance();
    }

    /**
     * Not cached: each reservation token gets its own instance, which sends it as the bearer.
     */
    public static Retrofit getReservationInstance(final String auth) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + auth).build()))
                .build();
        return build(MesaApiConstants.BASE_PICKUP_URL, client);
    }

    public static synchronized Retrofit getMesaV3Instance(boolean forceReload) {
        if (mesaV3Instance == null || forceReload) {
            mesaV3Instance = build(MesaApiConstants.BASE_PICKUP_URL, bearerClient());
        }
        return mesaV3Instance;
    }

    public static synchronized Retrofit getPayUInstance() {
        if (payUInstance == null) {
            payUInstance = build(MesaApiConstants.BASE_PAYU_URL, new OkHttpClient());
        }
        return payUInstance;
    }

    public static synchronized Retrofit getInstanceTracker() {
        if (trackerInstance == null) {
            trackerInstance = build(MesaApiConstants.BASE_TRACKER_URL, new OkHttpClient());
        }
        return trackerInstance;
    }

    public static synchronized void reset() {
        instance = null;
        authInstance = null;
        pickupInstance = null;
        mesaV3Instance = null;
        payUInstance = null;
        trackerInstance = null;
    }
}
