/*
 * Sets up the whole app when the process starts and holds the state that the rest of the app
 * shares. onCreate starts dependency injection and the third-party SDKs (Places, Fresco, chat,
 * Facebook, Uber, image loading, analytics), resets the static filters and asks the reservations
 * presenter for the user's bookings. It also offers a string-keyed listener bus, a registry of
 * running services, static analytics helpers and a lazily built Volley queue. The comment popup
 * opens only once two flags are both true: one is set by the reservations callback and the other
 * by setLoaderComplete.
 */
package pe.selriza.client;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uber.sdk.android.core.UberSdk;
import com.uber.sdk.core.auth.Scope;
import com.uber.sdk.core.client.SessionConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.koin.android.java.KoinAndroidApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.logger.Level;

import pe.selriza.app.common.BaseNoticationCenter;
import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.domain.MSMenuFilter;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.io.database.MSAppDatabase;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.MesaTrackerIteractor;
import pe.selriza.app.presenter.LocationPresenter;
import pe.selriza.app.presenter.MesaTrackerPresenter;
import pe.selriza.app.presenter.ReservationsPresenter;
import pe.selriza.app.ui.activity.MSWriteCommentPopupActivity;
import pe.selriza.app.ui.adapter.MSListAdapter;
import pe.selriza.app.ui.viewmodel.IReservationsView;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.MaximoPersona;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.Zone;

import zendesk.chat.Chat;

/**
 * Acts as the process-wide singleton and as the IReservationsView that the presenter created in
 * onCreate reports back to.
 */
public class MesaApp extends MultiDexApplication implements IReservationsView {
    public static final String TAG = MesaApp.class.getSimpleName();
    private MSAppDatabase appDatabase;
    /**
     * The filter statics are reset to empty strings and false on every onCreate, so values from a
     * previous process never carry over.
     */
    public static String FILTRO_CIUDAD;
    public static String FILTRO_COMIDA;
    public static String FILTRO_ESTRELLAS;
    public static boolean FILTRO_PROMOS;
    public static boolean FILTRO_PUNTOS;

    /**
     * mInstance and applicationContext are assigned at the start of onCreate, so getInstance and
     * getContext return null before that.
     */
    private static MesaApp mInstance;
    private static Context applicationContext;
    public static boolean INICIO = false;
    public static String mensajeCambioFecha;
    public static MaximoPersona[] maximos;
    public static MaximoPersona[] maximosShort;
    public static EspacioReserva[] espacios;
    public static ArrayList<EspacioReserva> espacioss;
    public static ArrayList<Coleccion> mColecciones;
    public static ArrayList<Zone> mZones;
    public static ArrayList<Distrito> mDistritos;
    public static ArrayList<TipoComida> mTiposComida;
    public static ArrayList<MSPickupLocal> mPickupLocals;
    public static ClsReservaPendiente mReservaPendiente;
    private RequestQueue mRequestQueue;
    public static String URL_PDF = "";
    private static FirebaseAnalytics mFirebaseAnalytics;
    private MesaTrackerPresenter mesaTrackerPresenter;
    private LocationPresenter locationInAppPresenter;
    /**
     * Maps a notification type to its listeners, kept in registration order. It is created in
     * onCreate, so registering or posting before then throws a NullPointerException.
     */
    private HashMap<String, ArrayList<BaseNoticationCenter>> noticationCenterHashMap;
    /**
     * Only whether a key is present matters here; the stored value "load" is never read back.
     */
    private HashMap<String, String> serviceHashMap;

    public static Context context;

    public ArrayList<MSListAdapter.MSItemSeleted> listReserva;
    public ArrayList<MSListAdapter.MSItemSeleted> listPrecios;
    public ArrayList<MSListAdapter.MSItemSeleted> listcomida;
    public ArrayList<MSListAdapter.MSItemSeleted> listStars;
    public ArrayList<MSListAdapter.MSItemSeleted> listDiscount;
    public ArrayList<MSListAdapter.MSItemSeleted> listUbicacion;
    public ArrayList<MSListAdapter.MSItemSeleted> listPuntos;
    public ArrayList<MSListAdapter.MSItemSeleted> listDistritos;
    public ArrayList<MSListAdapter.MSItemSeleted> listZones;
    public ArrayList<MSListAdapter.MSItemSeleted> listDisponibilidad;
    public ArrayList<MSMenuFilter> itemsFilter;

    public LatLng positionUser;
    private ReservationsPresenter reservationsPresenter;
    /**
     * These three fields gate the comment popup: reservationComplete and reservaRating come from
     * the reservations callback, and loaderComplete comes from setLoaderComplete.
     */
    private Reserva reservaRating;
    private boolean loaderComplete;
    private boolean reservationComplete;

    /**
     * Follows AsyncTask threading: onPre and onPost run on the main thread, and onBackground runs
     * on a worker thread between them.
     */
    public interface SimpleDelegate {
        void onPre();

        void onBackground();

        void onPost();
    }

    /**
     * Uses the thread-pool executor, so several delegates can run at once instead of waiting in
     * the serial default queue. It must be called on the main thread, because onPre runs on the
     * calling thread.
     */
    public void startDelegate(SimpleDelegate simpleDelegate) {
        new SimpleTask(simpleDelegate)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sets thread priority to NORM_PRIORITY - 2 (5 - 2 = 3) so image decoding yields to the UI.
     * LIFO order loads the most recently requested image first, such as rows just scrolled into
     * view. Disk cache file names are MD5 hashes of the URI.
     */
    private void initializaIL() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance()
                .init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These are assigned first because the later steps, such as checkGooglePlaySevices, read
        // the static context.
        applicationContext = getApplicationContext();
        mInstance = this;

//      Inicializar injeccion de dependencias
        org.koin.core.KoinApplication koinApplication = KoinAndroidApplication.create(this);
        // Starts Koin with only ERROR-level logging and the two app modules, before any injected
        // component is needed.
        DefaultContextExtKt.startKoin(koinApplication.printLogger(Level.ERROR).modules(AppModuleKt.getTogoModule(), AppModuleKt.getNetworkModule()));

        Places.initialize(getApplicationContext(), "YOUR_GOOGLE_PLACES_API_KEY");

        Fresco.initialize(this);
        // Builds the location presenter through the lazy getter and starts it as the app launches.
        getLocationInAppPresenter().onCreate();

        context = getApplicationContext();

        initChatZendesk();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Only logs the Play Services status; the check that actually gates behaviour is in
        // checkGooglePlaySevices further down.
        showGooglePlayServicesStatus();

        FILTRO_CIUDAD = "";
        FILTRO_COMIDA = "";
        FILTRO_ESTRELLAS = "";
        FILTRO_PROMOS = false;
        FILTRO_PUNTOS = false;

        // Sets up the Uber session with only the ride-widgets scope, pointed at the production
        // environment.
        SessionConfiguration config = new SessionConfiguration.Builder()
                .setClientId("YOUR_UBER_CLIENT_ID")
                .setServerToken("YOUR_UBER_SERVER_TOKEN")
                .setRedirectUri("https://login.uber.com/oauth/authorize")
                .setScopes(Arrays.asList(Scope.RIDE_WIDGETS))
                .setEnvironment(SessionConfiguration.Environment.PRODUCTION)
                .build();
        UberSdk.initialize(config);

        initializaIL();

        // Without Play Services, mFirebaseAnalytics stays null, and every tracking helper then
        // skips logEvent.
        if (checkGooglePlaySevices()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        appDatabase = MSAppDatabase.getAppDatabase(this);
        noticationCenterHashMap = new HashMap<>();
        serviceHashMap = new HashMap<>();

        // Passes the app itself as the view. Its onSuccesReservationComment is the callback that
        // fills reservaRating.
        reservationsPresenter = new ReservationsPresenter(this, new LocalIteractor());
        reservationsPresenter.getMisReservas(this);
    }

    private void initChatZendesk() {
        Chat.INSTANCE.init(getApplicationContext(), "YOUR_ZENDESK_ACCOUNT_KEY", "YOUR_ZENDESK_APP_ID");
    }

    /**
     * Creates the list the first time a type is registered. Registering the same listener twice
     * adds it twice, so it is then notified twice per post.
     */
    public void registerNotification(String type, BaseNoticationCenter noticationCenter) {
        ArrayList<BaseNoticationCenter> noticationCenterArrayList = noticationCenterHashMap.get(type);
        if (noticationCenterArrayList == null) {
            noticationCenterArrayList = new ArrayList<>();
            noticationCenterHashMap.put(type, noticationCenterArrayList);
        }
        noticationCenterArrayList.add(noticationCenter);
    }

    /**
     * ArrayList.remove drops only the first equal entry. An emptied list is removed from the map,
     * so the map holds only types that still have listeners.
     */
    public void unRegisterNotification(String type, BaseNoticationCenter noticationCenter) {
        ArrayList<BaseNoticationCenter> noticationCenterArrayList = noticationCenterHashMap.get(type);
        if (noticationCenterArrayList != null) {
            noticationCenterArrayList.remove(noticationCenter);

            if (noticationCenterArrayList.size() == 0) {
                noticationCenterHashMap.remove(type);
            }
        }
    }

    /**
     * Calls listeners in registration order; an unknown type does nothing. A listener must not
     * register or unregister for the same type inside onPostNotification, because the live
     * ArrayList iterator would throw ConcurrentModificationException.
     */
    public void postNotification(String type, Object object) {
        ArrayList<BaseNoticationCenter> list = noticationCenterHashMap.get(type);
        if (list != null) {
            for (BaseNoticationCenter arrayListenerList : list) {
                arrayListenerList.onPostNotification(object);
            }
        }
    }

    /**
     * Acts as a flag, not a counter: two overlapping serviceInit calls are cleared by a single
     * serviceFinish.
     */
    public void serviceInit(String nameService) {
        serviceHashMap.put(nameService, "load");
    }

    public void serviceFinish(String nameService) {
        serviceHashMap.remove(nameService);
    }

    /**
     * Returns true exactly while serviceInit has been called for the name and serviceFinish has
     * not been called since.
     */
    public boolean serviceRunning(String nameService) {
        Log.i("loglog", "serviceRunning 1 " + nameService);
        String serviceValue = serviceHashMap.get(nameService);
        if (serviceValue != null) {
            Log.i("loglog", "serviceRunning R " + nameService);
            return true;
        }
        return false;
    }

    public MSAppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * Logs a "select_content" event with three custom parameters, or does nothing when analytics
     * was not set up.
     */
    public static void firebaseTrackingAB(String usuario, String tipo, String event) {
        Bundle bundle = new Bundle();
        bundle.putString("usuario", usuario);
        bundle.putString("tipo", tipo);
        bundle.putString("event", event);

        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent("select_content", bundle);
    }

    /**
     * Example: menu "home", content "banner", action "click" gives the category "alfa-home" and
     * the tracker label "home-banner". The tracker post runs whether or not analytics exists. The
     * session user must be non-null, because its email is read unconditionally.
     */
    public static void firebaseTracking(String menu, String content, String action) {
        String cat = "alfa-" + menu;
        getInstance().getMesaTrackerPresenter().postTracking(menu + "-" + content, "android-google", action, Utils.getImei(MesaApp.getContext()), "2.30.0");

        Usuario usuario = SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).getUsuario();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, cat);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, cat);
        bundle.putString("email", usuario.getEmail());

        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The category is sent as both ITEM_CATEGORY and ITEM_ID.
     */
    public static void firebaseTrackingEmail(String cat, String opcion, String Android) {
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, cat);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, opcion);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Android);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, cat);

        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static synchronized MesaApp getInstance() {
        return mInstance;
    }

    /**
     * Builds the queue on first use and returns the same instance after that.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public static Context getContext(){
        return applicationContext;
    }

    private void showGooglePlayServicesStatus() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        String status = "Play Services: " + googleAPI.getErrorString(googleAPI.isGooglePlayServicesAvailable(this));
        Log.d(TAG, status);
    }

    /**
     * Relies on the static context, so it only works once onCreate has assigned it.
     */
    public static boolean checkGooglePlaySevices() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(MesaApp.getContext()) == ConnectionResult.SUCCESS;
    }

    public LocationPresenter getLocationInAppPresenter() {
        if (locationInAppPresenter == null) {
            locationInAppPresenter = new LocationPresenter(this);
        }
        return locationInAppPresenter;
    }

    /**
     * Built lazily because the static firebaseTracking may reach it from anywhere.
     */
    public MesaTrackerPresenter getMesaTrackerPresenter() {
        if (mesaTrackerPresenter == null) {
            mesaTrackerPresenter = new MesaTrackerPresenter(new MesaTrackerIteractor());
        }
        return mesaTrackerPresenter;
    }

    /**
     * Marks the reservation side as ready, keeps the reservation to rate and then tries the popup
     * gate.
     */
    @Override
    public void onSuccesReservationComment(Reserva reserva) {
        Log.i("loglog", "onSuccesReservationComment");
        reservationComplete = true;
        reservaRating = reserva;
        ratingReservation();
    }

    /**
     * The popup opens only when both flags are true and a reservation is stored. Both flags are
     * reset, so each pair of signals opens it once; reservaRating itself is kept. Example: the
     * callback arrives while loaderComplete is false, so nothing opens; later
     * setLoaderComplete(true) followed by ratingReservation() opens it.
     */
    public void ratingReservation(){
        Log.i("loglog", "ratingReservation");
        if (reservationComplete && loaderComplete && reservaRating != null){
            reservationComplete = false;
            loaderComplete = false;

            Intent intent = new Intent(this, MSWriteCommentPopupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("reserva", reservaRating);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public boolean isReservationComplete() {
        return reservationComplete;
    }

    /**
     * Does not open the popup by itself; the caller must call ratingReservation afterwards for the
     * gate to be checked.
     */
    public void setLoaderComplete(boolean loaderComplete) {
        this.loaderComplete = loaderComplete;
    }

    /**
     * Wraps a SimpleDelegate in AsyncTask; the Bundle arguments are ignored and the String result
     * is always null.
     */
    private class SimpleTask extends AsyncTask<Bundle, Void, String> {
        SimpleDelegate simpleDelegate;

        public SimpleTask(SimpleDelegate simpleDelegate) {
            this.simpleDelegate = simpleDelegate;
        }

        @Override
        protected void onPreExecute() {
            simpleDelegate.onPre();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... source) {
            // Runs on the worker thread, so the delegate must not touch views here.
            simpleDelegate.onBackground();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after onBackground returns, so it is the place for UI
            // updates.
            simpleDelegate.onPost();
            super.onPostExecute(result);
        }
    }
}
