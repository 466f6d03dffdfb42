/*
 * Turns the reservation service's JSON replies into app model objects for reservations, diners,
 * time slots and loyalty points. Each public static method sends the caller's Bundle to one
 * endpoint through the inherited requestService, parses the reply (mostly via parseJSON) and reads
 * named keys into Reserva, EspacioReserva, Comensal or the Data* group objects. Three private
 * helpers handle the record shapes that repeat. The two availability checks instead write their
 * results into static fields of MesaApp and return only a status code, so screens read the slot
 * and party-size lists from there after the call. JSON errors are mostly rethrown as
 * GatewayException, but those two checks return -1 instead.
 */
package pe.selriza.server.gateway;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.server.Gateway;
import pe.selriza.server.GatewayException;
import pe.selriza.server.model.BotonCompartir;
import pe.selriza.server.model.Comensal;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.MaximoPersona;
import pe.selriza.server.model.Punto;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.group.DataMisPuntos;
import pe.selriza.server.model.group.DataMisPuntosGratis;
import pe.selriza.server.model.group.DataMisReservas;

/**
 * All members are static and the class keeps no state of its own; the only shared state it touches
 * is the set of MesaApp static fields written by the two availability checks.
 */
public class ReservaGateway extends Gateway {

    /**
     * Loads the schedule and diner list for a reservation space. Both result arrays are sized from
     * the JSON array lengths, so an empty Programacion or Comensales gives an empty array, not
     * null. Every key read is required: a missing or mistyped key raises JSONException, which
     * surfaces as GatewayException, and no partial Reserva is returned.
     */
    public static Reserva getProgramacionPorEspacioReserva(Bundle datos) throws IOException,GatewayException{
        try {
            JSONObject resultado = parseJSON(requestService("index.php/reservas/getProgramacionPorEspacioReserva", datos));
            int disponibilidad = resultado.getInt("Disponibilidad");
            int maximoPersonas = resultado.getInt("MaximoPersonas");
            JSONArray programacion = resultado.getJSONArray("Programacion");
            JSONArray comensales = resultado.getJSONArray("Comensales");
            System.out.println(comensales.toString());
            EspacioReserva[] reservas = new EspacioReserva[programacion.length()];
            Comensal[] comensals = new Comensal[comensales.length()];
            // Slots keep the reply's order, so index i of the array is element i of Programacion.
            for (int i = 0; i < programacion.length(); i++) {
                JSONObject j_res = programacion.getJSONObject(i);
                String espacioReservasId = j_res.getString("EspacioReservasId");
                String hora = j_res.getString("Hora");
                int dia = j_res.getInt("Dia");
                String fechaEspacio = j_res.getString("FechaEspacio");
                reservas[i] = new EspacioReserva(espacioReservasId,hora,dia,fechaEspacio);
            }
            for (int i = 0; i < comensales.length(); i++) {
                JSONObject j_res = comensales.getJSONObject(i);
                int comensalId = j_res.getInt("ComensalId");
                String nombre = j_res.getString("Nombre");
                String apellido = j_res.getString("Apellido");
                String empresa = j_res.getString("Empresa");
                String datosComensal = j_res.getString("DatosComensal");
                String correoComensal = j_res.getString("CorreoComensal");
                String celularComensal = j_res.getString("CelularComensal");
                comensals[i] = new Comensal(comensalId, nombre, apellido, empresa, datosComensal, correoComensal, celularComensal);
            }
            // Built from availability and the person limit; slots and diners are attached by the
            // setters that follow.
            Reserva r = new Reserva(disponibilidad,maximoPersonas);
            r.setProgramacion(reservas);
            r.setComensales(comensals);
            return r;
        } catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Fetches an existing reservation for editing from the editarReserva endpoint. Core fields
     * come from the nested DatosReserva object via parseDataReserva, while the party-size cap,
     * time slots and diners come from top-level keys. The id is not read from the reply: it is
     * copied from the request Bundle's idreserva entry, and Bundle.getLong yields 0 when that
     * entry is absent.
     */
    public static Reserva getReserva(Bundle datos) throws IOException, GatewayException {
        try{
            String formarRequestService = requestService("index.php/reservas/editarReserva", datos);
            Log.i("ReservaGateway", datos.toString() + "\n" + formarRequestService);
            JSONObject resultado = parseJSON(formarRequestService);
            JSONObject jsonDataReserva = resultado.getJSONObject("DatosReserva");
            JSONArray  jsonHorarioPorEspaciosReservas = resultado.getJSONArray("HorarioProgramacion");
            JSONArray jsonComensal = resultado.getJSONArray("Comensales");
            Log.i("ReservaGateway", jsonDataReserva.toString() + "\n" + jsonComensal.toString());
            // MaximoCantidadPersonas sits at the top level of the reply, whereas Tipo and
            // ReservaOtraPersonaId are read from inside DatosReserva.
            int cantidadPersonas = resultado.getInt("MaximoCantidadPersonas");
            int requerimientoEspecial = jsonDataReserva.getInt("Tipo");
            int reservaOtraPersonaId = jsonDataReserva.getInt("ReservaOtraPersonaId");
            Reserva r = parseDataReserva(jsonDataReserva);
            r.setId(datos.getLong("idreserva"));
            r.setReservaOtraPersonaId(reservaOtraPersonaId);
            // Slots here carry only time and id, because parseEspacioReserva reads no day or date.
            r.setProgramacion(parseEspacioReserva(jsonHorarioPorEspaciosReservas));
            r.setMaximoPersonas(cantidadPersonas);
            r.setRequerimientoEspecial(requerimientoEspecial);
            // Repeats the diner loop of getProgramacionPorEspacioReserva with the same keys, so a
            // change to the Comensal keys has to be made in both places.
            Comensal[] comensals = new Comensal[jsonComensal.length()];
            for (int i = 0; i < jsonComensal.length(); i++) {
                JSONObject j_res = jsonComensal.getJSONObject(i);
                int comensalId = j_res.getInt("ComensalId");
                String nombre = j_res.getString("Nombre");
                String apellido = j_res.getString("Apellido");
                String empresa = j_res.getString("Empresa");
                String datosComensal = j_res.getString("DatosComensal");
                String correoComensal = j_res.getString("CorreoComensal");
                String celularComensal = j_res.getString("CelularComensal");
                comensals[i] = new Comensal(comensalId, nombre, apellido, empresa, datosComensal, correoComensal, celularComensal);
            }
            r.setComensales(comensals);
            return r;

        }
        catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Submits a new reservation and returns a Reserva that holds only the new id, its status and
     * the service message.
     */
    public static Reserva confirmarReserva(Bundle datos) throws IOException,GatewayException {
        try {
            String formarRequestService = requestService("index.php/reservas/confirmarReserva", datos);
            Log.i("ReservaGateway", datos.toString() + "\n" + formarRequestService);
            JSONObject resultado = parseJSON(formarRequestService);
            long reservaId = resultado.getLong("ReservaId");
            int estadoReserva = resultado.getInt("EstadoReserva");
            Reserva r = new Reserva(reservaId, estadoReserva);
            // The raw reply is parsed a second time only to read the lowercase mensaje key. isNull
            // is true both for a missing key and for a JSON null, so either case stores an empty
            // string instead of failing.
            JSONObject obj = new JSONObject(formarRequestService);
            r.setMensajeService(obj.isNull("mensaje") ? "" : obj.getString("mensaje"));
            return r;
        }
        catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Checks availability for a date and local and returns the Disponibilidad code, or -1 on any
     * JSON error instead of throwing. Its real output goes to MesaApp: the message, the party-size
     * choices and the slot list, which later screens read. The fields are assigned in sequence, so
     * a JSONException after some assignments leaves the earlier MesaApp values updated and the
     * later ones as they were.
     */
    public static int verificarReservaXFecha(Bundle datos, Context c) throws IOException,GatewayException {
        String requestService = "";
        try {
            requestService = requestService("index.php/reservas/getProgramacionPorFechaYLocal", datos);
            // Cleared right after the request returns, so a message from an earlier date does not
            // linger when this reply has none. If the request itself throws, the old message
            // stays.
            MesaApp.mensajeCambioFecha = "";
            JSONObject resultado = parseJSON(requestService);
            int disponibilidad = resultado.getInt("Disponibilidad");
            if (!resultado.isNull("Mensaje"))
                MesaApp.mensajeCambioFecha = resultado.getString("Mensaje");
            int maximoPersonas = resultado.getInt("MaximoPersonas");
            // Two arrays with the same length and contents are built, one for maximos and one for
            // maximosShort, so the two MesaApp fields do not share an array instance.
            MaximoPersona[] cantidadMaximaPersonasPorMesa = new MaximoPersona[maximoPersonas];
            MaximoPersona[] cantidadMaximaPersonasPorMesaCorto = new MaximoPersona[resultado.getInt("MaximoPersonas")];
            // Entry i stands for i + 1 people: index 0 uses the singular label and the rest use
            // the plural label formatted with the count. With MaximoPersonas = 3 the options are 1
            // (singular), 2 and 3 (plural). A limit of 0 gives empty arrays.
            for (int i = 0; i < maximoPersonas; i++) {
                if (i == 0) {
                    cantidadMaximaPersonasPorMesa[i] = new MaximoPersona( 1, c.getString( R.string.reserva_max_persona));
                } else {
                    cantidadMaximaPersonasPorMesa[i] = new MaximoPersona(i + 1, c.getString(R.string.reserva_max_personas, String.valueOf(i + 1)));
                }
                if (i == 0) {
                    cantidadMaximaPersonasPorMesaCorto[i] = new MaximoPersona( 1, c.getString( R.string.reserva_max_persona));
                } else {
                    cantidadMaximaPersonasPorMesaCorto[i] = new MaximoPersona(i + 1, c.getString(R.string.reserva_max_personas, String.valueOf(i + 1)));
                }
            }
            MesaApp.maximos = cantidadMaximaPersonasPorMesa;
            MesaApp.maximosShort = cantidadMaximaPersonasPorMesaCorto;

            // The Programacion array is looked up again on each access. espacios and espacioss end
            // up holding the same EspacioReserva objects in the same order.
            int tamano = resultado.getJSONArray("Programacion").length();
            EspacioReserva[] espacios = new EspacioReserva[tamano];
            ArrayList<EspacioReserva> espacioss = new ArrayList<EspacioReserva>(resultado.getJSONArray("Programacion").length());
            for (int i = 0; i < tamano; i++) {
                JSONObject temp = resultado.getJSONArray("Programacion").getJSONObject(i);
                EspacioReserva as = new EspacioReserva(temp.getString("Hora"));
                as.setDia(temp.getInt("Dia"));
                as.setFecha(temp.getString("FechaEspacio"));
                as.setId(temp.getString("EspacioReservasId"));
                as.setHora(temp.getString("Hora"));

                // has alone would accept a JSON null, so isNull is checked as well; slots without
                // a usable Descuento get no Discount set.
                if(temp.has("Descuento") && !temp.isNull("Descuento")){
                    as.setDiscount(new EspacioReserva.Discount(temp.getJSONObject("Descuento")));
                }

                // CantidadPersonasArr values are copied as strings, in reply order, into a new
                // list for each slot.
                ArrayList<String> cantidadPersonasArr = new ArrayList<String>();
                JSONArray dato = temp.getJSONArray("CantidadPersonasArr");
                for(int j = 0; j < dato.length(); j++){
                    cantidadPersonasArr.add(dato.getString(j));
                }
                as.setCantidadPersonasArr(cantidadPersonasArr);

                espacios[i] = as;
                espacioss.add(as);
            }
            MesaApp.espacios = espacios;
            MesaApp.espacioss = espacioss;
            return disponibilidad;
        }
        catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Same availability flow as verificarReservaXFecha, but for a date and hour: it refreshes
     * maximos, maximosShort and espacios and returns Disponibilidad, or -1 on a JSON error. It
     * reads no Mensaje and no Descuento, and it does not assign MesaApp.espacioss or
     * mensajeCambioFecha, so those keep the values from the last date check.
     */
    public static int verificarReservaXHora(Bundle datos, Context c) throws IOException,GatewayException {
        String requestService;
        try {
            requestService = requestService("index.php/reservas/getProgramacionPorFechaHoraYLocal", datos);
            JSONObject resultado = parseJSON(requestService);
            int disponibilidad = resultado.getInt("Disponibilidad");

            int maximoPersonas = resultado.getInt("MaximoPersonas");

            MaximoPersona[] cantidadMaximaPersonasPorMesa = new MaximoPersona[maximoPersonas];
            MaximoPersona[] cantidadMaximaPersonasPorMesaCorto = new MaximoPersona[resultado.getInt("MaximoPersonas")];
            for (int i = 0; i < maximoPersonas; i++) {
                if (i == 0) {
                    cantidadMaximaPersonasPorMesa[i] = new MaximoPersona( 1, c.getString( R.string.reserva_max_persona));
                } else {
                    cantidadMaximaPersonasPorMesa[i] = new MaximoPersona(i + 1, c.getString(R.string.reserva_max_personas, String.valueOf(i + 1)));
                }
                if (i == 0) {
                    cantidadMaximaPersonasPorMesaCorto[i] = new MaximoPersona( 1, c.getString( R.string.reserva_max_persona));
                } else {
                    cantidadMaximaPersonasPorMesaCorto[i] = new MaximoPersona(i + 1, c.getString(R.string.reserva_max_personas, String.valueOf(i + 1)));
                }
            }
            MesaApp.maximos = cantidadMaximaPersonasPorMesa;
            MesaApp.maximosShort = cantidadMaximaPersonasPorMesaCorto;


            Log.i("MAXIMOS", "" + resultado.getInt("MaximoPersonas"));
            int tamano = resultado.getJSONArray("Programacion").length();
            EspacioReserva[] espacios = new EspacioReserva[tamano];
            Log.i("HORARIOS", "" + resultado.getJSONArray("Programacion").length());
            // Each slot is built the same way as in the date check, without the discount.
            for (int i = 0; i < tamano; i++) {
                JSONObject temp = resultado.getJSONArray("Programacion")
                        .getJSONObject(i);
                EspacioReserva as = new EspacioReserva(temp.getString("Hora"));
                as.setDia(temp.getInt("Dia"));
                as.setFecha(temp.getString("FechaEspacio"));
                as.setId(temp.getString("EspacioReservasId"));
                as.setHora(temp.getString("Hora"));
                ArrayList<String> cantidadPersonasArr = new ArrayList<String>();
                JSONArray dato = temp.getJSONArray("CantidadPersonasArr");
                for(int j = 0; j < dato.length(); j++){
                    cantidadPersonasArr.add(dato.getString(j));
                }
                as.setCantidadPersonasArr(cantidadPersonasArr);
                espacios[i] = as;
            }
            MesaApp.espacios = espacios;
            return disponibilidad;
        }
        catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Reschedules a reservation. The reply is read exactly as in confirmarReserva, giving the id,
     * the status and the optional mensaje text.
     */
    public static Reserva reprogramarReserva(Bundle datos) throws IOException, GatewayException {
        try {
            String formarRequestService = requestService("index.php/reservas/reprogramacionReserva", datos);
            Log.i("ReservaGateway", datos.toString() + "\n" + formarRequestService);
            JSONObject resultado = parseJSON(formarRequestService);
            long reservaId = resultado.getLong("ReservaId");
            int estadoReserva = resultado.getInt("EstadoReserva");
            Reserva r = new Reserva(reservaId, estadoReserva);
            JSONObject obj = new JSONObject(formarRequestService);
            r.setMensajeService(obj.isNull("mensaje") ? "" : obj.getString("mensaje"));
            return r;
        }
        catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Nothing from the reply is kept; it is parsed only so that a JSONException raised during the
     * call reaches the caller as a GatewayException.
     */
    public static void cancelarReserva(Bundle bundle) throws IOException,GatewayException {
        try {
            parseJSON(requestService("index.php/reservas/cancelarReserva", bundle));
        }
        catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Lists the user's reservations in two groups. Pending ones get location, edit permission and
     * MilPuntos on top of the shared fields from parseMiReserva. History entries get only the
     * shared fields, so a missing pending-only key causes a failure only when it is absent from a
     * pending item.
     */
    public static DataMisReservas getReservas(Bundle bundle) throws IOException,GatewayException {
        try {
            JSONObject j_data = parseJSON(requestService("index.php/reservas/listarReservasUsuarioRB", bundle));

            JSONArray reservasPendientes = j_data.getJSONArray("ReservasPendientes");
            ArrayList<Reserva> reservas = new ArrayList<Reserva>(reservasPendientes.length());
            for (int i = 0; i < reservasPendientes.length(); i++) {
                JSONObject j_res = reservasPendientes.getJSONObject(i);
                Reserva r = parseMiReserva(j_res);
                r.setUrlRestaurante(j_res.getString("UrlRestaurante"));
                // The flag is true only for the integer 1; 0, 2 or any other value gives false.
                r.setMilPuntos(j_res.getInt("MilPuntos") == 1);
                r.setLatitud(j_res.getString("Latitud"));
                r.setLongitud(j_res.getString("Longitud"));
                r.setPermitirEdicion(j_res.getString("PermitirEdicion"));
                r.setMensajeEdicion(j_res.getString("MensajeEdicion"));
                reservas.add(r);
            }
            
            JSONArray historialReservas = j_data.getJSONArray("HistorialReservas");
            ArrayList<Reserva> historial = new ArrayList<Reserva>(historialReservas.length());
            for (int i = 0; i < historialReservas.length(); i++) {
                JSONObject j_res = historialReservas.getJSONObject(i);
                Reserva r = parseMiReserva(j_res);
                historial.add(r);
            }
            DataMisReservas res = new DataMisReservas();
            res.setHistorialReciente(historial);
            res.setReservasPendientes(reservas);
            return res;
        }
        catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Loads the loyalty point summary and its movements. The raw reply is parsed first with new
     * JSONObject to check resultado: 0 means an empty summary whose only content is data.monto as
     * the message, and any other value continues to the full parse via parseJSON. getInt throws
     * when resultado is absent, so such a reply goes through the catch block instead of the full
     * path.
     */
    public static DataMisPuntos getMisPuntos(Bundle bundle) throws IOException,GatewayException {
        // Declared outside the try so the catch block can read the raw reply again; it stays null
        // when no reply string was obtained.
        String requestService = null;
        try {
            requestService = requestService("index.php/cliente/misPuntos", bundle);
            JSONObject j_data = new JSONObject(requestService);
            // Example: resultado 0 with data {monto: text} returns every counter at 0, an empty
            // point list and that text as the message.
            if(j_data.getInt("resultado") == 0){
                JSONObject data = j_data.getJSONObject("data");
                DataMisPuntos puntos = new DataMisPuntos();
                puntos.setpCanjeados(0);
                puntos.setpGanados(0);
                puntos.setpPromociones(0);
                puntos.setpRecomendacion(0);
                puntos.setpNoShow(0);
                puntos.setSaldoParcial(0);
                puntos.setpExpirados(0);
                puntos.setMensaje(data.getString("monto"));
                puntos.setPuntos(new ArrayList<Punto>(0));
                return puntos;
            }
            // Reached only when resultado is present and not 0.
            j_data = parseJSON(requestService);
            JSONArray data = j_data.getJSONArray("puntos");
            ArrayList<Punto> puntos = new ArrayList<Punto>(data.length());
            // Each movement copies date, hour, local id and point value; LocalId is read as a
            // string.
            for (int i = 0; i < data.length(); i++) {
                JSONObject j_res = data.getJSONObject(i);
                Punto punto = new Punto();
                punto.setFecha(j_res.getString("Fecha"));
                punto.setHora(j_res.getString("Hora"));
                punto.setLocal(j_res.getString("LocalId"));
                punto.setPuntos(j_res.getInt("Puntos"));
                puntos.add(punto);
            }
            DataMisPuntos res = new DataMisPuntos();
            res.setpCanjeados(j_data.getInt("puntosCanjeados"));
            res.setpGanados(j_data.getInt("puntosGanados"));
            res.setpPromociones(j_data.getInt("puntosPromociones"));
            res.setpRecomendacion(j_data.getInt("puntosRecomendacion"));
            res.setpNoShow(j_data.getInt("puntosNoShow"));
            res.setSaldoParcial(j_data.getInt("saldoParcial"));
            res.setpExpirados(j_data.getInt("puntosExpirados"));
            res.setMensaje(j_data.getString("monto"));
            res.setPuntos(puntos);

            return res;
        }
        catch (JSONException e) {
            // Fallback for any JSON failure above, whether from either parse or from a missing
            // key.
            Log.i("response", "pre response =");
            // With a null reply string there is nothing to inspect, so the original error is
            // wrapped.
            if(requestService == null)
                throw new GatewayException(e);
            try{
                JSONObject j_data = new JSONObject(requestService);
                // A service error key takes priority, and its text becomes the GatewayException
                // message.
                if(j_data.has("error"))
                    throw new GatewayException( j_data.getString("error") );
                Log.i("response", "pre resultado");
                // A present, non-zero resultado means the failure came from the point fields, so
                // the original exception is wrapped and rethrown. A missing resultado throws here
                // and is wrapped by the inner catch.
                if(j_data.getInt("resultado") != 0 )
                    throw new GatewayException(e);
                else {
                    Log.i("response", "pre resultado 0");
                    // Fails with JSONException when "data" is missing
                    j_data.getJSONObject("data");
                    // Same zeroed summary as the early return, but with a fixed message instead of
                    // data.monto.
                    DataMisPuntos puntos = new DataMisPuntos();
                    puntos.setpCanjeados(0);
                    puntos.setpGanados(0);
                    puntos.setpPromociones(0);
                    puntos.setpRecomendacion(0);
                    puntos.setpNoShow(0);
                    puntos.setSaldoParcial(0);
                    puntos.setpExpirados(0);
                    puntos.setMensaje("Estoy aqui!");
                    puntos.setPuntos(new ArrayList<Punto>(0));
                    return puntos;
                }
            }
            catch (JSONException ex){
                throw new GatewayException(ex);
            }
        }
    }
    
    /**
     * Reads the user's referral code and its share texts; all five keys are required.
     */
    public static DataMisPuntosGratis getMisPuntosGratis(Bundle bundle) throws IOException,GatewayException {
        try {
            JSONObject j_data = parseJSON(requestService("index.php/cliente/miTokenRecomendacion", bundle));
            DataMisPuntosGratis res = new DataMisPuntosGratis();
            res.setCodigoRecomendacion( j_data.getString("codigoRecomendacion") );
            res.setMensajeRecomendacion( j_data.getString("mensajeRecomendacion") );
            res.setDetalleMensajeRecomendacion( j_data.getString("detalleMensajeRecomendacion") );
            res.setMensajeRedesSocialesRecomendacion( j_data.getString("mensajeRedesSocialesRecomendacion") );
            res.setUrlWebRecomendacion( j_data.getString("urlWebRecomendacion") );
            return res;
        }
        catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Sends a rating for a reservation. As in cancelarReserva, the reply matters only for whether
     * it parses.
     */
    public static void rating(Bundle bundle) throws IOException,GatewayException {
        try {
            parseJSON(requestService("index.php/reservas/valorarReserva", bundle));
        }
        catch (JSONException e) {
            throw new GatewayException(e);
        }
    }

    /**
     * Maps one reservation record; both the pending and the history lists use it. Keys read with
     * get* are required and throw JSONException when absent. UrlEditor, the four text extras,
     * BotonCompartir and Descuento are optional.
     */
    private static Reserva parseMiReserva(JSONObject j_res) throws JSONException {
        Reserva r = new Reserva();
        r.setId(j_res.getInt("Id"));
        r.setHash(j_res.getString("Hash"));
        r.setUrlEditor(j_res.isNull("UrlEditor") ? "" : j_res.getString("UrlEditor"));
        r.setEstadoReserva(j_res.getString("Estado"));
        r.setVia(j_res.getString("Via"));
        r.setUsuarioId(j_res.getString("UsuarioId"));
        r.setEspacioReservaId(j_res.getInt("EspacioReservasId"));
        r.setHorario(j_res.getString("Horario"));
        r.setCantidadPersonas(j_res.getInt("CantidadPersonas"));
        r.setLocalId(j_res.getInt("LocalId"));
        r.setNombreUsuarioReserva(j_res.getString("NombreUsuarioReserva"));
        r.setEmailUsuarioReserva(j_res.getString("EmailUsuarioReserva"));
        r.setCelularUsuarioReserva(j_res.getString("CelularUsuarioReserva"));
        r.setFijoUsuarioReserva(j_res.getString("FijoUsuarioReserva"));
        r.setDistrito(j_res.getString("Distrito"));
        r.setRestauranteId(j_res.getInt("RestauranteId"));
        r.setNombre(j_res.getString("Nombre"));
        // Logo is prefixed with a fixed base address to form the full image address.
        r.setLogo("https://img.reservas.example/" + j_res.getString("Logo") );
        r.setFecha(j_res.getString("Fecha"));
        r.setHora(j_res.getString("Hora"));
        r.setPuntos(j_res.getString("Puntos"));
        // These optional keys are checked with has only: a key that is present is read with
        // getString, and an absent key leaves the Reserva field unset.
        if(j_res.has("TipoDeConsumo") )
            r.setTipoDeConsumo( j_res.getString("TipoDeConsumo") );
        if(j_res.has("Zona") )
            r.setZona( j_res.getString("Zona") );
        if(j_res.has("TextoBanco") )
            r.setTextoBanco( j_res.getString("TextoBanco") );
        if(j_res.has("InfoGarantia") )
            r.setInfoGarantia( j_res.getString("InfoGarantia") );

        // A BotonCompartir is attached in every case, with empty text and link when the key or its
        // fields are missing or null, so a Reserva from this method always carries one.
        if(j_res.has("BotonCompartir")){
            JSONObject j_bc = j_res.getJSONObject("BotonCompartir");
            BotonCompartir bc = new BotonCompartir();
            bc.setTexto( j_bc.isNull("Texto") ? "" : j_bc.getString("Texto"));
            bc.setEnlace( j_bc.isNull("Enlace") ? "" : j_bc.getString("Enlace"));
            r.setBotonCompartir(bc);
        }else{
            BotonCompartir bc = new BotonCompartir();
            bc.setTexto("");
            bc.setEnlace("");
            r.setBotonCompartir(bc);
        }

        // Discount is set only for a present, non-null Descuento object; otherwise it stays unset.
        if(j_res.has("Descuento") && !j_res.isNull("Descuento")){
            JSONObject descuentoObj = j_res.getJSONObject("Descuento");
            r.setDiscount(new Reserva.Discount(descuentoObj));
        }

        return r;
    }

    /**
     * Reads the editable subset of a reservation from DatosReserva. The id, slots, diners and
     * limits are filled in afterward by getReserva.
     */
    private static Reserva parseDataReserva(JSONObject resultado) throws JSONException{
        Reserva r = new Reserva();

        r.setLocalId(resultado.getInt("LocalId"));
        r.setHorario(resultado.getString("Horario"));
        r.setComentario(resultado.getString("Comentario"));
        r.setNombre(resultado.getString("Nombre"));
        r.setCantidadPersonas(resultado.getInt("CantidadPersonas"));
        r.setEspacioReservaId(resultado.getInt("EspacioReservasId"));
        r.setCelularUsuarioReserva(resultado.getString("CelularUsuarioReserva"));
        r.setFijoUsuarioReserva(resultado.getString("FijoUsuarioReserva"));
        return r;
    }

    /**
     * Builds slots that hold only Hora and Id. Dia, FechaEspacio and discounts are not read here.
     * The availability checks, by contrast, use EspacioReservasId rather than Id as the slot key.
     */
    private static EspacioReserva[] parseEspacioReserva(JSONArray horarioPorEspaciosReserva) throws JSONException{
        EspacioReserva[] res = new EspacioReserva[horarioPorEspaciosReserva.length()];
        for(int i = 0; i < horarioPorEspaciosReserva.length(); i++){
            String time = horarioPorEspaciosReserva.getJSONObject(i).getString("Hora");
            EspacioReserva espacioReserva = new EspacioReserva(time);
            espacioReserva.setId(horarioPorEspaciosReserva.getJSONObject(i).getString("Id"));
            res[i] = espacioReserva;
        }
        return res;
    }
}
