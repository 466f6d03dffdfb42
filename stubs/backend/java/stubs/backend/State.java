/*
 * Part of the stand-in for the app's backend (which cannot be had here): the in-memory state,
 * loaded from /backend-data.json, and the rules shared by both APIs (users and sessions, locals,
 * availability computed from schedules minus reservations, points, notifications).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class State {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final String IMG = "";

    final JsonObject settings;
    final List<JsonObject> countries, foodTypes, districts, zones, collections, locals, products, coupons,
            experiences, expCategories, docTypes, news, comments, banners, ads, pills, primePlans, users, reservations, bills;
    final List<JsonObject> notifications = new ArrayList<>(), orders = new ArrayList<>(), expRecords = new ArrayList<>(),
            tracking = new ArrayList<>(), reports = new ArrayList<>(), photos = new ArrayList<>();
    final Map<String, Integer> sessions = new HashMap<>(), bearers = new HashMap<>();
    final Map<String, JsonObject> carts = new HashMap<>(), expCarts = new HashMap<>(), cardTokens = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> localRatings = new HashMap<>();
    private int seq = 10000;

    State(JsonObject d) {
        settings = d.getAsJsonObject("settings");
        countries = J.objs(d, "paises");
        foodTypes = J.objs(d, "tipo_comida");
        districts = J.objs(d, "distritos");
        zones = J.objs(d, "zonas");
        collections = J.objs(d, "colecciones");
        locals = J.objs(d, "locales");
        products = J.objs(d, "productos");
        coupons = J.objs(d, "cupones");
        experiences = J.objs(d, "experiencias");
        expCategories = J.objs(d, "categorias_experiencia");
        docTypes = J.objs(d, "tipos_documento");
        news = J.objs(d, "noticias");
        comments = J.objs(d, "comentarios");
        banners = J.objs(d, "banners");
        ads = J.objs(d, "anuncios");
        pills = J.objs(d, "pastillas");
        primePlans = J.objs(d, "prime");
        users = J.objs(d, "usuarios");
        reservations = J.objs(d, "reservas");
        bills = J.objs(d, "cuentas");
        for (JsonObject u : users) {
            if (J.has(u, "token")) sessions.put(J.s(u, "token"), J.i(u, "Id"));
            for (JsonObject m : J.objs(u, "Movimientos")) resolveDate(m, "Fecha");
        }
        for (JsonObject r : reservations) {
            resolveDate(r, "Fecha");
            JsonObject u = user(J.i(r, "UsuarioId")), l = local(J.i(r, "LocalId"));
            r.addProperty("Hash", UUID.nameUUIDFromBytes(("r" + J.s(r, "Id")).getBytes()).toString().replace("-", ""));
            r.addProperty("Puntos", l == null ? 0 : J.i(l, "Puntos"));
            if (u != null) fillContact(r, u);
        }
        for (JsonObject c : comments) {
            resolveDate(c, "Fecha");
            for (JsonObject op : J.objs(c, "Opiniones")) resolveDate(op, "FechaRegistro");
        }
        for (JsonObject n : news) resolveDate(n, "FechaRegistro");
        for (JsonObject n : J.objs(d, "notificaciones"))
            notify(J.i(n, "UsuarioId"), J.i(n, "tipo"), J.s(n, "titulo"), J.s(n, "descripcion"), J.obj(n, "param"));
        for (JsonObject e : experiences) for (JsonObject dt : J.objs(e, "dates")) resolveDate(dt, "date");
        for (JsonObject e : experiences) for (JsonObject dt : J.objs(e, "dates"))
            for (JsonObject h : J.objs(dt, "hours")) if (!J.has(h, "price")) h.add("price", e.get("price"));
    }

    private static void resolveDate(JsonObject o, String key) {
        if (J.has(o, "Dias")) o.addProperty(key, LocalDate.now().plusDays(J.i(o, "Dias")).format(DATE));
    }

    int nextId() { return ++seq; }

    String newToken(String prefix) { return prefix + UUID.randomUUID().toString().replace("-", ""); }

    static String today() { return LocalDate.now().format(DATE); }

    static String nowTime() { return LocalTime.now().withNano(0).toString(); }

    static LocalDate date(String s) {
        try { return LocalDate.parse(s.trim().substring(0, 10)); } catch (RuntimeException e) {
            try { return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("dd/MM/yyyy")); } catch (RuntimeException e2) { return null; }
        }
    }

    /** "13:00", "13:00:00" or "1:00 PM" as HH:mm; null if unreadable. */
    static String hour(String s) {
        if (s == null) return null;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2}):(\\d{2})\\s*([aApP][mM])?").matcher(s);
        if (!m.find()) return null;
        int h = Integer.parseInt(m.group(1));
        if (m.group(3) != null) h = h % 12 + (m.group(3).equalsIgnoreCase("pm") ? 12 : 0);
        return String.format("%02d:%s", h, m.group(2));
    }

    // ---------- lookups ----------
    static JsonObject byInt(List<JsonObject> list, String key, int id) {
        for (JsonObject o : list) if (J.i(o, key) == id && J.has(o, key)) return o;
        return null;
    }

    static JsonObject byStr(List<JsonObject> list, String key, String v) {
        for (JsonObject o : list) if (J.s(o, key).equalsIgnoreCase(v == null ? "" : v.trim())) return o;
        return null;
    }

    JsonObject user(int id) { return byInt(users, "Id", id); }

    JsonObject userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token.trim());
        return id == null ? null : user(id);
    }

    JsonObject userByBearer(String bearer) {
        Integer id = bearer == null ? null : bearers.get(bearer);
        return id == null ? null : user(id);
    }

    JsonObject local(int id) { return byInt(locals, "Id", id); }

    JsonObject local(String idOrSlug) {
        JsonObject l = byStr(locals, "Slug", idOrSlug);
        return l != null ? l : local(J.toInt(idOrSlug, -1));
    }

    JsonObject localByEspacio(int espacioId) { return local(espacioId - 1000); }

    JsonObject country(String code) { return byStr(countries, "Abreviacion", code); }

    JsonObject product(int id) { return byInt(products, "Id", id); }

    JsonObject experience(String id) { return byStr(experiences, "_id", id); }

    JsonObject comment(int id) { return byInt(comments, "Id", id); }

    JsonObject reservation(int id) { return byInt(reservations, "Id", id); }

    String districtName(JsonObject l) {
        JsonObject d = byInt(districts, "Id", J.i(l, "DistritoId"));
        return d == null ? "" : J.s(d, "Distrito");
    }

    String foodName(JsonObject l) {
        JsonObject f = byInt(foodTypes, "Id", J.i(l, "TipoComidaId"));
        return f == null ? "" : J.s(f, "Nombre");
    }

    String currency(JsonObject l) {
        JsonObject c = country(J.s(l, "Pais"));
        return c == null ? "S/" : J.s(c, "Moneda");
    }

    String currencyCode(JsonObject l) {
        JsonObject c = country(J.s(l, "Pais"));
        return c == null ? "PEN" : J.s(c, "MonedaCodigo");
    }

    int espacioId(JsonObject l) { return 1000 + J.i(l, "Id"); }

    String localUrl(JsonObject l) { return "https://app.example/restaurantes/" + J.s(l, "Slug"); }

    String fullName(JsonObject u) { return (J.s(u, "nombre") + " " + J.s(u, "apellido")).trim(); }

    void fillContact(JsonObject r, JsonObject u) {
        if (!J.has(r, "NombreUsuarioReserva")) r.addProperty("NombreUsuarioReserva", fullName(u));
        if (!J.has(r, "EmailUsuarioReserva")) r.addProperty("EmailUsuarioReserva", J.s(u, "email"));
        if (!J.has(r, "CelularUsuarioReserva")) r.addProperty("CelularUsuarioReserva", J.s(u, "celular"));
    }

    // ---------- ratings and locals ----------
    List<JsonObject> localComments(int localId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) if (J.i(c, "LocalId") == localId) out.add(c);
        out.sort(Comparator.comparing((JsonObject c) -> J.s(c, "Fecha")).reversed());
        return out;
    }

    /** The local's stars: the average of its reviews and of the ratings given in the app, or the starting rating. */
    double rating(JsonObject l) {
        int id = J.i(l, "Id");
        double sum = 0;
        int n = 0;
        for (JsonObject c : localComments(id)) { sum += J.d(c, "Estrellas"); n++; }
        for (int v : localRatings.getOrDefault(id, Map.of()).values()) { sum += v; n++; }
        return n == 0 ? J.d(l, "Rating") : Math.round(sum / n * 10) / 10.0;
    }

    JsonObject localSummary(JsonObject l) {
        List<JsonObject> next = nextSlots(l, 2, 4);
        String logo = J.s(l, "ImagenLogo");
        JsonObject o = J.o("Id", J.i(l, "Id"), "NombreRestaurante", J.s(l, "Nombre"), "ImagenListado", J.s(l, "ImagenListado"),
                "ImagenLogo", logo, "Distrito", districtName(l), "NombreTipoComida", foodName(l),
                "Estrellas", String.valueOf(rating(l)), "Rating", String.valueOf(rating(l)), "PrecioPromedio", J.s(l, "RangoPrecio"),
                "MilPuntos", J.i(l, "Puntos") >= 1000 ? 1 : 0, "QuinientosPuntos", J.i(l, "Puntos") == 500 ? 1 : 0,
                "Programacion", next.isEmpty() ? J.t("Sin horarios disponibles hoy") : J.t(next),
                "Anticipacion", J.s(l, "Anticipacion"), "Anticipacion2", J.s(l, "Anticipacion"), "TiempoAnticipacion", J.s(l, "Anticipacion"),
                "DescripcionAtencionLocal", J.s(l, "Atencion"), "Telefono", J.s(l, "Telefono"),
                "Latitud", J.d(l, "Latitud"), "Longitud", J.d(l, "Longitud"),
                "ComentariosConteo", String.valueOf(localComments(J.i(l, "Id")).size()), "espacio_reserva_id", espacioId(l),
                "Slug", J.s(l, "Slug"), "UrlLocal", localUrl(l));
        if (J.has(l, "Descuento")) o.add("Descuento", l.get("Descuento"));
        return o;
    }

    List<JsonObject> localsOf(String country, String dept, boolean reservable) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : locals) {
            if (country != null && !country.isEmpty() && !J.s(l, "Pais").equalsIgnoreCase(country)) continue;
            if (dept != null && !dept.isEmpty() && !J.s(l, "Departamento").equalsIgnoreCase(dept)) continue;
            if (reservable && J.i(l, "Reservas") != 1) continue;
            out.add(l);
        }
        return out;
    }

    // ---------- availability ----------
    int booked(int localId, String fecha, String hora, int excludeRes) {
        int n = 0;
        for (JsonObject r : reservations)
            if (J.i(r, "LocalId") == localId && J.s(r, "Fecha").equals(fecha) && J.s(r, "Hora").equals(hora)
                    && !J.s(r, "Estado").equals("cancelada") && J.i(r, "Id") != excludeRes)
                n += J.i(r, "CantidadPersonas");
        return n;
    }

    /** The schedule rule of the local that holds this date and hour, or null. */
    JsonObject rule(JsonObject l, LocalDate date, String hora) {
        if (date == null || hora == null) return null;
        for (JsonObject h : J.objs(l, "Horarios"))
            if (J.contains(h.getAsJsonArray("Dias"), String.valueOf(date.getDayOfWeek().getValue()))
                    && J.contains(h.getAsJsonArray("Horas"), hora)) return h;
        return null;
    }

    /** Seats left at that date and hour, or -1 when the local does not open then (or the hour is past). */
    int remaining(JsonObject l, LocalDate date, String hora, int excludeRes) {
        JsonObject h = rule(l, date, hora);
        if (h == null) return -1;
        LocalDateTime when = LocalDateTime.of(date, LocalTime.parse(hora));
        if (when.isBefore(LocalDateTime.now().plusMinutes(J.toInt(J.s(l, "Anticipacion"), 0)))) return -1;
        return J.i(h, "Capacidad") - booked(J.i(l, "Id"), date.format(DATE), hora, excludeRes);
    }

    /** Every slot of the date with room for pax people, in hour order. */
    List<JsonObject> slots(JsonObject l, LocalDate date, int pax, int excludeRes) {
        List<JsonObject> out = new ArrayList<>();
        if (date == null) return out;
        List<String> hours = new ArrayList<>();
        for (JsonObject h : J.objs(l, "Horarios"))
            if (J.contains(h.getAsJsonArray("Dias"), String.valueOf(date.getDayOfWeek().getValue())))
                for (JsonElement e : h.getAsJsonArray("Horas")) hours.add(e.getAsString());
        hours.sort(null);
        for (String hora : hours) {
            int rem = remaining(l, date, hora, excludeRes);
            if (rem >= Math.max(pax, 1)) out.add(slot(l, date, hora, rem));
        }
        return out;
    }

    List<JsonObject> nextSlots(JsonObject l, int pax, int max) {
        List<JsonObject> out = new ArrayList<>();
        for (int d = 0; d < 2 && out.size() < max; d++)
            for (JsonObject s : slots(l, LocalDate.now().plusDays(d), pax, 0)) if (out.size() < max) out.add(s);
        return out;
    }

    /** A slot as the app reads it, its hour as "HH:mm:ss" (the form in which the app compares hours). */
    JsonObject slot(JsonObject l, LocalDate date, String hora, int rem) {
        JsonObject rule = rule(l, date, hora);
        JsonArray paxes = new JsonArray();
        for (int i = 1; i <= Math.min(J.i(l, "MaximoPersonas"), rem); i++) paxes.add(String.valueOf(i));
        JsonObject g = J.obj(l, "Garantia");
        String f = date.format(DATE);
        JsonObject s = J.o("EspacioReservasId", String.valueOf(espacioId(l)), "Id", String.valueOf(espacioId(l)), "Hora", hora + ":00",
                "FechaEspacio", f, "Fecha", f, "Dia", date.getDayOfWeek().getValue(),
                "ProgramacionReservasId", rule == null ? 0 : J.i(rule, "Id"), "CantidadPersonasArr", paxes,
                "PaxMontoCobrar", paxAmounts(l), "Disponibles", rem,
                "PagoTarjetaMonto", g == null ? "0" : J.money(J.d(g, "MontoPorPersona")), "PagoTarjetaVariable", g == null ? "0" : "1",
                "PagoTarjetaCantidadPax", g == null ? "0" : J.s(g, "DesdePax"), "PagoTarjetaTipoReservante", "0",
                "TituloGarantia", g == null ? "" : J.s(g, "Titulo"), "TextoGarantia", g == null ? "" : J.s(g, "Texto"),
                "DetalleGarantia", g == null ? "" : J.s(g, "Detalle"));
        if (J.has(l, "Descuento")) { s.add("Descuento", l.get("Descuento")); s.add("discount", l.get("Descuento")); }
        return s;
    }

    /** The card guarantee charged for each party size from the local's guarantee rule. */
    JsonArray paxAmounts(JsonObject l) {
        JsonArray a = new JsonArray();
        JsonObject g = J.obj(l, "Garantia");
        if (g == null) return a;
        for (int p = J.i(g, "DesdePax"); p <= J.i(l, "MaximoPersonas"); p++) {
            double m = p * J.d(g, "MontoPorPersona");
            a.add(J.o("Pax", String.valueOf(p), "MontoCobrar", J.money(m), "MontoCobrarFormato", currency(l) + " " + J.money(m)));
        }
        return a;
    }

    double guarantee(JsonObject l, int pax) {
        JsonObject g = J.obj(l, "Garantia");
        return g == null || pax < J.i(g, "DesdePax") ? 0 : pax * J.d(g, "MontoPorPersona");
    }

    // ---------- reservations ----------
    boolean upcoming(JsonObject r) {
        String st = J.s(r, "Estado");
        if (!(st.equals("reservada") || st.equals("confirmada"))) return false;
        return !LocalDateTime.of(date(J.s(r, "Fecha")), LocalTime.parse(J.s(r, "Hora"))).isBefore(LocalDateTime.now());
    }

    List<JsonObject> reservationsOf(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reservations) if (J.i(r, "UsuarioId") == userId) out.add(r);
        out.sort(Comparator.comparing((JsonObject r) -> J.s(r, "Fecha") + J.s(r, "Hora")));
        return out;
    }

    JsonObject reservationJson(JsonObject r) {
        JsonObject l = local(J.i(r, "LocalId"));
        boolean up = upcoming(r);
        JsonObject zone = byStr(J.objs(l, "Ambientes"), "id", J.s(r, "AmbienteId"));
        JsonObject cons = byStr(J.objs(l, "TiposConsumo"), "id", J.s(r, "TipoComidaId"));
        JsonObject d = J.obj(l, "Descuento");
        JsonObject desc = d == null ? new JsonObject() : J.o("id", J.i(d, "id"), "DescuentoId", J.i(d, "id"), "ReservaId", J.i(r, "Id"),
                "Nombre", J.s(d, "name"), "Porcentaje", J.s(d, "discount_percentage"), "Monto", J.s(d, "discount_amount"),
                "MontoMaximo", J.s(d, "discount_amount_max"), "ConsumoMinimo", J.s(d, "consumption_min"), "Terminos", J.s(d, "terms"),
                "Descripcion", J.s(d, "name"), "TipoConsumoNombre", J.s(d, "type_consumption_name"), "TipoDescuento", J.s(d, "type"));
        String uid = J.s(r, "UsuarioId");
        return J.o("Id", J.i(r, "Id"), "Hash", J.s(r, "Hash"), "UrlEditor", up ? "https://app.example/reserva/editar/" + J.s(r, "Hash") : "", "Estado", J.s(r, "Estado"), "Via", "app",
                "usuarioId", uid, "UsuarioId", uid, "EspacioReservasId", espacioId(l),
                "Horario", J.s(r, "Fecha") + " " + J.s(r, "Hora") + ":00", "CantidadPersonas", J.i(r, "CantidadPersonas"),
                "LocalId", J.i(l, "Id"), "NombreUsuarioReserva", J.s(r, "NombreUsuarioReserva"), "EmailUsuarioReserva", J.s(r, "EmailUsuarioReserva"),
                "CelularUsuarioReserva", J.s(r, "CelularUsuarioReserva"), "FijoUsuarioReserva", J.s(r, "FijoUsuarioReserva"),
                "Distrito", districtName(l), "RestauranteId", J.i(l, "RestauranteId"), "Nombre", J.s(l, "Nombre"), "Logo", J.s(l, "ImagenLogo"),
                "Fecha", J.s(r, "Fecha"), "Hora", J.s(r, "Hora"), "Puntos", J.s(r, "Puntos"), "UrlRestaurante", localUrl(l),
                "MilPuntos", J.i(l, "Puntos") >= 1000 ? 1 : 0, "Latitud", J.s(l, "Latitud"), "Longitud", J.s(l, "Longitud"),
                "TipoDeConsumo", cons == null ? "" : J.s(cons, "name"), "Zona", zone == null ? "" : J.s(zone, "name"),
                "TextoBanco", "", "InfoGarantia", J.d(r, "Garantia") > 0 ? "Garantía de " + currency(l) + " " + J.money(J.d(r, "Garantia")) : "",
                "BotonCompartir", J.o("Texto", "Comparte tu reserva en " + J.s(l, "Nombre"), "Enlace", localUrl(l)),
                "Descuento", desc, "PermitirEdicion", up ? "1" : "0",
                "MensajeEdicion", up ? "" : "Esta reserva ya no se puede editar.", "Comentario", J.s(r, "Comentario"),
                "Calificacion", J.s(r, "Calificacion"), "Slug", J.s(l, "Slug"));
    }

    // ---------- users, points, notifications ----------
    /** The points ledger: the starting entries plus one entry per reservation that is not cancelled. */
    List<JsonObject> ledger(JsonObject u) {
        List<JsonObject> out = new ArrayList<>(J.objs(u, "Movimientos"));
        for (JsonObject r : reservationsOf(J.i(u, "Id")))
            if (!J.s(r, "Estado").equals("cancelada") && !J.s(r, "Estado").equals("noshow"))
                out.add(J.o("Fecha", J.s(r, "Fecha"), "Hora", J.s(r, "Hora"), "LocalId", J.s(r, "LocalId"), "Puntos", J.i(r, "Puntos"), "Tipo", "ganados"));
        out.sort(Comparator.comparing((JsonObject m) -> J.s(m, "Fecha")).reversed());
        return out;
    }

    int points(JsonObject u) {
        int p = 0;
        for (JsonObject m : ledger(u)) p += J.i(m, "Puntos");
        return p;
    }

    void notify(int userId, int tipo, String titulo, String descripcion, JsonObject param) {
        String url = J.s(param, "url");
        String link = J.has(param, "reserva") ? J.s(param, "reserva") : J.has(param, "comentario") ? J.s(param, "comentario")
                : J.has(param, "id") ? J.s(param, "id") : J.s(param, "local");
        String when = today() + " " + nowTime();
        notifications.add(0, J.o("Id", nextId(), "UsuarioId", userId, "tipo", tipo, "titulo", titulo, "descripcion", descripcion,
                "fecha", when, "param", param, "leido", 0,
                "Tipo", String.valueOf(tipo), "Titulo", titulo, "Mensaje", descripcion, "Fecha", when, "Url", url, "LinkId", link));
    }

    JsonObject userLogin(JsonObject u) {
        return J.o("nombre", J.s(u, "nombre"), "apellido", J.s(u, "apellido"), "celular", J.s(u, "celular"),
                "telefono", J.s(u, "telefono"), "usuarioId", J.s(u, "Id"), "id", J.s(u, "Id"), "token", J.s(u, "token"), "email", J.s(u, "email"),
                "sexo", J.s(u, "sexo"), "direccion", J.s(u, "direccion"), "FechaNacimiento", J.s(u, "FechaNacimiento"),
                "FechaAniversario", J.s(u, "FechaAniversario"), "paisId", J.i(u, "paisId"));
    }

    /** Starts a PHP session for the user and returns its token. */
    String login(JsonObject u) {
        String token = newToken("tk");
        sessions.put(token, J.i(u, "Id"));
        u.addProperty("token", token);
        return token;
    }

    boolean prime(JsonObject u) { return J.s(u, "MesaPrime").equals("1"); }
}
