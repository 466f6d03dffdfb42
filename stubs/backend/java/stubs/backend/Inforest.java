/*
 * Part of the stand-in for the app's backend (which cannot be had here): paying the bill at the
 * table (QR scan, partial or full payment, closing with a receipt), the phone check by SMS and the
 * cards saved from Culqi tokens, on the PHP API.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

import static stubs.backend.PhpApi.NO_SESSION;
import static stubs.backend.PhpApi.err;
import static stubs.backend.PhpApi.ok;

final class Inforest {
    private Inforest() { }

    static Resp cards(JsonObject u) {
        JsonArray a = J.arr(u, "Tarjetas");
        return ok(J.o("tarjetas", a, "cards", a));
    }

    static Resp saveCard(State st, Req r, JsonObject u) {
        String e = Outside.addCard(st, u, r.s("json_tarjeta", "credit_card_data"));
        return e != null ? err(e) : ok("Tarjeta registrada", J.o("tarjetas", J.arr(u, "Tarjetas"), "cards", J.arr(u, "Tarjetas")));
    }

    /** The code sent by SMS is the last four digits of the number, so that it can be typed in a test. */
    static Resp sendSms(State st, Req r, JsonObject u) {
        String phone = r.s("celular").replaceAll("[^0-9+]", "");
        if (phone.replace("+", "").length() < 7) return err("Ingresa un número de celular válido.");
        u.addProperty("celularPorVerificar", phone);
        u.addProperty("codigoSms", phone.substring(phone.length() - 4));
        return ok("Te enviamos un código por SMS al " + phone + ".", J.o("celular", phone));
    }

    static Resp checkSms(Req r, JsonObject u) {
        if (!J.has(u, "codigoSms")) return err("Primero solicita un código.");
        if (!J.s(u, "codigoSms").equals(r.s("codigo").trim())) return err("El código no es correcto.");
        u.addProperty("celular", J.s(u, "celularPorVerificar"));
        u.addProperty("SmsVerificado", "1");
        u.remove("codigoSms");
        return ok("Número verificado", J.o("celular", J.s(u, "celular")));
    }

    private static double subtotal(JsonObject b) {
        double s = 0;
        for (JsonObject it : J.objs(b, "Items")) s += J.d(it, "Precio") * J.i(it, "Cantidad");
        return s;
    }

    private static double total(JsonObject b) {
        double s = subtotal(b);
        return J.round(s * (1 + (J.d(b, "Servicio") + J.d(b, "Igv")) / 100.0) + J.d(b, "ComisionOnline"));
    }

    private static JsonObject bill(State st, Req r, JsonObject u) {
        JsonObject b = State.byInt(st.bills, "ReservaId", r.i(-1, "id_reserva", "reservaId"));
        if (b == null) b = State.byInt(st.bills, "Id", r.i(-1, "id_cuenta", "bill"));
        if (b == null && u != null) b = State.byInt(st.bills, "Id", J.i(u, "CuentaActual"));
        return b;
    }

    static Resp scan(State st, JsonObject u, String qr) {
        if (u == null) return err(NO_SESSION);
        JsonObject b = State.byStr(st.bills, "Qr", java.net.URLDecoder.decode(qr, java.nio.charset.StandardCharsets.UTF_8));
        if (b == null) return err("El código QR no corresponde a ninguna mesa.");
        u.addProperty("CuentaActual", J.i(b, "Id"));
        JsonObject l = st.local(J.i(b, "LocalId"));
        double sub = subtotal(b);
        JsonArray items = new JsonArray();
        for (JsonObject it : J.objs(b, "Items"))
            items.add(J.o("InforestOrdenId", J.s(it, "InforestOrdenId"), "Producto", J.s(it, "Producto"), "Cantidad", J.s(it, "Cantidad"), "Precio", J.money(J.d(it, "Precio"))));
        return ok(J.o("Id", J.s(b, "Id"), "ReservaId", J.s(b, "ReservaId"), "TotalPagar", J.money(total(b) - J.d(b, "Pagado")),
                "NombreRestaurante", J.s(l, "Nombre"), "MonedaSimbolo", st.currency(l), "Moneda", st.currencyCode(l),
                "Igv", J.money(sub * J.d(b, "Igv") / 100), "ComisionOnline", J.money(J.d(b, "ComisionOnline")), "Subtotal", J.money(sub),
                "Servicio", J.money(sub * J.d(b, "Servicio") / 100), "Descuento", "0.00", "items", items));
    }

    private static JsonObject billState(State st, JsonObject b, JsonObject u) {
        JsonObject l = st.local(J.i(b, "LocalId"));
        double t = total(b), paid = J.d(b, "Pagado");
        return J.o("TotalPagado", J.money(paid), "TotalPagadoMesa", J.money(paid), "TotalPagadoCaja", "0.00", "TotalPagar", J.money(t - paid),
                "TotalRestante", J.money(t - paid), "Total", J.money(t), "Moneda", st.currencyCode(l), "MonedaSimbolo", st.currency(l),
                "Nombre", st.fullName(u), "Cerrada", J.s(b, "Cerrada"));
    }

    static Resp joinBill(State st, Req r, JsonObject u) {
        JsonObject b = bill(st, r, u);
        if (b == null) return err("No encontramos la cuenta de tu mesa.");
        J.toggle(J.arr(b, "Usuarios"), J.s(u, "Id"), true);
        return ok(billState(st, b, u));
    }

    static Resp pay(State st, Req r, JsonObject u, boolean partial) {
        JsonObject b = bill(st, r, u);
        if (b == null) return err("No encontramos la cuenta de tu mesa.");
        String card = r.s("tarjeta");
        if (State.byStr(J.objs(u, "Tarjetas"), "TarjetaHash", card) == null && State.byStr(J.objs(u, "Tarjetas"), "Id", card) == null)
            return err("Elige una tarjeta registrada.");
        double left = J.round(total(b) - J.d(b, "Pagado"));
        if (left <= 0) return err("La cuenta ya está pagada.");
        double amount = partial ? J.toDouble(r.p("monto_pagar"), 0) : left;
        if (amount <= 0 || amount > left + 0.001) return err("El monto debe estar entre 0.01 y " + J.money(left) + ".");
        b.addProperty("Pagado", J.round(J.d(b, "Pagado") + amount));
        return ok("Pago realizado por " + J.money(amount), billState(st, b, u));
    }

    static Resp closeBill(State st, Req r, JsonObject u, String id) {
        if (u == null) return err(NO_SESSION);
        JsonObject b = State.byInt(st.bills, "Id", J.toInt(id, -1));
        if (b == null) return err("La cuenta no existe.");
        if (total(b) - J.d(b, "Pagado") > 0.001) return err("Aún falta pagar " + J.money(total(b) - J.d(b, "Pagado")) + ".");
        String type = r.s("tipo_documento");
        if (type.equals("F") && (!r.s("ruc").matches("\\d{11}") || r.s("razon_social").isEmpty())) return err("Ingresa un RUC de 11 dígitos y la razón social.");
        if (type.equals("B") && !r.s("dni").matches("\\d{8}")) return err("Ingresa un DNI de 8 dígitos.");
        b.addProperty("Cerrada", "1");
        b.add("Comprobante", J.o("tipo", type.isEmpty() ? "B" : type, "dni", r.s("dni"), "ruc", r.s("ruc"), "razon_social", r.s("razon_social")));
        return ok("Cuenta cerrada. Te enviamos el comprobante por correo.", billState(st, b, u));
    }
}
