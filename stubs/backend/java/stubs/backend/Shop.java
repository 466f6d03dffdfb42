/*
 * Part of the stand-in for the app's backend (which cannot be had here): to-go and delivery on the
 * commerce API. Locals, menus and options come from the state; carts and orders are kept per user
 * and local, with totals computed from product prices, discounts, option prices, quantities,
 * delivery fee, tip and coupon.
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
import java.util.List;
import java.util.Locale;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

import static stubs.backend.CommerceApi.fail;
import static stubs.backend.CommerceApi.ok;
import static stubs.backend.CommerceApi.unauthorized;

final class Shop {
    private final State st;

    Shop(State st) { this.st = st; }

    static boolean isOpen(JsonObject togo) {
        if (togo == null) return false;
        LocalTime now = LocalTime.now().withSecond(0).withNano(0), from = LocalTime.parse(J.s(togo, "Abre")), to = LocalTime.parse(J.s(togo, "Cierra"));
        return !now.isBefore(from) && !now.isAfter(to);
    }

    /** The local's to-go tags as the app filters on them: its services ("Delivery", "Para Recoger") and its own tags. */
    static String tags(JsonObject togo) {
        if (togo == null) return "";
        List<String> t = new ArrayList<>();
        if (J.i(togo, "Delivery") == 1) t.add("Delivery");
        if (J.i(togo, "TakeOut") == 1) t.add("Para Recoger");
        if (!J.s(togo, "Etiquetas").isEmpty()) t.add(J.s(togo, "Etiquetas"));
        return String.join(", ", t);
    }

    private static boolean inside(JsonArray poly, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            JsonObject a = poly.get(i).getAsJsonObject(), b = poly.get(j).getAsJsonObject();
            double ay = J.d(a, "lat"), ax = J.d(a, "lng"), by = J.d(b, "lat"), bx = J.d(b, "lng");
            if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) in = !in;
        }
        return in;
    }

    private JsonObject zoneAt(JsonObject l, double lat, double lng) {
        for (JsonObject z : J.objs(J.obj(l, "Togo"), "Zonas")) if (inside(z.getAsJsonArray("Poligono"), lat, lng)) return z;
        return null;
    }

    private JsonObject zone(JsonObject l, int id) { return State.byInt(J.objs(J.obj(l, "Togo"), "Zonas"), "Id", id); }

    // ---------- schedules ----------
    /** Order hours of the next three days, from opening to closing every hour, leaving the preparation time for today. */
    private JsonArray days(JsonObject l, boolean pickupForm) {
        JsonObject t = J.obj(l, "Togo");
        JsonArray out = new JsonArray();
        if (t == null) return out;
        LocalTime from = LocalTime.parse(J.s(t, "Abre")), to = LocalTime.parse(J.s(t, "Cierra"));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("EEE d", new Locale("es", "PE"));
        LocalDateTime now = LocalDateTime.now(), earliest = now.plusMinutes(J.toInt(J.s(t, "TiempoPedido"), 30));
        for (int d = 0; d < 3; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            JsonArray hours = new JsonArray();
            for (LocalTime h = from.withMinute(0).plusHours(from.getMinute() > 0 ? 1 : 0); !h.isAfter(to.minusMinutes(59)); h = h.plusHours(1)) {
                if (!LocalDateTime.of(day, h).isBefore(earliest)) {
                    String a = h.toString(), b = h.plusHours(1).toString();
                    hours.add(pickupForm ? J.o("Hora", a, "HoraText", a + " - " + b) : J.o("HoraInicio", a, "HoraFin", b));
                }
                if (h.getHour() == 23) break;
            }
            if (hours.size() == 0) continue;
            out.add(pickupForm ? J.o("Fecha", day.format(State.DATE), "FechaText", d == 0 ? "Hoy" : d == 1 ? "Mañana" : day.format(f), "Horarios", hours)
                    : J.o("Fecha", day.format(State.DATE), "Horarios", hours));
        }
        return out;
    }

    private boolean validSlot(JsonObject l, String date, String hour) {
        for (JsonObject d : J.objs(days(l, true))) if (J.s(d, "Fecha").equals(date))
            for (JsonObject h : J.objs(d, "Horarios")) if (J.s(h, "Hora").equals(State.hour(hour))) return true;
        return false;
    }

    // ---------- locals and menu ----------
    private JsonObject localJson(JsonObject l) {
        JsonObject t = J.obj(l, "Togo");
        return J.o("Id", J.s(l, "Id"), "NombreDelLocal", J.s(l, "Nombre"), "TipoComida", st.foodName(l), "PrecioPromedio", J.s(l, "PrecioPromedio"),
                "Horario", J.s(t, "Horario"), "Direccion", J.s(l, "Direccion"), "FotoListado", J.s(l, "ImagenListado"), "FotoPerfil", J.s(l, "ImagenLogo"),
                "PrecioPromedioMoneda", st.currency(l) + " " + J.s(l, "PrecioPromedio"), "Latitud", J.d(l, "Latitud"), "Longitud", J.d(l, "Longitud"),
                "Atencion", isOpen(t) ? 1 : 0, "PedidoDiferido", J.i(t, "PedidoDiferido"), "RestauranteId", J.i(l, "RestauranteId"),
                "NombreDelRestaurante", J.s(l, "Nombre"), "MainWidget", "", "RepartidorFlag", J.i(t, "Delivery") == 1 ? "1" : "0",
                "Etiquetas", tags(t), "Distrito", st.districtName(l), "TiempoPedido", J.s(t, "TiempoPedido"),
                "TakeOut", J.i(t, "TakeOut"), "Delivery", J.i(t, "Delivery"), "Rating", String.valueOf(st.rating(l)));
    }

    /** GET /v1/ecommerce/locals: the to-go locals (of one service when delivery_type is 1 or 2), or one local with its groups, zones and hours. */
    Resp locals(Req r, JsonObject u) {
        String one = r.s("local_id"), type = r.s("delivery_type"), c = r.s("country_code");
        if (c.isEmpty() && u != null) c = J.s(u, "Pais");
        JsonArray out = new JsonArray();
        for (JsonObject l : st.locals) {
            JsonObject t = J.obj(l, "Togo");
            if (t == null || (!one.isEmpty() && !J.s(l, "Id").equals(one))) continue;
            if (one.isEmpty() && !c.isEmpty() && !J.s(l, "Pais").equalsIgnoreCase(c)) continue;
            if (type.equals("1") && J.i(t, "TakeOut") != 1 || type.equals("2") && J.i(t, "Delivery") != 1) continue;
            JsonObject o = localJson(l);
            JsonArray zones = new JsonArray();
            for (JsonObject z : J.objs(t, "Zonas"))
                zones.add(J.o("Id", J.i(z, "Id"), "Nombre", J.s(z, "Nombre"), "LocalId", J.i(l, "Id"), "ZonaReparto", z.get("Poligono").toString(),
                        "Precio", J.money(J.d(z, "Precio"))));
            o.add("Agrupacion", J.a(J.o("Id", J.i(l, "RestauranteId"), "Nombre", J.s(l, "Nombre"), "TakeOut", J.i(t, "TakeOut"), "Delivery", J.i(t, "Delivery"))));
            o.add("AgrupacionZonaReparto", zones);
            o.add("Horarios", J.a(J.o("local_id", J.i(l, "Id"), "take_out", days(l, true), "delivery", J.i(t, "Delivery") == 1 ? days(l, true) : new JsonArray())));
            out.add(o);
        }
        JsonArray addresses = new JsonArray();
        if (u != null) for (JsonObject a : J.objs(u, "Direcciones")) {
            JsonObject x = a.deepCopy();
            x.addProperty("default", J.s(a, "default"));
            addresses.add(x);
        }
        return ok(J.o("locals", out, "user_addresses", addresses));
    }

    private double unitPrice(JsonObject p) { return J.round(J.d(p, "Precio") * (1 - J.d(p, "Descuento") / 100.0)); }

    private JsonObject productSummary(JsonObject p, JsonObject l) {
        String c = st.currency(l);
        double disc = J.d(p, "Descuento");
        return J.o("Id", J.s(p, "Id"), "Nombre", J.s(p, "Nombre"), "Descripcion", J.s(p, "Descripcion"), "Precio", J.money(unitPrice(p)),
                "PrecioOriginal", J.money(J.d(p, "Precio")), "PrecioMoneda", c + " " + J.money(unitPrice(p)), "PrecioOriginalMoneda", c + " " + J.money(J.d(p, "Precio")),
                "DescuentoPorcentaje", disc > 0 ? String.valueOf((int) disc) : "0", "DescuentoPorcentajeString", disc > 0 ? "-" + (int) disc + "%" : "",
                "DescuentoString", disc > 0 ? "Ahorra " + c + " " + J.money(J.d(p, "Precio") - unitPrice(p)) : "", "Stock", J.s(p, "Stock"), "Foto", J.s(p, "Foto"));
    }

    private JsonObject productDetail(JsonObject p, JsonObject l, JsonObject item) {
        JsonObject o = productSummary(p, l);
        JsonArray groups = new JsonArray();
        for (JsonObject g : J.objs(p, "Grupos")) {
            JsonArray opts = new JsonArray();
            for (JsonObject op : J.objs(g, "Opciones")) {
                int chosen = 0;
                if (item != null) for (JsonObject sel : J.objs(item, "Opciones")) if (J.s(sel, "OptionId").equals(J.s(op, "Id"))) chosen += J.i(sel, "Cantidad");
                opts.add(J.o("Id", J.s(op, "Id"), "Nombre", J.s(op, "Nombre"), "Precio", J.money(J.d(op, "Precio")),
                        "PrecioMoneda", st.currency(l) + " " + J.money(J.d(op, "Precio")), "Stock", J.has(op, "Stock") ? J.s(op, "Stock") : "99", "Cantidad", chosen));
            }
            groups.add(J.o("Id", J.s(g, "Id"), "Nombre", J.s(g, "Nombre"), "Titulo", J.s(g, "Titulo"), "Obligatorio", J.i(g, "Obligatorio"),
                    "CantidadOpciones", J.i(g, "CantidadOpciones"), "Opciones", opts));
        }
        o.add("Grupos", groups);
        o.addProperty("Cantidad", item == null ? 1 : J.i(item, "Cantidad"));
        o.addProperty("Comentario", item == null ? "" : J.s(item, "Comentario"));
        return o;
    }

    /** GET .../locals/{id}/products[/{product}[/{item}]]. */
    Resp products(Req r, List<String> s, JsonObject u) {
        JsonObject l = st.local(s.get(3));
        if (l == null || J.obj(l, "Togo") == null) return fail(404, "El local no tiene carta para llevar.");
        if (s.size() == 5) {
            List<String> names = new ArrayList<>();
            for (JsonObject c : J.objs(J.obj(l, "Togo"), "Categorias")) names.add(J.s(c, "Nombre"));
            JsonArray cats = new JsonArray();
            for (JsonObject c : J.objs(J.obj(l, "Togo"), "Categorias")) {
                JsonArray ps = new JsonArray();
                for (JsonObject p : st.products) if (J.i(p, "LocalId") == J.i(l, "Id") && J.s(p, "Categoria").equals(J.s(c, "Nombre"))) ps.add(productSummary(p, l));
                if (ps.size() > 0) cats.add(J.o("Nombre", J.s(c, "Nombre"), "Descripcion", J.s(c, "Descripcion"), "Productos", ps));
            }
            JsonObject t = J.obj(l, "Togo");
            JsonObject local = localJson(l);
            local.addProperty("is_open", isOpen(t) ? 1 : 0);
            local.addProperty("deferred_order", J.i(t, "PedidoDiferido"));
            return ok(J.o("local", local, "is_open", isOpen(t) ? 1 : 0, "deferred_order", J.i(t, "PedidoDiferido"), "categories", cats));
        }
        JsonObject p = st.product(J.toInt(s.get(5), -1));
        if (p == null || J.i(p, "LocalId") != J.i(l, "Id")) return fail(404, "El producto no existe.");
        if (s.size() == 6) return ok(J.o("product", productDetail(p, l, null)));
        if (u == null) return unauthorized();
        JsonObject item = findItem(cart(u, l), s.get(6));
        if (item == null || J.i(item, "ProductoId") != J.i(p, "Id")) return fail(404, "El producto ya no está en tu carrito.");
        return ok(J.o("product", productDetail(p, l, item)));
    }

    // ---------- carts ----------
    private JsonObject cart(JsonObject u, JsonObject l) {
        return st.carts.computeIfAbsent(J.s(u, "Id") + ":" + J.s(l, "Id"), k -> J.o("LocalId", J.i(l, "Id"), "Items", new JsonArray(), "Coupon", "",
                "TipPercent", 0, "TipAmount", -1, "DeliveryType", J.i(J.obj(l, "Togo"), "TakeOut") == 1 ? "1" : "2", "Address", new JsonObject()));
    }

    private static JsonObject findItem(JsonObject cart, String itemId) {
        return State.byStr(J.objs(cart, "Items"), "ItemId", itemId);
    }

    /** Reads the cart request whatever its field names: product id, quantity, comment and option groups. */
    private String readItem(JsonObject l, JsonObject b, JsonObject into) {
        String pid = first(b, "productId", "product_id", "productRIdentifier", "producto_id", "ProductoId", "id");
        int qty = J.toInt(first(b, "qty", "quantity", "productQuantity", "cantidad"), 1);
        JsonObject zoneItem = zone(l, J.toInt(pid, -1));
        if (zoneItem != null) {
            into.addProperty("ProductoId", J.i(zoneItem, "Id"));
            into.addProperty("Cantidad", 1);
            into.addProperty("Delivery", 1);
            into.add("Opciones", new JsonArray());
            return null;
        }
        JsonObject p = st.product(J.toInt(pid, -1));
        if (p == null || J.i(p, "LocalId") != J.i(l, "Id")) return "El producto no existe en este local.";
        if (qty < 1) return "La cantidad debe ser al menos 1.";
        if (qty > J.i(p, "Stock")) return J.i(p, "Stock") == 0 ? J.s(p, "Nombre") + " está agotado." : "Solo quedan " + J.i(p, "Stock") + " unidades de " + J.s(p, "Nombre") + ".";
        JsonArray chosen = new JsonArray();
        JsonElement opts = null;
        for (String k : new String[]{"options", "productOptions", "grupos", "groups", "opciones"}) if (b.has(k) && b.get(k).isJsonArray()) opts = b.get(k);
        List<String> optionIds = new ArrayList<>();
        if (opts != null) for (JsonElement g : opts.getAsJsonArray()) {
            if (!g.isJsonObject()) { optionIds.add(g.getAsString()); continue; }
            for (String k : g.getAsJsonObject().keySet()) {
                JsonElement v = g.getAsJsonObject().get(k);
                if (v.isJsonArray()) for (JsonElement x : v.getAsJsonArray())
                    optionIds.add(x.isJsonObject() ? first(x.getAsJsonObject(), "id", "Id", "optionId", "option_id") : x.getAsString());
            }
        }
        for (JsonObject g : J.objs(p, "Grupos")) {
            int n = 0;
            for (JsonObject op : J.objs(g, "Opciones")) {
                int times = 0;
                for (String id : optionIds) if (id.equals(J.s(op, "Id"))) times++;
                if (times > 0) { n += times; chosen.add(J.o("GroupId", J.s(g, "Id"), "OptionId", J.s(op, "Id"), "Cantidad", times)); }
            }
            int max = Math.max(1, J.i(g, "CantidadOpciones"));
            if (J.i(g, "Obligatorio") == 1 && n < max) return "Elige " + max + " opción(es) en \"" + J.s(g, "Titulo") + "\".";
            if (n > max) return "En \"" + J.s(g, "Titulo") + "\" puedes elegir hasta " + max + ".";
        }
        if (chosen.size() < optionIds.size() - countRepeats(optionIds)) return "Alguna opción elegida no pertenece al producto.";
        into.addProperty("ProductoId", J.i(p, "Id"));
        into.addProperty("Cantidad", qty);
        into.addProperty("Comentario", first(b, "comment", "productObservation", "comentario", "observation"));
        into.addProperty("Delivery", 0);
        into.add("Opciones", chosen);
        return null;
    }

    private static int countRepeats(List<String> ids) { return ids.size() - new java.util.HashSet<>(ids).size(); }

    private static String first(JsonObject b, String... keys) {
        for (String k : keys) if (J.has(b, k)) return J.s(b, k);
        return "";
    }

    /** Subtotal, delivery fee, coupon discount, tip and grand total of a cart. */
    private double[] totals(JsonObject cart, JsonObject l) {
        double sub = 0, fee = 0;
        for (JsonObject it : J.objs(cart, "Items")) {
            if (J.i(it, "Delivery") == 1) { JsonObject z = zone(l, J.i(it, "ProductoId")); fee += z == null ? 0 : J.d(z, "Precio"); continue; }
            sub += itemTotal(it);
        }
        JsonObject c = State.byStr(st.coupons, "Codigo", J.s(cart, "Coupon"));
        double discount = 0;
        if (c != null && J.s(c, "Tipo").equals("porcentaje")) discount = J.round(sub * J.d(c, "Valor") / 100);
        if (c != null && J.s(c, "Tipo").equals("delivery")) discount = fee;
        double tip = J.d(cart, "TipAmount") >= 0 ? J.d(cart, "TipAmount") : J.round(sub * J.d(cart, "TipPercent") / 100);
        return new double[]{J.round(sub), J.round(fee), discount, J.round(tip), J.round(sub + fee - discount + tip)};
    }

    private double itemTotal(JsonObject it) {
        JsonObject p = st.product(J.i(it, "ProductoId"));
        return J.round((unitPrice(p) + optionsTotal(it, p)) * J.i(it, "Cantidad"));
    }

    private double optionsTotal(JsonObject it, JsonObject p) {
        double s = 0;
        for (JsonObject sel : J.objs(it, "Opciones"))
            for (JsonObject g : J.objs(p, "Grupos")) for (JsonObject op : J.objs(g, "Opciones"))
                if (J.s(op, "Id").equals(J.s(sel, "OptionId"))) s += J.d(op, "Precio") * J.i(sel, "Cantidad");
        return s;
    }

    private int qty(JsonObject cart) {
        int n = 0;
        for (JsonObject it : J.objs(cart, "Items")) if (J.i(it, "Delivery") == 0) n += J.i(it, "Cantidad");
        return n;
    }

    private JsonObject light(JsonObject cart, JsonObject l) {
        JsonArray ps = new JsonArray();
        for (JsonObject it : J.objs(cart, "Items")) if (J.i(it, "Delivery") == 0) ps.add(J.o("ProductoId", J.s(it, "ProductoId"), "Cantidad", J.s(it, "Cantidad"), "ItemId", J.s(it, "ItemId")));
        return J.o("cart", J.o("qty", qty(cart), "total", J.money(totals(cart, l)[4]), "products", ps));
    }

    /** The "cart" object the app parses (also the body of each order in the history). */
    private JsonObject cartCore(JsonObject cart, JsonObject l, JsonObject u) {
        String c = st.currency(l);
        double[] t = totals(cart, l);
        JsonArray products = new JsonArray();
        for (JsonObject it : J.objs(cart, "Items")) {
            boolean del = J.i(it, "Delivery") == 1;
            JsonObject p = del ? null : st.product(J.i(it, "ProductoId")), z = del ? zone(l, J.i(it, "ProductoId")) : null;
            JsonArray comps = new JsonArray();
            double opt = 0;
            if (!del) for (JsonObject sel : J.objs(it, "Opciones"))
                for (JsonObject g : J.objs(p, "Grupos")) for (JsonObject op : J.objs(g, "Opciones"))
                    if (J.s(op, "Id").equals(J.s(sel, "OptionId"))) {
                        comps.add(J.o("Titulo", J.s(g, "Titulo"), "Nombre", J.s(op, "Nombre"), "Precio", J.money(J.d(op, "Precio")), "Cantidad", J.i(sel, "Cantidad")));
                        opt += J.d(op, "Precio") * J.i(sel, "Cantidad");
                    }
            int q = J.i(it, "Cantidad");
            double total = del ? J.d(z, "Precio") : itemTotal(it);
            products.add(J.o("ItemId", J.s(it, "ItemId"), "Producto", J.o("Id", J.s(it, "ProductoId"), "Cantidad", String.valueOf(q),
                    "Nombre", del ? "Delivery " + J.s(z, "Nombre") : J.s(p, "Nombre"), "TotalProducto", J.money(del ? total : unitPrice(p) * q),
                    "TotalComplemento", J.money(opt * q), "Total", J.money(total), "TotalMoneda", c + " " + J.money(total),
                    "Foto", del ? "" : J.s(p, "Foto"), "DeliveryItem", del ? "1" : "0", "Complementos", comps, "Comentario", J.s(it, "Comentario"))));
        }
        JsonArray payment = J.a(J.o("Titulo", "Subtotal", "Valor", c + " " + J.money(t[0])));
        if (t[1] > 0) payment.add(J.o("Titulo", "Delivery", "Valor", c + " " + J.money(t[1])));
        if (t[2] > 0) payment.add(J.o("Titulo", "Cupón " + J.s(cart, "Coupon"), "Valor", "- " + c + " " + J.money(t[2])));
        if (t[3] > 0) payment.add(J.o("Titulo", "Propina", "Valor", c + " " + J.money(t[3])));
        payment.add(J.o("Titulo", "Total", "Valor", c + " " + J.money(t[4])));
        JsonArray tips = new JsonArray();
        for (JsonElement e : st.settings.getAsJsonArray("tips")) {
            int pc = e.getAsInt();
            tips.add(J.o("percent", pc, "percent_string", pc + "%", "amount", J.money(t[0] * pc / 100), "amount_currency", c + " " + J.money(t[0] * pc / 100)));
        }
        JsonObject a = J.obj(cart, "Address");
        JsonObject local = localJson(l);
        local.add("Horarios", days(l, false));
        local.add("Horarios2", days(l, true));
        local.add("Horarios3", J.i(J.obj(l, "Togo"), "Delivery") == 1 ? days(l, true) : new JsonArray());
        JsonObject coupon = State.byStr(st.coupons, "Codigo", J.s(cart, "Coupon"));
        return J.o("qty", qty(cart), "subtotal", J.money(t[0]), "grand_total", J.money(t[4]), "grand_total_currency", c + " " + J.money(t[4]),
                "tip", J.money(t[3]), "tip_currency", c + " " + J.money(t[3]), "tip_percent", J.d(cart, "TipAmount") >= 0 ? "" : J.s(cart, "TipPercent"),
                "coupon_code", J.s(cart, "Coupon"), "coupon_delivery", coupon == null ? "0" : J.s(coupon, "Delivery"), "local", local, "products", products,
                "user", J.o("Dni", J.s(u, "Dni")), "payment", payment, "extra_charges", new JsonArray(), "tips", tips, "delivery_type", J.s(cart, "DeliveryType"),
                "prebuild_data", J.o("prebuild_address", J.s(a, "delivery_street_name").isEmpty() ? "" : (J.s(a, "delivery_street_name") + " " + J.s(a, "delivery_street_number")).trim(),
                        "delivery_street_name", J.s(a, "delivery_street_name"), "delivery_street_number", J.s(a, "delivery_street_number"),
                        "delivery_interior_type", J.s(a, "delivery_interior_type"), "delivery_interior_number", J.s(a, "delivery_interior_number"),
                        "delivery_district_name", J.s(a, "delivery_district_name"), "delivery_zone_valid", J.s(a, "delivery_zone_valid"),
                        "delivery_address_latitude", J.s(a, "latitude"), "delivery_address_longitude", J.s(a, "longitude"),
                        "deferred_date", J.s(cart, "Date"), "deferred_hour", J.s(cart, "Hour")));
    }

    /** The full cart answer: credits, the cart and the delivery zones of the local. */
    private JsonObject cartView(JsonObject cart, JsonObject l, JsonObject u) {
        double total = totals(cart, l)[4], credits = J.d(u, "Creditos"), usable = Math.min(credits, total);
        String c = st.currency(l);
        JsonArray zones = new JsonArray();
        for (JsonObject z : J.objs(J.obj(l, "Togo"), "Zonas")) zones.add(J.o("Id", J.s(z, "Id"), "Nombre", J.s(z, "Nombre"), "Precio", J.money(J.d(z, "Precio"))));
        return J.o("all_bill_with_credits", credits >= total && total > 0, "credits", J.money(credits), "credits_type", "soles",
                "credits_title", "Créditos", "credits_title_html", "<b>Créditos</b>", "credits_text", "Tienes " + c + " " + J.money(credits) + " en créditos",
                "credits_text_html", "Tienes <b>" + c + " " + J.money(credits) + "</b> en créditos", "max_usable_credits", J.money(usable),
                "credits_options", J.a(J.o("label", "No usar créditos", "value", "0"), J.o("label", "Usar " + c + " " + J.money(usable), "value", "1")),
                "cart", cartCore(cart, l, u), "delivery_items", zones);
    }

    Resp handle(Req r, List<String> s, JsonObject u) {
        String m = r.method;
        if (s.size() >= 4 && s.get(2).equals("users") && s.get(3).equals("orders")) {
            if (s.size() == 5 && s.get(4).equals("history")) return history(u);
            if (s.size() == 6 && s.get(5).equals("cancel")) return cancel(u, s.get(4));
        }
        if (s.size() == 5 && s.get(2).equals("carts") && s.get(4).equals("coupons")) {
            JsonObject l = st.local(s.get(3));
            if (l == null || J.obj(l, "Togo") == null) return fail(404, "El local no existe.");
            JsonObject cart = cart(u, l);
            if (m.equals("DELETE")) cart.addProperty("Coupon", "");
            else {
                JsonObject c = State.byStr(st.coupons, "Codigo", r.s("coupon_code", "code"));
                if (c == null || J.s(c, "Tipo").equals("reserva")) return fail("El cupón " + r.s("coupon_code") + " no es válido.");
                if (totals(cart, l)[0] < J.d(c, "Minimo")) return fail("El cupón requiere un consumo mínimo de " + st.currency(l) + " " + J.money(J.d(c, "Minimo")) + ".");
                if (J.s(c, "Tipo").equals("delivery") && !J.s(cart, "DeliveryType").equals("2")) return fail("El cupón solo aplica a pedidos por delivery.");
                cart.addProperty("Coupon", J.s(c, "Codigo"));
            }
            return ok(m.equals("DELETE") ? "Cupón retirado" : "Cupón aplicado", cartView(cart, l, u));
        }
        if (s.size() < 5 || !s.get(2).equals("locals")) return fail(404, "Ruta desconocida.");
        JsonObject l = st.local(s.get(3));
        if (l == null || J.obj(l, "Togo") == null) return fail(404, "El local no existe.");
        JsonObject cart = cart(u, l);
        String what = s.get(4), sub = s.size() > 5 ? s.get(5) : "";
        if (what.equals("carts")) {
            if (sub.equals("light")) return ok(light(cart, l));
            if (sub.isEmpty() && m.equals("GET")) return ok(cartView(cart, l, u));
            if (sub.isEmpty() && m.equals("POST")) {
                JsonObject item = J.o("ItemId", String.valueOf(st.nextId()));
                String e = readItem(l, r.json(), item);
                if (e != null) return fail(e);
                JsonArray items = J.arr(cart, "Items");
                if (J.i(item, "Delivery") == 1) {
                    for (int i = items.size() - 1; i >= 0; i--) if (J.i(items.get(i).getAsJsonObject(), "Delivery") == 1) items.remove(i);
                    cart.addProperty("DeliveryType", "2");
                }
                items.add(item);
                return ok("Producto agregado", light(cart, l));
            }
            JsonObject item = findItem(cart, sub);
            if (item == null) return fail(404, "El producto ya no está en tu carrito.");
            if (m.equals("DELETE")) {
                JsonArray items = J.arr(cart, "Items");
                for (int i = 0; i < items.size(); i++) if (items.get(i).getAsJsonObject() == item) { items.remove(i); break; }
                return ok("Producto eliminado", cartView(cart, l, u));
            }
            JsonObject b = r.json();
            if (first(b, "productId", "product_id", "productRIdentifier", "producto_id", "ProductoId", "id").isEmpty()) b.addProperty("productId", J.s(item, "ProductoId"));
            JsonObject updated = J.o("ItemId", J.s(item, "ItemId"));
            String e = readItem(l, b, updated);
            if (e != null) return fail(e);
            for (String k : updated.keySet()) item.add(k, updated.get(k));
            return ok("Producto actualizado", cartView(cart, l, u));
        }
        if (!what.equals("orders")) return fail(404, "Ruta desconocida.");
        switch (sub) {
            case "manual": {
                String type = r.s("delivery_type");
                JsonObject t = J.obj(l, "Togo");
                if (type.equals("2") && J.i(t, "Delivery") != 1 || type.equals("1") && J.i(t, "TakeOut") != 1)
                    return fail(J.s(l, "Nombre") + " no ofrece " + (type.equals("2") ? "delivery." : "recojo en tienda."));
                cart.addProperty("DeliveryType", type.isEmpty() ? "1" : type);
                cart.addProperty("Origin", r.s("origin"));
                // A take-out order carries no delivery fee.
                JsonArray items = J.arr(cart, "Items");
                if (!J.s(cart, "DeliveryType").equals("2"))
                    for (int i = items.size() - 1; i >= 0; i--) if (J.i(items.get(i).getAsJsonObject(), "Delivery") == 1) items.remove(i);
                return ok("Tipo de pedido actualizado", J.o("delivery_type", J.s(cart, "DeliveryType")));
            }
            case "address": return address(r, u, l, cart);
            case "tip": {
                String pc = r.p("tip_percent", "percent"), amount = r.p("tip_amount", "amount", "tip");
                if (pc != null) {
                    if (J.toInt(pc, -1) < 0 || J.toInt(pc, -1) > 100) return fail("La propina no es válida.");
                    cart.addProperty("TipPercent", J.toInt(pc, 0));
                    cart.addProperty("TipAmount", -1);
                } else if (amount != null && J.toDouble(amount.replaceAll("[^0-9.,]", ""), -1) >= 0) {
                    cart.addProperty("TipAmount", J.toDouble(amount.replaceAll("[^0-9.,]", ""), 0));
                } else return fail("Indica la propina.");
                return ok("Propina actualizada", cartView(cart, l, u));
            }
            case "": return pay(r, u, l, cart);
            default: return fail(404, "Ruta desconocida.");
        }
    }

    private Resp address(Req r, JsonObject u, JsonObject l, JsonObject cart) {
        String date = r.s("order_date"), hour = r.s("order_hour");
        if (!date.isEmpty() && !hour.isEmpty() && !validSlot(l, date, hour)) return fail("El horario elegido no está disponible.");
        cart.addProperty("Date", date);
        cart.addProperty("Hour", hour.isEmpty() ? "" : State.hour(hour));
        if (r.p("delivery_street_name", "latitude") == null) return ok("Horario actualizado", J.o("date", date, "hour", hour));
        double lat = J.toDouble(r.p("latitude"), Double.NaN), lng = J.toDouble(r.p("longitude"), Double.NaN);
        JsonObject z = Double.isNaN(lat) ? null : zoneAt(l, lat, lng);
        if (z == null) return fail("La dirección está fuera de la zona de reparto de " + J.s(l, "Nombre") + ".");
        JsonObject a = new JsonObject();
        for (String k : new String[]{"delivery_street_name", "delivery_street_number", "delivery_interior_type", "delivery_interior_number",
                "delivery_district_name", "delivery_reference", "delivery_alias", "delivery_id", "latitude", "longitude"}) a.addProperty(k, r.s(k));
        a.addProperty("delivery_zone_valid", "1");
        a.addProperty("zone_id", J.i(z, "Id"));
        cart.add("Address", a);
        cart.addProperty("DeliveryType", "2");
        if (r.s("delivery_id").equals("new_address") && !r.s("delivery_alias").isEmpty()) {
            for (JsonObject d : J.objs(u, "Direcciones")) d.addProperty("default", 0);
            J.arr(u, "Direcciones").add(J.o("id", st.nextId(), "alias", r.s("delivery_alias"),
                    "address", (r.s("delivery_street_name") + " " + r.s("delivery_street_number")).trim(), "street_name", r.s("delivery_street_name"),
                    "street_number", r.s("delivery_street_number"), "interior_type", r.s("delivery_interior_type"), "interior_number", r.s("delivery_interior_number"),
                    "district", r.s("delivery_district_name"), "reference", r.s("delivery_reference"), "latitude", r.s("latitude"), "longitude", r.s("longitude"), "default", 1));
        }
        return ok("Dirección de entrega actualizada", J.o("zone_id", J.i(z, "Id"), "zone_name", J.s(z, "Nombre"), "delivery_price", J.money(J.d(z, "Precio"))));
    }

    private Resp pay(Req r, JsonObject u, JsonObject l, JsonObject cart) {
        JsonObject t = J.obj(l, "Togo");
        if (qty(cart) == 0) return fail("Tu carrito está vacío.");
        boolean delivery = J.s(cart, "DeliveryType").equals("2");
        if (delivery) {
            if (!J.s(J.obj(cart, "Address"), "delivery_zone_valid").equals("1")) return fail("Indica una dirección de entrega dentro de la zona de reparto.");
            boolean hasFee = false;
            for (JsonObject it : J.objs(cart, "Items")) hasFee |= J.i(it, "Delivery") == 1;
            if (!hasFee) J.arr(cart, "Items").add(J.o("ItemId", String.valueOf(st.nextId()), "ProductoId", J.i(J.obj(cart, "Address"), "zone_id"),
                    "Cantidad", 1, "Delivery", 1, "Opciones", new JsonArray()));
        }
        boolean deferred = r.s("deferred_order").equals("1");
        String date = r.s("date").isEmpty() ? J.s(cart, "Date") : r.s("date"), hour = r.s("hour").isEmpty() ? J.s(cart, "Hour") : r.s("hour");
        if (deferred || !isOpen(t)) {
            if (!isOpen(t) && J.i(t, "PedidoDiferido") != 1) return fail(J.s(l, "Nombre") + " está cerrado ahora y no acepta pedidos programados.");
            if (!validSlot(l, date, hour)) return fail("Elige un día y una hora de entrega disponibles.");
            deferred = true;
        }
        String doc = r.s("document_type");
        if ((doc.equalsIgnoreCase("F") || doc.equalsIgnoreCase("factura") || doc.equals("2")) && (!r.s("bussiness_number").matches("\\d{11}") || r.s("bussiness_name").isEmpty()))
            return fail("Para factura ingresa un RUC de 11 dígitos y la razón social.");
        for (JsonObject it : J.objs(cart, "Items")) {
            if (J.i(it, "Delivery") == 1) continue;
            JsonObject p = st.product(J.i(it, "ProductoId"));
            if (J.i(p, "Stock") < J.i(it, "Cantidad")) return fail("Ya no hay stock suficiente de " + J.s(p, "Nombre") + ".");
        }
        double total = totals(cart, l)[4], credits = r.s("use_credits").equals("1") ? Math.min(J.d(u, "Creditos"), total) : 0;
        JsonObject card = State.byStr(J.objs(u, "Tarjetas"), "TarjetaHash", r.s("card_hash"));
        if (total - credits > 0.001 && card == null) return fail("Elige una tarjeta para pagar tu pedido.");
        for (JsonObject it : J.objs(cart, "Items")) {
            if (J.i(it, "Delivery") == 1) continue;
            JsonObject p = st.product(J.i(it, "ProductoId"));
            p.addProperty("Stock", J.i(p, "Stock") - J.i(it, "Cantidad"));
        }
        u.addProperty("Creditos", J.money(J.d(u, "Creditos") - credits));
        cart.addProperty("Date", deferred ? date : "");
        cart.addProperty("Hour", deferred ? State.hour(hour) : "");
        JsonObject order = cartCore(cart, l, u);
        int id = st.nextId();
        LocalDateTime when = deferred ? LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(State.hour(hour)))
                : LocalDateTime.now().plusMinutes(J.toInt(J.s(t, "TiempoPedido"), 30)).withSecond(0).withNano(0);
        order.addProperty("order_id", id);
        order.addProperty("order_number", "P-" + id);
        order.addProperty("UsuarioId", J.i(u, "Id"));
        order.addProperty("tracker_state_id", "1");
        order.addProperty("payment_state", 1);
        String iso = when.atZone(java.time.ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        order.addProperty(delivery ? "delivery_date_iso" : "pickup_date_iso", iso);
        order.addProperty("delivery_item", delivery ? 1 : 0);
        order.addProperty("message", "Pedido recibido");
        order.addProperty("rejection_message", "");
        order.addProperty("paid_with_credits", J.money(credits));
        order.addProperty("paid_with_card", card == null ? "" : J.s(card, "TarjetaNumero"));
        order.addProperty("document_type", doc);
        order.addProperty("identity_number", r.s("identity_number"));
        st.orders.add(0, order);
        st.carts.remove(J.s(u, "Id") + ":" + J.s(l, "Id"));
        st.notify(J.i(u, "Id"), 13, "Pedido recibido", J.s(l, "Nombre") + " recibió tu pedido P-" + id + ".", J.o("id", id, "local", J.i(l, "Id")));
        return ok("Tu pedido fue registrado", J.o("order_id", id, "order_number", "P-" + id, "total", J.s(order, "grand_total"),
                "paid_with_credits", J.money(credits), (delivery ? "delivery_date_iso" : "pickup_date_iso"), iso));
    }

    private Resp history(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject o : st.orders) if (J.i(o, "UsuarioId") == J.i(u, "Id")) a.add(o);
        return ok(J.o("orders", a));
    }

    private Resp cancel(JsonObject u, String id) {
        JsonObject o = State.byInt(st.orders, "order_id", J.toInt(id, -1));
        if (o == null || J.i(o, "UsuarioId") != J.i(u, "Id")) return fail(404, "El pedido no existe.");
        if (!J.s(o, "tracker_state_id").equals("1")) return fail("El pedido ya está en preparación y no se puede cancelar.");
        o.addProperty("tracker_state_id", "6");
        o.addProperty("payment_state", 3);
        o.addProperty("message", "Pedido cancelado");
        u.addProperty("Creditos", J.money(J.d(u, "Creditos") + J.d(o, "paid_with_credits")));
        for (JsonObject it : J.objs(o, "products")) {
            JsonObject pr = J.obj(it, "Producto");
            JsonObject p = st.product(J.i(pr, "Id"));
            if (p != null && J.s(pr, "DeliveryItem").equals("0")) p.addProperty("Stock", J.i(p, "Stock") + J.i(pr, "Cantidad"));
        }
        st.notify(J.i(u, "Id"), 13, "Pedido cancelado", "Cancelaste el pedido " + J.s(o, "order_number") + ".", J.o("id", J.i(o, "order_id")));
        return ok("Pedido cancelado", J.o("order_id", J.i(o, "order_id"), "tracker_state_id", "6"));
    }
}
