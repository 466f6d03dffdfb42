/*
 * Fetches data from the server's endpoints and turns the JSON replies into model objects, or into
 * database entities stored through the DAOs that MesaApp.getInstance().getAppDatabase() returns.
 * Each fetch method sends the caller's Bundle to an endpoint path through the inherited
 * requestService and parses the reply text with parseJSON. It then walks one named array and hands
 * each element to a static parse helper. A JSONException becomes a GatewayException, while an
 * IOException passes up unchanged. The InBD helpers mirror the in-memory parsers but fill entity
 * fields and insert them right away, so callers need no separate save step.
 */
package pe.selriza.server.gateway;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.app.domain.ClsReservaPendiente;
import pe.selriza.app.domain.MSCity;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.io.database.domain.coleccion.MSColeccion;
import pe.selriza.app.io.database.domain.distrito.MSDistrito;
import pe.selriza.app.io.database.domain.local.MSLocalEspacioReserva;
import pe.selriza.app.io.database.domain.local.MSLocalReserva;
import pe.selriza.app.io.database.domain.netflix.MSCategoriaNetflix;
import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;
import pe.selriza.app.io.database.domain.pendiente.MSReservaPendiente;
import pe.selriza.app.io.database.domain.prime.MSPrime;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.app.io.database.domain.zone.MSZone;
import pe.selriza.app.io.model.ClsPrime;
import pe.selriza.client.MesaApp;
import pe.selriza.client.util.Utils;
import pe.selriza.server.Gateway;
import pe.selriza.server.GatewayException;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.Zone;
import pe.selriza.server.model.group.DataHorario;
import pe.selriza.server.model.group.DataNetflix;
import pe.selriza.server.model.group.DataPais;

/**
 * Holds no fields or instance state; every member is static, so calls may come in any order and
 * share nothing except the database reached through MesaApp.
 */
public class MainGateway extends Gateway {

    /**
     * Sends the push token data in the Bundle to the server and only checks the reply's status. It
     * returns normally for any "resultado" other than 0.
     */
    public static void registerGCM(Bundle data) throws IOException, GatewayException {
        try {
            String jsonResponse = requestService("index.php/login/actualizarTokenPush", data);
            // The reply is parsed directly with the JSONObject constructor rather than parseJSON,
            // so malformed text surfaces as a JSONException and is wrapped below.
            JSONObject object = new JSONObject(jsonResponse);

            // A missing or non-numeric "resultado" makes getInt throw, which also ends in a
            // GatewayException. A reply of 0 turns the server's "mensaje" text into the exception
            // message.
            int result = object.getInt("resultado");

            if (result == 0) {
                throw new GatewayException(object.getString("mensaje"));
            }
        } catch (JSONException e) {
            // Only JSON problems are wrapped here; an IOException from requestService passes
            // through to the caller as declared.
            throw new GatewayException(e);
        }

    }

    /**
     * Builds the country list from the "paises" array, keeping the server's order. An empty array
     * yields a DataPais holding an empty list, not null.
     */
    public static DataPais getPaises(Bundle data) throws IOException, GatewayException {
        try {
            String jsonResponse = requestService("index.php/cliente/listarPaises", data);

            JSONObject object = parseJSON(jsonResponse);
            JSONArray arrayPais = object.getJSONArray("paises");
            // Sized up front to the array length, since exactly one MSCountry is added per
            // element.
            ArrayList<MSCountry> countryList = new ArrayList<>(arrayPais.length());

            for (int i = 0; i < arrayPais.length(); i++) {
                JSONObject objectPais = arrayPais.getJSONObject(i);

                // Any element missing a required key, such as "Abreviacion", aborts the whole list
                // through the JSONException handler below.
                MSCountry mapsCountry = parsePais(objectPais);

                countryList.add(mapsCountry);
            }
            DataPais result = new DataPais();
            result.setPaises(countryList);

            return result;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }


    /**
     * Reads the "categorias" array into CategoriaNetflix objects, one per element and in order,
     * and wraps them in a DataNetflix.
     */
    public static DataNetflix getCategoriaNetflix(Bundle data) throws IOException, GatewayException {
        try {
            String jsonResponse = requestService("index.php/cliente/categoriasNetflix", data);

            JSONObject object = parseJSON(jsonResponse);
            JSONArray arrayCategoria = object.getJSONArray("categorias");
            ArrayList<CategoriaNetflix> listCategoria = new ArrayList<>(arrayCategoria.length());

            for (int i = 0; i < arrayCategoria.length(); i++) {
                JSONObject objectCatNetflix = arrayCategoria.getJSONObject(i);

                // Each category carries only a title and the local ids as strings; the locales
                // themselves are not fetched here.
                CategoriaNetflix categoriaNetflix = parseCategoriaNetflix(objectCatNetflix);

                listCategoria.add(categoriaNetflix);
            }
            DataNetflix result = new DataNetflix();
            result.setCategorias(listCategoria);

            return result;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Returns the next slots for one local, as requested in the Bundle, together with a single
     * date and the party size limit from the same reply.
     */
    public static DataHorario getHorariosPorLocal(Bundle data) throws IOException, GatewayException {
        try {
            String jsonResponse = requestService("index.php/cliente/listarHorarioProximoPorLocal", data);
            JSONObject object = parseJSON(jsonResponse);
            JSONArray arrayProgramaciones = object.getJSONArray("Programacion");

            // Each slot keeps only its "Hora"; the other slot fields that parseHorarios reads are
            // ignored here.
            EspacioReserva[] espacios = new EspacioReserva[arrayProgramaciones.length()];
            String fecha="";

            for (int i = 0; i < arrayProgramaciones.length(); i++) {
                JSONObject objectProgramacion = arrayProgramaciones.getJSONObject(i);
                String hora= objectProgramacion.getString("Hora");
                EspacioReserva espacioReserva = new EspacioReserva(hora);
                espacios[i] = espacioReserva;

                // The date is overwritten on every pass, so the result holds the last slot's
                // "FechaEspacio". With an empty "Programacion" array it stays "".
                fecha=objectProgramacion.getString("FechaEspacio");

            }

            // Read after the loop, so a missing "MaximoPersonas" throws only once every slot has
            // been parsed, and the whole result is discarded as a GatewayException.
            int maxPersonas = object.getInt("MaximoPersonas");

            DataHorario result = new DataHorario();
            result.setEspaciosReserva(espacios);
            result.setFecha(fecha);
            result.setMaxPersona(maxPersonas);

            return result;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Converts a schedule array into EspacioReserva objects with index i mapped to slot i. It
     * throws JSONException and does not wrap it, leaving that to the calling fetch method.
     */
    public static EspacioReserva[] parseHorarios(JSONArray jsonEspacios) throws JSONException {
        EspacioReserva[] espacios = new EspacioReserva[jsonEspacios.length()];

        for (int i = 0; i < jsonEspacios.length(); i++) {
            JSONObject objectEspacio = jsonEspacios.getJSONObject(i);

            String espacioReservasId = objectEspacio.getString("EspacioReservasId");
            String hora = objectEspacio.getString("Hora");
            // "Dia" must be numeric or coercible to an int, for example 3 or "3". Any other value
            // throws.
            int dia = objectEspacio.getInt("Dia");
            String fecha = objectEspacio.getString("FechaEspacio");

            EspacioReserva espacioReserva = new EspacioReserva(espacioReservasId, hora, dia, fecha);
            espacios[i] = espacioReserva;
        }

        return espacios;
    }


    /**
     * Every local returned by this endpoint goes through parseLocal, which requires many keys per
     * element. One bad element fails the whole call.
     */
    public static Local[] getLocalesPorTipoComida(Bundle data) throws IOException, GatewayException {
        try {

            String jsonResponse = requestService("index.php/cliente/getLocalesPorTipoComida", data);

            JSONObject object = parseJSON(jsonResponse);

            JSONArray arrayLocales = object.getJSONArray("locales");

            // A fixed-size array is filled by index, so the result has the same length as the
            // "locales" array and no null gaps when parsing succeeds.
            Local[] locales = new Local[arrayLocales.length()];

            for (int i = 0; i < arrayLocales.length(); i++) {
                JSONObject objectLocal = arrayLocales.getJSONObject(i);

                Local local = parseLocal(objectLocal);

                locales[i] = local;
            }

            return locales;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }

    }

    /**
     * Uses parseLocalFilter, which always gives an empty schedule, and additionally sets the logo
     * image that the other list fetches do not set.
     */
    public static Local[] getLocalesXFilter(Bundle data) throws IOException, GatewayException {
        try {

            String jsonResponse = requestService("index.php/cliente/obtenerLocalesFiltro", data);

            JSONObject object = parseJSON(jsonResponse);

            JSONArray arrayLocales = object.getJSONArray("locales");

            Local[] locales = new Local[arrayLocales.length()];

            for (int i = 0; i < arrayLocales.length(); i++) {
                JSONObject objectLocal = arrayLocales.getJSONObject(i);

                locales[i] = parseLocalFilter(objectLocal);

                // "ImagenLogo" is required and is appended to the fixed image base URL, the same
                // base that parseLocalFilter uses for the row image.
                String imageenLocalLogo = "https://img.reservas.example/".concat(objectLocal.getString("ImagenLogo"));
                locales[i].setImagenLogo(imageenLocalLogo);
            }

            return locales;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }

    }

    /**
     * Besides returning the locales, writes the reply's "titulo" into the coleccion the caller
     * passed in, so that object is changed as a side effect.
     */
    public static Local[] getLocalesPorColeccion(Bundle data, Coleccion coleccion) throws IOException, GatewayException {
        try {
            String jsonResponse = requestService("index.php/cliente/getLocalesPorColeccion", data);

            JSONObject object = parseJSON(jsonResponse);

            JSONArray arrayLocales = object.getJSONArray("locales");

            Local[] locales = new Local[arrayLocales.length()];

            for (int i = 0; i < arrayLocales.length(); i++) {
                JSONObject objectLocal = arrayLocales.getJSONObject(i);

                Local local = parseLocal(objectLocal);

                locales[i] = local;
            }

            // Runs only after all locales parse. If "titulo" is missing, the call fails and the
            // coleccion keeps its old name.
            coleccion.setNombre(object.getString("titulo"));

            return locales;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Same flow as the other local lists, reading the "locales" array of the district endpoint
     * through parseLocal.
     */
    public static Local[] getLocalesPorDistrito(Bundle data) throws IOException, GatewayException {
        try {
            String jsonResponse = requestService("index.php/cliente/getLocalesPorDistrito", data);

            JSONObject object = parseJSON(jsonResponse);

            JSONArray arrayLocales = object.getJSONArray("locales");

            Local[] locales = new Local[arrayLocales.length()];

            for (int i = 0; i < arrayLocales.length(); i++) {
                JSONObject objectLocal = arrayLocales.getJSONObject(i);

                Local local = parseLocal(objectLocal);

                locales[i] = local;
            }

            return locales;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Requests the nearby-reservation endpoint and parses its "locales" array with parseLocal.
     * Despite the method name, no other filtering is done on the client.
     */
    public static Local[] getLocalesPorReservaRapida(Bundle data) throws IOException, GatewayException {
        try {
            /* getLocalesReservasCercanas */
            String jsonResponse = requestService("index.php/cliente/getLocalesReservasCercanas", data);

            JSONObject objectLocales = parseJSON(jsonResponse);

            JSONArray arrayLocal = objectLocales.getJSONArray("locales");


            Local[] locales = new Local[arrayLocal.length()];

            for (int i = 0; i < arrayLocal.length(); i++) {
                JSONObject objectLocal = arrayLocal.getJSONObject(i);

                Local local = parseLocal(objectLocal);

                locales[i] = local;
            }

            return locales;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }


    /**
     * Builds a country from one JSON object. "Nombre" and "Bandera" default to "" when missing or
     * null, but "Abreviacion" is required.
     */
    public static MSCountry parsePais(JSONObject objectPais) throws JSONException {


        String nombre = !objectPais.isNull("Nombre") ? objectPais.getString("Nombre") : "";
        String abreviacion = objectPais.getString("Abreviacion");
        String bandera = !objectPais.isNull("Bandera") ? objectPais.getString("Bandera") : "";
        boolean seleccionado = false;
        // "Seleccionado" is true only for the value 1. A 0, a 2 or a missing key all leave it
        // false.
        if (!objectPais.isNull("Seleccionado")) {
            seleccionado = objectPais.getInt("Seleccionado") == 1;
        }

        // Missing, null or empty "Departamentos" all fall through to the four-argument
        // constructor. Only a non-empty array uses the constructor that takes departments.
        if (!objectPais.isNull("Departamentos")) {
            JSONArray arrayDptos = objectPais.getJSONArray("Departamentos");

            if (arrayDptos.length() > 0) {
                ArrayList<MSCity> listDepartmentos = new ArrayList<>();
                for (int i = 0; i < arrayDptos.length(); i++) {
                    JSONObject objectDepartamento = arrayDptos.getJSONObject(i);

                    // Each department needs both "Nombre" and "Abreviacion". A department lacking
                    // either aborts the whole country and, through getPaises, the whole list.
                    String nombreDepto = objectDepartamento.getString("Nombre");
                    String abreviacionDepto = objectDepartamento.getString("Abreviacion");

                    MSCity mapsCity = new MSCity(nombreDepto, abreviacionDepto);
                    listDepartmentos.add(mapsCity);
                }

                if (!objectPais.isNull("Departamentos")) {
                    objectPais.getJSONArray("Departamentos");
                }

                // The department list keeps the server's order, one MSCity per array element.
                return new MSCountry(nombre, abreviacion, bandera, seleccionado, listDepartmentos);
            }
        }
        return new MSCountry(nombre, abreviacion, bandera, seleccionado);
    }

    /**
     * Parses one category into a title, defaulting to "", and a list of local ids. A missing or
     * null "Locales" gives an empty list rather than null.
     */
    public static CategoriaNetflix parseCategoriaNetflix(JSONObject objectCatNetflix) throws JSONException {
        String titulo = !objectCatNetflix.isNull("Titulo") ? objectCatNetflix.getString("Titulo") : "";

        ArrayList<String> listLocales = new ArrayList<>();

        if(!objectCatNetflix.isNull("Locales")){
            JSONArray arrayLocales = objectCatNetflix.getJSONArray("Locales");
                for (int i = 0; i < arrayLocales.length(); i++) {
                    // getString coerces numeric ids to text, so [12, 7] becomes the strings "12"
                    // and "7".
                    String id = arrayLocales.getString(i);
                    listLocales.add(id);
                }
        }

        return new CategoriaNetflix(titulo, listLocales);
    }


    /**
     * Saves one category straight to the database, storing the local ids as a single ";"-joined
     * string instead of a list.
     */
    public static void parseCategoriaNetflixInBD(JSONObject objectCatNetflix) throws JSONException {
        String titulo = !objectCatNetflix.isNull("Titulo") ? objectCatNetflix.getString("Titulo") : "";

        String ids = "";
        if(!objectCatNetflix.isNull("Locales")){
            JSONArray arrayLocales = objectCatNetflix.getJSONArray("Locales");
            for (int i = 0; i < arrayLocales.length(); i++) {
                // The separator is added only once ids is non-empty. ["12","7","30"] gives
                // "12;7;30", while ["", "5"] gives "5" because the empty first id leaves ids
                // empty.
                if (ids.length() == 0) {
                    ids = arrayLocales.getString(i);
                } else {
                    ids = ids + ";" + arrayLocales.getString(i);
                }
            }
        }

        MSCategoriaNetflix categoriaNetflixBD = new MSCategoriaNetflix();
        categoriaNetflixBD.titulo = titulo;
        categoriaNetflixBD.idLocales = ids;

        // Inserts one row per call. What happens on a duplicate title depends on the DAO's insert
        // strategy.
        MesaApp.getInstance().getAppDatabase().netflixDao().insertCategoria(categoriaNetflixBD);

    }


    /**
     * Builds the full in-memory Local used by most list fetches. "Id", names, image, district,
     * food type, "Estrellas", "PrecioPromedio", "MilPuntos" and "QuinientosPuntos" are required.
     * The other keys fall back to defaults.
     */
    public static Local parseLocal(JSONObject objectLocal) throws JSONException {
        Local local = null;
        int id = objectLocal.getInt("Id");
        String nombre = objectLocal.getString("NombreRestaurante");
        String imagen = objectLocal.getString("ImagenListado");

        // Missing or null advance values default to the text "0", not to an empty string.
        String anticipacion = !objectLocal.isNull("Anticipacion") ? objectLocal.getString("Anticipacion") : "0";
        String anticipacion2 =!objectLocal.isNull("Anticipacion2") ? objectLocal.getString("Anticipacion2") : "0";
        String descripcionAtencion = !objectLocal.isNull("DescripcionAtencionLocal") ? objectLocal.getString("DescripcionAtencionLocal") : "";

        String distrito = objectLocal.getString("Distrito");
        String tipoComida = objectLocal.getString("NombreTipoComida");
        String rating = objectLocal.getString("Estrellas");
        String telefono = !objectLocal.isNull("Telefono") ? objectLocal.getString("Telefono") : "";
        double latitud = 0;
        double longitud = 0;

        // Both coordinates share one catch. If "Latitud" fails both stay 0. If only "Longitud"
        // fails, latitude keeps its parsed value and longitude is 0.
        try {
            latitud = objectLocal.getDouble("Latitud");
            longitud = objectLocal.getDouble("Longitud");
        } catch (Exception ignored) {
        }

        // An empty "Estrellas" gives 0. Any other text goes to Utils.parseFloat, so "4.5" is not
        // parsed by Float.parseFloat here.
        float rating_pro = rating.length() == 0 ? 0 : Utils.parseFloat(rating);
        String precioPromedio = objectLocal.getString("PrecioPromedio");

        int milPuntos = objectLocal.getInt("MilPuntos");
        int quinientosMil = objectLocal.getInt("QuinientosPuntos");
        String comentariosConteo = !objectLocal.isNull("ComentariosConteo") ? objectLocal.getString("ComentariosConteo") : "0";

        local = new Local(id, nombre, distrito, tipoComida, rating_pro, precioPromedio);

        local.setAnticipacion(anticipacion);
        local.setAnticipacion2(anticipacion2);
        // The listing image path is appended to the fixed image base URL to form the row image
        // address.
        local.setImagenFila("https://img.reservas.example/".concat(imagen));
        // Both point flags are true only for the value 1. Any other integer gives false.
        local.setMilPuntos(milPuntos == 1);
        local.setQuinientosPuntos(quinientosMil == 1);
        local.setTelefono(telefono);
        local.setLatitud(latitud);
        local.setLongitud(longitud);
        local.setMensajeHorarios(descripcionAtencion);
        local.setComentariosConteo(comentariosConteo);

        // optJSONArray returns null when "Programacion" is absent or is not an array. In that case
        // the value is read as text and replaces the schedule message set above from
        // "DescripcionAtencionLocal".
        JSONArray arrayProgramacion = objectLocal.optJSONArray("Programacion");
        if (arrayProgramacion == null) {
            // If "Programacion" is absent entirely, getString throws, so a local must send this
            // key in one of its two forms.
            local.setMensajeHorarios(objectLocal.getString("Programacion"));
        } else {
            local.setProgramacion(parseHorarios(arrayProgramacion));
        }

        // Parse discount
        if (objectLocal.has("Descuento") && !objectLocal.isNull("Descuento")) {
            // getJSONObject throws if "Descuento" holds something other than an object, failing
            // the whole local. How the fields are read is up to the Local.Discount constructor.
            JSONObject discountObj = objectLocal.getJSONObject("Descuento");
            Local.Discount discount = new Local.Discount(discountObj);
            Log.d("parseLocal", "Discount created: " + discount.toString());
            local.setDiscount(discount);
        }

        return local;
    }

    /**
     * Writes one local and its slots to the database immediately. pos becomes the stored order.
     * Unlike parseLocal, it reads "Id" as text and also requires "ImagenLogo".
     */
    public static void parseLocalInBD(JSONObject objectLocal, int pos) throws JSONException {
        Log.i("loglog", "parseLocalInBD");
        MSLocalReserva localReservaBD = new MSLocalReserva();
        // getString coerces a numeric id, so 42 is stored as "42". The same text links each slot
        // row below to this local.
        String id = objectLocal.getString("Id");
        localReservaBD.localId = id;
        localReservaBD.orden = pos;
        localReservaBD.nombre = objectLocal.getString("NombreRestaurante");
        localReservaBD.imagenFila = "https://img.reservas.example/".concat(objectLocal.getString("ImagenListado"));
        localReservaBD.imagenLogo = "https://img.reservas.example/".concat(objectLocal.getString("ImagenLogo"));
        localReservaBD.distrito = objectLocal.getString("Distrito");
        // Fields the reply does not provide are set to "" or false, so the stored row holds no
        // null strings for them.
        localReservaBD.urlLocal = "";
        localReservaBD.tipoComida = objectLocal.getString("NombreTipoComida");
        localReservaBD.direccion = "";
        localReservaBD.telefono = !objectLocal.isNull("Telefono") ? objectLocal.getString("Telefono") : "";
        localReservaBD.horarioAtencion = "";
        localReservaBD.atencionMilPtos = "";
        localReservaBD.atencionQuiPtos = "";
        localReservaBD.paginaWeb = "";

        String rating = objectLocal.getString("Estrellas");
        float rating_pro = rating.length() == 0 ? 0 : Utils.parseFloat(rating);
        localReservaBD.rating = rating_pro;

        double latitud = 0;
        double longitud = 0;

        try {
            latitud = objectLocal.getDouble("Latitud");
            longitud = objectLocal.getDouble("Longitud");
        } catch (Exception ignored) {
        }

        localReservaBD.latitud = latitud;
        localReservaBD.longitud = longitud;
        localReservaBD.precioPromedio = objectLocal.getString("PrecioPromedio");
        localReservaBD.anticipacion = !objectLocal.isNull("Anticipacion") ? objectLocal.getString("Anticipacion") : "0";
        localReservaBD.anticipacion2 = !objectLocal.isNull("Anticipacion2") ? objectLocal.getString("Anticipacion2") : "0";
        localReservaBD.imagenPrincipal = "";
        localReservaBD.imagenAcercaDe = "";
        localReservaBD.mensajeHorarios = !objectLocal.isNull("DescripcionAtencionLocal") ? objectLocal.getString("DescripcionAtencionLocal") : "";
        localReservaBD.cartaLocal = "";

        int milPuntos = objectLocal.getInt("MilPuntos");
        localReservaBD.milPuntos = milPuntos == 1;
        int quinientosMil = objectLocal.getInt("QuinientosPuntos");
        localReservaBD.quinientosPuntos = quinientosMil == 1;
        localReservaBD.atencionEnLocal = false;
        localReservaBD.tiempoAnticipado = "";
        localReservaBD.comentarioAsociado = 0;
        // A missing or null "espacio_reserva_id" is stored as 0.
        if(!objectLocal.isNull("espacio_reserva_id"))
            localReservaBD.espacioReservaId = objectLocal.getInt("espacio_reserva_id");
        else
            localReservaBD.espacioReservaId = 0;

        // The local row is inserted before its slot rows. A JSONException while reading slots
        // happens after this insert, so the local stays saved without its slots.
        MesaApp.getInstance().getAppDatabase().localDao().insertLocalReserva(localReservaBD);


        // Unlike parseLocal, a non-array "Programacion" is simply skipped here and is not read as
        // a message.
        JSONArray arrayProgramacion = objectLocal.optJSONArray("Programacion");

        if (arrayProgramacion != null) {
            ArrayList<MSLocalEspacioReserva> espacios = new ArrayList<>();

            for (int i = 0; i < arrayProgramacion.length(); i++) {
                JSONObject objectEspacio = arrayProgramacion.getJSONObject(i);

                String espacioReservasId = objectEspacio.getString("EspacioReservasId");
                String hora = objectEspacio.getString("Hora");
                int dia = objectEspacio.getInt("Dia");
                String fecha = objectEspacio.getString("FechaEspacio");
                // Each slot also needs "ProgramacionReservasId" as a long, a key that
                // parseHorarios does not read.
                long idProgramacionReservas = objectEspacio.getLong("ProgramacionReservasId");


                MSLocalEspacioReserva espacioReservasBD = new MSLocalEspacioReserva();
                espacioReservasBD.id = espacioReservasId;
                espacioReservasBD.hora = hora;
                espacioReservasBD.dia = dia;
                espacioReservasBD.fecha = fecha;
                espacioReservasBD.idProgramacionReservas = idProgramacionReservas;
                espacioReservasBD.localId = id;

                espacios.add(espacioReservasBD);
            }

            // All slots of this local go in one insert call. An empty array still calls the DAO
            // with an empty list.
            MesaApp.getInstance().getAppDatabase().localDao().insertLocalEspacioReserva(espacios);
        }


    }

    /**
     * Batch form of parseLocalInBD. Every element is parsed first and the inserts happen at the
     * end, so a JSONException on any element leaves the database untouched by this call.
     */
    public static void parseAllLocalInBD(JSONArray arrayLocalReserva) throws JSONException {
        Log.i("loglog", "parseLocalInBD - PRE");
        ArrayList<MSLocalReserva> localReservaRes = new ArrayList<>();
        // Holds one slot list per local that had a "Programacion" array. Locals without one add
        // nothing, so positions here do not line up with localReservaRes.
        ArrayList<ArrayList<MSLocalEspacioReserva>> arrayEspacioRef = new ArrayList<>();

        for (int i = 0; i < arrayLocalReserva.length(); i++ ) {

            JSONObject objectLocal = arrayLocalReserva.getJSONObject(i);

            MSLocalReserva localReservaBD = new MSLocalReserva();
            String id = objectLocal.getString("Id");

            localReservaBD.localId = id;
            // The stored order is the element's index in the array, starting at 0.
            localReservaBD.orden = i;
            localReservaBD.nombre = objectLocal.getString("NombreRestaurante");
            localReservaBD.imagenFila = "https://img.reservas.example/".concat(objectLocal.getString("ImagenListado"));
            localReservaBD.imagenLogo = "https://img.reservas.example/".concat(objectLocal.getString("ImagenLogo"));
            localReservaBD.distrito = objectLocal.getString("Distrito");
            localReservaBD.urlLocal = "";
            localReservaBD.tipoComida = objectLocal.getString("NombreTipoComida");
            localReservaBD.direccion = "";
            localReservaBD.telefono = !objectLocal.isNull("Telefono") ? objectLocal.getString("Telefono") : "";
            localReservaBD.horarioAtencion = "";
            localReservaBD.atencionMilPtos = "";
            localReservaBD.atencionQuiPtos = "";
            localReservaBD.paginaWeb = "";

            // Reads the rating from "Rating", whereas the single-local methods read "Estrellas".
            // An empty value still gives 0.
            String rating = objectLocal.getString("Rating");
            float rating_pro = rating.length() == 0 ? 0 : Utils.parseFloat(rating);
            localReservaBD.rating = rating_pro;

            double latitud = 0;
            double longitud = 0;

            try {
                latitud = objectLocal.getDouble("Latitud");
                longitud = objectLocal.getDouble("Longitud");
            } catch (Exception ignored) {
            }

            localReservaBD.latitud = latitud;
            localReservaBD.longitud = longitud;
            localReservaBD.precioPromedio = objectLocal.getString("PrecioPromedio");
            // "ComentariosConteo" is required here, while parseLocal falls back to "0" for it.
            localReservaBD.comentariosConteo = objectLocal.getString("ComentariosConteo");
            localReservaBD.anticipacion = !objectLocal.isNull("Anticipacion") ? objectLocal.getString("Anticipacion") : "0";
            localReservaBD.anticipacion2 = !objectLocal.isNull("Anticipacion2") ? objectLocal.getString("Anticipacion2") : "0";
            localReservaBD.imagenPrincipal = "";
            localReservaBD.imagenAcercaDe = "";
            localReservaBD.mensajeHorarios = !objectLocal.isNull("DescripcionAtencionLocal") ? objectLocal.getString("DescripcionAtencionLocal") : "";
            localReservaBD.cartaLocal = "";

            int milPuntos = objectLocal.getInt("MilPuntos");
            localReservaBD.milPuntos = milPuntos == 1;
            int quinientosMil = objectLocal.getInt("QuinientosPuntos");
            localReservaBD.quinientosPuntos = quinientosMil == 1;
            localReservaBD.atencionEnLocal = false;
            localReservaBD.tiempoAnticipado = "";
            localReservaBD.comentarioAsociado = 0;
            // Same rule as in parseLocalInBD: a missing or null key stores 0.
            if(!objectLocal.isNull("espacio_reserva_id"))
                localReservaBD.espacioReservaId = objectLocal.getInt("espacio_reserva_id");
            else
                localReservaBD.espacioReservaId = 0;

            // Parse discount
            if (objectLocal.has("Descuento") && !objectLocal.isNull("Descuento")) {
                JSONObject discountObj = objectLocal.getJSONObject("Descuento");
                // Unlike Local.Discount, this entity is filled field by field with defaults. A
                // missing id becomes -1, missing texts become "", amounts become "0" and the
                // consumption type name becomes "N/A".
                MSLocalReserva.Discount discount = new MSLocalReserva.Discount();
                discount.id = discountObj.optInt("id", -1);
                discount.type = discountObj.optString("type", "");
                discount.name = discountObj.optString("name", "");
                discount.terms = discountObj.optString("terms", "");
                discount.discountPercentage = discountObj.optString("discount_percentage", "0");
                discount.discountAmount = discountObj.optString("discount_amount", "0");
                discount.discountAmountMax = discountObj.optString("discount_amount_max", "0");
                discount.consumptionMin = discountObj.optString("consumption_min", "0");
                discount.typeConsumptionName = discountObj.optString("type_consumption_name", "N/A");

                localReservaBD.discount = discount;
            }

            // Added after the discount step so the entity is complete when queued. Its slots are
            // collected separately just below.
            localReservaRes.add(localReservaBD);

            JSONArray arrayProgramacion = objectLocal.optJSONArray("Programacion");
            if (arrayProgramacion != null) {
                ArrayList<MSLocalEspacioReserva> espacios = new ArrayList<>();

                for (int j = 0; j < arrayProgramacion.length(); j++) {
                    JSONObject objectEspacio = arrayProgramacion.getJSONObject(j);

                    String espacioReservasId = objectEspacio.getString("EspacioReservasId");
                    String hora = objectEspacio.getString("Hora");
                    int dia = objectEspacio.getInt("Dia");
                    String fecha = objectEspacio.getString("FechaEspacio");
                    long idProgramacionReservas = objectEspacio.getLong("ProgramacionReservasId");


                    MSLocalEspacioReserva espacioReservasBD = new MSLocalEspacioReserva();
                    espacioReservasBD.id = espacioReservasId;
                    espacioReservasBD.hora = hora;
                    espacioReservasBD.dia = dia;
                    espacioReservasBD.fecha = fecha;
                    espacioReservasBD.idProgramacionReservas = idProgramacionReservas;
                    espacioReservasBD.localId = id;

                    espacios.add(espacioReservasBD);
                }

                // Only non-null arrays are queued. An empty array still adds an empty list, which
                // leads to an insert call with no rows.
                arrayEspacioRef.add(espacios);
            }




        }

        // All locals are inserted in one call before any slots, keeping the same locals-first
        // order as parseLocalInBD.
        MesaApp.getInstance().getAppDatabase().localDao().insertLocalReserva(localReservaRes);
        // One insert call per local's slot list, in the order the locals appeared.
        for (ArrayList<MSLocalEspacioReserva> espacios : arrayEspacioRef) {
            MesaApp.getInstance().getAppDatabase().localDao().insertLocalEspacioReserva(espacios);
        }

    }


    /**
     * A lighter Local for the filter endpoint. It skips "QuinientosPuntos" and "ComentariosConteo"
     * and never reads a schedule.
     */
    public static Local parseLocalFilter(JSONObject objectLocal) throws JSONException {
        Local local = null;
        int id = objectLocal.getInt("Id");
        String nombre = objectLocal.getString("NombreRestaurante");
        String imagen = objectLocal.getString("ImagenListado");

        String anticipacion = !objectLocal.isNull("Anticipacion") ? objectLocal.getString("Anticipacion") : "0";
        String anticipacion2 = !objectLocal.isNull("Anticipacion2") ? objectLocal.getString("Anticipacion2") : "0";

        String distrito = objectLocal.getString("Distrito");
        String tipoComida = objectLocal.getString("NombreTipoComida");
        String rating = objectLocal.getString("Estrellas");
        String telefono = !objectLocal.isNull("Telefono") ? objectLocal.getString("Telefono") : "";
        double latitud = 0;
        double longitud = 0;

        try {
            latitud = objectLocal.getDouble("Latitud");
            longitud = objectLocal.getDouble("Longitud");
        } catch (Exception ignored) {
        }

        float rating_pro = rating.length() == 0 ? 0 : Utils.parseFloat(rating);
        String precioPromedio = objectLocal.getString("PrecioPromedio");

        int milPuntos = objectLocal.getInt("MilPuntos");

        local = new Local(id, nombre, distrito, tipoComida, rating_pro, precioPromedio);

        local.setAnticipacion(anticipacion);
        local.setAnticipacion2(anticipacion2);
        local.setImagenFila("https://img.reservas.example/".concat(imagen));
        local.setMilPuntos(milPuntos == 1);
        local.setTelefono(telefono);
        local.setLatitud(latitud);
        local.setLongitud(longitud);
        // The schedule is always an empty array, never null, so code reading getProgramacion gets
        // zero slots.
        local.setProgramacion(new EspacioReserva[0]);
        // "DescripcionAtencionLocal" is required here with no default, unlike parseLocal, where a
        // missing value gives "".
        local.setMensajeHorarios(objectLocal.getString("DescripcionAtencionLocal"));

        // Parse discount
        if (objectLocal.has("Descuento") && !objectLocal.isNull("Descuento")) {
            JSONObject discountObj = objectLocal.getJSONObject("Descuento");
            Local.Discount discount = new Local.Discount(discountObj);
            Log.d("parseLocal", "Discount created: " + discount.toString());
            local.setDiscount(discount);
        }

        return local;
    }


    /**
     * Builds a Local with an advance time passed to the constructor. It sets no phone,
     * coordinates, discount or comment count.
     */
    public static Local parseLocalLista(JSONObject objectLocal) throws JSONException {
        Local local;
        int id = objectLocal.getInt("Id");
        String nombre = objectLocal.getString("NombreRestaurante");
        String imagen = objectLocal.getString("ImagenListado");
        String distrito = objectLocal.getString("Distrito");
        // "TiempoAnticipacion" is required and goes to the seven-argument Local constructor, not
        // to the advance setters.
        String tiempoAnticipacion = objectLocal.getString("TiempoAnticipacion");
        String tipoComida = objectLocal.getString("NombreTipoComida");
        String rating = objectLocal.getString("Estrellas");

        float rating_pro = rating.length() == 0 ? 0 : Utils.parseFloat(rating);
        String precioPromedio = objectLocal.getString("PrecioPromedio");

        int milPuntos = objectLocal.getInt("MilPuntos");

        local = new Local(id, nombre, distrito, tipoComida, rating_pro, precioPromedio, tiempoAnticipacion);

        local.setImagenFila("https://img.reservas.example/".concat(imagen));
        local.setMilPuntos(milPuntos == 1);

        JSONArray arrayProgramacion = objectLocal.optJSONArray("Programacion");

        // Same rule as parseLocal: a non-array "Programacion" is read as text for the schedule
        // message, and an absent key throws.
        if (arrayProgramacion == null) {
            local.setMensajeHorarios(objectLocal.getString("Programacion"));
        } else {
            local.setProgramacion(parseHorarios(arrayProgramacion));
        }
        return local;
    }

    /**
     * Parses food types in order, each needing "Id" as an int plus "Nombre" and "Foto".
     */
    public static ArrayList<TipoComida> parseTiposComida(JSONArray arrayTiposComida) throws JSONException {
        ArrayList<TipoComida> listaTiposComida = new ArrayList<>(arrayTiposComida.length());

        for (int i = 0; i < arrayTiposComida.length(); i++) {
            JSONObject objectTipoComida = arrayTiposComida.getJSONObject(i);

            int id = objectTipoComida.getInt("Id");
            String nombre = objectTipoComida.getString("Nombre");
            String foto = objectTipoComida.getString("Foto");

            // The photo path is appended to the fixed image base URL before the object is built.
            TipoComida tipoComida = new TipoComida(id, nombre, "https://img.reservas.example/".concat(foto));

            listaTiposComida.add(tipoComida);
        }

        return listaTiposComida;
    }

    /**
     * Parses zones from "Id" and "Nombre" only. One element with a non-numeric "Id" aborts the
     * whole list.
     */
    public static ArrayList<Zone> parseZones(JSONArray arrayZone) throws JSONException {
        ArrayList<Zone> listaZones = new ArrayList<>(arrayZone.length());

        for (int i = 0; i < arrayZone.length(); i++) {
            JSONObject objectZone = arrayZone.getJSONObject(i);

            int id = objectZone.getInt("Id");
            String nombre = objectZone.getString("Nombre");


            Zone zone = new Zone(id, nombre);

            listaZones.add(zone);
        }

        return listaZones;
    }

    /**
     * Entity form of parseTiposComida. The id is kept as text and the image gets the same base URL
     * prefix.
     */
    public static void parseTiposComidaInBD(JSONArray arrayTiposComida) throws JSONException {
        ArrayList<MSTipoComida> listaTiposComida = new ArrayList<>();

        for (int i = 0; i < arrayTiposComida.length(); i++) {
            JSONObject objectTipoComida = arrayTiposComida.getJSONObject(i);

            MSTipoComida tipoComidaBD = new MSTipoComida();
            String id = objectTipoComida.getString("Id");
            String nombre = objectTipoComida.getString("Nombre");
            String foto = objectTipoComida.getString("Foto");
            tipoComidaBD.id = id;
            tipoComidaBD.nombre = nombre;
            tipoComidaBD.imagen = "https://img.reservas.example/".concat(foto);

            listaTiposComida.add(tipoComidaBD);
        }

        // The whole list is inserted in a single call to the DAO's insertReservaPediente method.
        MesaApp.getInstance().getAppDatabase().tipoComidaDao().insertReservaPediente(listaTiposComida);
    }

    /**
     * The district name comes from the "Distrito" key, not "Nombre". The photo gets the image base
     * URL prefix.
     */
    public static ArrayList<Distrito> parseDistritos(JSONArray arrayDistritos) throws JSONException {
        ArrayList<Distrito> listaDistritos = new ArrayList<>(arrayDistritos.length());

        for (int i = 0; i < arrayDistritos.length(); i++) {
            JSONObject objectDistrito = arrayDistritos.getJSONObject(i);

            int id = objectDistrito.getInt("Id");
            String nombre = objectDistrito.getString("Distrito");
            String foto = objectDistrito.getString("Foto");

            Distrito distrito = new Distrito(id, nombre, "https://img.reservas.example/".concat(foto));

            listaDistritos.add(distrito);
        }

        return listaDistritos;
    }

    /**
     * Entity form of parseDistritos with a text id. All rows are queued before a single insert.
     */
    public static void parseDistritosInBD(JSONArray arrayDistritos) throws JSONException {
        ArrayList<MSDistrito> listaDistritos = new ArrayList<>();

        for (int i = 0; i < arrayDistritos.length(); i++) {
            JSONObject objectDistrito = arrayDistritos.getJSONObject(i);

            String id = objectDistrito.getString("Id");
            String nombre = objectDistrito.getString("Distrito");
            String foto = objectDistrito.getString("Foto");

            MSDistrito distritoBD = new MSDistrito();
            distritoBD.id = id;
            distritoBD.nombre = nombre;
            distritoBD.imagen = "https://img.reservas.example/".concat(foto);

            listaDistritos.add(distritoBD);
        }

        // Runs only after every element parsed, so a bad element means nothing from this array is
        // stored.
        MesaApp.getInstance().getAppDatabase().distritoDao().insertDistrito(listaDistritos);
    }

    /**
     * Stores zones with text ids, inserted together after the loop as the other InBD helpers do.
     */
    public static void parseZonesInBD(JSONArray arrayZones) throws JSONException {
        ArrayList<MSZone> listaZones = new ArrayList<>();

        for (int i = 0; i < arrayZones.length(); i++) {
            JSONObject objectZone = arrayZones.getJSONObject(i);

            String id = objectZone.getString("Id");
            String nombre = objectZone.getString("Nombre");

            MSZone zoneBD = new MSZone();
            zoneBD.id = id;
            zoneBD.nombre = nombre;

            listaZones.add(zoneBD);
        }

        MesaApp.getInstance().getAppDatabase().zoneDao().insertZone(listaZones);
    }

    /**
     * The collection photo is kept exactly as received, with no base URL prefix, unlike food types
     * and districts.
     */
    public static ArrayList<Coleccion> parseColecciones(JSONArray arrayColecciones) throws JSONException {
        ArrayList<Coleccion> listaColecciones = new ArrayList<>(arrayColecciones.length());

        for (int i = 0; i < arrayColecciones.length(); i++) {
            JSONObject objectColeccion = arrayColecciones.getJSONObject(i);

            int id = objectColeccion.getInt("Id");
            String nombre = objectColeccion.getString("Nombre");
            String foto = objectColeccion.getString("Foto");

            Coleccion coleccion = new Coleccion(id, nombre, foto);
            listaColecciones.add(coleccion);
        }

        return listaColecciones;
    }

    /**
     * Entity form of parseColecciones, also storing "Foto" unchanged in the image field.
     */
    public static void parseColeccionesInBD(JSONArray arrayColecciones) throws JSONException {
        ArrayList<MSColeccion> listaColecciones = new ArrayList<>();

        for (int i = 0; i < arrayColecciones.length(); i++) {
            JSONObject objectColeccion = arrayColecciones.getJSONObject(i);

            String id = objectColeccion.getString("Id");
            String nombre = objectColeccion.getString("Nombre");
            String foto = objectColeccion.getString("Foto");

            MSColeccion coleccionBD = new MSColeccion();
            coleccionBD.id = id;
            coleccionBD.nombre = nombre;
            coleccionBD.imagen = foto;
            listaColecciones.add(coleccionBD);
        }

        MesaApp.getInstance().getAppDatabase().coleccionDao().insertColeccion(listaColecciones);
    }

    /**
     * Every field of a sponsored entry is required and kept as text, including "Estrellas" and the
     * image and logo paths, which get no prefix.
     */
    public static ArrayList<Patrocinado> parsePatrocinados(JSONArray arrayPatrocinados) throws JSONException {
        ArrayList<Patrocinado> listaPatrocinados = new ArrayList<>(arrayPatrocinados.length());

        for (int i = 0; i < arrayPatrocinados.length(); i++) {
            JSONObject objectPatrocinado = arrayPatrocinados.getJSONObject(i);

            String patrocionadoId = objectPatrocinado.getString("Id");
            String nombreRestaurante = objectPatrocinado.getString("NombreRestaurante");
            String imagenLocal = objectPatrocinado.getString("ImagenLocal");
            String logo = objectPatrocinado.getString("Logo");
            String distrito = objectPatrocinado.getString("Distrito");
            String telefono = objectPatrocinado.getString("Telefono");
            String tipoComida = objectPatrocinado.getString("TipoComida");
            String estrellas = objectPatrocinado.getString("Estrellas");

            Patrocinado patrocinado = new Patrocinado(patrocionadoId, nombreRestaurante, imagenLocal, logo, distrito,
                                                    telefono, tipoComida, estrellas);
            listaPatrocinados.add(patrocinado);
        }

        return listaPatrocinados;
    }

    /**
     * Entity form of parsePatrocinados. The rows are inserted in one DAO call after the loop.
     */
    public static void parsePatrocinadosInBD(JSONArray arrayPatrocinados) throws JSONException {
        ArrayList<MSPatrocinado> listaPatrocinados = new ArrayList<>();

        for (int i = 0; i < arrayPatrocinados.length(); i++) {
            JSONObject objectPatrocinado = arrayPatrocinados.getJSONObject(i);

            String patrocionadoId = objectPatrocinado.getString("Id");
            String nombreRestaurante = objectPatrocinado.getString("NombreRestaurante");
            String imagenLocal = objectPatrocinado.getString("ImagenLocal");
            String logo = objectPatrocinado.getString("Logo");
            String distrito = objectPatrocinado.getString("Distrito");
            String telefono = objectPatrocinado.getString("Telefono");
            String tipoComida = objectPatrocinado.getString("TipoComida");
            String estrellas = objectPatrocinado.getString("Estrellas");

            MSPatrocinado patrocinadoBD = new MSPatrocinado();
            patrocinadoBD.patrocionadoId = patrocionadoId;
            patrocinadoBD.nombreRestaurante = nombreRestaurante;
            patrocinadoBD.imagenLocal = imagenLocal;
            patrocinadoBD.logo = logo;
            patrocinadoBD.distrito = distrito;
            patrocinadoBD.telefono = telefono;
            patrocinadoBD.tipoComida = tipoComida;
            patrocinadoBD.estrellas = estrellas;
            listaPatrocinados.add(patrocinadoBD);
        }

        MesaApp.getInstance().getAppDatabase().patrocinadoDao().insertPatrocinado(listaPatrocinados);
    }

    /**
     * Builds the pending reservations, keeping coordinates and party size as text. Only the user
     * id is optional.
     */
    public static ArrayList<ClsReservaPendiente> parsePendientes(JSONArray arrayPendientes) throws JSONException {
        ArrayList<ClsReservaPendiente> listaPatrocinados = new ArrayList<>(arrayPendientes.length());

        for (int i = 0; i < arrayPendientes.length(); i++) {
            JSONObject objectPatrocinado = arrayPendientes.getJSONObject(i);

            String fecha = objectPatrocinado.getString("Fecha");
            String hora = objectPatrocinado.getString("Hora");
            String idLocal = objectPatrocinado.getString("IdLocal");
            String latitud = objectPatrocinado.getString("Latitud");
            String longitud = objectPatrocinado.getString("Longitud");
            String logo = objectPatrocinado.getString("Logo");
            String personas = objectPatrocinado.getString("Personas");
            String reservaId = objectPatrocinado.getString("ReservaId");
            String restaurante = objectPatrocinado.getString("Restaurante");
            // The optional user id is read from lowercase "usuarioId", and a missing or null value
            // gives "". parsePendientesInBD instead requires "UsuarioId".
            String usuarioId = objectPatrocinado.isNull("usuarioId") ? "" : objectPatrocinado.getString("usuarioId");
            String nombreUsuarioReserva = objectPatrocinado.getString("NombreUsuarioReserva");

            ClsReservaPendiente pendiente = new ClsReservaPendiente(
                    fecha, hora, idLocal, latitud, longitud, logo, personas, reservaId,
                    restaurante, usuarioId, nombreUsuarioReserva
            );
            listaPatrocinados.add(pendiente);
        }

        return listaPatrocinados;
    }

    /**
     * Entity form of parsePendientes. Every key is required here, so a reply without "UsuarioId"
     * throws before any row is stored.
     */
    public static void parsePendientesInBD(JSONArray arrayPendientes) throws JSONException {
        ArrayList<MSReservaPendiente> listaPatrocinados = new ArrayList<>();

        for (int i = 0; i < arrayPendientes.length(); i++) {
            JSONObject objectPatrocinado = arrayPendientes.getJSONObject(i);

            String fecha = objectPatrocinado.getString("Fecha");
            String hora = objectPatrocinado.getString("Hora");
            String idLocal = objectPatrocinado.getString("IdLocal");
            String latitud = objectPatrocinado.getString("Latitud");
            String longitud = objectPatrocinado.getString("Longitud");
            String logo = objectPatrocinado.getString("Logo");
            String personas = objectPatrocinado.getString("Personas");
            String reservaId = objectPatrocinado.getString("ReservaId");
            String restaurante = objectPatrocinado.getString("Restaurante");
            String usuarioId = objectPatrocinado.getString("UsuarioId");
            String nombreUsuarioReserva = objectPatrocinado.getString("NombreUsuarioReserva");

            MSReservaPendiente pendiente = new MSReservaPendiente();
            pendiente.fecha = fecha;
            pendiente.hora = hora;
            pendiente.idLocal = idLocal;
            pendiente.latitud = latitud;
            pendiente.longitud = longitud;
            pendiente.logo = logo;
            pendiente.personas = personas;
            pendiente.reservaId = reservaId;
            pendiente.restaurante = restaurante;
            pendiente.usuarioId = usuarioId;
            pendiente.nombreUsuarioReserva = nombreUsuarioReserva;
            listaPatrocinados.add(pendiente);
        }

        // The whole pending list is inserted in a single DAO call.
        MesaApp.getInstance().getAppDatabase().reservaPendienteDao().insertReservaPediente(listaPatrocinados);

    }

    /**
     * Parses plan entries, each needing all five keys read as text, so a numeric "Precio" such as
     * 9.9 becomes "9.9".
     */
    public static ArrayList<ClsPrime> parsePrime(JSONArray arrayPrime) throws JSONException {
        ArrayList<ClsPrime> listaPrimes = new ArrayList<>(arrayPrime.length());

        for (int i = 0; i < arrayPrime.length(); i++) {
            JSONObject objectPrime = arrayPrime.getJSONObject(i);

            String id = objectPrime.getString("Id");
            String moneda = objectPrime.getString("Moneda");
            String nombre = objectPrime.getString("Nombre");
            String precio = objectPrime.getString("Precio");
            String temporalidad = objectPrime.getString("Temporalidad");

            ClsPrime prime = new ClsPrime(
                    id, moneda, nombre, precio, temporalidad

            );
            listaPrimes.add(prime);
        }

        return listaPrimes;
    }

    /**
     * Entity form of parsePrime. It collects every row before one insert, so a missing key stores
     * nothing.
     */
    public static void parsePrimeInBD(JSONArray arrayPrime) throws JSONException {
        ArrayList<MSPrime> listaPrimes = new ArrayList<>();

        for (int i = 0; i < arrayPrime.length(); i++) {
            JSONObject objectPrime = arrayPrime.getJSONObject(i);

            String id = objectPrime.getString("Id");
            String moneda= objectPrime.getString("Moneda");
            String nombre = objectPrime.getString("Nombre");
            String precio = objectPrime.getString("Precio");
            String temporalidad = objectPrime.getString("Temporalidad");

            MSPrime prime = new MSPrime();
            prime.id = id;
            prime.moneda = moneda;
            prime.nombre= nombre;
            prime.precio = precio;
            prime.temporalidad = temporalidad;
            listaPrimes.add(prime);
        }

        MesaApp.getInstance().getAppDatabase().primeDao().insertPrime(listaPrimes);

    }
}
