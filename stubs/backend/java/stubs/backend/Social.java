/*
 * Part of the stand-in for the app's backend (which cannot be had here): reviews, replies, likes,
 * local ratings, photos, news, notifications and the older option search of the PHP API.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

import static stubs.backend.PhpApi.err;
import static stubs.backend.PhpApi.ok;

final class Social {
    private Social() { }

    /** A review as both the old Comentario parser and the reviews feed read it. */
    static JsonObject commentJson(State st, JsonObject c, JsonObject viewer) {
        JsonObject author = st.user(J.i(c, "UsuarioId")), l = st.local(J.i(c, "LocalId"));
        String me = viewer == null ? "" : J.s(viewer, "Id");
        JsonArray replies = new JsonArray();
        for (JsonObject op : J.objs(c, "Opiniones")) {
            JsonObject ou = st.user(J.i(op, "UsuarioId"));
            replies.add(J.o("Id", J.i(op, "Id"), "Opinion", J.s(op, "Opinion"), "FechaRegistro", J.s(op, "FechaRegistro"),
                    "NombreUsuario", J.s(ou, "nombre"), "ApellidoUsuario", J.s(ou, "apellido"), "TotalMeGusta", String.valueOf(J.arr(op, "Likes").size()),
                    "MeGusta", J.contains(J.arr(op, "Likes"), me) ? "1" : "0", "Owned", J.s(op, "UsuarioId").equals(me) ? "1" : "0", "Avatar", J.s(ou, "Avatar")));
        }
        String likes = String.valueOf(J.arr(c, "Likes").size()), share = "https://app.example/opiniones/" + J.s(c, "Id");
        return J.o("Id", J.i(c, "Id"), "Titulo", J.s(c, "Titulo"), "Fecha", J.s(c, "Fecha"), "NombreUsuario", J.s(author, "nombre"),
                "ApellidoUsuario", J.s(author, "apellido"), "Comentario", J.s(c, "Comentario"), "Estrellas", J.s(c, "Estrellas"),
                "TotalMeGusta", likes, "TotalOpiniones", String.valueOf(replies.size()), "UrlRedesSociales", share,
                "FotoComentario", J.s(c, "Foto"), "Url", share, "Avatar", J.s(author, "Avatar"), "NombreDelLocal", J.s(l, "Nombre"),
                "LocalFoto", J.s(l, "ImagenListado"), "LocalLogo", J.s(l, "ImagenLogo"), "LocalId", J.s(l, "Id"),
                "MeGusta", J.contains(J.arr(c, "Likes"), me) ? "1" : "0", "Opiniones", replies,
                "IdReview", J.s(c, "Id"), "Nombre", J.s(l, "Nombre"), "Foto", J.s(l, "ImagenListado"), "CantidadMeGusta", likes,
                "Utilidad", String.valueOf(replies.size()), "UrlCompartir", share, "UrlLocal", st.localUrl(l));
    }

    static Resp reviews(State st, Req r, JsonObject u) {
        List<JsonObject> all = new ArrayList<>(st.comments);
        all.sort(Comparator.comparing((JsonObject c) -> J.s(c, "Fecha")).reversed());
        int page = Math.max(1, r.i(1, "pagina")), size = 10;
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) a.add(commentJson(st, all.get(i), u));
        return ok(J.o("reviews", a, "pagina", page, "total", all.size()));
    }

    static Resp commentDetail(State st, Req r, JsonObject u) {
        JsonObject c = st.comment(r.i(-1, "idComentario", "id"));
        return c == null ? err("La opinión no existe.") : ok(J.o("comentario", commentJson(st, c, u)));
    }

    static Resp writeComment(State st, Req r, JsonObject u) {
        JsonObject l = st.local(r.s("idLocal", "local_id"));
        if (l == null) return err("El restaurante no existe.");
        int stars = (int) Math.round(J.toDouble(r.p("estrellas"), 0));
        if (stars < 1 || stars > 5) return err("Califica con 1 a 5 estrellas.");
        if (r.s("validarReserva").equals("1")) {
            boolean went = false;
            for (JsonObject res : st.reservationsOf(J.i(u, "Id")))
                went |= J.i(res, "LocalId") == J.i(l, "Id") && !st.upcoming(res) && !J.s(res, "Estado").equals("cancelada");
            if (!went) return err("Solo puedes opinar sobre restaurantes en los que reservaste.");
        }
        JsonObject c = J.o("Id", st.nextId(), "LocalId", J.i(l, "Id"), "UsuarioId", J.i(u, "Id"), "Titulo", r.s("titulo"),
                "Comentario", r.s("comentario"), "Estrellas", stars, "Fecha", LocalDate.now().format(State.DATE),
                "Foto", r.files.containsKey("foto") ? "comentarios/" + st.newToken("f") + ".jpg" : "", "Likes", new JsonArray(), "Opiniones", new JsonArray());
        st.comments.add(c);
        for (JsonObject res : st.reservationsOf(J.i(u, "Id")))
            if (J.i(res, "LocalId") == J.i(l, "Id") && !st.upcoming(res) && !J.has(res, "Calificacion")) res.addProperty("Calificacion", String.valueOf(stars));
        return ok("Gracias por tu opinión sobre " + J.s(l, "Nombre") + ".", J.o("comentario", commentJson(st, c, u), "IdComentario", J.i(c, "Id")));
    }

    static Resp reply(State st, Req r, JsonObject u) {
        JsonObject c = st.comment(r.i(-1, "idComentario"));
        if (c == null) return err("La opinión no existe.");
        if (r.s("opinion").isEmpty()) return err("Escribe tu respuesta.");
        J.arr(c, "Opiniones").add(J.o("Id", st.nextId(), "UsuarioId", J.i(u, "Id"), "Opinion", r.s("opinion"),
                "FechaRegistro", LocalDate.now().format(State.DATE), "Likes", new JsonArray()));
        if (J.i(c, "UsuarioId") != J.i(u, "Id"))
            st.notify(J.i(c, "UsuarioId"), 12, "Nueva respuesta", st.fullName(u) + " respondió a tu opinión.", J.o("comentario", J.i(c, "Id")));
        return ok("Tu respuesta fue publicada.", J.o("comentario", commentJson(st, c, u)));
    }

    private static Resp like(JsonArray likes, JsonObject u, Req r) {
        String a = r.s("accion", "like");
        boolean on = a.isEmpty() ? !J.contains(likes, J.s(u, "Id")) : !(a.equals("0") || a.equals("eliminar") || a.equals("remove"));
        J.toggle(likes, J.s(u, "Id"), on);
        return ok(on ? "Te gusta" : "Ya no te gusta", J.o("TotalMeGusta", String.valueOf(likes.size()), "MeGusta", on ? "1" : "0"));
    }

    static Resp likeComment(State st, Req r, JsonObject u) {
        JsonObject c = st.comment(r.i(-1, "idComentario", "id"));
        return c == null ? err("La opinión no existe.") : like(J.arr(c, "Likes"), u, r);
    }

    static Resp likeReply(State st, Req r, JsonObject u) {
        int id = r.i(-1, "idOpinion", "id");
        for (JsonObject c : st.comments)
            for (JsonObject op : J.objs(c, "Opiniones")) if (J.i(op, "Id") == id) return like(J.arr(op, "Likes"), u, r);
        return err("La respuesta no existe.");
    }

    static Resp rateLocal(State st, Req r, JsonObject u) {
        JsonObject l = st.local(r.s("idLocal", "local_id"));
        if (l == null) return err("El restaurante no existe.");
        int stars = (int) Math.round(J.toDouble(r.p("estrellas"), 0));
        if (stars < 1 || stars > 5) return err("Califica con 1 a 5 estrellas.");
        st.localRatings.computeIfAbsent(J.i(l, "Id"), k -> new java.util.HashMap<>()).put(J.i(u, "Id"), stars);
        JsonObject mine = null;
        for (JsonObject c : st.localComments(J.i(l, "Id"))) if (J.i(c, "UsuarioId") == J.i(u, "Id")) { mine = c; break; }
        return ok("Gracias por calificar " + J.s(l, "Nombre") + ".", J.o("Estrellas", String.valueOf(stars),
                "IdComentarioAsociado", mine == null ? "0" : J.s(mine, "Id"), "Rating", String.valueOf(st.rating(l))));
    }

    static Resp uploadPhoto(State st, Req r, JsonObject u) {
        JsonObject l = st.local(r.s("idLocal", "local_id"));
        if (l == null) return err("El restaurante no existe.");
        if (r.files.isEmpty()) return err("Adjunta una foto.");
        JsonObject ph = J.o("Id", st.nextId(), "LocalId", J.i(l, "Id"), "UsuarioId", J.i(u, "Id"), "Titulo", r.s("titulo"),
                "Tipo", r.s("tipo"), "Url", "fotos/" + st.newToken("p") + ".jpg", "Bytes", r.files.values().iterator().next());
        st.photos.add(ph);
        return ok("Tu foto fue publicada.", ph);
    }

    static Resp news(State st, JsonObject u) {
        JsonArray a = new JsonArray();
        List<JsonObject> list = new ArrayList<>(st.news);
        list.sort(Comparator.comparing((JsonObject n) -> J.s(n, "FechaRegistro")).reversed());
        for (JsonObject n : list) {
            JsonObject l = st.local(J.i(n, "LocalId"));
            JsonArray likes = J.arr(n, "Likes");
            a.add(J.o("Id", J.s(n, "Id"), "Titulo", J.s(n, "Titulo"), "Mensaje", J.s(n, "Mensaje"), "Foto", J.s(n, "Foto"), "Uri", J.s(n, "Uri"),
                    "LogoRestaurante", J.s(l, "ImagenLogo"), "Vigencia", J.s(n, "Vigencia"), "FechaRegistro", J.s(n, "FechaRegistro"),
                    "LikeEstado", u != null && J.contains(likes, J.s(u, "Id")) ? "1" : "0", "LikesTotal", String.valueOf(likes.size()),
                    "Locales", J.a(J.o("LocalId", J.s(l, "Id"), "NombreDelLocal", J.s(l, "Nombre"), "Distrito", st.districtName(l))),
                    "NombreRestaurante", J.s(l, "Nombre")));
        }
        return Resp.json(J.o("resultado", 1, "mensaje", "", "data", J.o("news", a, "urlNext", "")));
    }

    static Resp likeNews(State st, Req r, JsonObject u, boolean add) {
        JsonObject target = r.s("moduloTipoId").equals("1") || r.s("moduloTipoId").isEmpty()
                ? State.byInt(st.news, "Id", r.i(-1, "moduloId")) : st.comment(r.i(-1, "moduloId"));
        if (target == null) return err("El contenido no existe.");
        JsonArray likes = J.arr(target, "Likes");
        J.toggle(likes, J.s(u, "Id"), add);
        return ok(J.o("LikesTotal", String.valueOf(likes.size()), "LikeEstado", add ? "1" : "0"));
    }

    static Resp notifications(State st, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject n : st.notifications)
            if (J.i(n, "UsuarioId") == J.i(u, "Id")) {
                a.add(n.deepCopy());
                n.addProperty("leido", 1);
            }
        return ok(J.o("pushs", a));
    }

    /** Filter groups of the search screen: food types, districts and collections, as titulo / opciones{id,valor,tipo}. */
    static JsonArray filterOptions(State st) {
        JsonArray foods = new JsonArray(), dists = new JsonArray(), cols = new JsonArray();
        for (JsonObject f : st.foodTypes) foods.add(J.o("id", J.s(f, "Id"), "valor", J.s(f, "Nombre"), "tipo", "tipo_comida"));
        for (JsonObject d : st.districts) dists.add(J.o("id", J.s(d, "Id"), "valor", J.s(d, "Distrito"), "tipo", "distrito"));
        for (JsonObject c : st.collections) cols.add(J.o("id", J.s(c, "Id"), "valor", J.s(c, "Nombre"), "tipo", "coleccion"));
        return J.a(J.o("titulo", "Tipo de comida", "tipo", "tipo_comida", "opciones", foods),
                J.o("titulo", "Distrito", "tipo", "distrito", "opciones", dists),
                J.o("titulo", "Colecciones", "tipo", "coleccion", "opciones", cols));
    }

    /** The JSON search of the PHP API: a craving (busqueda_antojo), a place (busqueda_ubicacion) or an option with date, hour and guests. */
    static Resp optionSearch(State st, Req r, JsonObject u) {
        String craving = J.norm(r.s("busqueda_antojo")), place = J.norm(r.s("busqueda_ubicacion"));
        if (r.p("busqueda_antojo") != null || r.p("busqueda_ubicacion") != null) {
            JsonArray opts = new JsonArray();
            if (r.p("busqueda_antojo") != null) {
                for (JsonObject f : st.foodTypes) if (J.norm(J.s(f, "Nombre")).contains(craving)) opts.add(J.o("id", J.s(f, "Id"), "valor", J.s(f, "Nombre"), "tipo", "tipo_comida"));
                for (JsonObject l : st.locals) if (J.norm(J.s(l, "Nombre")).contains(craving)) opts.add(J.o("id", J.s(l, "Id"), "valor", J.s(l, "Nombre"), "tipo", "local"));
                return ok(J.o("antojo", J.a(J.o("titulo", "Resultados", "opciones", opts))));
            }
            for (JsonObject d : st.districts) if (J.norm(J.s(d, "Distrito")).contains(place)) opts.add(J.o("id", J.s(d, "Id"), "valor", J.s(d, "Distrito"), "tipo", "distrito"));
            return ok(J.o("ubicacion", J.a(J.o("titulo", "Ubicaciones", "opciones", opts))));
        }
        String tipo = r.s("tipo"), id = r.s("id");
        LocalDate d = State.date(r.s("fecha"));
        if (d == null) d = LocalDate.now();
        String hora = State.hour(r.s("hora"));
        int pax = Math.max(1, r.i(2, "personas", "guests", "comensales"));
        JsonArray locals = new JsonArray(), turns = new JsonArray();
        List<String> hours = new ArrayList<>();
        for (JsonObject l : st.localsOf(u == null ? "" : J.s(u, "Pais"), "", true)) {
            boolean match = id.isEmpty() || (tipo.equals("local") && J.s(l, "Id").equals(id)) || (tipo.equals("tipo_comida") && J.s(l, "TipoComidaId").equals(id))
                    || (tipo.equals("distrito") && J.s(l, "DistritoId").equals(id));
            List<JsonObject> slots = st.slots(l, d, pax, 0);
            if (!match || slots.isEmpty() || (hora != null && st.remaining(l, d, hora, 0) < pax)) continue;
            for (JsonObject s : slots) if (!hours.contains(J.s(s, "Hora"))) hours.add(J.s(s, "Hora"));
            locals.add(J.o("local_id", J.i(l, "Id"), "nombre_local", J.s(l, "Nombre"), "distrito_local", st.districtName(l), "nombre_tipo_comida", st.foodName(l),
                    "anticipacion", J.s(l, "Anticipacion"), "telefono", J.s(l, "Telefono"), "precio_promedio", J.s(l, "PrecioPromedio"),
                    "imagen_logo", J.s(l, "ImagenLogo"), "atencion_local_id", J.i(l, "Invitados") == 1 ? 48 : 1, "espacio_reserva_id", String.valueOf(st.espacioId(l)),
                    "mil_puntos", J.i(l, "Puntos") >= 1000 ? 1 : 0, "quinientos_puntos", J.i(l, "Puntos") == 500 ? 1 : 0));
        }
        hours.sort(null);
        JsonArray hs = new JsonArray();
        for (String h : hours) hs.add(J.o("hora_espacio", h, "fecha_espacio", d.format(State.DATE), "hora_formateada", h));
        turns.add(J.o("turno", "Horarios", "horarios", hs));
        String msg = locals.size() == 0 ? "No encontramos mesas para " + pax + " personas." : locals.size() + " restaurantes con mesa disponible.";
        return ok(J.o("locales", locals, "programacion", turns, "cantidad_personas", pax, "mensaje", msg, "mensaje_tipo", locals.size() == 0 ? "2" : "1"));
    }
}
