/*
 * Keeps the app's session and preference data in one private SharedPreferences file, reached
 * through a single shared instance built from the application context. Most members are paired
 * setters and getters over string, int, long or boolean keys, while banners, pickup locals and
 * grouped locals are stored as Gson JSON text and rebuilt as new objects on every read. The user
 * profile is spread over many keys that setUsuario writes in one commit and getUsuario puts back
 * together, and login state depends only on whether the token key exists. Stored date stamps limit
 * how often the rating dialog and contact loading are allowed, and a chain of tag filters narrows
 * stored or in-memory pickup locals by the user's selections. clear() empties the main file, but
 * the tutorial flag and the selected key live in a second file and are kept.
 */
package pe.selriza.client.os.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.format.DateFormat;

import com.google.gson.Gson;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import pe.selriza.R;
import pe.selriza.app.domain.FilterType;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.MSCity;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.io.model.IPResponse;
import pe.selriza.app.io.service.MesaApiAdapter;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.NotificacionesQueue;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Usuario;

import twitter4j.auth.AccessToken;

public class SessionStore {

    /**
     * Name of the main preferences file; every key below lives in it except the two read through
     * KEY_TUTORIAL, and clear() empties all of it.
     */
    private static final String KEY                                         = "key_mesa_24_7";
    /**
     * Whether this key exists is all that isUserLoggedIn tests; setUsuario writes it from the
     * user's token, and getToken reads it with "" as the default.
     */
    private static final String KEY_TOKEN                                   = "key_user_token";
    /**
     * Written only by setKeyUserId and read by getKeyUserId; it is a different key from
     * KEY_USER_USERID, which setUsuario and getUsuario use for the user's id.
     */
    private static final String KEY_USER_ID                                 = "key_user_id";
    private static final String KEY_USER_NOMBRE                             = "key_user_name";
    private static final String KEY_USER_EMAIL                              = "key_user_email";
    private static final String KEY_USER_CREDITS                            = "key_user_credits";
    private static final String KEY_USER_NACIMIENTO                         = "key_user_nacimiento";
    private static final String KEY_USER_CELULAR                            = "key_user_celular";
    private static final String KEY_USER_TELEFONO                           = "key_user_telefono";
    private static final String KEY_USER_SEXO                               = "key_user_sexo";
    private static final String KEY_USER_DIRECCION                          = "key_user_direccion";
    private static final String KEY_USER_AVATAR                             = "key_user_avatar";
    private static final String KEY_USER_TOKEN_ACTIVATE                     = "key_user_token_activate";
    private static final String KEY_USER_POINTS                             = "key_user_points";
    /**
     * Holds the id that setUsuario saves and getUsuario passes back through setUsuarioId; it is
     * not kept in step with KEY_USER_ID.
     */
    private static final String KEY_USER_USERID                             = "key_user_userid";
    /**
     * Written by setSMSCheck; getSMSCheck does not read it.
     */
    private static final String KEY_SMS_CHECK                               = "key_sms_check";
    private static final String KEY_BADGE_NEWS                              = "key_badge_news";
    private static final String KEY_BADGE_NOTICATION                        = "key_badge_notification";
    private static final String KEY_BADGE_REVIEWS                           = "key_badge_reviews";
    /**
     * Prefix for the numbered notification slots; getNotifications appends 1 to 15, giving keys
     * from key_notificaciones_1 to key_notificaciones_15.
     */
    private static final String KEY_NOTIFICACIONES                          = "key_notificaciones_";
    /**
     * Used as the name of a second preferences file, not as a key, so the tutorial flag and
     * KEY_SELETED stored there are not removed by clear().
     */
    private static final String KEY_TUTORIAL                                = "key_tutorial_mesa";
    private static final String KEY_SELETED                                 = "key_seleted";

    private static final String KEY_TWITTER_TOKEN                           = "key_twitter_token";
    private static final String KEY_TWITTER_TOKEN_SECRET                    = "key_twitter_token_secret";

    private static final String KEY_SEARCH_RESTAURANT_FILTER                = "key_search_restaurant_FILTER";

    /**
     * Latitude and longitude are saved as decimal text, not as doubles, and getLocation parses
     * them back.
     */
    private static final String KEY_USER_LATITUD                            = "key_latitud";
    private static final String KEY_USER_LONGITUD                           = "key_longitud";

    private static final String KEY_USER_PRIME                              = "key_user_prime";
    private static final String KEY_USER_PRIME_SUSCRIPTION                  = "key_user_prime_suscription";
    private static final String KEY_USER_PRIME_SUSCRIPTION_CANCEL           = "key_user_prime_suscription_cancel";
    private static final String KEY_USER_PRIME_PROXIMA_FECHA_PAGO           = "key_user_prime_proxima_fecha_pago";
    private static final String KEY_USER_PRIME_ULTIMA_FECHA_PAGO            = "key_user_prime_ultima_fecha_pago";
    private static final String KEY_USER_PRIME_ACTIVO_HASTA_FECHA           = "key_user_prime_activo_hasta_fecha";
    private static final String KEY_USER_PRIME_AUTO_RENOVACION              = "key_user_prime_auto_renovacion";
    private static final String KEY_USER_PRIME_CAMPANA                      = "key_user_prime_campana";

    private static final String KEY_PRIME_ID                                = "key_prime_id";
    private static final String KEY_PRIME_NAME                              = "key_prime_name";
    private static final String KEY_PRIME_PRICE                             = "key_prime_price";
    private static final String KEY_PRIME_MONEDA                            = "key_prime_moneda";
    private static final String KEY_PRIME_TEMP                              = "key_prime_temp";

    private static final String KEY_USER_DNI                                = "key_user_dni";

    private static final String KEY_SHOW_RATE_DIALOG                        = "key_show_rate_dialog";
    private static final String KEY_DATE_RATE_DIALOG                        = "key_date_rate_dialog";

    private static final String KEY_DATE_LOAD_CONTACTS                      = "key_date_load_contacts";

    private static final String KEY_LOAD_CONTACTS                           = "key_load_contacts";

    private static final String KEY_LAST_OPTION                             = "key_last_option";

    private static final String KEY_LAST_VERSION_APP                        = "key_last_version_app";

    private static final String KEY_TOGO_CUPON                              = "key_togo_cupon";
    private static final String KEY_TOGO_CUPON_COUNT                        = "key_togo_cupon_count";

    private static final String KEY_BIRTHDATE_COUNT                         = "key_bithdate_count";

    private static final String KEY_COUNTRY_NAME                            = "key_country_name";
    /**
     * Shared by saveCountry and saveLoadMain, so whichever of them ran last decides the
     * abbreviation that getCountry and getLoadMain return.
     */
    private static final String KEY_COUNTRY_XX                              = "key_country_xx";
    private static final String KEY_COUNTRY_IMAGE                           = "key_country_image";

    private static final String KEY_DEPT_NAME                               = "key_dept_name";
    private static final String KEY_DEPT_XX                                 = "keyd_dept_xx";
    /**
     * Also shared: saveDept stores the department abbreviation here and saveLoadMain stores the
     * region code here, so getDept and getLoadMain read the same value.
     */
    private static final String KEY_DEPT_ABREVIATION                        = "key_dept_abreviation";

    private static final String KEY_CITY_XX                                 = "key_ciudad_xx";

    private static final String KEY_USER_LAST_COMMENT                       = "key_user_last_comment";

    private static final String KEY_LOCAL_TOGO                              = "key_local_togo";
    /**
     * Both setLocalTogoArray and setLocalTogoFilterArray write this one key, so whichever ran last
     * decides what both of their getters return.
     */
    private static final String KEY_LOCAL_TOGO_ARRAY                        = "key_local_togo_array";
    /**
     * Unfiltered grouped locals; getGroupLocalTogoFilter always starts from a freshly parsed copy
     * of this list.
     */
    private static final String KEY_BASE_GROUP_LOCAL_TOGO_ARRAY             = "key_base_group_local_togo_array";
    private static final String KEY_GROUP_LOCAL_TOGO_ARRAY                  = "key_group_local_togo_array";
    private static final String KEY_SMALL_GROUP_LOCAL_TOGO                  = "key_small_group_local_togo";
    //reservation
    private static final String KEY_ONLY_RESERVATIONS                       = "key_only_reservations";
    private static final String KEY_PICKUP_TAB_POSITION                     = "key_pickup_tab_position";

    //msj banner
    private static final String KEY_MSG_TOGO                                   = "key_msg_togo";
    private static final String KEY_MSG_LOCALES                                = "key_msg_locales";
    private static final String KEY_MSG_TAKEOUT                                = "key_msg_takeout";
    private static final String KEY_MSG_DELIVERY                                = "key_msg_delivery";
    private static final String KEY_MSG_REVIEWS                                = "key_msg_reviews";
    private static final String KEY_MSG_EXPERIENCE                                = "key_msg_experience";

    private static final String KEY_POPUP_SHOW                                = "key_popup_show";
    private static final String KEY_POPUP_URL                                = "key_popup_url";
    private static final String KEY_POPUP_APPEAR                                = "key_popup_appear";

    private static final String KEY_SHAZAM = "key_shazam";
    private static final String KEY_BANNER = "key_banner";

    private static final String KEY_PICKUP = "key_pickup";

    private static final String KEY_USER_LASTNAME = "key_user_lastname";

    private static final String KEY_COLLECTION_POINTS_ID = "key_collection_points_id";


    /**
     * Application context set by getInstance, used to open the tutorial file and to read the cover
     * string resource while filtering.
     */
    private Context         context;
    /**
     * Single shared instance; created on the first getInstance call and reused for the life of the
     * process.
     */
    private static SessionStore INSTANCE;
    private SharedPreferences mSharedPreferences;

    /**
     * Legacy push registration id; getTokenPush hands it out only while PROPERTY_APP_VERSION
     * matches the caller's version.
     */
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_REG_ID_FIREBASE = "registration_id_firebase";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    private static final String TUTORIAL = "tutorial";

    private static final String SOCIAL = "key_social";

    //4 horas
    private static final String KEY_TIMESTAMP = "four_hours";
    private static final String FOUR_HOURS_IN_MILLIS = "four_hours_millis";

    private static final String URL_POINTS = "key_url_points";

    private static final String SHOW_BANNER_POINTS = "key_show_banner_points";

    /**
     * Opens the main file in MODE_PRIVATE so that only this app can read it; only getInstance
     * calls this constructor.
     */
    private SessionStore (Context context) {
        this.context = context;
        this.mSharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /**
     * Creates the store on first use from the application context, so the instance never holds a
     * shorter-lived Activity; on later calls the context argument is ignored.
     */
    public static SessionStore getInstance (Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SessionStore(context.getApplicationContext());
        }
        return INSTANCE;
    }

    /**
     * Returns "" when no token is saved, whereas isUserLoggedIn reads the same key with a null
     * default to tell a missing token from a present one.
     */
    public String getToken () {
        return mSharedPreferences.getString(KEY_TOKEN, "");
    }

    public String getKeyUserId () {
        return mSharedPreferences.getString(KEY_USER_ID, "");
    }

    public void setKeyUserId (String userId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_ID, userId);
        editor.commit();
    }

    public void setSMSCheck (String sms) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_SMS_CHECK, sms);
        editor.commit();
    }

    /**
     * KEY_PRIVILEGIOS is declared further down; Java allows a method body to refer to a static
     * field declared later in the class.
     */
    public void setKeyPrivilegios (String privilegios) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_PRIVILEGIOS, privilegios);
        editor.commit();
    }

    public String getKeyPrivilegios () {
        // Defaults to "0" when no privileges have been stored.
        return mSharedPreferences.getString(KEY_PRIVILEGIOS, "0");
    }

    //Privilegios
    private static final String KEY_PRIVILEGIOS   = "key_privilegios";

    public void setKeyMSGLocales (String msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_MSG_LOCALES, msj);
        editor.commit();
    }

    public String getKeyMSGLocales () {
        return mSharedPreferences.getString(KEY_MSG_LOCALES, "");
    }

    public void setKeyMSGExperience (String msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_MSG_EXPERIENCE, msj);
        editor.commit();
    }

    public String getKeyMSGExperience () {
        return mSharedPreferences.getString(KEY_MSG_EXPERIENCE, "");
    }

    public void setKeyMSGTogo (String msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_MSG_TOGO, msj);
        editor.commit();
    }

    public String getKeyMSGTogo () {
        return mSharedPreferences.getString(KEY_MSG_TOGO, "");
    }

    public void setKeyMSGReviews (String msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_MSG_REVIEWS, msj);
        editor.commit();
    }

    public String getKeyMSGReviews () {
        return mSharedPreferences.getString(KEY_MSG_REVIEWS, "");
    }

    public void setKeyMSGDelivery (String msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_MSG_DELIVERY, msj);
        editor.commit();
    }

    public String getKeyMSGDelivery () {
        return mSharedPreferences.getString(KEY_MSG_DELIVERY, "");
    }

    public void setKeyMSGTakeOut (String msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_MSG_TAKEOUT, msj);
        editor.commit();
    }

    public String getKeyMSGTakeOut () {
        return mSharedPreferences.getString(KEY_MSG_TAKEOUT, "");
    }

    public void setPopRupShow (String msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_POPUP_SHOW, msj);
        editor.commit();
    }

    public String getPopRupShow () {
        return mSharedPreferences.getString(KEY_POPUP_SHOW, "");
    }

    public void setPopRupUrl (String msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_POPUP_URL, msj);
        editor.commit();
    }

    public String getPopRupUrl () {
        return mSharedPreferences.getString(KEY_POPUP_URL, "");
    }

    public void setPopRupAppearEvery (int msj) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_POPUP_APPEAR, msj);
        editor.commit();
    }

    public int getPopRupAppearEvery () {
        // Defaults to 24 when no interval has been stored.
        return mSharedPreferences.getInt(KEY_POPUP_APPEAR, 24);
    }

    public void setKeyShazam (String shazam_key) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_SHAZAM, shazam_key);
        editor.commit();
    }

    public String getKeyShazam () {
        // Defaults to "0", not "", when unset.
        return mSharedPreferences.getString(KEY_SHAZAM, "0");
    }

    /**
     * Turns the banner into JSON with Gson and saves it with apply, which updates the in-memory
     * copy at once and writes to disk in the background, unlike the commit most setters use.
     */
    public void setKeyMSBanner (MSBanner mBanner) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        Gson gson = new Gson();
        editor.putString(KEY_BANNER, gson.toJson(mBanner));
        editor.apply();
    }

    /**
     * Returns null when no banner was saved or after clear(); otherwise returns a new object
     * parsed from the stored JSON, so changes to it are not saved unless passed back to
     * setKeyMSBanner.
     */
    public MSBanner getKeyMSBanner () {
        Gson gson = new Gson();
        String gsonLocal = mSharedPreferences.getString(KEY_BANNER, "");
        MSBanner mSaBanner = null;
        if (!gsonLocal.isEmpty()) {
            mSaBanner = gson.fromJson(gsonLocal, MSBanner.class);
        }

        return mSaBanner;
    }

    /**
     * Rebuilds a Usuario from the separate keys written by setUsuario; any missing text field
     * comes back as "" and the activation flag as false.
     */
    public Usuario getUsuario () {
        String usuarioString = mSharedPreferences.getString(KEY_USER_NOMBRE, "");
        String apellidoString = mSharedPreferences.getString(KEY_USER_LASTNAME, "");
        String fotoFB= mSharedPreferences.getString(KEY_USER_AVATAR, "");
        String id = mSharedPreferences.getString(KEY_USER_USERID, "");
        String sexo = mSharedPreferences.getString(KEY_USER_SEXO, "");
        String direccion = mSharedPreferences.getString(KEY_USER_DIRECCION, "");
        String nacimiento = mSharedPreferences.getString(KEY_USER_NACIMIENTO, "");
        String email = mSharedPreferences.getString(KEY_USER_EMAIL, "");
        String credits = mSharedPreferences.getString(KEY_USER_CREDITS, "");
        String celular = mSharedPreferences.getString(KEY_USER_CELULAR, "");
        String telefono = mSharedPreferences.getString(KEY_USER_TELEFONO, "");
        String points = mSharedPreferences.getString(KEY_USER_POINTS, "");
        String dni = mSharedPreferences.getString(KEY_USER_DNI, "");


        String prime = mSharedPreferences.getString(KEY_USER_PRIME, "");
        String primeSuscription = mSharedPreferences.getString(KEY_USER_PRIME_SUSCRIPTION, "");
        String primeSuscriptionCancel = mSharedPreferences.getString(KEY_USER_PRIME_SUSCRIPTION_CANCEL, "");
        String primeProximaFechaPago = mSharedPreferences.getString(KEY_USER_PRIME_PROXIMA_FECHA_PAGO, "");
        String primeUltimaFechaPago = mSharedPreferences.getString(KEY_USER_PRIME_ULTIMA_FECHA_PAGO, "");
        String primeActivoHastaFecha = mSharedPreferences.getString(KEY_USER_PRIME_ACTIVO_HASTA_FECHA, "");
        String primeAutoRenovacion = mSharedPreferences.getString(KEY_USER_PRIME_AUTO_RENOVACION, "");
        String primeCampana = mSharedPreferences.getString(KEY_USER_PRIME_CAMPANA, "");



        String token = mSharedPreferences.getString(KEY_TOKEN, "");
        boolean activate = mSharedPreferences.getBoolean(KEY_USER_TOKEN_ACTIVATE, false);

        String nombreCOmpleto = usuarioString;

        // Appending a space and then trimming only strips leading and trailing whitespace; spaces
        // between words are left as they are.
        nombreCOmpleto = (nombreCOmpleto + " ").trim();

        // Splitting on a single space keeps an empty piece for each extra space, e.g. "ana  maria"
        // gives ["ana", "", "maria"].
        String[] names = nombreCOmpleto.split(" ");

        StringBuilder stringBuilder = new StringBuilder();

        // Each piece gets its first letter upper-cased, keeps the rest as stored, and is followed
        // by a space, so "ana  maria" becomes "Ana  Maria " with a trailing space.
        for (String wordPart: names) {
            if (wordPart.length() > 1) {
                String wordPart1 = wordPart.substring(0, 1).toUpperCase() + wordPart.substring(1);
                stringBuilder.append(wordPart1 + " ");
            } else {
                // Pieces of length 0 or 1 are just upper-cased, so an initial "j" becomes "J " and
                // a stored "" name gives a single space.
                stringBuilder.append(wordPart.toUpperCase() + " ");
            }
        }

        // The first name passed on keeps the trailing space added by the loop; the last name and
        // email are used exactly as stored.
        Usuario usuario = new Usuario(stringBuilder.toString(), apellidoString, email);

        usuario.setAvatar(fotoFB);
        usuario.setFechaNacimiento(nacimiento);
        usuario.setSexo(sexo);
        usuario.setDireccion(direccion);
        usuario.setToken(token);
        usuario.setCelular(celular);
        usuario.setTelefono(telefono);
        usuario.setActivado(activate);
        usuario.setPoints(points);
        usuario.setCredits(credits);
        usuario.setDni(dni);

        usuario.setMesaPrime(prime);
        usuario.setMesaPrimeSuscription(primeSuscription);
        usuario.setMesaPrimeSuscriptionCancel(primeSuscriptionCancel);
        usuario.setMesaPrimeProximaFechaPago(primeProximaFechaPago);
        usuario.setMesaPrimeUltimaFechaPago(primeUltimaFechaPago);
        usuario.setMesaPrimeActivoHastaFecha(primeActivoHastaFecha);
        usuario.setMesaPrimeAutoRenovacion(primeAutoRenovacion);
        usuario.setMesaPrimeCampana(primeCampana);

        // The id comes from KEY_USER_USERID, not from getKeyUserId.
        usuario.setUsuarioId(id);


        return usuario;
    }


    /**
     * Writes every profile field through one editor and commits once, so the fields are saved
     * together; KEY_USER_ID and the SMS flag are left untouched.
     */
    public void setUsuario (Usuario usuario) {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_NOMBRE, usuario.getNombre());
        editor.putString(KEY_USER_LASTNAME, usuario.getApellido());
        editor.putString(KEY_USER_EMAIL, usuario.getEmail());
        editor.putString(KEY_USER_CREDITS, usuario.getCredits());
        editor.putString(KEY_USER_SEXO, usuario.getSexo());
        editor.putString(KEY_USER_DIRECCION, usuario.getDireccion());
        editor.putString(KEY_USER_CELULAR, usuario.getCelular());
        editor.putString(KEY_USER_TELEFONO, usuario.getTelefono());
        // Passing a null token to putString removes KEY_TOKEN, which makes isUserLoggedIn return
        // false afterwards.
        editor.putString(KEY_TOKEN, usuario.getToken());
        editor.putString(KEY_USER_AVATAR, usuario.getAvatar());
        editor.putString(KEY_USER_POINTS, usuario.getPoints());
        editor.putString(KEY_USER_NACIMIENTO, usuario.getFechaNacimiento());
        editor.putBoolean(KEY_USER_TOKEN_ACTIVATE, usuario.isActivado());

        editor.putString(KEY_USER_DNI, usuario.getDni());

        editor.putString(KEY_USER_PRIME, usuario.getMesaPrime());
        editor.putString(KEY_USER_PRIME_SUSCRIPTION, usuario.getMesaPrimeSuscription());
        editor.putString(KEY_USER_PRIME_SUSCRIPTION_CANCEL, usuario.getMesaPrimeSuscriptionCancel());
        editor.putString(KEY_USER_PRIME_PROXIMA_FECHA_PAGO, usuario.getMesaPrimeProximaFechaPago());
        editor.putString(KEY_USER_PRIME_ULTIMA_FECHA_PAGO, usuario.getMesaPrimeUltimaFechaPago());
        editor.putString(KEY_USER_PRIME_ACTIVO_HASTA_FECHA, usuario.getMesaPrimeActivoHastaFecha());
        editor.putString(KEY_USER_PRIME_AUTO_RENOVACION, usuario.getMesaPrimeAutoRenovacion());

        editor.putString(KEY_USER_USERID, usuario.getUsuarioId());

        editor.putString(KEY_USER_PRIME_CAMPANA, usuario.getMesaPrimeCampana());

        // commit blocks until the write finishes, so a getUsuario call made right after sees the
        // new values.
        editor.commit();
    }

    /**
     * True only when the stored flag has not been set to false and seDebeMostrar finds enough days
     * since the last stamp; with nothing stored the flag defaults to true.
     */
    public boolean isShowRateDialog () {
        boolean mostrar = mSharedPreferences.getBoolean(KEY_SHOW_RATE_DIALOG, true);
        if (!mostrar) {
            return false;
        }
        return seDebeMostrar();
    }

    /**
     * Same two-step check as isShowRateDialog, using the contacts flag and the 7-day rule in
     * seDebeCargarContactos.
     */
    public boolean isLoadContacts () {
        boolean mostrar = mSharedPreferences.getBoolean(KEY_LOAD_CONTACTS, true);
        if (!mostrar) {
            return false;
        }
        return seDebeCargarContactos();
    }

    /**
     * Returns the raw flag with no date check, defaulting to true.
     */
    public boolean showRateDialogFlag () {
        return mSharedPreferences.getBoolean(KEY_SHOW_RATE_DIALOG, true);
    }

    /**
     * Decides whether at least 10 days separate today from the date stamped by setShowRateDialog;
     * with no stamp the answer is true.
     */
    private boolean seDebeMostrar() {
        String fecha = mSharedPreferences.getString(KEY_DATE_RATE_DIALOG, null);
        if (fecha == null) {
            return true;
        }
        // The stamp is in the yyyy-MM-dd form written by setShowRateDialog, so the three parts are
        // year, month and day.
        String[] dateOld = fecha.split("-");

        Calendar now = Calendar.getInstance();
        // cal starts as now and only its date fields are replaced, so both calendars share the
        // current time of day and their difference is a whole number of days apart from
        // daylight-saving shifts.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Utils.parseInt(dateOld[0]));
        // Calendar months count from 0, so a stored month of 03 becomes 2.
        cal.set(Calendar.MONTH, (Utils.parseInt(dateOld[1]) - 1));
        cal.set(Calendar.DAY_OF_MONTH, Utils.parseInt(dateOld[2]));

        // With no saved country this returns false and the dialog stays hidden, even when a date
        // stamp exists.
        MSCountry msCountry = getCountry();
        if (msCountry == null) {
            return false;
        }

        long diff = now.getTimeInMillis() - cal.getTimeInMillis();
        // abs makes a stamp in the future count like one in the past, and DAYS.convert truncates,
        // so 9 days and 23 hours gives 9 while exactly 864,000,000 ms gives 10.
        long diffDays = TimeUnit.DAYS.convert(Math.abs(diff) , TimeUnit.MILLISECONDS);

        // Both branches use the same threshold of 10 days, so the saved country code does not
        // change the result.
        if (msCountry.getAbreviacion().compareTo("PE") == 0){
            if (diffDays >= 10) {
                return true;
            }
        } else {
            if (diffDays >= 10) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same date arithmetic as seDebeMostrar, applied to KEY_DATE_LOAD_CONTACTS with a threshold of
     * 7 days; a missing stamp gives true and a missing country gives false.
     */
    private boolean seDebeCargarContactos () {
        String fecha = mSharedPreferences.getString(KEY_DATE_LOAD_CONTACTS, null);
        if (fecha == null) {
            return true;
        }
        String[] dateOld = fecha.split("-");

        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Utils.parseInt(dateOld[0]));
        cal.set(Calendar.MONTH, (Utils.parseInt(dateOld[1]) - 1));
        cal.set(Calendar.DAY_OF_MONTH, Utils.parseInt(dateOld[2]));

        MSCountry msCountry = getCountry();
        if (msCountry == null) {
            return false;
        }

        long diff = now.getTimeInMillis() - cal.getTimeInMillis();
        long diffDays = TimeUnit.DAYS.convert(Math.abs(diff) , TimeUnit.MILLISECONDS);

        // A stamp made six days ago gives 6 and false; one made seven days ago gives 7 and true.
        if (diffDays >= 7) {
            return true;
        }

        return false;
    }

    /**
     * Saves the flag and stamps today's date in one commit, so even a call with true restarts the
     * 10-day wait before isShowRateDialog can return true again.
     */
    public void setShowRateDialog (boolean flag) {
        Calendar cal = Calendar.getInstance();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_SHOW_RATE_DIALOG, flag);
        // DateFormat pads month and day to two digits, giving the form that seDebeMostrar splits
        // on "-".
        editor.putString(KEY_DATE_RATE_DIALOG, DateFormat.format("yyyy-MM-dd", cal).toString());
        editor.commit();
    }

    /**
     * Only stamps today's date; the 7-day wait in seDebeCargarContactos counts from this call.
     */
    public void setLoadContacts () {
        Calendar cal = Calendar.getInstance();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_DATE_LOAD_CONTACTS, DateFormat.format("yyyy-MM-dd", cal).toString());
        editor.commit();
    }

    /**
     * Any stored token counts, including an empty string; only a missing key gives false.
     */
    public boolean isUserLoggedIn() {
        String accessToken = mSharedPreferences.getString(KEY_TOKEN, null);
        return accessToken != null;
    }

    public boolean isUserActivate() {
        return mSharedPreferences.getBoolean(KEY_USER_TOKEN_ACTIVATE, false);
    }

    public void setUserActivate(boolean activate) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_USER_TOKEN_ACTIVATE, activate);
        editor.commit();
    }
    public boolean isOldSocial() {
        // Defaults to false when unset; stored in the main file, so clear() resets it.
        return mSharedPreferences.getBoolean(SOCIAL, false);
    }

    public void setOldSocial(boolean flag) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(SOCIAL, flag);
        editor.commit();
    }

    /**
     * Reads the separate KEY_TUTORIAL file, which clear() leaves alone, so the flag survives a
     * logout.
     */
    public boolean isTutorial() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_TUTORIAL, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(TUTORIAL, false);
    }

    public void setTutorial(boolean flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_TUTORIAL, Context.MODE_PRIVATE).edit();
        editor.putBoolean(TUTORIAL, flag);
        editor.commit();
    }

    /**
     * Also kept in the tutorial file rather than the main one, so it survives clear(); defaults to
     * "".
     */
    public String getKeySeleted () {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_TUTORIAL, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_SELETED, "");
    }

    public void setKeySeleted (String keySelected) {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY_TUTORIAL, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_SELETED, keySelected);
        editor.commit();
    }

    /**
     * Both the token and the secret must be stored; either one alone gives false.
     */
    public boolean isTwitterLoggedIn() {
        String accessToken = mSharedPreferences.getString(KEY_TWITTER_TOKEN, null);
        String secretToken = mSharedPreferences.getString(KEY_TWITTER_TOKEN_SECRET, null);
        return accessToken != null && secretToken != null;
    }

    /**
     * Saves both parts of the token in one commit, so isTwitterLoggedIn and getAccessToken see
     * them together.
     */
    public void setAccessToken (AccessToken token) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_TWITTER_TOKEN, token.getToken());
        editor.putString(KEY_TWITTER_TOKEN_SECRET, token.getTokenSecret());
        editor.commit();
    }

    /**
     * Returns null unless both parts are stored, matching isTwitterLoggedIn.
     */
    public AccessToken getAccessToken () {
        String accessToken = mSharedPreferences.getString(KEY_TWITTER_TOKEN, null);
        String secretToken = mSharedPreferences.getString(KEY_TWITTER_TOKEN_SECRET, null);
        if (accessToken != null && secretToken != null) {
            return new AccessToken(accessToken, secretToken);
        }
        return null;
    }

    /**
     * The coordinates are saved by string concatenation, e.g. a latitude of -12.05 is stored as
     * "-12.05".
     */
    public void setLocation (Location lastLocation) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_LATITUD, lastLocation.getLatitude() + "");
        editor.putString(KEY_USER_LONGITUD, lastLocation.getLongitude() + "");
        editor.commit();
    }

    /**
     * Returns {latitude, longitude}; with nothing stored, getString yields null,
     * Double.parseDouble throws, and the result is {0.0, 0.0}.
     */
    public double[] getLocation () {
        double latitud = 0d, longitud = 0d;
        try {
            // both values are kept only if both parse
            double parsedLatitud = Double.parseDouble(mSharedPreferences.getString(KEY_USER_LATITUD, null));
            longitud = Double.parseDouble(mSharedPreferences.getString(KEY_USER_LONGITUD, null));
            latitud = parsedLatitud;
        } catch (Exception e) {
            // latitud is assigned only after both parses succeed, so at this point both values are
            // still 0.
            longitud = 0d;
        }
        return new double[]{latitud, longitud};
    }

    /**
     * Returns the legacy push token only when it was saved for the same app version; a token saved
     * with version 40 and a caller passing 41 gets "", so the caller has to register again.
     */
    public String getTokenPush (int appVersion) {
        String pushToken = mSharedPreferences.getString(PROPERTY_REG_ID, "");
        if (pushToken.isEmpty()) {
            return "";
        }
        // The MIN_VALUE default means that a token saved without a version never matches an
        // ordinary version number.
        int appVersionLast = mSharedPreferences.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        if (appVersionLast != appVersion) {
            return "";
        }
        return pushToken;
    }

    /**
     * Returns the stored token or ""; unlike getTokenPush, there is no app-version check.
     */
    public String getTokenPushFirebase () {
        String pushToken = mSharedPreferences.getString(PROPERTY_REG_ID_FIREBASE, "");
        if (pushToken.isEmpty()) {
            return "";
        }
        return pushToken;
    }

    /**
     * Saves the token and the version in one commit so that getTokenPush can compare them later.
     */
    public void setTokenPush (String pushToken, int appVersion) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PROPERTY_REG_ID, pushToken);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    public void setTokenPushFirebase (String pushToken) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PROPERTY_REG_ID_FIREBASE, pushToken);
        editor.commit();
    }

    /**
     * Reads the 15 numbered slots in order; slots never written come back as null, so the array
     * always has 15 entries.
     */
    public String[] getNotifications () {
        String[] notificaciones = new String[15];
        for (int index = 0; index < notificaciones.length; index++) {
            notificaciones[index] = mSharedPreferences.getString(KEY_NOTIFICACIONES + (index + 1), null);
        }
        return notificaciones;
    }

    /**
     * Loads the current slots into a NotificacionesQueue, enqueues the new text, and writes the
     * queue's elements back to the slot keys starting at 1.
     */
    public void addNotification (String notificacion) {
        NotificacionesQueue queue = new NotificacionesQueue(getNotifications());
        queue.enqueue(notificacion);
        String[] elements = queue.toArray();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (int index = 0; index < elements.length; index++) {
            // Only non-null elements are written, so a null element leaves that slot's previous
            // value in place.
            if (elements[index] != null) {
                editor.putString(KEY_NOTIFICACIONES + (index + 1) , elements[index]);
            }
        }
        editor.commit();
    }

    public void setBadgeNews (String number) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_BADGE_NEWS, number);
        editor.commit();
    }

    public String getBadgeNews () {
        return mSharedPreferences.getString(KEY_BADGE_NEWS, "0");
    }


    public String getBadgeNotifications () {
        // Defaults to "1" when unset, while the news and reviews badges default to "0".
        return mSharedPreferences.getString(KEY_BADGE_NOTICATION, "1");
    }

    public void setBadgeNotifications (String number) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_BADGE_NOTICATION, number);
        editor.commit();
    }

    public String getUrlPoints () {
        return mSharedPreferences.getString(URL_POINTS, "0");
    }

    public void setUrlPoints (String url) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(URL_POINTS, url);
        editor.commit();
    }

    public String getShowBannerPoints () {
        return mSharedPreferences.getString(SHOW_BANNER_POINTS, "0");
    }

    public void setShowBannerPoints (String flag) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SHOW_BANNER_POINTS, flag);
        editor.commit();
    }

    public int getCollectionPointsId () {
        // Defaults to 0 when unset; setCollectionPointsId saves it with apply.
        return mSharedPreferences.getInt(KEY_COLLECTION_POINTS_ID, 0);
    }

    public void setCollectionPointsId (int collectionPointsId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_COLLECTION_POINTS_ID, collectionPointsId);
        editor.apply();
    }

    public void setBadgeReviews (String number) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_BADGE_REVIEWS, number);
        editor.commit();
    }

    public String getPickup () {
        // Returns "" when unset; clear() first sets it to "" and then removes it with the rest of
        // the file.
        String pickup = mSharedPreferences.getString(KEY_PICKUP, "");
        return pickup;
    }

    public void setPickup (String flag) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_PICKUP, flag);
        editor.commit();
    }

    public String getBadgeReviews () {
        return mSharedPreferences.getString(KEY_BADGE_REVIEWS, "0");
    }

    /**
     * Saves name, flag image and abbreviation; getCountry needs at least one of them to be
     * non-empty to return a country.
     */
    public void saveCountry (MSCountry item) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_COUNTRY_NAME, item.getNombre());
        editor.putString(KEY_COUNTRY_IMAGE, item.getBandera());
        editor.putString(KEY_COUNTRY_XX, item.getAbreviacion());
        editor.commit();
    }

    public MSCountry getCountry () {
        String nombre = mSharedPreferences.getString(KEY_COUNTRY_NAME, "");
        String bandera = mSharedPreferences.getString(KEY_COUNTRY_IMAGE, "");
        String abreviacion = mSharedPreferences.getString(KEY_COUNTRY_XX, "");

        // Null only when all three fields are empty; after saveLoadMain alone, the abbreviation
        // makes this non-null with an empty name and flag.
        if (nombre.length() == 0 && abreviacion.length() == 0 && bandera.length() == 0) {
            return null;
        }
        return new MSCountry(nombre, abreviacion, bandera, true);
    }

    public void saveDept (MSCity item) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_DEPT_NAME, item.getName());
        editor.putString(KEY_DEPT_ABREVIATION, item.getAbbreviation());
        editor.commit();
    }

    /**
     * Never returns null; with nothing saved, both fields are "".
     */
    public MSCity getDept () {
        String nombre = mSharedPreferences.getString(KEY_DEPT_NAME, "");
        String abrevia = mSharedPreferences.getString(KEY_DEPT_ABREVIATION, "");
        return new MSCity(nombre, abrevia);
    }

    /**
     * Stores the country code and the region code in the same keys that saveCountry and saveDept
     * use.
     */
    public void saveLoadMain(IPResponse res) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_COUNTRY_XX, res.getCountryCode());
        editor.putString(KEY_DEPT_ABREVIATION, res.getRegionCode());
        editor.commit();
    }

    /**
     * Rebuilds from those shared keys, so values written by saveCountry or saveDept show up here
     * too; never returns null.
     */
    public IPResponse getLoadMain() {
        String nombre = mSharedPreferences.getString(KEY_COUNTRY_XX, "");
        String abrevia = mSharedPreferences.getString(KEY_DEPT_ABREVIATION, "");
        return new IPResponse(nombre, abrevia);
    }

    /**
     * Saves the current time in milliseconds with apply, replacing any earlier stamp.
     */
    public void saveCurrentTimestamp() {
        long currentTimestamp = System.currentTimeMillis();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(KEY_TIMESTAMP, currentTimestamp);
        editor.apply();
    }


    public long getTimeStamp () {
        // Returns 0 when no stamp was saved or after clear().
        return mSharedPreferences.getLong(KEY_TIMESTAMP, 0L);
    }

    /**
     * Fixed numeric codes from 0 to 5; getStringType gives the same number as text, e.g. MS_TOGO
     * gives "2".
     */
    public enum MSLatOption {
        MS_MAIN(0),
        MS_RESERVATION(1),
        MS_TOGO(2),
        MS_NEWS(3),
        MS_REVIEWS(4),
        MS_EXPERIENCE(5);

        private int type;

        private MSLatOption(int type) {
            this.type = type;
        }

        public int getNumericType() {
            return type;
        }

        public String getStringType() {
            return String.valueOf(type);
        }
    }

    public void setLastOption (String opcion) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_LAST_OPTION, opcion);
        editor.commit();
    }

    public void setLastVersionApp (String version) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_LAST_VERSION_APP, version);
        editor.commit();
    }

    public String getLastOption () {
        return mSharedPreferences.getString(KEY_LAST_OPTION, "");
    }

    public void setSearchRestaurantFilter (String filter) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_SEARCH_RESTAURANT_FILTER, filter);
        editor.commit();
    }

    public String getSearchRestaurantFilter() {
        return mSharedPreferences.getString(KEY_SEARCH_RESTAURANT_FILTER, "");
    }

    public void setTogoCupon (String cupon) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_TOGO_CUPON, cupon);
        editor.commit();
    }

    public String getTogoCupon() {
        return mSharedPreferences.getString(KEY_TOGO_CUPON, "");
    }

    public void setTogoCuponCount (String count) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_TOGO_CUPON_COUNT, count);
        editor.commit();
    }

    public String getTogoCuponCount() {
        return mSharedPreferences.getString(KEY_TOGO_CUPON_COUNT, "0");
    }

    public void setBirthDateCount (String count) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_BIRTHDATE_COUNT, count);
        editor.commit();
    }

    public String getBirthDateCount() {
        return mSharedPreferences.getString(KEY_BIRTHDATE_COUNT, "0");
    }

    public String getLastVersionApp() {
        return mSharedPreferences.getString(KEY_LAST_VERSION_APP, "");
    }

    public void setLastComment (String countComment) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_LAST_COMMENT, countComment);
        editor.commit();
    }

    public String getLastComment () {
        return mSharedPreferences.getString(KEY_USER_LAST_COMMENT, "0");
    }

    /**
     * Local Togo
     * */

    public void setLocalTogo (MSPickupLocal mPickup) {
        // Turns the chosen local into JSON with Gson; a null argument is stored as the text
        // "null", which getLocalTogo reads back as null.
        Gson gson = new Gson();
        String gsonLocal = gson.toJson(mPickup);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_LOCAL_TOGO, gsonLocal);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored; otherwise returns a new object parsed from JSON, so
     * changes to it are not saved unless passed back to setLocalTogo.
     */
    public MSPickupLocal getLocalTogo () {
        Gson gson = new Gson();
        String gsonLocal = mSharedPreferences.getString(KEY_LOCAL_TOGO, "");
        MSPickupLocal mSaPickup = null;
        if (!gsonLocal.isEmpty()) {
            mSaPickup = gson.fromJson(gsonLocal, MSPickupLocal.class);
        }

        return mSaPickup;
    }

    public void setLocalTogoArray (ArrayList<MSPickupLocal> locales) {
        Gson gson = new Gson();
        String gsonLocal = gson.toJson(locales);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_LOCAL_TOGO_ARRAY, gsonLocal);
        editor.commit();
    }

    /**
     * The "[]" default parses to an empty array, so with nothing stored this returns an empty
     * list; every call builds a new list.
     */
    public ArrayList<MSPickupLocal> getLocalTogoArray () {
        Gson gson = new Gson();
        String gsonLocal = mSharedPreferences.getString(KEY_LOCAL_TOGO_ARRAY, "[]");
        ArrayList<MSPickupLocal> mLocalTogos = new ArrayList<>();
        if (!gsonLocal.isEmpty()) {
            MSPickupLocal[] mPickupLocals = gson.fromJson(gsonLocal, MSPickupLocal[].class);
            mLocalTogos = new ArrayList<>(Arrays.asList(mPickupLocals));
        }

        return mLocalTogos;
    }

    /**
     * Writes the same KEY_LOCAL_TOGO_ARRAY as setLocalTogoArray and replaces that list.
     */
    public void setLocalTogoFilterArray (ArrayList<MSPickupLocal> locales) {
        Gson gson = new Gson();
        String gsonLocal = gson.toJson(locales);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_LOCAL_TOGO_ARRAY, gsonLocal);
        editor.commit();
    }

    /**
     * Reads the same key as getLocalTogoArray and returns the same content.
     */
    public ArrayList<MSPickupLocal> getLocalTogoFilterArray () {
        Gson gson = new Gson();
        String gsonLocal = mSharedPreferences.getString(KEY_LOCAL_TOGO_ARRAY, "[]");
        ArrayList<MSPickupLocal> mLocalTogos = new ArrayList<>();
        if (!gsonLocal.isEmpty()) {
            MSPickupLocal[] mPickupLocals = gson.fromJson(gsonLocal, MSPickupLocal[].class);
            mLocalTogos = new ArrayList<>(Arrays.asList(mPickupLocals));
        }

        return mLocalTogos;
    }

    /**
     * Saved with apply; this is the unfiltered list that getGroupLocalTogoFilter starts from.
     */
    public void setBaseGroupLocalArray (ArrayList<GroupLocal> groupLocals) {
        Gson gson = new Gson();
        String gsonLocal = gson.toJson(groupLocals);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_BASE_GROUP_LOCAL_TOGO_ARRAY, gsonLocal);
        editor.apply();
    }

    /**
     * Returns an empty list when nothing is stored; each call parses new GroupLocal objects.
     */
    public ArrayList<GroupLocal> getBaseGroupLocalArray () {
        Gson gson = new Gson();
        String gsonLocal = mSharedPreferences.getString(KEY_BASE_GROUP_LOCAL_TOGO_ARRAY, "[]");
        ArrayList<GroupLocal> groupLocals = new ArrayList<>();
        if (!gsonLocal.isEmpty()) {
            GroupLocal[] array = gson.fromJson(gsonLocal, GroupLocal[].class);
            groupLocals = new ArrayList<>(Arrays.asList(array));
        }

        return groupLocals;
    }

    public void setGroupLocalTogoFilterArray (ArrayList<GroupLocal> groupLocals) {
        Gson gson = new Gson();
        String gsonLocal = gson.toJson(groupLocals);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_GROUP_LOCAL_TOGO_ARRAY, gsonLocal);
        editor.commit();
    }

    public ArrayList<GroupLocal> getGroupLocalTogoFilterArray () {
        Gson gson = new Gson();
        String gsonLocal = mSharedPreferences.getString(KEY_GROUP_LOCAL_TOGO_ARRAY, "[]");
        ArrayList<GroupLocal> groupLocals = new ArrayList<>();
        if (!gsonLocal.isEmpty()) {
            GroupLocal[] array = gson.fromJson(gsonLocal, GroupLocal[].class);
            groupLocals = new ArrayList<>(Arrays.asList(array));
        }

        return groupLocals;
    }

    /**
     * Stores its own list under KEY_ONLY_RESERVATIONS, separate from the pickup group lists.
     */
    public void setGroupLocalReservations (ArrayList<GroupLocal> groupLocals) {
        Gson gson = new Gson();
        String gsonLocal = gson.toJson(groupLocals);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_ONLY_RESERVATIONS, gsonLocal);
        editor.commit();
    }

    public ArrayList<GroupLocal> getGroupLocalReservations () {
        Gson gson = new Gson();
        String gsonLocal = mSharedPreferences.getString(KEY_ONLY_RESERVATIONS, "[]");
        ArrayList<GroupLocal> groupLocals = new ArrayList<>();
        if (!gsonLocal.isEmpty()) {
            GroupLocal[] array = gson.fromJson(gsonLocal, GroupLocal[].class);
            groupLocals = new ArrayList<>(Arrays.asList(array));
        }

        return groupLocals;
    }

    /**
     * Parses a fresh copy of the base groups and replaces each group's locals with the filtered
     * result; the stored base list is not changed, because only the parsed copies are modified.
     */
    public ArrayList<GroupLocal> getGroupLocalTogoFilter(ArrayList<FilterType> listDeliverySelected,
                                                         ArrayList<FilterType> listWhenSelected,
                                                         ArrayList<FilterType> listFoodSelected,
                                                         ArrayList<FilterType> listDistrictSelected,
                                                         ArrayList<FilterType> listStarSelected,
                                                         ArrayList<FilterType> listCouponSelected,
                                                         ArrayList<FilterType> listCoverSelected) {

        ArrayList<GroupLocal> groupLocalArrayList = getBaseGroupLocalArray();

        for (int index = 0; index < groupLocalArrayList.size(); index++) {
            GroupLocal groupLocal = groupLocalArrayList.get(index);
            // Groups whose locals all fail the filters stay in the returned list with an empty
            // list of locals.
            groupLocal.setMsPickupLocalArrayList(getFilterArray(groupLocal.getMsPickupLocalArrayList(),
                    listDeliverySelected,
                    listWhenSelected,
                    listFoodSelected,
                    listDistrictSelected,
                    listStarSelected,
                    listCouponSelected,
                    listCoverSelected));
        }

        return groupLocalArrayList;
    }

    /**
     * Applies the stages in order: delivery, when, food, district, stars, coupon and cover. Within
     * a stage a local passes if any value matches its tags; across stages the results narrow,
     * since each later stage filters the previous output.
     */
    private ArrayList<MSPickupLocal> getFilterArray (ArrayList<MSPickupLocal> mLocales,
                                                     ArrayList<FilterType> listDeliverySelected,
                                                     ArrayList<FilterType> listWhenSelected,
                                                     ArrayList<FilterType> listFoodSelected,
                                                     ArrayList<FilterType> listDistrictSelected,
                                                     ArrayList<FilterType> listStarSelected,
                                                     ArrayList<FilterType> listCouponSelected,
                                                     ArrayList<FilterType> listCoverSelected) {

        ArrayList<MSPickupLocal> mLocalFilter = new ArrayList<>();

        // With no delivery selection nothing passes, whatever the other lists hold.
        if (listDeliverySelected == null || listDeliverySelected.isEmpty()) {
            return new ArrayList<>();
        }

        ArrayList<String> deliveryArray = new ArrayList<>();

        if (!listDeliverySelected.isEmpty()) {
            for (FilterType filtros : listDeliverySelected) {
                deliveryArray.add(filtros.getName());
            }
        }

        // The delivery stage is the only one that starts from mLocales; with 10 locals of which 6
        // match, the result is 6, and the food stage then picks among those 6.
        if (!deliveryArray.isEmpty()) {
            mLocalFilter = getLocalTogoFilter(deliveryArray, mLocales);
        }

        ArrayList<String> stringArrayList = new ArrayList<>();

        // The remaining lists must not be null, since isEmpty is called on each one directly.
        if (!listWhenSelected.isEmpty()) {

            // Each time filter adds both of its keys, so matching either key keeps the local.
            for (FilterType whenType : listWhenSelected) {
                stringArrayList.add(whenType.getKey1());
                stringArrayList.add(whenType.getKey2());
            }

        }

        // A stage with no values is skipped, leaving the previous result unchanged.
        if (!stringArrayList.isEmpty()) {
            mLocalFilter = getLocalTogoFilter(stringArrayList, mLocalFilter);
        }

        ArrayList<String> cuisinsArrayList = new ArrayList<>();

        if (!listFoodSelected.isEmpty()) {
            for (FilterType filtros : listFoodSelected) {
                cuisinsArrayList.add(filtros.getName());
            }
        }

        if (!cuisinsArrayList.isEmpty()) {
            mLocalFilter = getLocalTogoFilter(cuisinsArrayList, mLocalFilter);
        }

        ArrayList<String> districtStringArrayList = new ArrayList<>();

        if (!listDistrictSelected.isEmpty()) {
            for (FilterType filtros : listDistrictSelected) {
                districtStringArrayList.add(filtros.getName());
            }
        }

        if (!districtStringArrayList.isEmpty()) {
            mLocalFilter = getLocalTogoFilter(districtStringArrayList, mLocalFilter);
        }


        ArrayList<String> starArrayList = new ArrayList<>();

        if (!listStarSelected.isEmpty()) {
            for (FilterType filtros : listStarSelected) {
                starArrayList.add(filtros.getName());
            }
        }

        if (!starArrayList.isEmpty()) {
            mLocalFilter = getLocalTogoFilter(starArrayList, mLocalFilter);
        }


        ArrayList<String> couponArrayList = new ArrayList<>();

        if (!listCouponSelected.isEmpty()) {
            for (FilterType filtros : listCouponSelected) {
                couponArrayList.add(filtros.getName());
            }
        }

        if (!couponArrayList.isEmpty()) {
            mLocalFilter = getLocalTogoFilter(couponArrayList, mLocalFilter);
        }


        ArrayList<String> coverArrayList = new ArrayList<>();

        if (!listCoverSelected.isEmpty()) {
            for (FilterType filtros : listCoverSelected) {
                // Only a selection whose name equals the txt_cover_yes string resource adds the
                // tag "Con Cobertura"; any other cover choice adds nothing, so the stage is
                // skipped and no local is dropped for coverage.
                if (filtros.getName().compareTo(context.getString(R.string.txt_cover_yes)) == 0) {
                    coverArrayList.add("Con Cobertura");
                }
            }
        }

        if (!coverArrayList.isEmpty()) {
            mLocalFilter = getLocalTogoFilter(coverArrayList, mLocalFilter);
        }


        return mLocalFilter;
    }

    /**
     * Runs the same filter chain over the static MesaApp.mPickupLocals list instead of stored
     * preferences; the locals are the same objects, but the returned list is new.
     */
    public ArrayList<MSPickupLocal> getLocalTogoFilter(ArrayList<FilterType> listDeliverySelected,
                                                       ArrayList<FilterType> listWhenSelected,
                                                       ArrayList<FilterType> listFoodSelected,
                                                       ArrayList<FilterType> listDistrictSelected,
                                                       ArrayList<FilterType> listStarSelected,
                                                       ArrayList<FilterType> listCouponSelected,
                                                       ArrayList<FilterType> listCoverSelected) {

        ArrayList<MSPickupLocal> mLocales = MesaApp.mPickupLocals;

        return getFilterArray(mLocales, listDeliverySelected, listWhenSelected, listFoodSelected, listDistrictSelected,
                listStarSelected, listCouponSelected, listCoverSelected);
    }

    /**
     * Keeps each local whose tag text contains at least one of the filter values, ignoring case
     * and accents, and keeps the input order.
     */
    private ArrayList<MSPickupLocal> getLocalTogoFilter (ArrayList<String> mFilter, ArrayList<MSPickupLocal> mLocales) {
        ArrayList<MSPickupLocal> mLocalFilter = new ArrayList<>();
        ArrayList<String> mFilters = new ArrayList<>();
        for (String filter : mFilter) {
            // Upper-casing and then NFD splits accented letters into a base letter and a combining
            // mark, and removing non-ASCII drops the marks, so "Perú" becomes "PERU".
            String normalizado = Normalizer.normalize(filter.toUpperCase(), Normalizer.Form.NFD);
            String filtro = normalizado.replaceAll("[^\\p{ASCII}]", "");
            mFilters.add(filtro);
        }
        for (MSPickupLocal mLocal : mLocales) {
            // Tags are normalised the same way, so a local tagged "peruana" becomes "PERUANA" and
            // a "Perú" filter matches it by substring.
            String normalizado = Normalizer.normalize(mLocal.getEtiquetas().toUpperCase(), Normalizer.Form.NFD);
            String etiquetas = normalizado.replaceAll("[^\\p{ASCII}]", "");
            boolean validate = false;
            for (String filterString : mFilters) {

                // Once one filter has matched, the rest are skipped, so a local is added at most
                // once even when several filters match.
                if (validate) {
                    continue;
                }
                // Empty filter values are ignored; if all of them are empty, no local passes.
                if (filterString.isEmpty()) {
                    continue;
                }
                validate = etiquetas.contains(filterString);
                if (validate) {
                    mLocalFilter.add(mLocal);
                }
            }
        }

        return mLocalFilter;
    }

    /**
     * Saved with apply; getPositionPickupTab returns 0 when unset.
     */
    public void setPositionPickupTab (int size) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_PICKUP_TAB_POSITION, size);
        editor.apply();
    }

    public int getPositionPickupTab () {
        return mSharedPreferences.getInt(KEY_PICKUP_TAB_POSITION, 0);
    }

    public void setSmallGroupLocal (GroupLocal groupLocal) {
        Gson gson = new Gson();
        String gsonLocal = gson.toJson(groupLocal);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_SMALL_GROUP_LOCAL_TOGO, gsonLocal);
        editor.apply();
    }

    /**
     * Returns null when nothing is stored; otherwise returns a new GroupLocal parsed from JSON.
     */
    public GroupLocal getSmallGroupLocal () {
        Gson gson = new Gson();
        String gsonLocal = mSharedPreferences.getString(KEY_SMALL_GROUP_LOCAL_TOGO, "");
        GroupLocal uniqueGroup = null;
        if (!gsonLocal.isEmpty()) {
            uniqueGroup = gson.fromJson(gsonLocal, GroupLocal.class);
        }

        return uniqueGroup;
    }

    /**
     * Calls MesaApiAdapter.reset() and then removes every key in the main file, including the
     * token, profile, push tokens, device UUID and saved country; the tutorial file is not
     * touched.
     */
    public void clear () {
        MesaApiAdapter.reset();
        setPickup("");
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        // apply clears the in-memory map at once and writes the empty file to disk in the
        // background.
        editor.apply();
    }

    /**
     * Returns a random UUID made on the first call and committed under "UUID"; later calls get the
     * same value until clear() removes it, after which a new one is created.
     */
    public String getUUIDPhone() {
        String telephonyID = mSharedPreferences.getString("UUID", "");
        if (telephonyID == ""){
            telephonyID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("UUID", telephonyID);
            editor.commit();
        }
        return telephonyID;
    }

    public String getSMSCheck () {
        // Returns "1" in every case without reading KEY_SMS_CHECK, so values saved through
        // setSMSCheck have no effect here.
        return "1";
    }


}
