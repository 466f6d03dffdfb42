/*
 * Turns the main-screen JSON payload from the server into data the app can use, in one of two
 * ways: getDataMain builds an in-memory Data bundle, and saveDataMainBD replaces the contents of
 * the local database tables. Both ways also write badge counts, popup and banner settings and user
 * profile fields into the SessionStore singleton. Profile fields are merged into the Usuario
 * already held there rather than replacing it. getDataMainBD reads those tables back into an
 * MSDataBD, so it only returns fresh data after saveDataMainBD has run. getLocals is a separate
 * helper that parses just an array of locals.
 */
package pe.selriza.app.io.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.io.database.domain.MSDataBD;
import pe.selriza.app.io.database.domain.coleccion.MSColeccion;
import pe.selriza.app.io.database.domain.distrito.MSDistrito;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;
import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;
import pe.selriza.app.io.database.domain.prime.MSPrime;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.app.io.database.domain.zone.MSZone;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.gateway.MainGateway;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.Zone;
import pe.selriza.server.model.group.Data;

/**
 * Holds only static methods and no fields, so every piece of state it touches lives in
 * SessionStore, in the app database reached through MesaApp, or in the objects it returns.
 */
public class LocalsResponse {

    /**
     * Builds a list of Local objects, one per element of jsonLocales and in the same order,
     * delegating the parsing of each element to MainGateway.parseLocal.
     */
    public static ArrayList<Local> getLocals(JSONArray jsonLocales) {
        // Sized up front to the array length, because each element normally produces exactly one
        // entry.
        ArrayList<Local> locals = new ArrayList<Local>(jsonLocales.length());
        try {
            // An empty array skips the loop and returns an empty list, not null.
            for (int i = 0; i < jsonLocales.length(); i++) {
                JSONObject jsonObject = jsonLocales.getJSONObject(i);
                locals.add(MainGateway.parseLocal(jsonObject));
            }


        } catch (JSONException e) {
            // The exception is swallowed, so parsing stops at the first bad element. For example,
            // if element 2 of 5 is not an object, the caller gets a list holding only elements 0
            // and 1, with no sign that the rest were dropped.
            e.printStackTrace();
        }

        // The result is never null, even when parsing failed partway.
        return locals;

    }

    /**
     * Parses the full main payload into a Data bundle and stores user and session settings as a
     * side effect. Any missing required key throws JSONException. Because the SessionStore writes
     * happen step by step, a failure late in the method leaves the earlier writes in place.
     */
    public static Data getDataMain(JSONObject jsonData) throws JSONException {
        // "locales" is required: getJSONArray throws if it is absent or not an array, before
        // anything has been written to SessionStore.
        JSONArray jsonLocales = jsonData.getJSONArray("locales");
        ArrayList<Local> locals = new ArrayList<>();
        // Only bienvenidos is presized, since every parsed local goes into it. milPuntos receives
        // only a filtered subset.
        ArrayList<Local> bienvenidos = new ArrayList<Local>(jsonLocales.length());
        ArrayList<Local> milPuntos = new ArrayList<Local>();
        ArrayList<Local> promos = new ArrayList<Local>();

        for (int i = 0; i < jsonLocales.length(); i++) {
            JSONObject jsonObject = jsonLocales.getJSONObject(i);
            // The same Local instance is added to both bienvenidos and locals, so a change made
            // through one list is visible through the other.
            Local loc = MainGateway.parseLocal(jsonObject);
            // The logo value from the JSON is treated as a relative path and prefixed with a fixed
            // base address. This overrides whatever parseLocal set as the logo. A missing
            // ImagenLogo key throws.
            String imgLogo = "https://gateway.app.example/".concat(jsonObject.getString("ImagenLogo"));
            loc.setImagenLogo(imgLogo);

            bienvenidos.add(loc);
            locals.add(loc);

            // A local goes into milPuntos if either points flag is true. A local with both flags
            // set is still added only once.
            if (loc.isMilPuntos() || loc.isQuinientosPuntos()) {
                milPuntos.add(loc);
            }
        }

        // UserId, SmsVerificado and shazam are all required. They are stored as received, and any
        // of them missing aborts the method after the locals have been parsed.
        String userId = jsonData.getString("UserId");
        SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setKeyUserId(userId);

        String smsVerificado = jsonData.getString("SmsVerificado");

        SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setSMSCheck(smsVerificado);
        String shazam = jsonData.getString("shazam");
        SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setKeyShazam(shazam);

        // A null or absent badge count is stored as the string "0", so the badge always gets a
        // value. For example, {"reviews_pendientes": null} stores "0", and {"reviews_pendientes":
        // 3} stores "3" through getString's conversion.
        if (jsonData.isNull("reviews_pendientes")){
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeReviews("0");
        }else{
            String reviewPendientes = jsonData.getString("reviews_pendientes");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeReviews(reviewPendientes);
        }

        if (jsonData.isNull("novedades_pendientes")){
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeNews("0");
        }else{
            String novedades_pendientes = jsonData.getString("novedades_pendientes");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeNews(novedades_pendientes);
        }

        if (jsonData.isNull("notificaciones_pendientes")){
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeNotifications("0");
        }else{
            String notificaciones_pendientes = jsonData.getString("notificaciones_pendientes");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeNotifications(notificaciones_pendientes);
        }

        // Unlike the badges, these three optional settings are only written when present. When
        // they are absent, SessionStore keeps whatever value an earlier call stored.
        if(!jsonData.isNull("url_points")){
            String url_points = jsonData.getString("url_points");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setUrlPoints(url_points);
        }

        if(!jsonData.isNull("show_banner_points")){
            String show_banner_points = jsonData.getString("show_banner_points");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setShowBannerPoints(show_banner_points);
        }

        // getInt accepts a number or a numeric string. A non-numeric value throws and stops the
        // method.
        if(!jsonData.isNull("collection_points_id")){
            int id = jsonData.getInt("collection_points_id");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setCollectionPointsId(id);
        }

        //datos del usuario
        JSONObject dataUser = jsonData.getJSONObject("data_usuario");
        // Each profile field falls back to "" when it is null or absent, so the setters below
        // never receive null from this block.
        String Email = (!dataUser.isNull("Email")) ? dataUser.getString("Email") : "";
        String Puntos = (!dataUser.isNull("Puntos")) ? dataUser.getString("Puntos") : "";
        String Avatar = (!dataUser.isNull("Avatar") && !dataUser.isNull("Avatar")) ? dataUser.getString("Avatar") : "";
        // The all-zero placeholder date is treated the same as a missing birth date and becomes
        // "". Any other string, valid date or not, is kept.
        String FechaNacimiento = (!dataUser.isNull("FechaNacimiento") && dataUser.getString("FechaNacimiento").compareTo("0000-00-00") != 0) ? dataUser.getString("FechaNacimiento") : "";
        String UsuarioId =  (dataUser.isNull("UsuarioId")) ? "" : dataUser.getString("UsuarioId");
        String Creditos =  (dataUser.isNull("Creditos")) ? "" : dataUser.getString("Creditos");
        String Dni = (dataUser.isNull("Dni")) ? "" : dataUser.getString("Dni");
        String Prime = (dataUser.isNull("MesaPrime")) ? "" : dataUser.getString("MesaPrime");
        String PrimeSuscription = (dataUser.isNull("MesaPrimeSuscripcion")) ? "" : dataUser.getString("MesaPrimeSuscripcion");
        String PrimeSuscriptionCancel = (dataUser.isNull("MesaPrimeSuscripcionCancelada")) ? "" : dataUser.getString("MesaPrimeSuscripcionCancelada");
        String PrimeProximaFechaPago = (dataUser.isNull("MesaPrimeProximaFechaPago")) ? "" : dataUser.getString("MesaPrimeProximaFechaPago");
        String PrimeUltimaFechaPago = (dataUser.isNull("MesaPrimeUltimaFechaPago")) ? "" : dataUser.getString("MesaPrimeUltimaFechaPago");
        String PrimeActivoHastaFecha = (dataUser.isNull("MesaPrimeActivoHastaFecha")) ? "" : dataUser.getString("MesaPrimeActivoHastaFecha");
        String PrimeAutoRenovacion = (dataUser.isNull("MesaPrimeAutoRenovacion")) ? "" : dataUser.getString("MesaPrimeAutoRenovacion");
        String PrimeCampana = (dataUser.isNull("MesaPrimeCampana")) ? "" : dataUser.getString("MesaPrimeCampana");

        // The statistics block is optional as a whole, but once it is present all four keys inside
        // it are required. This path reads only four keys, while saveDataMainBD also reads
        // delivery and recoger.
        if (!jsonData.isNull("estadisticos")){
            JSONObject estadisticos = jsonData.getJSONObject("estadisticos");
            String reservas = estadisticos.getString("locales");
            String reviews = estadisticos.getString("reviews");
            String togo = estadisticos.getString("togo");
            String experiencias = estadisticos.getString("experiencias");

            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGLocales(reservas);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGReviews(reviews);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGTogo(togo);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGExperience(experiencias);
        }

        // Show flag, URL and display interval are stored together only when the whole object is
        // present. appear_every must be numeric.
        if (!jsonData.isNull("special_popup_home")){
            JSONObject popuphome = jsonData.getJSONObject("special_popup_home");
            String show = popuphome.getString("show");
            String url = popuphome.getString("url");
            int appear_every = popuphome.getInt("appear_every");

            SessionStore.getInstance(MesaApp.getContext()).setPopRupShow(show);
            SessionStore.getInstance(MesaApp.getContext()).setPopRupUrl(url);
            SessionStore.getInstance(MesaApp.getContext()).setPopRupAppearEvery(appear_every);
        }

        // Each banner field is optional and defaults to "". The banner object is built fresh and
        // replaces the one stored in SessionStore only when pop_up is present.
        if (!jsonData.isNull("pop_up")){
            JSONObject student = jsonData.getJSONObject("pop_up");
            String bannerId = (student.isNull("bannerId")) ? "" : student.getString("bannerId");
            String type = (student.isNull("type")) ? "" : student.getString("type");
            String mainMenu = (student.isNull("mainMenu")) ? "" : student.getString("mainMenu");
            String collectionId = (student.isNull("collectionId")) ? "" : student.getString("collectionId");
            String value = (student.isNull("value")) ? "" : student.getString("value");
            String photo = (student.isNull("photo")) ? "" : student.getString("photo");


            MSBanner banner = new MSBanner();
            banner.setBannerId(bannerId);
            banner.setType(type);
            banner.setMainMenu(mainMenu);
            banner.setCollectionId(collectionId);
            banner.setValue(value);
            banner.setPhoto(photo);

            SessionStore.getInstance(MesaApp.getContext()).setKeyMSBanner(banner);
        }

        //Instancia del Usuario
        Usuario user = SessionStore.getInstance(MesaApp.getContext()).getUsuario();
        // The stored Usuario is fetched, updated field by field and saved back, so any field not
        // set here keeps its earlier value. The token is copied from SessionStore, not from the
        // payload.
        user.setUsuarioId(UsuarioId);
        user.setEmail(Email);
        user.setFechaNacimiento(FechaNacimiento);
        user.setToken(SessionStore.getInstance(MesaApp.getContext()).getToken());
        user.setPoints(Puntos);
        user.setCredits(Creditos);
        user.setDni(Dni);
        user.setMesaPrime(Prime);
        user.setMesaPrimeSuscription(PrimeSuscription);
        user.setMesaPrimeSuscriptionCancel(PrimeSuscriptionCancel);
        user.setMesaPrimeProximaFechaPago(PrimeProximaFechaPago);
        user.setMesaPrimeUltimaFechaPago(PrimeUltimaFechaPago);
        user.setMesaPrimeActivoHastaFecha(PrimeActivoHastaFecha);
        user.setMesaPrimeAutoRenovacion(PrimeAutoRenovacion);
        user.setMesaPrimeCampana(PrimeCampana);
        // An empty avatar does not overwrite the existing one. For example, a payload with
        // "Avatar": null keeps the avatar already stored for the user.
        if (Avatar != null && Avatar.length()>0) {
            user.setAvatar(Avatar);
        }
        //Guardar el Usuario
        SessionStore.getInstance(MesaApp.getContext()).setUsuario(user);

        // privilegios is required and is read only after the user has already been saved, so a
        // missing key here fails after the profile update has been stored.
        String priv = jsonData.getString("privilegios");
        SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setKeyPrivilegios(priv);

        // All of these arrays are required keys, and each one's parsing is delegated to
        // MainGateway in the order listed. The first missing key throws before the Data bundle is
        // built.
        ArrayList<TipoComida> tiposComida = MainGateway.parseTiposComida(jsonData.getJSONArray("tipo_comida"));
        ArrayList<Zone> zones = MainGateway.parseZones(jsonData.getJSONArray("zonas"));
        ArrayList<Distrito> distritos = MainGateway.parseDistritos(jsonData.getJSONArray("distritos"));
        ArrayList<Coleccion> colecciones = MainGateway.parseColecciones(jsonData.getJSONArray("colecciones"));
        ArrayList<Patrocinado> patrocinados = MainGateway.parsePatrocinados(jsonData.getJSONArray("patrocinados"));
        ArrayList<ClsReservaPendiente> pendientes = MainGateway.parsePendientes(jsonData.getJSONArray("por_confirmar"));
        ArrayList<ClsPrime> prime = MainGateway.parsePrime(jsonData.getJSONArray("prime"));

        // pais_actual must be a JSON object. The parsed country is stored in the bundle below.
        MSCountry country = MainGateway.parsePais(jsonData.getJSONObject("pais_actual"));

        country.getAbreviacion().compareTo("ZZ");

        // Assembles the result from the lists built above. The same list of locals backs the map,
        // and bienvenidos holds the same Local objects.
        Data data = new Data();
        data.setBienvenidos(bienvenidos);
        data.setMapa(locals);
        data.setTiposComida(tiposComida);
        data.setDistritos(distritos);
        data.setZones(zones);
        data.setMilPuntos(milPuntos);
        data.setPromos(promos);
        data.setColecciones(colecciones);
        data.setPatrocinados(patrocinados);
        data.setPais(country);
        data.setPendientes(pendientes);
        data.setPrime(prime);

        return data;
    }

    /**
     * Replaces each cached table with the payload's contents and writes the same session settings
     * as getDataMain. It returns true whenever it finishes and throws JSONException otherwise.
     */
    public static boolean saveDataMainBD(JSONObject jsonData) throws JSONException {
        //TIPO COMIDA
        MesaApp.getInstance().getAppDatabase().tipoComidaDao().deletaAllTipoComida();
        // Each table is cleared before its array is read. If a key such as "tipo_comida" is
        // missing, that table is left empty when the exception propagates, and tables handled
        // earlier already hold the new data.
        MainGateway.parseTiposComidaInBD(jsonData.getJSONArray("tipo_comida"));

        //DISTRITOS
        MesaApp.getInstance().getAppDatabase().distritoDao().deletaAllDistrito();
        MainGateway.parseDistritosInBD(jsonData.getJSONArray("distritos"));

        //ZONES
        MesaApp.getInstance().getAppDatabase().zoneDao().deletaAllZone();
        MainGateway.parseZonesInBD(jsonData.getJSONArray("zonas"));

        //COLECCION
        MesaApp.getInstance().getAppDatabase().coleccionDao().deletaAllColeccion();
        MainGateway.parseColeccionesInBD(jsonData.getJSONArray("colecciones"));

        //PATROCINADO
        MesaApp.getInstance().getAppDatabase().patrocinadoDao().deletaAllPatrocinado();
        MainGateway.parsePatrocinadosInBD(jsonData.getJSONArray("patrocinados"));

        //RESERVAS PENDIENTES
        MesaApp.getInstance().getAppDatabase().reservaPendienteDao().deletaAllReservaPendiente();
        MainGateway.parsePendientesInBD(jsonData.getJSONArray("por_confirmar"));

        //PRIME
        MesaApp.getInstance().getAppDatabase().primeDao().deletaAllPrime();
        MainGateway.parsePrimeInBD(jsonData.getJSONArray("prime"));

        // The locales array is fetched before its table is cleared, so a missing "locales" leaves
        // the old local rows in place, unlike the tables above.
        JSONArray jsonLocales = jsonData.getJSONArray("locales");

        //LOCALES
        MesaApp.getInstance().getAppDatabase().localDao().deleteAllLocal();
        // Locals are written last among the tables. getDataMainBD later reads them back through
        // loadLocalsReserva and loadLocalsReservaPuntos.
        MainGateway.parseAllLocalInBD(jsonLocales);

        // From here to the profile save, the session writes follow the same rules as in
        // getDataMain: required strings throw when missing, badges default to "0", and optional
        // settings are left untouched when absent.
        String userId = jsonData.getString("UserId");
        SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setKeyUserId(userId);

        String smsVerificado = jsonData.getString("SmsVerificado");

        SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setSMSCheck(smsVerificado);
        String shazam = jsonData.getString("shazam");
        SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setKeyShazam(shazam);

        if (jsonData.isNull("reviews_pendientes")){
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeReviews("0");
        }else{
            String reviewPendientes = jsonData.getString("reviews_pendientes");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeReviews(reviewPendientes);
        }

        if (jsonData.isNull("novedades_pendientes")){
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeNews("0");
        }else{
            String novedades_pendientes = jsonData.getString("novedades_pendientes");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeNews(novedades_pendientes);
        }

        if (jsonData.isNull("notificaciones_pendientes")){
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeNotifications("0");
        }else{
            String notificaciones_pendientes = jsonData.getString("notificaciones_pendientes");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setBadgeNotifications(notificaciones_pendientes);
        }

        if(!jsonData.isNull("url_points")){
            String url_points = jsonData.getString("url_points");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setUrlPoints(url_points);
        }

        if(!jsonData.isNull("show_banner_points")){
            String show_banner_points = jsonData.getString("show_banner_points");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setShowBannerPoints(show_banner_points);
        }

        if(!jsonData.isNull("collection_points_id")){
            int id = jsonData.getInt("collection_points_id");
            SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setCollectionPointsId(id);
        }

        //datos del usuario
        JSONObject dataUser = jsonData.getJSONObject("data_usuario");
        String Email = (!dataUser.isNull("Email")) ? dataUser.getString("Email") : "";
        String Puntos = (!dataUser.isNull("Puntos")) ? dataUser.getString("Puntos") : "";
        String Avatar = (!dataUser.isNull("Avatar") && !dataUser.isNull("Avatar")) ? dataUser.getString("Avatar") : "";
        // Same rule as in getDataMain: the all-zero date placeholder is stored as an empty birth
        // date.
        String FechaNacimiento = (!dataUser.isNull("FechaNacimiento") && dataUser.getString("FechaNacimiento").compareTo("0000-00-00") != 0) ? dataUser.getString("FechaNacimiento") : "";
        String UsuarioId =  (dataUser.isNull("UsuarioId")) ? "" : dataUser.getString("UsuarioId");
        String Creditos =  (dataUser.isNull("Creditos")) ? "" : dataUser.getString("Creditos");
        String Dni = (dataUser.isNull("Dni")) ? "" : dataUser.getString("Dni");
        String Prime = (dataUser.isNull("MesaPrime")) ? "" : dataUser.getString("MesaPrime");
        String PrimeSuscription = (dataUser.isNull("MesaPrimeSuscripcion")) ? "" : dataUser.getString("MesaPrimeSuscripcion");
        String PrimeSuscriptionCancel = (dataUser.isNull("MesaPrimeSuscripcionCancelada")) ? "" : dataUser.getString("MesaPrimeSuscripcionCancelada");
        String PrimeProximaFechaPago = (dataUser.isNull("MesaPrimeProximaFechaPago")) ? "" : dataUser.getString("MesaPrimeProximaFechaPago");
        String PrimeUltimaFechaPago = (dataUser.isNull("MesaPrimeUltimaFechaPago")) ? "" : dataUser.getString("MesaPrimeUltimaFechaPago");
        String PrimeActivoHastaFecha = (dataUser.isNull("MesaPrimeActivoHastaFecha")) ? "" : dataUser.getString("MesaPrimeActivoHastaFecha");
        String PrimeAutoRenovacion = (dataUser.isNull("MesaPrimeAutoRenovacion")) ? "" : dataUser.getString("MesaPrimeAutoRenovacion");
        String PrimeCampana = (dataUser.isNull("MesaPrimeCampana")) ? "" : dataUser.getString("MesaPrimeCampana");

        // The banner is handled before the user here, whereas getDataMain stores statistics and
        // the popup first. The values stored are the same, but a failure cuts off a different set
        // of writes.
        if (!jsonData.isNull("pop_up")){
            JSONObject student = jsonData.getJSONObject("pop_up");
            String bannerId = (student.isNull("bannerId")) ? "" : student.getString("bannerId");
            String type = (student.isNull("type")) ? "" : student.getString("type");
            String mainMenu = (student.isNull("mainMenu")) ? "" : student.getString("mainMenu");
            String collectionId = (student.isNull("collectionId")) ? "" : student.getString("collectionId");
            String value = (student.isNull("value")) ? "" : student.getString("value");
            String photo = (student.isNull("photo")) ? "" : student.getString("photo");

            MSBanner banner = new MSBanner();
            banner.setBannerId(bannerId);
            banner.setType(type);
            banner.setMainMenu(mainMenu);
            banner.setCollectionId(collectionId);
            banner.setValue(value);
            banner.setPhoto(photo);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSBanner(banner);
        }

        //Instancia del Usuario
        Usuario user = SessionStore.getInstance(MesaApp.getContext()).getUsuario();
        user.setUsuarioId(UsuarioId);
        user.setEmail(Email);
        user.setFechaNacimiento(FechaNacimiento);
        user.setToken(SessionStore.getInstance(MesaApp.getContext()).getToken());
        user.setPoints(Puntos);
        user.setCredits(Creditos);
        // Same avatar rule as in getDataMain: an empty value keeps the avatar already stored.
        if (Avatar != null && Avatar.length()>0) {
            user.setAvatar(Avatar);
        }
        user.setDni(Dni);
        user.setMesaPrime(Prime);
        user.setMesaPrimeSuscription(PrimeSuscription);
        user.setMesaPrimeSuscriptionCancel(PrimeSuscriptionCancel);
        user.setMesaPrimeProximaFechaPago(PrimeProximaFechaPago);
        user.setMesaPrimeUltimaFechaPago(PrimeUltimaFechaPago);
        user.setMesaPrimeActivoHastaFecha(PrimeActivoHastaFecha);
        user.setMesaPrimeAutoRenovacion(PrimeAutoRenovacion);
        user.setMesaPrimeCampana(PrimeCampana);

        //Guardar el Usuario
        SessionStore.getInstance(MesaApp.getContext()).setUsuario(user);

        String priv = jsonData.getString("privilegios");
        SessionStore.getInstance(MesaApp.getInstance().getApplicationContext()).setKeyPrivilegios(priv);

        // In this path the statistics block also requires delivery and recoger. A payload that
        // carries only the four keys used by getDataMain throws here.
        if (!jsonData.isNull("estadisticos")){
            JSONObject estadisticos = jsonData.getJSONObject("estadisticos");
            String reservas = estadisticos.getString("locales");
            String reviews = estadisticos.getString("reviews");
            String togo = estadisticos.getString("togo");
            String experiencias = estadisticos.getString("experiencias");
            String delivery = estadisticos.getString("delivery");
            String recoger = estadisticos.getString("recoger");

            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGLocales(reservas);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGReviews(reviews);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGTogo(togo);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGExperience(experiencias);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGDelivery(delivery);
            SessionStore.getInstance(MesaApp.getContext()).setKeyMSGTakeOut(recoger);
        }

        // Same optional special popup handling as in getDataMain, now placed after the profile and
        // privileges have already been saved.
        if (!jsonData.isNull("special_popup_home")){
            JSONObject popuphome = jsonData.getJSONObject("special_popup_home");
            String show = popuphome.getString("show");
            String url = popuphome.getString("url");
            int appear_every = popuphome.getInt("appear_every");

            SessionStore.getInstance(MesaApp.getContext()).setPopRupShow(show);
            SessionStore.getInstance(MesaApp.getContext()).setPopRupUrl(url);
            SessionStore.getInstance(MesaApp.getContext()).setPopRupAppearEvery(appear_every);
        }

        // pais_actual is still required here: a missing or non-object value throws, after
        // everything above has been written.
        MainGateway.parsePais(jsonData.getJSONObject("pais_actual"));

        // Reaching this line means every table and session value above has been written. Failures
        // never return false; they surface as exceptions.
        return true;
    }

    /**
     * Reads back the cached tables written by saveDataMainBD and groups them into one MSDataBD. It
     * does no JSON parsing and never touches SessionStore.
     */
    public static MSDataBD getDataMainBD(){
        MSDataBD datos = new MSDataBD();

        // Each DAO result is copied into a new ArrayList, so the caller can change the lists
        // without affecting what the DAO returned.
        ArrayList<MSLocalAllRelation> locals = new ArrayList<>(MesaApp.getInstance().getAppDatabase().localDao().loadLocalsReserva());
        ArrayList<MSTipoComida> tiposComida = new ArrayList<>(MesaApp.getInstance().getAppDatabase().tipoComidaDao().loadTipoComida());
        ArrayList<MSDistrito> distritos = new ArrayList<>(MesaApp.getInstance().getAppDatabase().distritoDao().loadDistrito());
        ArrayList<MSZone> zones = new ArrayList<>(MesaApp.getInstance().getAppDatabase().zoneDao().loadZone());
        ArrayList<MSColeccion> colecciones = new ArrayList<>(MesaApp.getInstance().getAppDatabase().coleccionDao().loadColeccion());
        ArrayList<MSPatrocinado> patrocinados = new ArrayList<>(MesaApp.getInstance().getAppDatabase().patrocinadoDao().loadPatrocinado());
        ArrayList<MSReservaPendiente> pendientes = new ArrayList<>(MesaApp.getInstance().getAppDatabase().reservaPendienteDao().loadReservaPendiente());
        ArrayList<MSPrime> prime = new ArrayList<>(MesaApp.getInstance().getAppDatabase().primeDao().loadPrime());
        // milPuntos comes from its own DAO query instead of being filtered from locals in Java as
        // getDataMain does. Which rows it returns depends on that query.
        ArrayList<MSLocalAllRelation> milPuntos = new ArrayList<>(MesaApp.getInstance().getAppDatabase().localDao().loadLocalsReservaPuntos());


        // Every list is set even when it is empty, so an empty database gives an MSDataBD whose
        // lists are empty, never null from this method.
        datos.setLocals(locals);
        datos.setTipoComidas(tiposComida);
        datos.setDistritos(distritos);
        datos.setZones(zones);
        datos.setColeccions(colecciones);
        datos.setPatrocinados(patrocinados);
        datos.setPendientes(pendientes);
        datos.setMilPuntos(milPuntos);
        datos.setPrime(prime);

        return datos;
    }
}
