/*
 * Part of the stand-in for the app's backend (which cannot be had here): the commerce search,
 * autocomplete (/v2/search/by_term) and the main search (/v2/search/main), matched against the
 * locals, districts, collections, food types, to-go locals and experiences of the state.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

final class Search {
    private Search() { }

    private static JsonObject item(String type, String id, String value, String detail) {
        return J.o("type", type, "type_id", id, "id", id, "value", value, "detail", detail);
    }

    /** Autocomplete: a bare array of {type, type_id, value} for every kind asked in types whose name contains the term. */
    static Resp byTerm(State st, Req r) {
        String term = J.norm(r.s("term")), c = r.s("country_code");
        List<String> types = Arrays.asList(r.s("types").isEmpty() ? new String[]{"local", "ubication", "collection", "type_of_food", "togo", "experience"}
                : r.s("types").split(","));
        JsonArray out = new JsonArray();
        if (term.length() < 2) return Resp.json(out);
        for (JsonObject l : st.localsOf(c, "", false)) {
            boolean hit = J.norm(J.s(l, "Nombre")).contains(term);
            if (hit && types.contains("local") && J.i(l, "Reservas") == 1) out.add(item("local", J.s(l, "Id"), J.s(l, "Nombre"), st.districtName(l)));
            if (hit && types.contains("togo") && J.obj(l, "Togo") != null) out.add(item("togo", J.s(l, "Id"), J.s(l, "Nombre"), "Delivery y recojo"));
        }
        if (types.contains("ubication"))
            for (JsonObject d : st.districts) if ((c.isEmpty() || J.s(d, "Pais").equalsIgnoreCase(c)) && J.norm(J.s(d, "Distrito")).contains(term))
                out.add(item("ubication", J.s(d, "Id"), J.s(d, "Distrito"), "Distrito"));
        if (types.contains("collection"))
            for (JsonObject co : st.collections) if ((c.isEmpty() || J.s(co, "Pais").equalsIgnoreCase(c)) && J.norm(J.s(co, "Nombre")).contains(term))
                out.add(item("collection", J.s(co, "Id"), J.s(co, "Nombre"), "Colección"));
        if (types.contains("type_of_food"))
            for (JsonObject f : st.foodTypes) if (J.norm(J.s(f, "Nombre")).contains(term)) out.add(item("type_of_food", J.s(f, "Id"), J.s(f, "Nombre"), "Tipo de comida"));
        if (types.contains("experience"))
            for (JsonObject e : st.experiences) if ((c.isEmpty() || J.s(e, "country").equalsIgnoreCase(c)) && J.norm(J.s(e, "title")).contains(term))
                out.add(item("experience", J.s(e, "_id"), J.s(e, "title"), "Experiencia"));
        return Resp.json(out);
    }

    /**
     * Main search. select=0 with local_id: that local; select=1 or a term: locals whose name, food type, district or
     * collection match. Points filters (1000, 500, 100) and "guests" in types are kinds of local to include. Each local is
     * shown with the hour asked when it has room, else grouped under "other hours" with the hours left that day.
     */
    static Resp main(State st, Req r) {
        String c = r.s("country_code"), term = J.norm(r.s("term")), localId = r.s("local_id");
        LocalDate d = State.date(r.s("date"));
        if (d == null) d = LocalDate.now();
        String hour = State.hour(r.s("hour"));
        int pax = Math.max(1, r.i(2, "paxs"));
        List<String> types = Arrays.asList(r.s("types").split(","));
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject l : st.localsOf(c, "", true)) {
            if (!localId.isEmpty()) { if (J.s(l, "Id").equals(localId)) candidates.add(l); continue; }
            if (!term.isEmpty()) {
                StringBuilder text = new StringBuilder(J.s(l, "Nombre") + " " + st.foodName(l) + " " + st.districtName(l));
                for (JsonObject co : st.collections) if (J.contains(co.getAsJsonArray("Locales"), J.s(l, "Id"))) text.append(" ").append(J.s(co, "Nombre"));
                if (!J.norm(text.toString()).contains(term)) continue;
            }
            int pts = J.i(l, "Puntos");
            boolean p1000 = types.contains("1000"), p500 = types.contains("500"), p100 = types.contains("100"), guests = types.contains("guests");
            if ((p1000 || p500 || p100 || guests) && !((p1000 && pts >= 1000) || (p500 && pts == 500) || (p100 && pts > 0) || (guests && J.i(l, "Invitados") == 1))) continue;
            candidates.add(l);
        }
        JsonArray exact = new JsonArray(), other = new JsonArray();
        for (JsonObject l : candidates) {
            List<JsonObject> slots = st.slots(l, d, pax, 0);
            if (slots.isEmpty()) continue;
            boolean atHour = hour != null && st.remaining(l, d, hour, 0) >= pax;
            String shown = atHour ? hour : State.hour(J.s(slots.get(0), "Hora"));
            JsonObject o = J.o("id", J.s(l, "Id"), "name", J.s(l, "Nombre"), "date", d.format(State.DATE), "hour", shown, "guest", String.valueOf(J.i(l, "Invitados")),
                    "data", J.o("address", J.s(l, "Direccion"), "ubication", st.districtName(l), "type_of_food", st.foodName(l), "logo", J.s(l, "ImagenLogo"),
                            "rating", st.rating(l), "avg_price", st.currency(l) + " " + J.s(l, "PrecioPromedio"), "anticipation", J.toInt(J.s(l, "Anticipacion"), 0),
                            "anticipation_message", "Reserva con " + J.s(l, "Anticipacion") + " minutos de anticipación", "points", J.i(l, "Puntos")),
                    "hours", J.t(hoursOf(slots)));
            JsonObject disc = J.obj(l, "Descuento");
            if (disc != null) o.add("discount", disc);
            (atHour || hour == null ? exact : other).add(o);
        }
        JsonArray groups = new JsonArray();
        if (exact.size() > 0) groups.add(J.o("message", hour == null ? "Restaurantes disponibles" : "Disponibles a las " + hour, "locals", exact));
        if (other.size() > 0) groups.add(J.o("message", "Disponibles en otros horarios", "locals", other));
        int type = exact.size() + other.size() == 0 ? 2 : (!localId.isEmpty() && exact.size() + other.size() == 1 ? 3 : 1);
        String msg = type == 2 ? "No encontramos mesas para " + pax + " personas el " + d.format(State.DATE) + "."
                : (exact.size() + other.size()) + " restaurantes con mesa para " + pax + " personas.";
        return Resp.json(J.o("locals", groups, "message", msg, "message_type", type));
    }

    /** The slots' hours as "HH:mm": the app adds the seconds to a result's hours. */
    private static List<String> hoursOf(List<JsonObject> slots) {
        List<String> h = new ArrayList<>();
        for (JsonObject s : slots) h.add(State.hour(J.s(s, "Hora")));
        return h;
    }
}
