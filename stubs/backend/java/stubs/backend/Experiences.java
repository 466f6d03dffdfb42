/*
 * Part of the stand-in for the app's backend (which cannot be had here): experiences on the
 * commerce API (/v1/ecommerce/experiencies/...): catalogue, detail, a cart per user and experience
 * (date and hour, attendees, price from the hour's price and the number of people), payment with a
 * saved card or a PayU token, purchase records and the confirmation e-mails.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

import static stubs.backend.CommerceApi.fail;
import static stubs.backend.CommerceApi.unauthorized;

final class Experiences {
    private final State st;

    Experiences(State st) { this.st = st; }

    private JsonObject local(JsonObject e) { return st.local(J.i(e, "local_id")); }

    private int sold(JsonObject hour) { return J.i(hour, "sold"); }

    private JsonObject hourOf(JsonObject e, String hourId) {
        for (JsonObject d : J.objs(e, "dates")) for (JsonObject h : J.objs(d, "hours")) if (J.s(h, "_id").equals(hourId)) return h;
        return null;
    }

    private String dateOf(JsonObject e, String hourId) {
        for (JsonObject d : J.objs(e, "dates")) for (JsonObject h : J.objs(d, "hours")) if (J.s(h, "_id").equals(hourId)) return J.s(d, "date");
        return "";
    }

    private double price(JsonObject e, JsonObject h) {
        double p = J.has(h, "price_alt") ? J.d(h, "price_alt") : J.has(e, "price_alt") ? J.d(e, "price_alt") : J.d(h, "price");
        return p > 0 ? p : J.d(e, "price");
    }

    private JsonObject hourJson(JsonObject e, JsonObject h) {
        int left = J.i(h, "qty") - sold(h);
        JsonArray paxes = new JsonArray();
        for (int n = J.i(h, "min_pax"); n <= Math.min(J.i(h, "max_pax"), left); n++)
            paxes.add(J.o("count", String.valueOf(n), "label", n == 1 ? "1 persona" : n + " personas", "price", J.money(price(e, h))));
        return J.o("_id", J.s(h, "_id"), "start", J.s(h, "start"), "end", J.s(h, "end"), "price", J.money(J.d(h, "price")),
                "price_alt", J.money(price(e, h)), "currency", J.s(e, "currency"), "discount", J.s(e, "discount"), "max_pax", J.s(h, "max_pax"),
                "min_pax", J.s(h, "min_pax"), "qty", String.valueOf(left), "paxes", paxes);
    }

    private JsonObject detail(JsonObject e) {
        JsonObject l = local(e);
        JsonArray dates = new JsonArray();
        for (JsonObject d : J.objs(e, "dates")) {
            if (State.date(J.s(d, "date")).isBefore(java.time.LocalDate.now())) continue;
            JsonArray hours = new JsonArray();
            for (JsonObject h : J.objs(d, "hours")) if (J.i(h, "qty") - sold(h) > 0) hours.add(hourJson(e, h));
            if (hours.size() > 0) dates.add(J.o("date", J.s(d, "date"), "hours", hours));
        }
        int left = 0;
        for (JsonObject d : J.objs(e, "dates")) for (JsonObject h : J.objs(d, "hours")) left += J.i(h, "qty") - sold(h);
        JsonArray details = J.arr(e, "details").deepCopy();
        details.add(J.o("type", "profile-local", "name", J.s(l, "Nombre"), "title", J.s(l, "Nombre"), "detail", J.s(e, "address"),
                "photo", J.s(l, "ImagenLogo"), "url", st.localUrl(l)));
        details.add(J.o("type", "map", "title", J.s(e, "address"), "latitude", J.s(l, "Latitud"), "longitude", J.s(l, "Longitud")));
        // The app shows the detail's price_alt as the price before the discount, an hour's price_alt as the price paid.
        return J.o("_id", J.s(e, "_id"), "id", J.s(e, "_id"), "qty", String.valueOf(left), "logoBig", J.s(e, "logoBig"), "price", J.money(J.d(e, "price")),
                "price_alt", J.money(J.d(e, "price")), "currency", J.s(e, "currency"), "discount", J.s(e, "discount"),
                "title", J.s(e, "title"), "image", J.s(e, "image"), "detail", J.s(e, "detail"), "rating", J.s(e, "rating"),
                "local_name", J.s(l, "Nombre"), "external_url", J.s(e, "external_url"), "videos", new JsonArray(), "images", J.arr(e, "images"),
                "details", details, "dates", dates, "requirements", J.arr(e, "requirements"), "category", J.s(State.byStr(st.expCategories, "_id", J.s(e, "category")), "name"),
                "validity", J.s(e, "validity"), "address", J.s(e, "address"), "date_range", dates.size() == 0 ? "" :
                        J.s(dates.get(0).getAsJsonObject(), "date") + " - " + J.s(dates.get(dates.size() - 1).getAsJsonObject(), "date"),
                "local", J.o("_id", J.s(l, "Id"), "id", J.s(l, "Id"), "logo", J.s(l, "ImagenLogo"), "name", J.s(l, "Nombre"), "location", J.s(e, "address"),
                        "address", J.s(e, "address"), "latitude", J.s(l, "Latitud"), "longitude", J.s(l, "Longitud")));
    }

    Resp handle(Req r, List<String> s, JsonObject u) {
        String m = r.method;
        if (s.isEmpty()) return list(r);
        if (s.get(0).equals("records")) return u == null ? unauthorized() : records(u);
        if (s.get(0).equals("order") && s.size() == 3 && s.get(2).equals("send_emails")) return u == null ? unauthorized() : sendEmails(u, s.get(1));
        JsonObject e = st.experience(s.get(0));
        if (e == null) return fail(404, "La experiencia no existe.");
        if (s.size() == 1) return Resp.json(detail(e));
        if (u == null) return unauthorized();
        String key = J.s(u, "Id") + ":" + J.s(e, "_id");
        JsonObject cart = st.expCarts.get(key);
        String what = s.get(1);
        if (what.equals("date")) {
            JsonObject sch = J.obj(r.json(), "schedule");
            String hourId = sch == null ? r.s("_id") : J.s(sch, "_id");
            JsonObject h = hourOf(e, hourId);
            if (h == null || State.date(dateOf(e, hourId)).isBefore(java.time.LocalDate.now())) return fail("El horario elegido no existe.");
            if (J.i(h, "qty") - sold(h) < J.i(h, "min_pax")) return fail("Ya no quedan cupos en ese horario.");
            cart = J.o("HourId", hourId, "Persons", new JsonArray(), "OrderCode", "EXP-" + st.nextId());
            st.expCarts.put(key, cart);
            return Resp.json(cartJson(r, e, cart, u));
        }
        if (cart == null) return fail("Primero elige la fecha y la hora.");
        JsonObject h = hourOf(e, J.s(cart, "HourId"));
        JsonArray persons = J.arr(cart, "Persons");
        int max = Math.min(J.i(h, "max_pax"), J.i(h, "qty") - sold(h));
        switch (what) {
            case "cart":
                if (s.size() == 3 && s.get(2).equals("pay")) return pay(r, e, cart, u, key);
                return Resp.json(cartJson(r, e, cart, u));
            case "user": {
                if (s.size() == 2) {
                    if (persons.size() >= max) return fail("Solo puedes inscribir hasta " + max + " personas.");
                    String err = checkPerson(r.json());
                    if (err != null) return fail(err);
                    persons.add(person(r.json(), "p" + st.nextId()));
                    return Resp.json(cartJson(r, e, cart, u));
                }
                JsonObject p = State.byStr(J.objs(cart, "Persons"), "_id", s.get(2));
                if (p == null) return fail(404, "La persona no está inscrita.");
                if (m.equals("DELETE")) {
                    for (int i = 0; i < persons.size(); i++) if (persons.get(i).getAsJsonObject() == p) { persons.remove(i); break; }
                } else {
                    String err = checkPerson(r.json());
                    if (err != null) return fail(err);
                    for (String k : new String[]{"name", "last_name", "email"}) p.addProperty(k, J.s(r.json(), k));
                }
                return Resp.json(cartJson(r, e, cart, u));
            }
            case "users": {
                List<JsonObject> list = J.objs(r.json(), "users");
                if (list.size() < J.i(h, "min_pax") || list.size() > max) return fail("El número de personas debe estar entre " + J.i(h, "min_pax") + " y " + max + ".");
                JsonArray fresh = new JsonArray();
                for (int i = 0; i < list.size(); i++) {
                    JsonObject old = i < persons.size() ? persons.get(i).getAsJsonObject() : null;
                    fresh.add(person(list.get(i), old == null ? "p" + st.nextId() : J.s(old, "_id")));
                }
                cart.add("Persons", fresh);
                return Resp.json(cartJson(r, e, cart, u));
            }
            default: return fail(404, "Ruta desconocida.");
        }
    }

    private static String checkPerson(JsonObject b) {
        if (J.s(b, "name").trim().isEmpty() || J.s(b, "last_name").trim().isEmpty()) return "Ingresa el nombre y el apellido.";
        if (!J.s(b, "email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Ingresa un correo válido.";
        return null;
    }

    private static JsonObject person(JsonObject b, String id) {
        return J.o("_id", id, "name", J.s(b, "name").trim(), "last_name", J.s(b, "last_name").trim(), "email", J.s(b, "email").trim());
    }

    private JsonObject cartJson(Req r, JsonObject e, JsonObject cart, JsonObject u) {
        JsonObject l = local(e), h = hourOf(e, J.s(cart, "HourId"));
        int n = Math.max(1, J.arr(cart, "Persons").size());
        double unit = price(e, h), total = J.round(unit * n);
        String c = J.s(e, "currency");
        JsonArray docs = new JsonArray();
        for (JsonObject d : st.docTypes) docs.add(J.o("_id", J.s(d, "_id"), "id", J.s(d, "_id"), "name", J.s(d, "name")));
        return J.o("price", J.money(total), "currency", c, "order_code", J.s(cart, "OrderCode"),
                "record_url", "https://app.example/experiencias/registro/" + J.s(cart, "OrderCode"), "cancel_url", "https://app.example/experiencias/cancelar/" + J.s(cart, "OrderCode"),
                "address", J.s(e, "address"), "local_name", J.s(l, "Nombre"), "currency_payu", J.s(e, "currency_payu"), "ip_address", r == null ? "" : r.ip,
                "country", J.s(e, "country"), "persons", J.arr(cart, "Persons"), "document_types", docs,
                "schedule", J.o("date", dateOf(e, J.s(cart, "HourId")), "hour", hourJson(e, h)),
                "payment", J.o("total", J.money(total), "coin", c, "items", J.a(J.o("name", J.s(e, "title") + " x " + n, "value", c + " " + J.money(total)),
                        J.o("name", "Precio por persona", "value", c + " " + J.money(unit)))),
                "status", J.s(cart, "Status").isEmpty() ? "pending" : J.s(cart, "Status"), "document_type", J.s(cart, "DocumentType"), "identity_number", J.s(cart, "IdentityNumber"));
    }

    private Resp pay(Req r, JsonObject e, JsonObject cart, JsonObject u, String key) {
        JsonObject h = hourOf(e, J.s(cart, "HourId"));
        JsonArray persons = J.arr(cart, "Persons");
        if (persons.size() < Math.max(1, J.i(h, "min_pax"))) return fail("Inscribe al menos " + Math.max(1, J.i(h, "min_pax")) + " persona(s).");
        if (J.i(h, "qty") - sold(h) < persons.size()) return fail("Ya no quedan cupos suficientes.");
        if (r.s("identity_number").isEmpty()) return fail("Ingresa tu número de documento.");
        if (State.byStr(st.docTypes, "_id", r.s("document_type")) == null) return fail("Elige un tipo de documento.");
        String method;
        JsonObject card = State.byStr(J.objs(u, "Tarjetas"), "TarjetaHash", r.s("card_hash"));
        if (card != null) method = J.s(card, "TarjetaNumero");
        else {
            String tid = Outside.tokenId(r.s("transaction_response"));
            JsonObject t = st.cardTokens.get(tid);
            if (t == null || J.has(t, "amount") && J.s(t, "used").equals("true")) return fail("El pago fue rechazado: la transacción no es válida.");
            double due = J.round(price(e, h) * persons.size());
            if (J.has(t, "amount") && Math.abs(J.d(t, "amount") - due) > 0.01)
                return fail("El monto pagado (" + J.money(J.d(t, "amount")) + ") no coincide con el total (" + J.money(due) + ").");
            t.addProperty("used", true);
            method = J.s(t, "number");
        }
        h.addProperty("sold", sold(h) + persons.size());
        cart.addProperty("Status", "paid");
        cart.addProperty("DocumentType", r.s("document_type"));
        cart.addProperty("IdentityNumber", r.s("identity_number"));
        String hash = st.newToken("mail_");
        JsonObject record = J.o("UsuarioId", J.i(u, "Id"), "EmailHash", hash, "EmailsSent", false, "PaidWith", method,
                "cart", cartJson(r, e, cart, u), "experience", detail(e));
        st.expRecords.add(0, record);
        st.expCarts.remove(key);
        st.notify(J.i(u, "Id"), 14, "Experiencia confirmada", J.s(e, "title") + " para " + persons.size() + " persona(s).", J.o("id", J.s(e, "_id")));
        return Resp.json(J.o("success", true, "message", "Pago realizado", "envio_email_hash", hash, "order_code", J.s(cart, "OrderCode")));
    }

    private Resp list(Req r) {
        String c = r.s("country_code"), dept = r.s("department_code"), cat = r.s("category");
        JsonArray results = new JsonArray(), cats = new JsonArray();
        for (JsonObject e : st.experiences) {
            if (!c.isEmpty() && !J.s(e, "country").equalsIgnoreCase(c)) continue;
            if (!dept.isEmpty() && !J.s(e, "department").equalsIgnoreCase(dept)) continue;
            if (!cat.isEmpty() && !cat.equals("0") && !J.s(e, "category").equals(cat)) continue;
            results.add(detail(e));
        }
        cats.add(J.o("_id", "0", "id", "0", "name", "Todas"));
        for (JsonObject k : st.expCategories) cats.add(J.o("_id", J.s(k, "_id"), "id", J.s(k, "_id"), "name", J.s(k, "name")));
        return Resp.json(J.o("results", results, "categories", cats, "count", results.size()));
    }

    private Resp records(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject rec : st.expRecords) if (J.i(rec, "UsuarioId") == J.i(u, "Id")) a.add(J.o("cart", rec.get("cart"), "experience", rec.get("experience")));
        return Resp.json(J.o("results", a));
    }

    private Resp sendEmails(JsonObject u, String hash) {
        JsonObject rec = State.byStr(st.expRecords, "EmailHash", hash);
        if (rec == null || J.i(rec, "UsuarioId") != J.i(u, "Id")) return fail(404, "La compra no existe.");
        rec.addProperty("EmailsSent", true);
        return Resp.json(J.o("success", true, "message", "Enviamos la confirmación a " + J.arr(J.obj(rec, "cart"), "persons").size() + " asistente(s)."));
    }
}
