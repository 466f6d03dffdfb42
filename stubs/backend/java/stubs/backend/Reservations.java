/*
 * Part of the stand-in for the app's backend (which cannot be had here): table reservations on the
 * PHP API. Slots come from each local's schedule minus the people already booked; confirming,
 * rescheduling, cancelling and rating change the state, points and notifications.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

import static stubs.backend.PhpApi.err;
import static stubs.backend.PhpApi.ok;

/**
 * Handles the table-reservation endpoints; every handler takes the shared State and returns a
 * Resp. byDate, byDateHour, bySpace and paxData answer availability questions from the local's
 * slots, remaining places and guarantee amount. confirm and reschedule both go through book, which
 * checks date, hour, party size, capacity, guarantee card, promo code and zone before writing the
 * reservation. book hands the booked id back to confirm through the request's "_reservaId"
 * parameter. reschedule falls back to the user's first upcoming reservation at the given local
 * when the id does not match one of theirs. edit, cancel, rate and attended first use owned to
 * require that the reservation belongs to the user, and cancel, rate and attended then change its
 * state or rating.
 */
final class Reservations {
    private Reservations() { }

    static Resp list(State st, JsonObject u) {
        JsonArray pending = new JsonArray(), history = new JsonArray();
        List<JsonObject> mine = st.reservationsOf(J.i(u, "Id"));
        for (JsonObject r : mine) if (st.upcoming(r)) pending.add(st.reservationJson(r));
        for (int i = mine.size() - 1; i >= 0; i--) if (!st.upcoming(mine.get(i))) history.add(st.reservationJson(mine.get(i)));
        return ok(J.o("ReservasPendientes", pending, "HistorialReservas", history));
    }

    private static JsonObject scheduleData(State st, JsonObject l, int availability, List<JsonObject> slots, String message, JsonObject u) {
        return J.o("Disponibilidad", availability, "MaximoPersonas", J.i(l, "MaximoPersonas"), "Programacion", slots,
                "Comensales", diners(u), "Mensaje", message, "DescripcionGarantia", J.s(J.obj(l, "Garantia"), "Texto"),
                "LocalPrefijoTelefono", J.s(st.country(J.s(l, "Pais")), "Prefijo"), "LocalMoneda", st.currency(l),
                "LibroReservasPorZona", J.objs(l, "Ambientes").isEmpty() ? "0" : "1", "LocalId", J.s(l, "Id"));
    }

    /** The people this user booked for before, as the "other person" choices. */
    private static JsonArray diners(JsonObject u) {
        JsonArray a = new JsonArray();
        if (u == null) return a;
        for (JsonObject c : J.objs(u, "Comensales")) a.add(c);
        return a;
    }

    /** Slots of a date; when none is left, other locals of the same kind with room are suggested. */
    static Resp byDate(State st, Req r, JsonObject u) {
        JsonObject l = st.local(r.s("idLocal", "local_id"));
        LocalDate d = State.date(r.s("fecha"));
        if (l == null) return err("El restaurante no existe.");
        if (d == null) return err("La fecha no es válida.");
        int pax = r.i(1, "pax", "comensales");
        List<JsonObject> slots = st.slots(l, d, pax, 0);
        boolean asked = r.s("recomendacion").equals("1");
        String msg = slots.isEmpty() ? "No hay mesas disponibles para el " + d.format(State.DATE) + "." : "";
        JsonObject data = scheduleData(st, l, slots.isEmpty() ? 0 : 1, slots, msg, u);
        if (slots.isEmpty() || asked) {
            JsonArray recs = new JsonArray();
            for (JsonObject o : st.localsOf(J.s(l, "Pais"), "", true)) {
                if (o == l || st.slots(o, d, pax, 0).isEmpty()) continue;
                recs.add(J.o("Id", J.s(o, "Id"), "NombreRestaurante", J.s(o, "Nombre"), "NombreTipoComida", st.foodName(o),
                        "Distrito", st.districtName(o), "ImagenListado", J.s(o, "ImagenListado"), "ImagenLogo", J.s(o, "ImagenLogo")));
            }
            data.add("Recomendaciones", recs);
            if (slots.isEmpty() && asked && recs.size() > 0) data.addProperty("Disponibilidad", 2);
            data.addProperty("Mensaje", recs.size() > 0 ? (msg + " Te sugerimos estos restaurantes.").trim() : msg);
        }
        return ok(data);
    }

    /** Availability at one hour: 1 when that hour has room, 2 when only other hours of the day do, 0 when none. */
    static Resp byDateHour(State st, Req r) {
        JsonObject l = st.local(r.s("idLocal", "local_id"));
        LocalDate d = State.date(r.s("fecha"));
        String hora = State.hour(r.s("hora"));
        if (l == null) return err("El restaurante no existe.");
        if (d == null || hora == null) return err("La fecha o la hora no son válidas.");
        int pax = r.i(1, "pax", "comensales");
        List<JsonObject> slots = st.slots(l, d, pax, 0);
        int rem = st.remaining(l, d, hora, 0);
        int availability = rem >= pax ? 1 : slots.isEmpty() ? 0 : 2;
        String msg = availability == 1 ? "" : availability == 2 ? "No hay mesa a las " + hora + ", pero sí en otros horarios." : "No hay mesas disponibles ese día.";
        return ok(scheduleData(st, l, availability, slots, msg, null));
    }

    /** The coming week of slots of a local's reservation space. */
    static Resp bySpace(State st, Req r, JsonObject u) {
        int space = r.i(-1, "idEspacioReserva", "espacio_reserva_id");
        JsonObject l = st.localByEspacio(space);
        if (l == null) l = st.local(r.s("idLocal"));
        if (l == null) return err("El espacio de reserva no existe.");
        List<JsonObject> slots = new ArrayList<>();
        for (int i = 0; i < 7; i++) slots.addAll(st.slots(l, LocalDate.now().plusDays(i), 1, 0));
        return ok(scheduleData(st, l, slots.isEmpty() ? 0 : 1, slots, slots.isEmpty() ? "No hay horarios esta semana." : "", u));
    }

    static Resp paxData(State st, Req r) {
        JsonObject l = st.local(r.s("idLocal", "local_id"));
        if (l == null) return err("El restaurante no existe.");
        int pax = r.i(1, "pax");
        LocalDate d = State.date(r.s("fecha"));
        String hora = State.hour(r.s("hora"));
        if (d != null && hora != null && st.remaining(l, d, hora, 0) < pax) return err("Ya no hay mesa para " + pax + " personas a las " + hora + ".");
        JsonObject g = J.obj(l, "Garantia");
        double amount = st.guarantee(l, pax);
        JsonObject rule = st.rule(l, d, hora);
        JsonArray guarantees = new JsonArray();
        if (amount > 0)
            guarantees.add(J.o("TituloGarantia", J.s(g, "Titulo"), "TextoGarantia", J.s(g, "Texto"), "DetalleGarantia",
                    J.s(g, "Detalle") + " Monto: " + st.currency(l) + " " + J.money(amount), "ProgramacionReservasId", rule == null ? 0 : J.i(rule, "Id")));
        JsonArray zones = new JsonArray();
        for (JsonObject z : J.objs(l, "Ambientes"))
            zones.add(J.o("id", J.s(z, "id"), "name", J.s(z, "name"), "zone_id", J.s(z, "id"), "ambienteId", J.s(z, "id"), "nombre", J.s(z, "name")));
        JsonObject pd = J.o("PagoTarjetaMonto", J.money(amount), "PagoTarjetaVariable", amount > 0 ? "1" : "0",
                "PagoTarjetaCantidadPax", amount > 0 ? J.s(g, "DesdePax") : "0", "PagoTarjetaTipoReservante", amount > 0 ? "1" : "0",
                "TituloGarantia", J.s(g, "Titulo"), "TextoGarantia", J.s(g, "Texto"), "DetalleGarantia", J.s(g, "Detalle"));
        JsonObject data = J.o("zones", zones, "type_consumptions", J.t(J.objs(l, "TiposConsumo")), "Garantias", guarantees,
                "ProgramacionData", pd, "PaxMontoCobrar", st.paxAmounts(l),
                "campaign", J.o("title", "", "text", "", "logo", "", "background", "", "color", "", "footer", "", "notes", new JsonArray()));
        if (J.has(l, "Descuento")) data.add("local_discount", l.get("Descuento"));
        return ok(data);
    }

    private static JsonObject owned(State st, Req r, JsonObject u) {
        JsonObject res = st.reservation(r.i(-1, "idreserva", "idReserva", "reservaId", "id"));
        return res != null && J.i(res, "UsuarioId") == J.i(u, "Id") ? res : null;
    }

    static Resp edit(State st, Req r, JsonObject u) {
        JsonObject res = owned(st, r, u);
        if (res == null) return err("La reserva no existe.");
        JsonObject l = st.local(J.i(res, "LocalId"));
        boolean up = st.upcoming(res);
        JsonObject zone = State.byStr(J.objs(l, "Ambientes"), "id", J.s(res, "AmbienteId"));
        List<JsonObject> slots = st.slots(l, State.date(J.s(res, "Fecha")), J.i(res, "CantidadPersonas"), J.i(res, "Id"));
        JsonObject datos = J.o("LocalId", J.i(l, "Id"), "NombreUsuarioReserva", J.s(res, "NombreUsuarioReserva"), "EmailUsuarioReserva", J.s(res, "EmailUsuarioReserva"),
                "CantidadPersonas", J.i(res, "CantidadPersonas"), "EspacioReservasId", st.espacioId(l),
                "CelularUsuarioReserva", J.s(res, "CelularUsuarioReserva"), "FijoUsuarioReserva", J.s(res, "FijoUsuarioReserva"),
                "AmbienteId", J.s(res, "AmbienteId"), "AmbienteNombre", zone == null ? "" : J.s(zone, "name"), "Comentario", J.s(res, "Comentario"),
                "Tipo", J.i(res, "Tipo"), "Horario", J.s(res, "Fecha") + " " + J.s(res, "Hora") + ":00", "Nombre", J.s(l, "Nombre"),
                "ReservaOtraPersonaId", J.i(res, "ReservaOtraPersonaId"), "PermitirEdicion", up ? "1" : "0",
                "MensajeEdicion", up ? "" : "Esta reserva ya no se puede editar.", "DescripcionGarantia", J.s(J.obj(l, "Garantia"), "Texto"),
                "LocalPrefijoTelefono", J.s(st.country(J.s(l, "Pais")), "Prefijo"), "LocalMoneda", st.currency(l),
                "LibroReservasPorZona", J.objs(l, "Ambientes").isEmpty() ? "0" : "1", "Fecha", J.s(res, "Fecha"), "Hora", J.s(res, "Hora"));
        return ok(J.o("MaximoCantidadPersonas", J.i(l, "MaximoPersonas"), "HorarioProgramacion", slots, "Comensales", diners(u),
                "Mensaje", up ? "" : "Esta reserva ya no se puede editar.", "DatosReserva", datos));
    }

    /** Checks the slot and the guarantee card, then books it (or moves an existing reservation when res is given). */
    private static String book(State st, Req r, JsonObject u, JsonObject l, JsonObject res) {
        LocalDate d = State.date(r.s("fecha"));
        String hora = State.hour(r.s("hora"));
        int pax = r.i(res == null ? 0 : J.i(res, "CantidadPersonas"), "comensales", "pax");
        if (d == null || hora == null) return "La fecha o la hora no son válidas.";
        if (pax < 1) return "Indica para cuántas personas es la reserva.";
        if (pax > J.i(l, "MaximoPersonas")) return "El máximo por reserva es de " + J.i(l, "MaximoPersonas") + " personas.";
        int rem = st.remaining(l, d, hora, res == null ? 0 : J.i(res, "Id"));
        if (rem < 0) return "El restaurante no atiende el " + d.format(State.DATE) + " a las " + hora + ".";
        if (rem < pax) return "Ya no hay mesa para " + pax + " personas el " + d.format(State.DATE) + " a las " + hora + ".";
        double g = st.guarantee(l, pax);
        String card = r.s("tarjetaHash");
        if (g > 0 && State.byStr(J.objs(u, "Tarjetas"), "TarjetaHash", card) == null) return "Esta reserva requiere una tarjeta de garantía válida.";
        String promo = r.s("codigoPromocion");
        if (!promo.isEmpty()) {
            JsonObject c = State.byStr(st.coupons, "Codigo", promo);
            if (c == null || !J.s(c, "Tipo").equals("reserva") && !J.s(c, "Tipo").equals("porcentaje")) return "El código promocional no es válido.";
        }
        String zone = r.s("ambienteId");
        if (!zone.isEmpty() && State.byStr(J.objs(l, "Ambientes"), "id", zone) == null) return "La zona elegida no existe.";
        boolean fresh = res == null;
        if (fresh) {
            res = J.o("Id", st.nextId(), "LocalId", J.i(l, "Id"), "UsuarioId", J.i(u, "Id"), "Estado", "reservada", "Puntos", J.i(l, "Puntos"));
            res.addProperty("Hash", st.newToken(""));
            st.reservations.add(res);
        }
        res.addProperty("Fecha", d.format(State.DATE));
        res.addProperty("Hora", hora);
        res.addProperty("CantidadPersonas", pax);
        res.addProperty("Garantia", g);
        String[][] copy = {{"comentarioUsuario", "Comentario"}, {"requerimientoEspecial", "Tipo"}, {"ambienteId", "AmbienteId"},
                {"tipoComidaId", "TipoComidaId"}, {"codigoPromocion", "CodigoPromocion"}, {"tarjetaHash", "TarjetaHash"},
                {"nombreUsuario", "NombreUsuarioReserva"}, {"emailUsuario", "EmailUsuarioReserva"}, {"celularUsuario", "CelularUsuarioReserva"},
                {"telefonoFijoUsuario", "FijoUsuarioReserva"}};
        for (String[] c : copy) if (r.p(c[0]) != null) res.addProperty(c[1], r.s(c[0]));
        if (r.s("otraPersona").equals("1")) {
            String name = (r.s("nombreReservaOtraPersona") + " " + r.s("apellidoReservaOtraPersona")).trim();
            res.addProperty("NombreUsuarioReserva", name);
            res.addProperty("EmailUsuarioReserva", r.s("emailReservaOtraPersona", "correoReservaOtraPersona"));
            res.addProperty("CelularUsuarioReserva", r.s("celularReservaOtraPersona"));
            JsonArray known = J.arr(u, "Comensales");
            JsonObject diner = State.byStr(J.objs(u, "Comensales"), "CorreoComensal", J.s(res, "EmailUsuarioReserva"));
            if (diner == null) {
                diner = J.o("ComensalId", st.nextId(), "Nombre", r.s("nombreReservaOtraPersona"), "Apellido", r.s("apellidoReservaOtraPersona"),
                        "Empresa", r.s("empresaReservaOtraPersona"), "DatosComensal", name, "CorreoComensal", J.s(res, "EmailUsuarioReserva"),
                        "CelularComensal", r.s("celularReservaOtraPersona"));
                known.add(diner);
            }
            res.addProperty("ReservaOtraPersonaId", J.i(diner, "ComensalId"));
        }
        st.fillContact(res, u);
        String when = d.format(State.DATE) + " a las " + hora;
        st.notify(J.i(u, "Id"), 1, fresh ? "Reserva confirmada" : "Reserva reprogramada",
                J.s(l, "Nombre") + ": mesa para " + pax + " el " + when + ".",
                J.o("fecha", d.format(State.DATE), "hora", hora, "personas", pax, "reserva", J.i(res, "Id"), "local", J.i(l, "Id")));
        r.params.put("_reservaId", List.of(J.s(res, "Id")));
        return null;
    }

    static Resp confirm(State st, Req r, JsonObject u) {
        JsonObject l = st.local(r.s("idLocal", "local_id"));
        if (l == null) {
            JsonObject byspace = st.localByEspacio(r.i(-1, "idEspacioReserva"));
            if (byspace == null) return err("El restaurante no existe.");
            l = byspace;
        }
        if (J.i(l, "Reservas") != 1) return err(J.s(l, "Nombre") + " no recibe reservas por la app.");
        String e = book(st, r, u, l, null);
        if (e != null) return err(e);
        JsonObject res = st.reservation(J.toInt(r.s("_reservaId"), 0));
        return Resp.json(J.o("resultado", 1, "mensaje", "Tu reserva en " + J.s(l, "Nombre") + " está confirmada. Ganaste " + J.i(res, "Puntos") + " puntos.",
                "data", J.o("ReservaId", J.i(res, "Id"), "EstadoReserva", 1, "Hash", J.s(res, "Hash"), "Puntos", J.i(res, "Puntos"))));
    }

    static Resp reschedule(State st, Req r, JsonObject u) {
        JsonObject res = owned(st, r, u);
        if (res == null) {
            JsonObject l = st.local(r.s("idLocal"));
            for (JsonObject o : st.reservationsOf(J.i(u, "Id")))
                if (l != null && J.i(o, "LocalId") == J.i(l, "Id") && st.upcoming(o)) { res = o; break; }
        }
        if (res == null) return err("La reserva no existe.");
        if (!st.upcoming(res)) return err("Esta reserva ya no se puede reprogramar.");
        JsonObject l = st.local(J.i(res, "LocalId"));
        String e = book(st, r, u, l, res);
        if (e != null) return err(e);
        return Resp.json(J.o("resultado", 1, "mensaje", "Tu reserva fue reprogramada para el " + J.s(res, "Fecha") + " a las " + J.s(res, "Hora") + ".",
                "data", J.o("ReservaId", J.i(res, "Id"), "EstadoReserva", 1)));
    }

    static Resp cancel(State st, Req r, JsonObject u) {
        JsonObject res = owned(st, r, u);
        if (res == null) return err("La reserva no existe.");
        if (!st.upcoming(res)) return err("Esta reserva ya no se puede cancelar.");
        res.addProperty("Estado", "cancelada");
        JsonObject l = st.local(J.i(res, "LocalId"));
        st.notify(J.i(u, "Id"), 2, "Reserva cancelada", "Cancelaste tu reserva en " + J.s(l, "Nombre") + " del " + J.s(res, "Fecha") + ".",
                J.o("reserva", J.i(res, "Id"), "local", J.i(l, "Id")));
        return ok("Tu reserva fue cancelada.", J.o("ReservaId", J.i(res, "Id"), "Puntos", st.points(u)));
    }

    static Resp rate(State st, Req r, JsonObject u) {
        JsonObject res = owned(st, r, u);
        if (res == null) return err("La reserva no existe.");
        if (st.upcoming(res) || J.s(res, "Estado").equals("cancelada")) return err("Solo puedes valorar reservas a las que asististe.");
        double v = J.toDouble(r.p("valoracion", "estrellas"), 0);
        if (v < 1 || v > 5) return err("La valoración debe estar entre 1 y 5.");
        res.addProperty("Calificacion", String.valueOf((int) Math.round(v)));
        st.localRatings.computeIfAbsent(J.i(res, "LocalId"), k -> new java.util.HashMap<>()).put(J.i(u, "Id"), (int) Math.round(v));
        return ok("Gracias por tu valoración.", J.o("ReservaId", J.i(res, "Id"), "Estrellas", (int) Math.round(v)));
    }

    static Resp attended(State st, Req r, JsonObject u) {
        JsonObject res = owned(st, r, u);
        if (res == null) return err("La reserva no existe.");
        if (st.upcoming(res)) return err("La reserva aún no ha ocurrido.");
        boolean yes = r.s("asistio").equals("1") || r.s("asistio").equalsIgnoreCase("true");
        res.addProperty("Estado", yes ? "confirmada" : "noshow");
        return ok(yes ? "Gracias por confirmar tu asistencia." : "Registramos que no asististe.", J.o("Estado", J.s(res, "Estado")));
    }
}
