/*
 * Part of the stand-in for the app's backend (which cannot be had here): the Prime subscription on
 * the commerce API (/v3/pay with a saved card, /v3/users/prime/unsubscribe). The app only looks at
 * the HTTP status, so refusals are 4xx.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

import static stubs.backend.CommerceApi.fail;

/**
 * Activates or cancels a user's Prime subscription by writing flags and dates onto the user
 * JsonObject. pay checks the plan, then the saved card, then any running subscription, refusing
 * with 422, 402 or 409 in that order; unsubscribe keeps the active-until date but turns renewal
 * off.
 */
final class Prime {
    private Prime() { }

    static Resp pay(State st, Req r, JsonObject u) {
        JsonObject plan = State.byStr(st.primePlans, "Id", r.s("product_code"));
        if (plan == null) return fail(422, "El plan elegido no existe.");
        JsonObject card = State.byStr(J.objs(u, "Tarjetas"), "TarjetaHash", r.s("credit_card_hash"));
        if (card == null) return fail(402, "Elige una tarjeta registrada.");
        if (st.prime(u) && !J.s(u, "MesaPrimeSuscripcionCancelada").equals("1")) return fail(409, "Ya tienes Prime activo.");
        LocalDate next = LocalDate.now().plusMonths(Math.max(1, J.i(plan, "Meses")));
        u.addProperty("MesaPrime", "1");
        u.addProperty("MesaPrimeSuscripcion", J.s(plan, "Temporalidad"));
        u.addProperty("MesaPrimeSuscripcionCancelada", "0");
        u.addProperty("MesaPrimeUltimaFechaPago", State.today());
        u.addProperty("MesaPrimeProximaFechaPago", next.format(State.DATE));
        u.addProperty("MesaPrimeActivoHastaFecha", next.format(State.DATE));
        u.addProperty("MesaPrimeAutoRenovacion", "1");
        J.arr(u, "PagosPrime").add(J.o("plan", J.s(plan, "Id"), "monto", J.s(plan, "Precio"), "tarjeta", J.s(card, "TarjetaNumero"), "fecha", State.today()));
        st.notify(J.i(u, "Id"), 21, "Bienvenido a Prime", "Tu suscripción " + J.s(plan, "Nombre") + " está activa hasta el " + next.format(State.DATE) + ".", new JsonObject());
        return Resp.json(J.o("success", true, "message", "Suscripción activada", "data", J.o("product_code", J.s(plan, "Id"), "active_until", next.format(State.DATE))));
    }

    static Resp unsubscribe(State st, JsonObject u) {
        if (!st.prime(u) || J.s(u, "MesaPrimeSuscripcionCancelada").equals("1")) return fail(409, "No tienes una suscripción Prime activa.");
        u.addProperty("MesaPrimeSuscripcionCancelada", "1");
        u.addProperty("MesaPrimeAutoRenovacion", "0");
        u.addProperty("MesaPrimeProximaFechaPago", "");
        st.notify(J.i(u, "Id"), 21, "Prime cancelado", "Tu beneficio sigue activo hasta el " + J.s(u, "MesaPrimeActivoHastaFecha") + ".", new JsonObject());
        return Resp.json(J.o("success", true, "message", "Suscripción cancelada. Sigues con Prime hasta el " + J.s(u, "MesaPrimeActivoHastaFecha") + "."));
    }
}
