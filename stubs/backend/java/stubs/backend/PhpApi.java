/*
 * Part of the stand-in for the app's backend (which cannot be had here): the PHP API under
 * /index.php/..., form posts answered with {"resultado":1|0,"mensaje":...,"data":...}. Every answer
 * is computed from the request and the in-memory state.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

final class PhpApi {
    private final State st;

    PhpApi(State st) { this.st = st; }

    static Resp ok(String msg, Object data) { return Resp.json(J.o("resultado", 1, "mensaje", msg, "data", data == null ? new JsonObject() : data)); }

    static Resp ok(Object data) { return ok("", data); }

    static Resp err(String msg) { return Resp.json(J.o("resultado", 0, "mensaje", msg, "message", msg, "data", J.o("monto", msg))); }

    static final String NO_SESSION = "Tu sesión no es válida. Vuelve a iniciar sesión.";

    Resp handle(Req r, String path) {
        JsonObject u = st.userByToken(r.p("token"));
        String action = path.replaceAll("/+$", "");
        if (action.startsWith("inforest/cerrarCuenta/")) return Inforest.closeBill(st, r, u, action.substring(22));
        if (action.startsWith("fastpayments/scanQR/")) return Inforest.scan(st, u, action.substring(20));
        switch (action) {
            case "login/loginEP": return login(r);
            case "login/registro": return register(r);
            case "login/recordarPassword": return forgot(r);
            case "login/validarToken": return u == null ? err(NO_SESSION) : ok("Token válido", J.o("usuario", st.userLogin(u)));
            case "login/actualizarTokenPush":
                if (u == null) return err(NO_SESSION);
                u.addProperty("tokenPush", r.s("tokenpush"));
                return ok("Token registrado", null);
            case "motores/rb_ipzonas": return ipZone(r);
            case "cliente/inicio": return u == null ? err(NO_SESSION) : home(r, u);
            case "cliente/listarPaises": return ok(J.o("paises", countries(r, u)));
            case "cliente/obtenerNacionalidad": return u == null ? err(NO_SESSION) : profile(u);
            case "cliente/guardarDatos": return u == null ? err(NO_SESSION) : saveProfile(r, u);
            case "cliente/getVersionApp": return version(r);
            case "cliente/categoriasNetflix": return categories(r, u);
            case "cliente/getLocal": return localDetail(r, u);
            case "cliente/getLocalesReservasCercanas": return localList(nearby(r, u), null);
            case "cliente/getLocalesPorTipoComida": return localList(filter(r, u, "TipoComidaId", r.s("idTipoComida", "id")), null);
            case "cliente/getLocalesPorDistrito": return localList(filter(r, u, "DistritoId", r.s("idUbigeo", "idDistrito", "id")), null);
            case "cliente/getLocalesPorColeccion": return byCollection(r, u);
            case "cliente/obtenerLocalesFiltro": return localList(filterLocals(r, u), null);
            case "cliente/listarHorarioProximoPorLocal": return nextSchedule(r);
            case "cliente/listarBusqueda": return searchItems(r, u);
            case "cliente/listado": return searchLocals(r, u);
            case "cliente/getFilterData": return filterData(u);
            case "cliente/getPaxData": return Reservations.paxData(st, r);
            case "cliente/misPuntos": return u == null ? err(NO_SESSION) : points(u);
            case "cliente/miTokenRecomendacion": return u == null ? err(NO_SESSION) : referral(u);
            case "cliente/guardarDatosBancarios":
                if (u == null) return err(NO_SESSION);
                u.add("DatosBancarios", J.t(r.params));
                return ok("Datos bancarios guardados", null);
            case "cliente/envioPushTripAdvisor":
                if (u != null) st.notify(J.i(u, "Id"), 5, "Estás cerca", "Hay restaurantes cerca de ti", J.o("local", J.toInt(r.p("id"), 0)));
                return ok(null);
            case "reservas/listarReservasUsuarioRB": return u == null ? err(NO_SESSION) : Reservations.list(st, u);
            case "reservas/getProgramacionPorFechaYLocal": return Reservations.byDate(st, r, u);
            case "reservas/getProgramacionPorFechaHoraYLocal": return Reservations.byDateHour(st, r);
            case "reservas/getProgramacionPorEspacioReserva": return Reservations.bySpace(st, r, u);
            case "reservas/editarReserva": return u == null ? err(NO_SESSION) : Reservations.edit(st, r, u);
            case "reservas/confirmarReserva": return u == null ? err(NO_SESSION) : Reservations.confirm(st, r, u);
            case "reservas/reprogramacionReserva": return u == null ? err(NO_SESSION) : Reservations.reschedule(st, r, u);
            case "reservas/cancelarReserva": return u == null ? err(NO_SESSION) : Reservations.cancel(st, r, u);
            case "reservas/valorarReserva": return u == null ? err(NO_SESSION) : Reservations.rate(st, r, u);
            case "check_in/asistio": return u == null ? err(NO_SESSION) : Reservations.attended(st, r, u);
            case "reviews/listar": return Social.reviews(st, r, u);
            case "noticia/index": return Social.news(st, u);
            case "like/add": case "like/remove": return u == null ? err(NO_SESSION) : Social.likeNews(st, r, u, action.endsWith("add"));
            case "notificacion/listarNotificaciones": return u == null ? err(NO_SESSION) : Social.notifications(st, u);
            case "comentario/detalleComentario": return Social.commentDetail(st, r, u);
            case "comentario/realizarComentario": return u == null ? err(NO_SESSION) : Social.writeComment(st, r, u);
            case "comentario/agregarOpinion": return u == null ? err(NO_SESSION) : Social.reply(st, r, u);
            case "comentario/likeComentario": return u == null ? err(NO_SESSION) : Social.likeComment(st, r, u);
            case "comentario/likeOpinion": return u == null ? err(NO_SESSION) : Social.likeReply(st, r, u);
            case "comentario/calificarLocal": return u == null ? err(NO_SESSION) : Social.rateLocal(st, r, u);
            case "imagenes/subir": return u == null ? err(NO_SESSION) : Social.uploadPhoto(st, r, u);
            case "local/accionLocalFavorito": return u == null ? err(NO_SESSION) : favourite(r, u);
            case "local/obtenerLocales": return geofences(r);
            case "v2/search": return Social.optionSearch(st, r, u);
            case "v2/filter/search": return ok(J.o("filtros", Social.filterOptions(st)));
            case "usuario_gusto/shazam": return u == null ? err(NO_SESSION) : taste(r, u);
            case "ab_test/tracking":
                st.tracking.add(J.o("idTest", r.s("idTest"), "valueTest", r.s("valueTest"), "fecha", State.today() + " " + State.nowTime()));
                return ok("Registrado", J.o("total", st.tracking.size()));
            case "amigo/listar": return u == null ? err(NO_SESSION) : friends(u, o -> false);
            case "facebook/listarAmigos": return u == null ? err(NO_SESSION) : friends(u, o -> !J.s(o, "idRedSocial").isEmpty() || !J.s(o, "fbId").isEmpty());
            case "amigo/obtenerUsuarioPorTelefono": return u == null ? err(NO_SESSION) : friends(u, o -> r.list("telefono").contains(J.s(o, "celular")) || r.list("telefono").contains(J.s(o, "telefono")));
            case "facebook/actualizarDatosUsuario":
                if (u == null) return err(NO_SESSION);
                u.addProperty("fbId", r.s("fbId"));
                return ok(null);
            case "payments/obtenerTarjetasCulqi": return u == null ? err(NO_SESSION) : Inforest.cards(u);
            case "payments/guardarTarjetaCulqi": return u == null ? err(NO_SESSION) : Inforest.saveCard(st, r, u);
            case "inforest/enviarSMSVerificacion": return u == null ? err(NO_SESSION) : Inforest.sendSms(st, r, u);
            case "inforest/verificarNumero": return u == null ? err(NO_SESSION) : Inforest.checkSms(r, u);
            case "inforest/guardarUsuarioPagar": return u == null ? err(NO_SESSION) : Inforest.joinBill(st, r, u);
            case "inforest/pagarParcial": case "inforest/pagar": return u == null ? err(NO_SESSION) : Inforest.pay(st, r, u, action.endsWith("Parcial"));
            default: return Resp.json(404, J.o("resultado", 0, "mensaje", "Acción desconocida: " + action));
        }
    }

    // ---------- session ----------
    private Resp login(Req r) {
        JsonObject u = State.byStr(st.users, "email", r.s("email"));
        st.tracking.add(J.o("idTest", r.s("idTest"), "valueTest", r.s("valueTest"), "fecha", State.today()));
        if (u == null || !J.s(u, "password").equals(r.s("password"))) return err("El correo o la contraseña no son correctos.");
        String token = st.login(u);
        return ok("Bienvenido", J.o("usuario", st.userLogin(u), "token", token));
    }

    private Resp register(Req r) {
        st.tracking.add(J.o("idTest", r.s("idTest"), "valueTest", r.s("valueTest"), "fecha", State.today()));
        int social = r.i(0, "redsocial");
        String email = r.s("email").toLowerCase();
        String socialId = r.s("idredsocial");
        if (email.isEmpty() && social != 0 && !socialId.isEmpty()) email = socialId + "@mesa247.info";
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("Ingresa un correo válido.");
        JsonObject u = State.byStr(st.users, "email", email);
        if (u == null && social != 0 && !socialId.isEmpty()) u = State.byStr(st.users, "idRedSocial", socialId);
        if (u != null) {
            if (social == 0) return err("Ya existe una cuenta con el correo " + email + ".");
            u.addProperty("idRedSocial", socialId);
            String token = st.login(u);
            return ok("Bienvenido", J.o("usuario", st.userLogin(u), "token", token));
        }
        if (r.s("nombre").isEmpty()) return err("Ingresa tu nombre.");
        if (social == 0 && r.s("password").length() < 6) return err("La contraseña debe tener al menos 6 caracteres.");
        int id = st.nextId();
        u = J.o("Id", id, "email", email, "password", r.s("password"), "nombre", r.s("nombre"), "apellido", r.s("apellido"),
                "celular", "", "telefono", "", "sexo", r.s("sexo"), "direccion", "", "FechaNacimiento", r.s("nacimiento", "birthday", "fechaNacimiento"),
                "FechaAniversario", "", "paisId", 0, "Pais", "", "Dni", "", "Creditos", "0", "Avatar", r.s("avatar"),
                "CodigoRecomendacion", (J.norm(r.s("nombre")).replaceAll("[^a-z]", "") + "xx").substring(0, 3).toUpperCase() + id,
                "MesaPrime", "0", "SmsVerificado", "0", "RedSocial", social, "idRedSocial", socialId,
                "Movimientos", new JsonArray(), "Direcciones", new JsonArray(), "Tarjetas", new JsonArray());
        st.users.add(u);
        st.notify(id, 2, "Bienvenido", "Tu cuenta fue creada. Reserva y acumula puntos.", new JsonObject());
        String token = st.login(u);
        return ok("Registro exitoso", J.o("usuario", st.userLogin(u), "token", token));
    }

    private Resp forgot(Req r) {
        JsonObject u = State.byStr(st.users, "email", r.s("email"));
        if (u == null) return err("No existe una cuenta con el correo " + r.s("email") + ".");
        u.addProperty("resetPassword", st.newToken("rs"));
        return ok("Te enviamos un correo a " + J.s(u, "email") + " para restablecer tu contraseña.", null);
    }

    private Resp ipZone(Req r) {
        JsonObject zones = J.obj(st.settings, "ipZonas");
        JsonObject z = J.obj(zones, r.s("ip"));
        if (z == null) z = J.obj(zones, "default");
        return Resp.json(J.o("countryCode", J.s(z, "countryCode"), "regionCode", J.s(z, "regionCode"), "ip", r.s("ip")));
    }

    // ---------- home and profile ----------
    private String countryCode(Req r, JsonObject u) {
        String c = r.s("codigoPais", "country_code", "pais");
        if (!c.isEmpty()) return c.toUpperCase();
        return u == null ? "" : J.s(u, "Pais");
    }

    private JsonArray countries(Req r, JsonObject u) {
        String sel = countryCode(r, u);
        if (sel.isEmpty()) sel = J.s(J.obj(J.obj(st.settings, "ipZonas"), "default"), "countryCode");
        JsonArray a = new JsonArray();
        for (JsonObject c : st.countries) a.add(countryJson(c, J.s(c, "Abreviacion").equalsIgnoreCase(sel)));
        return a;
    }

    private static JsonObject countryJson(JsonObject c, boolean selected) {
        return J.o("Id", J.i(c, "Id"), "Nombre", J.s(c, "Nombre"), "Abreviacion", J.s(c, "Abreviacion"), "Bandera", J.s(c, "Bandera"),
                "Seleccionado", selected ? 1 : 0, "Moneda", J.s(c, "Moneda"), "Departamentos", c.get("Departamentos"));
    }

    private Resp home(Req r, JsonObject u) {
        String code = countryCode(r, u);
        JsonObject country = st.country(code);
        String dept = r.s("codigoCiudad");
        List<JsonObject> locals = st.localsOf(country == null ? "--" : J.s(country, "Abreviacion"), "", true);
        List<JsonObject> inDept = new ArrayList<>();
        for (JsonObject l : locals) if (dept.isEmpty() || J.s(l, "Departamento").equalsIgnoreCase(dept)) inDept.add(l);
        if (!inDept.isEmpty()) locals = inDept;
        locals.sort(Comparator.comparingDouble((JsonObject l) -> -st.rating(l)));
        JsonArray ls = new JsonArray(), sponsored = new JsonArray(), pending = new JsonArray();
        for (JsonObject l : locals) ls.add(st.localSummary(l));
        for (JsonObject l : locals.subList(0, Math.min(2, locals.size())))
            sponsored.add(J.o("Id", J.s(l, "Id"), "NombreRestaurante", J.s(l, "Nombre"), "ImagenLocal", J.s(l, "ImagenListado"), "Logo", J.s(l, "ImagenLogo"),
                    "Distrito", st.districtName(l), "Telefono", J.s(l, "Telefono"), "TipoComida", st.foodName(l), "Estrellas", String.valueOf(st.rating(l))));
        int uid = J.i(u, "Id");
        int reviewsDue = 0;
        for (JsonObject res : st.reservationsOf(uid)) {
            JsonObject l = st.local(J.i(res, "LocalId"));
            // Attendance to confirm: a reservation whose time has passed since yesterday and is still only booked.
            if (!st.upcoming(res) && J.s(res, "Estado").equals("reservada") && !LocalDate.parse(J.s(res, "Fecha")).isBefore(LocalDate.now().minusDays(1)))
                pending.add(J.o("Fecha", J.s(res, "Fecha"), "Hora", J.s(res, "Hora"), "IdLocal", J.s(l, "Id"), "Latitud", J.s(l, "Latitud"),
                        "Longitud", J.s(l, "Longitud"), "Logo", J.s(l, "ImagenLogo"), "Personas", J.s(res, "CantidadPersonas"), "ReservaId", J.s(res, "Id"),
                        "Restaurante", J.s(l, "Nombre"), "usuarioId", String.valueOf(uid), "UsuarioId", String.valueOf(uid),
                        "NombreUsuarioReserva", J.s(res, "NombreUsuarioReserva")));
            if (!st.upcoming(res) && J.s(res, "Estado").equals("reservada") && !J.has(res, "Calificacion")) reviewsDue++;
        }
        int unread = 0;
        for (JsonObject n : st.notifications) if (J.i(n, "UsuarioId") == uid && J.i(n, "leido") == 0) unread++;
        JsonArray food = new JsonArray(), dists = new JsonArray(), cols = new JsonArray();
        for (JsonObject f : st.foodTypes) food.add(f);
        for (JsonObject d : st.districts) if (country == null || J.s(d, "Pais").equals(J.s(country, "Abreviacion")))
            dists.add(J.o("Id", J.i(d, "Id"), "Distrito", J.s(d, "Distrito"), "Foto", J.s(d, "Foto")));
        for (JsonObject c : st.collections) if (country == null || J.s(c, "Pais").equals(J.s(country, "Abreviacion")))
            cols.add(J.o("Id", J.i(c, "Id"), "Nombre", J.s(c, "Nombre"), "Foto", J.s(c, "Foto")));
        int togo = 0, delivery = 0, pickup = 0, exps = 0;
        for (JsonObject l : st.localsOf(country == null ? "--" : J.s(country, "Abreviacion"), "", false)) {
            JsonObject t = J.obj(l, "Togo");
            if (t == null) continue;
            togo++;
            delivery += J.i(t, "Delivery");
            pickup += J.i(t, "TakeOut");
        }
        for (JsonObject e : st.experiences) if (country != null && J.s(e, "country").equals(J.s(country, "Abreviacion"))) exps++;
        JsonObject paisActual = country == null ? J.o("Nombre", "", "Abreviacion", "ZZ", "Bandera", "", "Seleccionado", 0, "Departamentos", new JsonArray())
                : countryJson(country, true);
        JsonObject data = J.o("locales", ls, "UserId", String.valueOf(uid), "SmsVerificado", J.s(u, "SmsVerificado"),
                "shazam", J.has(u, "Gustos") ? "1" : "0", "privilegios", prime(u) ? "prime" : "",
                "reviews_pendientes", String.valueOf(reviewsDue), "novedades_pendientes", "0", "notificaciones_pendientes", String.valueOf(unread),
                "url_points", J.s(st.settings, "urlPoints"), "show_banner_points", J.s(st.settings, "urlPoints").isEmpty() || !J.s(u, "Pais").equals("PE") ? "0" : "1",
                "collection_points_id", J.i(st.settings, "coleccionPuntos"),
                "data_usuario", userData(u),
                "estadisticos", J.o("locales", locals.size() + " restaurantes", "reviews", st.comments.size() + " opiniones",
                        "togo", togo + " locales", "experiencias", exps + " experiencias", "delivery", delivery + " con delivery", "recoger", pickup + " para recoger"),
                "tipo_comida", food, "zonas", st.zones, "distritos", dists, "colecciones", cols, "patrocinados", sponsored,
                "por_confirmar", pending, "prime", primePlans(), "pais_actual", paisActual);
        return Resp.json(J.o("resultado", 1, "mensaje", "", "Version", J.s(st.settings, "Version"), "data", data));
    }

    private boolean prime(JsonObject u) { return st.prime(u); }

    JsonArray primePlans() {
        JsonArray a = new JsonArray();
        for (JsonObject p : st.primePlans)
            a.add(J.o("Id", J.s(p, "Id"), "Moneda", J.s(p, "Moneda"), "Nombre", J.s(p, "Nombre"), "Precio", J.s(p, "Precio"), "Temporalidad", J.s(p, "Temporalidad")));
        return a;
    }

    JsonObject userData(JsonObject u) {
        return J.o("Email", J.s(u, "email"), "Puntos", String.valueOf(st.points(u)), "Avatar", J.s(u, "Avatar"), "FechaNacimiento", J.s(u, "FechaNacimiento"),
                "UsuarioId", J.s(u, "Id"), "Creditos", J.s(u, "Creditos"), "Dni", J.s(u, "Dni"), "Nombre", J.s(u, "nombre"), "Apellido", J.s(u, "apellido"),
                "MesaPrime", J.s(u, "MesaPrime"), "MesaPrimeSuscripcion", J.s(u, "MesaPrimeSuscripcion"),
                "MesaPrimeSuscripcionCancelada", J.s(u, "MesaPrimeSuscripcionCancelada"), "MesaPrimeProximaFechaPago", J.s(u, "MesaPrimeProximaFechaPago"),
                "MesaPrimeUltimaFechaPago", J.s(u, "MesaPrimeUltimaFechaPago"), "MesaPrimeActivoHastaFecha", J.s(u, "MesaPrimeActivoHastaFecha"),
                "MesaPrimeAutoRenovacion", J.s(u, "MesaPrimeAutoRenovacion"), "MesaPrimeCampana", J.s(u, "MesaPrimeCampana"));
    }

    private Resp profile(JsonObject u) {
        JsonObject usuario = st.userLogin(u);
        usuario.addProperty("dni", J.s(u, "Dni"));
        JsonArray nat = new JsonArray();
        for (JsonObject c : st.countries) nat.add(J.o("id", J.i(c, "Id"), "nombre", J.s(c, "Nombre")));
        return ok(J.o("usuario", usuario, "nacionalidades", nat));
    }

    private Resp saveProfile(Req r, JsonObject u) {
        String email = r.p("email");
        if (email != null) {
            email = email.trim().toLowerCase();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("Ingresa un correo válido.");
            JsonObject other = State.byStr(st.users, "email", email);
            if (other != null && other != u) return err("El correo " + email + " ya pertenece a otra cuenta.");
        }
        String code = r.s("codigo_recomendacion", "codigoRecomendacion");
        JsonObject referrer = null;
        if (!code.isEmpty()) {
            referrer = State.byStr(st.users, "CodigoRecomendacion", code);
            if (referrer == null || referrer == u) return err("El código de recomendación no es válido.");
            if (J.has(u, "RecomendadoPor")) return err("Ya usaste un código de recomendación.");
        }
        String[][] map = {{"nombre", "nombre"}, {"apellido", "apellido"}, {"celular", "celular"}, {"telefono", "telefono"}, {"sexo", "sexo"},
                {"direccion", "direccion"}, {"nacimiento", "FechaNacimiento"}, {"fechaNacimiento", "FechaNacimiento"}, {"FechaNacimiento", "FechaNacimiento"},
                {"aniversario", "FechaAniversario"}, {"fechaAniversario", "FechaAniversario"}, {"dni", "Dni"}, {"avatar", "Avatar"}};
        for (String[] m : map) {
            String v = r.p(m[0]);
            if (v != null && !v.equals("null")) u.addProperty(m[1], v.trim());
        }
        if (email != null) u.addProperty("email", email);
        String pais = r.s("paisId", "nacionalidad");
        if (!pais.isEmpty()) u.addProperty("paisId", J.toInt(pais, 0));
        String cc = r.s("codigoPais", "pais");
        if (st.country(cc) != null) u.addProperty("Pais", cc.toUpperCase());
        if (referrer != null) {
            int pts = J.i(st.settings, "puntosRecomendacion");
            u.addProperty("RecomendadoPor", J.i(referrer, "Id"));
            for (JsonObject who : new JsonObject[]{u, referrer})
                J.arr(who, "Movimientos").add(J.o("Fecha", State.today(), "Hora", State.nowTime().substring(0, 5), "LocalId", "0", "Puntos", pts, "Tipo", "recomendacion"));
            st.notify(J.i(referrer, "Id"), 2, "Ganaste puntos", fullName(u) + " usó tu código de recomendación.", new JsonObject());
        }
        return ok("Tus datos fueron actualizados.", J.o("usuario", st.userLogin(u)));
    }

    private String fullName(JsonObject u) { return st.fullName(u); }

    private Resp version(Req r) {
        boolean ios = r.s("so").equals("2");
        JsonObject data = J.o("versionSistemaOperativo", J.s(st.settings, "versionSistemaOperativo"), "sitemaOperativo", ios ? "iOS" : J.s(st.settings, "sitemaOperativo"),
                "mensaje", J.s(st.settings, "mensajeVersion"));
        return Resp.json(J.o("resultado", "1", "mensaje", "", "data", data, "Version", J.s(st.settings, "Version"), "UrlFrom", J.s(st.settings, "UrlFrom")));
    }

    private Resp categories(Req r, JsonObject u) {
        String code = countryCode(r, u);
        JsonArray cats = new JsonArray();
        for (JsonObject c : st.collections) {
            if (!code.isEmpty() && !J.s(c, "Pais").equalsIgnoreCase(code)) continue;
            JsonArray ids = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("Locales")) ids.add(e.getAsString());
            cats.add(J.o("Titulo", J.s(c, "Nombre"), "Locales", ids, "ColeccionId", J.i(c, "Id")));
        }
        List<JsonObject> best = st.localsOf(code, "", true);
        best.sort(Comparator.comparingDouble((JsonObject l) -> -st.rating(l)));
        JsonArray top = new JsonArray(), disc = new JsonArray();
        for (JsonObject l : best) {
            if (top.size() < 3) top.add(J.s(l, "Id"));
            if (J.has(l, "Descuento")) disc.add(J.s(l, "Id"));
        }
        if (top.size() > 0) cats.add(J.o("Titulo", "Mejor valorados", "Locales", top));
        if (disc.size() > 0) cats.add(J.o("Titulo", "Con descuento", "Locales", disc));
        return ok(J.o("categorias", cats));
    }

    // ---------- locals ----------
    private Resp localList(List<JsonObject> locals, String title) {
        JsonArray a = new JsonArray();
        for (JsonObject l : locals) a.add(st.localSummary(l));
        JsonObject data = J.o("locales", a);
        if (title != null) data.addProperty("titulo", title);
        return ok(data);
    }

    private List<JsonObject> scope(Req r, JsonObject u) {
        return st.localsOf(countryCode(r, u), "", true);
    }

    private List<JsonObject> filter(Req r, JsonObject u, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : scope(r, u)) if (J.s(l, key).equals(value)) out.add(l);
        return out;
    }

    /** Locals with a free table in the next hours, nearest first when the position is known. */
    private List<JsonObject> nearby(Req r, JsonObject u) {
        double lat = J.toDouble(r.p("latitud"), Double.NaN), lng = J.toDouble(r.p("longitud"), Double.NaN);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : scope(r, u)) if (!st.nextSlots(l, 2, 1).isEmpty()) out.add(l);
        if (!Double.isNaN(lat) && !Double.isNaN(lng))
            out.sort(Comparator.comparingDouble(l -> Math.hypot(J.d(l, "Latitud") - lat, J.d(l, "Longitud") - lng)));
        return out;
    }

    private Resp byCollection(Req r, JsonObject u) {
        JsonObject c = State.byInt(st.collections, "Id", r.i(-1, "idColeccion", "id"));
        if (c == null) c = State.byStr(st.collections, "Slug", r.s("slugColeccion"));
        if (c == null) return err("La colección no existe.");
        List<JsonObject> out = new ArrayList<>();
        String dept = r.s("department_code");
        for (JsonElement e : c.getAsJsonArray("Locales")) {
            JsonObject l = st.local(e.getAsInt());
            if (l != null && (dept.isEmpty() || J.s(l, "Departamento").equalsIgnoreCase(dept) || !J.s(l, "Pais").equals("PE"))) out.add(l);
        }
        return localList(out, J.s(c, "Nombre"));
    }

    /** Filter dialog: food types (cocina), districts, zones, minimum stars, price tiers ($$..$$$$), points, discount, immediate availability, online or phone reservation. */
    private List<JsonObject> filterLocals(Req r, JsonObject u) {
        List<String> foods = r.list("cocina"), districts = r.list("distrito"), zones = r.list("zonas"), prices = r.list("precio"), ranking = r.list("ranking");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.localsOf(countryCode(r, u), "", false)) {
            if (!foods.isEmpty() && !foods.contains(J.s(l, "TipoComidaId"))) continue;
            if (!districts.isEmpty() && !districts.contains(J.s(l, "DistritoId"))) continue;
            if (!zones.isEmpty() && !zones.contains(J.s(l, "ZonaId"))) continue;
            if (!ranking.isEmpty()) {
                double min = 5;
                for (String s : ranking) min = Math.min(min, J.toDouble(s, 0));
                if (st.rating(l) < min) continue;
            }
            if (!prices.isEmpty() && !prices.contains(J.s(l, "RangoPrecio"))) continue;
            if (r.list("puntos").contains("1") && J.i(l, "Puntos") <= 0) continue;
            if (r.s("discounts").equals("1") && !J.has(l, "Descuento")) continue;
            if (r.list("anticipacion").contains("1") && !r.list("anticipacion").contains("2") && st.nextSlots(l, 2, 1).isEmpty()) continue;
            if (!r.s("tipo_reserva").isEmpty() && J.i(l, "Reservas") != (r.s("tipo_reserva").equals("1") ? 1 : 0)) continue;
            out.add(l);
        }
        return out;
    }

    private Resp nextSchedule(Req r) {
        JsonObject l = st.local(r.s("idLocal"));
        if (l == null) return err("El restaurante no existe.");
        LocalDate d = State.date(r.s("fecha"));
        List<JsonObject> slots = new ArrayList<>();
        for (int i = 0; i < 7 && slots.isEmpty(); i++) slots = st.slots(l, (d == null ? LocalDate.now() : d).plusDays(i), 1, 0);
        return ok(J.o("Programacion", slots, "MaximoPersonas", J.i(l, "MaximoPersonas")));
    }

    private Resp searchItems(Req r, JsonObject u) {
        String term = J.norm(r.s("term", "busqueda"));
        JsonArray items = new JsonArray();
        if (term.length() < 1) return ok(J.o("items", items));
        for (JsonObject l : scope(r, u))
            if (J.norm(J.s(l, "Nombre")).contains(term)) items.add(J.o("Id", J.i(l, "Id"), "Nombre", J.s(l, "Nombre"), "Tipo", "local", "LocalId", J.i(l, "Id")));
        for (JsonObject f : st.foodTypes)
            if (J.norm(J.s(f, "Nombre")).contains(term)) items.add(J.o("Id", J.i(f, "Id"), "Nombre", J.s(f, "Nombre"), "Tipo", "tipo_comida", "LocalId", null));
        for (JsonObject d : st.districts)
            if (J.norm(J.s(d, "Distrito")).contains(term)) items.add(J.o("Id", J.i(d, "Id"), "Nombre", J.s(d, "Distrito"), "Tipo", "distrito", "LocalId", null));
        return ok(J.o("items", items));
    }

    /** Search results from a chosen item (local, food type or district) or a free word, with room on the date and hour. */
    private Resp searchLocals(Req r, JsonObject u) {
        String tipo = r.s("tipo"), id = r.s("id"), word = J.norm(r.s("busqueda", "term"));
        LocalDate d = State.date(r.s("fecha"));
        String hora = State.hour(r.s("hora"));
        int pax = r.i(1, "comensales");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : scope(r, u)) {
            boolean match = tipo.equals("local") ? J.s(l, "Id").equals(id) : tipo.equals("tipo_comida") ? J.s(l, "TipoComidaId").equals(id)
                    : tipo.equals("distrito") ? J.s(l, "DistritoId").equals(id)
                    : word.isEmpty() || (J.norm(J.s(l, "Nombre")) + " " + J.norm(st.foodName(l)) + " " + J.norm(st.districtName(l))).contains(word);
            if (!match) continue;
            if (d != null && hora != null && st.remaining(l, d, hora, 0) < pax) continue;
            if (d != null && hora == null && st.slots(l, d, pax, 0).isEmpty()) continue;
            out.add(l);
        }
        JsonArray a = new JsonArray();
        for (JsonObject l : out) {
            JsonObject s = st.localSummary(l);
            if (d != null) s.add("Programacion", J.t(st.slots(l, d, pax, 0)));
            a.add(s);
        }
        return ok(J.o("locales", a));
    }

    private Resp filterData(JsonObject u) {
        JsonArray food = new JsonArray(), dist = new JsonArray();
        String code = u == null ? "PE" : J.s(u, "Pais");
        for (JsonObject f : st.foodTypes) food.add(J.o("id", J.s(f, "Id"), "name", J.s(f, "Nombre"), "Id", J.s(f, "Id"), "Nombre", J.s(f, "Nombre")));
        for (JsonObject d : st.districts)
            if (code.isEmpty() || J.s(d, "Pais").equals(code)) dist.add(J.o("id", J.s(d, "Id"), "name", J.s(d, "Distrito"), "Id", J.s(d, "Id"), "Nombre", J.s(d, "Distrito")));
        return Resp.json(J.o("result", "1", "resultado", 1, "mensaje", "", "data", J.o("listFood", food, "listDistrict", dist)));
    }

    private Resp localDetail(Req r, JsonObject u) {
        JsonObject l = st.local(r.s("slugLocal", "idLocal", "slug"));
        if (l == null) return err("El restaurante no existe.");
        int id = J.i(l, "Id");
        JsonObject t = J.obj(l, "Togo");
        JsonObject local = J.o("Id", id, "NombreRestaurante", J.s(l, "Nombre"), "Distrito", st.districtName(l), "UrlLocal", st.localUrl(l),
                "NombreTipoComida", st.foodName(l), "Rating", String.valueOf(st.rating(l)), "Anticipacion", J.s(l, "Anticipacion"),
                "Anticipacion2", J.s(l, "Anticipacion"), "EcommerceAtencion", t == null ? 0 : 1, "EcommerceFlag", t == null ? 0 : 1,
                "ReservaFlag", J.i(l, "Reservas"), "PrecioPromedio", J.s(l, "RangoPrecio"), "Foto", J.s(l, "Foto"),
                "Direccion", J.s(l, "Direccion"), "Telefono", J.s(l, "Telefono"), "Latitud", J.d(l, "Latitud"), "Longitud", J.d(l, "Longitud"),
                "Atencion", J.s(l, "Atencion"), "AtencionMilPuntos", J.i(l, "Puntos") >= 1000 ? J.s(l, "Atencion") : "",
                "AtencionQuinientosPuntos", J.i(l, "Puntos") == 500 ? J.s(l, "Atencion") : "",
                "LibroReservasPorZona", J.objs(l, "Ambientes").isEmpty() ? "0" : "1", "LibroOrdenOpciones", "0", "ExternalWidget", "",
                "CartaLocal", "http://" + r.host + "/cartas/" + J.s(l, "Slug") + ".pdf", "PaginaWeb", J.s(l, "PaginaWeb"), "AtencionLocalId", J.i(l, "Reservas") == 1 ? 0 : 1,
                "ImagenToque", J.s(l, "Foto"), "Toque", J.s(l, "Descripcion"), "Logo", J.s(l, "ImagenLogo"),
                "DescripcionAtencionLocal", J.s(l, "Atencion"), "Slug", J.s(l, "Slug"), "RestauranteId", J.i(l, "RestauranteId"));
        JsonArray pres = new JsonArray(), dishes = new JsonArray(), gallery = new JsonArray(), recs = new JsonArray(), exps = new JsonArray(), coms = new JsonArray();
        for (JsonElement e : J.arr(l, "Fotos")) pres.add(J.o("Url", e.getAsString()));
        for (JsonObject p : J.objs(l, "Platos")) dishes.add(p);
        for (JsonObject ph : st.photos) if (J.i(ph, "LocalId") == id) gallery.add(J.o("Id", J.s(ph, "Id"), "Url", J.s(ph, "Url"), "Likes", "0"));
        for (JsonObject o : st.localsOf(J.s(l, "Pais"), "", true)) {
            if (J.i(o, "Id") == id || (J.i(o, "TipoComidaId") != J.i(l, "TipoComidaId") && J.i(o, "DistritoId") != J.i(l, "DistritoId"))) continue;
            recs.add(J.o("id", J.i(o, "Id"), "slug", J.s(o, "Slug"), "name", J.s(o, "Nombre"), "logo", J.s(o, "ImagenLogo"), "address", J.s(o, "Direccion"),
                    "rating", String.valueOf(st.rating(o)), "rating_total", String.valueOf(st.localComments(J.i(o, "Id")).size()),
                    "type_of_food", st.foodName(o), "image_url", J.s(o, "ImagenListado"), "optional_image_url1", J.s(o, "ImagenListado"), "optional_image_url2", J.s(o, "Foto")));
        }
        for (JsonObject e : st.experiences)
            if (J.i(e, "local_id") == id)
                exps.add(J.o("Id", J.s(e, "_id"), "Titulo", J.s(e, "title"), "Detalle", J.s(e, "detail"), "Foto", J.s(e, "image"),
                        "Moneda", J.s(e, "currency"), "Precio", J.money(J.d(e, "price")), "Descuento", J.s(e, "discount")));
        for (JsonObject cm : st.localComments(id)) coms.add(Social.commentJson(st, cm, u));
        Integer myStars = u == null ? null : st.localRatings.getOrDefault(id, java.util.Map.of()).get(J.i(u, "Id"));
        JsonObject mine = null;
        if (u != null) for (JsonObject cm : st.localComments(id)) if (J.i(cm, "UsuarioId") == J.i(u, "Id")) { mine = cm; break; }
        JsonArray feelings = new JsonArray();
        if (u != null) for (JsonElement e : J.arr(J.obj(u, "Sentimientos") == null ? new JsonObject() : J.obj(u, "Sentimientos"), String.valueOf(id)))
            feelings.add(e.getAsInt());
        JsonObject data = J.o("local", local, "ShowOptionAdults", "1", "ShowOptionChildren", "1", "ShowOptionBabies", "1", "ShowOptionPets", "0",
                "LocalCalificacionUsuario", J.o("IdComentarioAsociado", mine == null ? 0 : J.i(mine, "Id"),
                        "Estrellas", myStars != null ? myStars : mine == null ? 0 : J.i(mine, "Estrellas")),
                "MaximoPersonas", J.i(l, "MaximoPersonas"), "Presentacion", pres, "platos", dishes, "Descuentos", null, "FavoritosIds", feelings,
                "LocalesRecomendados", recs, "comentarios", coms, "FotosGaleria", gallery, "Experiencias", exps,
                "BotonReserva", J.o("button_enabled", J.i(l, "Reservas") == 1 ? "1" : "0", "external_url", null),
                "Programacion", st.nextSlots(l, 2, 6));
        if (J.has(l, "Descuento")) data.add("Descuento", l.get("Descuento"));
        return ok(data);
    }

    /** A local's menu as a one-page PDF listing its dishes (ASCII text, so offsets count chars). */
    Resp menuPdf(String slug) {
        JsonObject l = st.local(slug);
        if (l == null) return Resp.json(404, J.o("resultado", 0, "mensaje", "La carta no existe."));
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 30 370 Td (Carta - " + J.s(l, "Nombre") + ") Tj /F1 12 Tf");
        for (JsonObject p : J.objs(l, "Platos")) text.append(" 0 -24 Td (").append(J.s(p, "Nombre")).append(") Tj");
        String content = java.text.Normalizer.normalize(text.append(" ET").toString(), java.text.Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7e]", "");
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 400]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + content.length() + ">>stream\n" + content + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj").append(objs[i]).append("endobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new Resp(200, "application/pdf", pdf.toString());
    }

    private Resp favourite(Req r, JsonObject u) {
        JsonObject l = st.local(r.s("localId", "idLocal"));
        if (l == null) return err("El restaurante no existe.");
        if (J.obj(u, "Sentimientos") == null) u.add("Sentimientos", new JsonObject());
        JsonArray a = J.arr(J.obj(u, "Sentimientos"), J.s(l, "Id"));
        String fav = r.s("favoritoId");
        if (fav.isEmpty()) fav = "1";
        boolean add = !r.s("accion").equals("eliminar");
        J.toggle(a, fav, add);
        return ok(add ? "Agregado a tus favoritos" : "Quitado de tus favoritos", J.o("FavoritosIds", a));
    }

    private Resp geofences(Req r) {
        String code = r.s("codigoPais");
        JsonArray ls = new JsonArray();
        for (JsonObject l : st.localsOf(code, "", false)) ls.add(J.o("Id", J.s(l, "Id"), "Latitud", J.s(l, "Latitud"), "Longitud", J.s(l, "Longitud")));
        JsonArray airports = new JsonArray();
        if (code.isEmpty() || code.equalsIgnoreCase("PE")) airports.add(J.o("Id", "1", "Latitud", "-12.0219", "Longitud", "-77.1143"));
        return ok(J.o("locales", ls, "aeropuertos", airports));
    }

    private Resp points(JsonObject u) {
        JsonArray list = new JsonArray();
        int won = 0, promo = 0, ref = 0, used = 0;
        for (JsonObject m : st.ledger(u)) {
            int p = J.i(m, "Puntos");
            switch (J.s(m, "Tipo")) {
                case "promociones": promo += p; break;
                case "recomendacion": ref += p; break;
                case "canjeados": used += -p; break;
                default: won += p;
            }
            JsonObject l = st.local(J.i(m, "LocalId"));
            // The app shows LocalId as the row's restaurant and district.
            list.add(J.o("Fecha", J.s(m, "Fecha"), "Hora", J.s(m, "Hora"), "LocalId", l == null ? "" : J.s(l, "Nombre") + " - " + st.districtName(l), "Puntos", p));
        }
        int total = st.points(u);
        // "monto" is what the points are worth (the data gives no rate: a cent a point).
        return ok(J.o("puntos", list, "puntosCanjeados", used, "puntosGanados", won, "puntosPromociones", promo, "puntosRecomendacion", ref,
                "puntosNoShow", 0, "saldoParcial", total, "puntosExpirados", 0, "monto", st.currency(u) + " " + J.money(total / 100.0)));
    }

    private Resp referral(JsonObject u) {
        String code = J.s(u, "CodigoRecomendacion");
        int pts = J.i(st.settings, "puntosRecomendacion");
        return ok(J.o("codigoRecomendacion", code, "mensajeRecomendacion", "Gana " + pts + " puntos por cada amigo",
                "detalleMensajeRecomendacion", "Comparte tu código " + code + ": cuando tu amigo lo use, ambos ganan " + pts + " puntos.",
                "mensajeRedesSocialesRecomendacion", "Usa mi código " + code + " y gana " + pts + " puntos al reservar.",
                "urlWebRecomendacion", "https://app.example/invita/" + code));
    }

    private Resp taste(Req r, JsonObject u) {
        JsonObject b = r.json();
        JsonArray foods = new JsonArray(), locals = new JsonArray();
        for (JsonObject o : J.objs(b, "tipo_comida")) if (State.byInt(st.foodTypes, "Id", J.i(o, "id")) != null) foods.add(J.s(o, "id"));
        for (JsonObject o : J.objs(b, "local")) if (st.local(J.i(o, "id")) != null) locals.add(J.s(o, "id"));
        if (foods.size() == 0 && locals.size() == 0) return err("Elige al menos un tipo de comida o restaurante.");
        u.add("Gustos", J.o("tipo_comida", foods, "local", locals));
        return ok("Guardamos tus gustos", u.get("Gustos"));
    }

    /** The user's friends, kept in "Amigos": those found (by phone, or on Facebook: users who joined through it) are added first. */
    private Resp friends(JsonObject u, java.util.function.Predicate<JsonObject> found) {
        JsonArray a = new JsonArray(), mine = J.arr(u, "Amigos");
        for (JsonObject o : st.users) {
            if (o == u) continue;
            if (found.test(o)) J.toggle(mine, J.s(o, "Id"), true);
            if (!J.contains(mine, J.s(o, "Id"))) continue;
            a.add(J.o("Id", J.s(o, "Id"), "Nombre", J.s(o, "nombre"), "Apellido", J.s(o, "apellido"), "Celular", J.s(o, "celular"),
                    "Telefono", J.s(o, "telefono"), "FotoFB", J.s(o, "Avatar")));
        }
        return ok(J.o("amigos", a));
    }
}
