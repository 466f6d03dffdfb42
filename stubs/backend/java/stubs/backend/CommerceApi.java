/*
 * Part of the stand-in for the app's backend (which cannot be had here): the commerce API under
 * /v1, /v2 and /v3 (JSON bodies or query parameters, mostly {"success":...,"data":...}, some bare).
 * Calls made for a user carry "Authorization: Bearer <token from /v1/auth>"; a wrong or missing
 * token gets HTTP 401, as the app expects.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

final class CommerceApi {
    private final State st;
    private final Shop shop;
    private final Experiences exp;

    CommerceApi(State st) {
        this.st = st;
        this.shop = new Shop(st);
        this.exp = new Experiences(st);
    }

    static Resp ok(Object data) { return Resp.json(J.o("success", true, "status", true, "message", "", "data", data == null ? new JsonObject() : data)); }

    static Resp ok(String msg, Object data) { return Resp.json(J.o("success", true, "status", true, "message", msg, "data", data == null ? new JsonObject() : data)); }

    static Resp fail(String msg) { return Resp.json(J.o("success", false, "status", false, "message", msg)); }

    static Resp fail(int code, String msg) { return Resp.json(code, J.o("success", false, "status", false, "message", msg, "code", code, "error", msg)); }

    static Resp unauthorized() { return fail(401, "Tu sesión expiró. Vuelve a intentarlo."); }

    /** The user of the bearer token; null when the token is missing or unknown. */
    JsonObject user(Req r) { return r.auth == null || r.auth.isEmpty() ? null : st.userByBearer(r.auth); }

    /** True when a bearer token was sent but is not valid (public calls then answer 401 too). */
    boolean badBearer(Req r) { return r.auth != null && !r.auth.isEmpty() && st.userByBearer(r.auth) == null; }

    Resp handle(Req r) {
        List<String> s = new ArrayList<>(Arrays.asList(r.path.replaceAll("^/+|/+$", "").split("/")));
        String p = String.join("/", s), m = r.method;
        JsonObject u = user(r);
        if (p.equals("v1/auth")) return auth(r);
        if (p.equals("v1/settings/app")) return banners(r);
        if (p.equals("v1/public/settings/ads")) return ads(r);
        if (p.equals("v2/search")) return datesAvailability(r);
        if (p.equals("v2/search/by_term")) return Search.byTerm(st, r);
        if (p.equals("v2/search/main")) return Search.main(st, r);
        if (badBearer(r)) return unauthorized();
        if (p.equals("v1/marketing/pastillas")) return pills(r);
        if (p.equals("v3/home_sliders")) return sliders(r, u);
        if (p.startsWith("v1/ecommerce/experiencies")) return exp.handle(r, s.subList(3, s.size()), u);
        if (p.equals("v1/ecommerce/locals") && m.equals("GET")) return shop.locals(r, u);
        if (s.size() >= 5 && p.startsWith("v1/ecommerce/locals/") && s.get(4).equals("products")) return shop.products(r, s, u);
        if (u == null) return unauthorized();
        if (p.startsWith("v1/ecommerce/")) return shop.handle(r, s, u);
        if (p.equals("v1/users/credit_cards")) return m.equals("GET") ? cards(u) : saveCard(r, u);
        if (s.size() == 4 && p.startsWith("v1/users/credit_cards/")) return defaultCard(u, s.get(3));
        if (p.equals("v3/users/auth/reservations")) return reservationToken(r, u);
        if (s.size() == 5 && s.get(1).equals("locals") && s.get(4).equals("promotion_code")) return promotionCode(r, u, s.get(2));
        if (p.equals("v3/users/addresses")) return m.equals("GET") ? addresses(u) : storeAddress(r, u);
        if (s.size() == 4 && p.startsWith("v3/users/addresses/")) return m.equals("DELETE") ? deleteAddress(u, s.get(3)) : defaultAddress(u, s.get(3));
        if (p.equals("v3/pay")) return Prime.pay(st, r, u);
        if (p.equals("v3/users/prime/unsubscribe")) return Prime.unsubscribe(st, u);
        if (p.equals("v3/users/dni")) return dni(r, u);
        if (p.equals("v3/users/account-deletion")) return deletion(r, u);
        if (p.equals("v3/users/report")) return report(r, u);
        return fail(404, "Ruta desconocida: " + m + " /" + p);
    }

    // ---------- session, settings, marketing ----------
    private Resp auth(Req r) {
        JsonObject u = st.userByToken(r.p("token"));
        if (u == null) return fail(401, "La sesión no es válida.");
        String t = st.newToken("ptk_");
        st.bearers.put(t, J.i(u, "Id"));
        return ok(J.o("acces_token", t, "type", r.s("type").isEmpty() ? "U" : r.s("type"), "user_id", J.i(u, "Id"), "expires_in", 86400));
    }

    private String country(Req r, JsonObject u) {
        String c = r.s("country_code");
        return !c.isEmpty() ? c.toUpperCase() : u != null ? J.s(u, "Pais") : "";
    }

    private Resp banners(Req r) {
        String c = country(r, st.userByToken(r.p("token")));
        JsonArray a = new JsonArray();
        for (JsonObject b : st.banners) if (c.isEmpty() || J.s(b, "Pais").equalsIgnoreCase(c))
            a.add(J.o("bannerId", J.s(b, "bannerId"), "type", J.s(b, "type"), "mainMenu", J.s(b, "mainMenu"), "collectionId", J.s(b, "collectionId"),
                    "photo", J.s(b, "photo"), "value", J.s(b, "value")));
        return ok(J.o("banner", a));
    }

    private Resp ads(Req r) {
        String zone = r.s("zone");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : st.ads) if (zone.isEmpty() || J.s(a, "zone").equals(zone)) list.add(a);
        list.sort(Comparator.comparingInt(a -> J.i(a, "order")));
        JsonArray out = new JsonArray();
        for (JsonObject a : list)
            out.add(J.o("Id", J.s(a, "Id"), "type", J.s(a, "type"), "mainMenu", J.s(a, "mainMenu"), "collectionId", J.s(a, "collectionId"),
                    "photo", J.s(a, "photo"), "value", J.s(a, "value"), "order", J.s(a, "order")));
        return ok(J.o("ads", out));
    }

    private Resp pills(Req r) {
        String c = r.s("country_code"), service = r.s("service_id");
        JsonArray a = new JsonArray();
        for (JsonObject p : st.pills) {
            if (!c.isEmpty() && !J.s(p, "country").equalsIgnoreCase(c)) continue;
            if (!service.isEmpty() && !J.s(p, "service_id").equals(service)) continue;
            JsonObject o = p.deepCopy();
            o.remove("service_id");
            a.add(o);
        }
        return Resp.json(J.o("success", true, "pastillas", a));
    }

    /** Calendar of a local: every day between start_date and end_date with room for the party. */
    private Resp datesAvailability(Req r) {
        JsonObject l = st.local(r.s("local_id"));
        if (l == null) return Resp.json(J.o("locals", new JsonArray(), "message", "El restaurante no existe."));
        LocalDate from = State.date(r.s("start_date")), to = State.date(r.s("end_date"));
        if (from == null) from = LocalDate.now();
        if (to == null || to.isBefore(from)) to = from.plusDays(30);
        if (to.isAfter(from.plusDays(92))) to = from.plusDays(92);
        int pax = Math.max(1, r.i(2, "paxs"));
        boolean en = r.s("language").startsWith("en");
        DateTimeFormatter pretty = DateTimeFormatter.ofPattern("EEE d MMM", en ? Locale.ENGLISH : new Locale("es", "PE"));
        JsonArray dates = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            int free = st.slots(l, d, pax, 0).size();
            boolean opens = !st.slots(l, d, 1, 0).isEmpty();
            JsonObject o = J.o("available", free > 0 ? "1" : "0", "by", free > 0 ? "local" : opens ? "full" : "closed",
                    "date", d.format(State.DATE), "date_string", d.format(pretty), "recommendations", free == 0 && opens ? "1" : "0",
                    "waitlist", free == 0 && opens ? "1" : "0", "slots", String.valueOf(free));
            if (J.has(l, "Descuento")) o.add("discount", l.get("Descuento"));
            dates.add(o);
        }
        return Resp.json(J.o("locals", J.a(J.o("id", J.s(l, "Id"), "name", J.s(l, "Nombre"), "dates", dates))));
    }

    // ---------- home sliders ----------
    /** Groups of locals for the home: one per collection plus the best rated, filtered by the service asked (type, delivery_type). */
    private Resp sliders(Req r, JsonObject u) {
        String type = r.s("type"), delivery = r.s("delivery_type"), c = country(r, u), dept = r.s("department_code");
        List<JsonObject> fit = new ArrayList<>();
        for (JsonObject l : st.localsOf(c, "", false)) {
            JsonObject t = J.obj(l, "Togo");
            if (type.equals("only_reservations") && J.i(l, "Reservas") != 1) continue;
            if (type.equals("only_togo") && (t == null || (delivery.equals("2") ? J.i(t, "Delivery") : J.i(t, "TakeOut")) != 1)) continue;
            if (!dept.isEmpty() && J.s(st.country(J.s(l, "Pais")), "Departamentos").contains(dept) && !J.s(l, "Departamento").equalsIgnoreCase(dept)) continue;
            fit.add(l);
        }
        fit.sort(Comparator.comparingDouble((JsonObject l) -> -st.rating(l)));
        JsonArray groups = new JsonArray();
        for (JsonObject col : st.collections) {
            JsonArray data = new JsonArray();
            for (JsonObject l : fit) if (J.contains(col.getAsJsonArray("Locales"), J.s(l, "Id"))) data.add(sliderItem(l, type.equals("only_togo")));
            if (data.size() > 0) groups.add(J.o("name", J.s(col, "Nombre"), "redirect_url", "collection/" + J.s(col, "Id"), "size", String.valueOf(data.size()), "data", data));
        }
        JsonArray all = new JsonArray();
        for (JsonObject l : fit) all.add(sliderItem(l, type.equals("only_togo")));
        if (all.size() > 0)
            groups.add(J.o("name", type.equals("only_togo") ? (delivery.equals("2") ? "Delivery" : "Para recoger") : "Mejor valorados",
                    "redirect_url", "", "size", String.valueOf(all.size()), "data", all));
        return Resp.json(J.o("success", true, "restaurants", groups));
    }

    /** Cards of the to-go sliders carry the togo_* fields; the app opens a card without tags as a reservation profile. */
    private JsonObject sliderItem(JsonObject l, boolean togo) {
        JsonObject t = J.obj(l, "Togo"), d = J.obj(l, "Descuento");
        int pts = J.i(l, "Puntos");
        JsonObject o = J.o("id", J.i(l, "Id"), "name", J.s(l, "Nombre"), "slug", J.s(l, "Slug"), "ubication", st.districtName(l),
                "type_of_food", st.foodName(l), "average_price", st.currency(l) + " " + J.s(l, "PrecioPromedio"),
                "optional_image_url1", J.s(l, "ImagenListado"), "latitude", J.s(l, "Latitud"), "longitude", J.s(l, "Longitud"),
                "prime", d != null ? "1" : "0", "discount", d == null ? "0" : J.s(d, "discount_percentage"),
                "discount_string", d == null ? "" : J.s(d, "name"), "own_delivery", t != null && J.i(t, "Delivery") == 1 ? "1" : "0",
                "own_delivery_string", t != null && J.i(t, "Delivery") == 1 ? "Delivery propio" : "",
                "points", J.o("1000", J.o("show", pts >= 1000 ? "1" : "0"), "500", J.o("show", pts == 500 ? "1" : "0"), "250", J.o("show", pts > 0 && pts < 500 ? "1" : "0")),
                "extract", J.s(l, "Descripcion"), "rating", String.valueOf(st.rating(l)), "rating_total", String.valueOf(st.localComments(J.i(l, "Id")).size()));
        if (t != null && togo) {
            o.addProperty("togo_tags", Shop.tags(t));
            o.addProperty("togo_attention", Shop.isOpen(t) ? "1" : "0");
            o.addProperty("togo_deffered", J.s(t, "PedidoDiferido"));
            o.addProperty("togo_external_widget", "");
            o.addProperty("togo_schedules", J.s(t, "Horario"));
        }
        if (d != null) o.add("reservation_discount", d);
        return o;
    }

    // ---------- cards ----------
    static Resp cardList(JsonObject u, String msg) { return ok(msg, J.o("credit_cards", J.arr(u, "Tarjetas"))); }

    private Resp cards(JsonObject u) { return cardList(u, ""); }

    private Resp saveCard(Req r, JsonObject u) {
        String del = r.s("card_id", "id_card", "delete");
        if (r.s("action").equals("delete") || !del.isEmpty() && r.p("credit_card_data") == null) {
            JsonArray a = J.arr(u, "Tarjetas");
            for (int i = 0; i < a.size(); i++)
                if (J.s(a.get(i).getAsJsonObject(), "Id").equals(del) || J.s(a.get(i).getAsJsonObject(), "TarjetaHash").equals(del)) {
                    a.remove(i);
                    if (a.size() > 0 && !hasDefault(a)) a.get(0).getAsJsonObject().addProperty("PorDefecto", 1);
                    return cardList(u, "Tarjeta eliminada");
                }
            return fail("La tarjeta no existe.");
        }
        String e = Outside.addCard(st, u, r.s("credit_card_data", "json_tarjeta", "token"));
        return e != null ? fail(e) : cardList(u, "Tarjeta registrada");
    }

    private static boolean hasDefault(JsonArray a) {
        for (JsonElement e : a) if (J.i(e.getAsJsonObject(), "PorDefecto") == 1) return true;
        return false;
    }

    private Resp defaultCard(JsonObject u, String id) {
        JsonObject card = State.byStr(J.objs(u, "Tarjetas"), "Id", id);
        if (card == null) card = State.byStr(J.objs(u, "Tarjetas"), "TarjetaHash", id);
        if (card == null) return fail("La tarjeta no existe.");
        for (JsonObject c : J.objs(u, "Tarjetas")) c.addProperty("PorDefecto", c == card ? 1 : 0);
        return cardList(u, "Tarjeta seleccionada");
    }

    // ---------- reservation helpers ----------
    private Resp reservationToken(Req r, JsonObject u) {
        JsonObject l = st.local(r.s("local_id"));
        if (l == null) return fail("El restaurante no existe.");
        String t = st.newToken("rtk_");
        st.bearers.put(t, J.i(u, "Id"));
        return Resp.json(J.o("acces_token", t, "type", "Bearer", "local_id", J.i(l, "Id")));
    }

    /** A promotion code for a reservation: valid when it is a reservation coupon and the slot exists. */
    private Resp promotionCode(Req r, JsonObject u, String localId) {
        JsonObject l = st.local(localId);
        JsonObject c = State.byStr(st.coupons, "Codigo", r.s("promotion_code"));
        if (l == null) return Resp.json(J.o("success", "0", "message", "El restaurante no existe."));
        if (c == null || !J.s(c, "Tipo").equals("reserva")) return Resp.json(J.o("success", "0", "message", "El código " + r.s("promotion_code") + " no es válido."));
        LocalDate d = State.date(r.s("date"));
        String h = State.hour(r.s("hour"));
        if (d != null && h != null && st.remaining(l, d, h, 0) < 1) return Resp.json(J.o("success", "0", "message", "No hay mesa en ese horario."));
        return Resp.json(J.o("success", "1", "message", "Código aplicado: " + J.s(c, "Valor") + "% de descuento en tu reserva.", "discount", J.s(c, "Valor")));
    }

    // ---------- addresses ----------
    static JsonObject addressJson(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("default", J.i(a, "default"));
        return o;
    }

    private Resp addresses(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject d : J.objs(u, "Direcciones")) a.add(addressJson(d));
        return Resp.json(a);
    }

    private Resp storeAddress(Req r, JsonObject u) {
        String street = r.s("address", "street_name", "delivery_street_name");
        double lat = J.toDouble(r.p("latitude", "lat"), Double.NaN), lng = J.toDouble(r.p("longitude", "lng"), Double.NaN);
        if (street.isEmpty()) return fail(422, "Ingresa la dirección.");
        if (Double.isNaN(lat) || Double.isNaN(lng)) return fail(422, "Ubica la dirección en el mapa.");
        JsonArray list = J.arr(u, "Direcciones");
        for (JsonObject d : J.objs(u, "Direcciones")) d.addProperty("default", 0);
        String number = r.s("lote", "street_number");
        JsonObject a = J.o("id", st.nextId(), "alias", r.s("alias").isEmpty() ? "Dirección " + (list.size() + 1) : r.s("alias"),
                "address", (street + " " + number).trim(), "street_name", street, "street_number", number,
                "interior_type", r.s("insideType", "inside_type", "interior_type"), "interior_number", r.s("insideNumber", "inside_number", "interior_number"),
                "district", r.s("district"), "reference", r.s("reference"), "latitude", String.valueOf(lat), "longitude", String.valueOf(lng), "default", 1);
        list.add(a);
        return Resp.json(201, addressJson(a));
    }

    private Resp defaultAddress(JsonObject u, String id) {
        JsonObject a = State.byStr(J.objs(u, "Direcciones"), "id", id);
        if (a == null) return fail(404, "La dirección no existe.");
        for (JsonObject d : J.objs(u, "Direcciones")) d.addProperty("default", d == a ? 1 : 0);
        return Resp.json(addressJson(a));
    }

    private Resp deleteAddress(JsonObject u, String id) {
        JsonArray list = J.arr(u, "Direcciones");
        for (int i = 0; i < list.size(); i++) if (J.s(list.get(i).getAsJsonObject(), "id").equals(id)) { list.remove(i); return addresses(u); }
        return fail(404, "La dirección no existe.");
    }

    // ---------- account ----------
    private Resp dni(Req r, JsonObject u) {
        String dni = r.s("dni");
        if (!dni.matches("[0-9A-Za-z]{8,12}")) return fail("Ingresa un documento válido (8 a 12 caracteres).");
        u.addProperty("Dni", dni);
        return ok("Documento actualizado", J.o("dni", dni));
    }

    private Resp deletion(Req r, JsonObject u) {
        u.addProperty("EliminacionSolicitada", State.today());
        u.addProperty("EliminacionMotivo", r.s("message"));
        st.sessions.values().removeIf(id -> id == J.i(u, "Id"));
        st.bearers.values().removeIf(id -> id == J.i(u, "Id"));
        st.users.remove(u);
        return Resp.json(J.o("status", true, "message", "Tu cuenta fue eliminada."));
    }

    private Resp report(Req r, JsonObject u) {
        if (r.s("content_id").isEmpty() || r.s("reason").isEmpty()) return Resp.json(J.o("status", false, "message", "Indica el contenido y el motivo."));
        st.reports.add(J.o("UsuarioId", J.i(u, "Id"), "content_id", r.s("content_id"), "content_type", r.s("content_type"), "reason", r.s("reason"), "fecha", State.today()));
        return Resp.json(J.o("status", true, "message", "Gracias, revisaremos el contenido reportado.", "reports", st.reports.size()));
    }
}
