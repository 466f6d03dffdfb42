/*
 * Part of the stand-in for the app's backend (which cannot be had here): the outside services the
 * app calls over HTTP, answered by the same server: the public IP lookup (ipify, GET /), PayU's
 * card token service (/payments-api/4.0/service.cgi) and Culqi's card tokens (/v2/tokens).
 * Card numbers that fail the Luhn check are refused.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.YearMonth;

import stubs.backend.Backend.Req;
import stubs.backend.Backend.Resp;

final class Outside {
    private final State st;

    Outside(State st) { this.st = st; }

    /** ipify: the caller's address as plain text. */
    Resp ip(Req r) { return Resp.text(r.ip); }

    /** A card problem, or null when number, month, year and CVV are acceptable. */
    static String checkCard(String number, String month, String year, String cvv) {
        if (!J.luhn(number)) return "El número de tarjeta no es válido.";
        int m = J.toInt(month, 0), y = J.toInt(year, 0);
        if (y > 0 && y < 100) y += 2000;
        if (m < 1 || m > 12 || y < 2000) return "La fecha de vencimiento no es válida.";
        if (YearMonth.of(y, m).isBefore(YearMonth.now())) return "La tarjeta está vencida.";
        if (cvv != null && !cvv.matches("\\d{3,4}")) return "El código de seguridad no es válido.";
        return null;
    }

    /** Culqi POST /v2/tokens: a card becomes a token object, or HTTP 400 with a Culqi error. */
    Resp culqi(Req r) {
        // Any request is answered without reading an Authorization header, unlike Culqi, which
        // refuses a token request that does not carry a valid public key.
        if (!r.method.equals("POST")) return Resp.json(405, J.o("object", "error", "type", "invalid_request_error", "merchant_message", "Use POST"));
        String number = r.s("card_number", "number", "cardNumber").replaceAll("[\\s-]", "");
        String err = checkCard(number, r.s("expiration_month", "month", "expirationMonth"), r.s("expiration_year", "year", "expirationYear"),
                r.s("cvv", "cvc"));
        if (err != null)
            return Resp.json(400, J.o("object", "error", "type", "card_error", "code", "invalid_card", "merchant_message", err, "user_message", err,
                    "param", err.contains("número") ? "card_number" : err.contains("seguridad") ? "cvv" : "expiration_month"));
        String id = st.newToken("tkn_test_").substring(0, 25);
        String last4 = number.substring(number.length() - 4);
        JsonObject token = J.o("object", "token", "id", id, "type", "card", "email", r.s("email"), "creation_date", System.currentTimeMillis() / 1000,
                "card_number", J.mask(number), "last_four", last4, "active", true,
                "iin", J.o("object", "iin", "bin", number.substring(0, 6), "card_brand", J.brand(number), "card_type", "credito", "card_category", "Clásica",
                        "issuer", J.o("name", "Banco de prueba", "country", "PERU", "country_code", "PE")),
                "client", J.o("ip", r.ip, "ip_country", "Peru", "ip_country_code", "PE", "device_type", "Android"), "metadata", new JsonObject());
        st.cardTokens.put(id, J.o("number", J.mask(number), "brand", J.brand(number), "used", false));
        return Resp.json(201, token);
    }

    /**
     * PayU service.cgi. SUBMIT_TRANSACTION charges transaction.creditCard for order.additionalValues.TX_VALUE and answers
     * {"code":"SUCCESS","transactionResponse":{"state":"APPROVED","transactionId":...}}; CREATE_TOKEN answers
     * {"code":"SUCCESS","creditCardToken":{...}}. A bad card or request gives {"code":"ERROR","error":...}.
     */
    Resp payu(Req r) {
        JsonObject b = r.json();
        String command = J.s(b, "command");
        JsonObject tx = J.obj(b, "transaction");
        if (command.equals("SUBMIT_TRANSACTION") || tx != null) {
            JsonObject card = J.obj(tx, "creditCard"), order = J.obj(tx, "order");
            JsonObject value = J.obj(J.obj(order, "additionalValues"), "TX_VALUE");
            String[] ym = J.s(card, "expirationDate").split("/");
            String e = card == null ? "Falta la tarjeta." : checkCard(J.s(card, "number").replaceAll("[\\s-]", ""), ym.length > 1 ? ym[1] : "", ym[0], J.s(card, "securityCode"));
            if (e == null && J.d(value, "value") <= 0) e = "El monto no es válido.";
            if (e != null) return Resp.json(J.o("code", "ERROR", "error", e, "transactionResponse", null));
            String id = java.util.UUID.randomUUID().toString(), number = J.s(card, "number").replaceAll("[\\s-]", "");
            st.cardTokens.put(id, J.o("number", J.mask(number), "brand", J.brand(number), "used", false, "payu", true,
                    "amount", J.d(value, "value"), "currency", J.s(value, "currency"), "reference", J.s(order, "referenceCode")));
            // Every card that passes the local Luhn, date and CVV checks is approved, and the
            // merchant block with its apiKey and apiLogin is never read, unlike PayU, which
            // rejects bad merchant credentials and can decline a charge once it reaches the card
            // network.
            return Resp.json(J.o("code", "SUCCESS", "error", null, "transactionResponse", J.o("orderId", st.nextId(), "transactionId", id,
                    "state", "APPROVED", "responseCode", "APPROVED", "paymentNetworkResponseCode", "00", "authorizationCode", String.valueOf(100000 + st.nextId()),
                    "operationDate", System.currentTimeMillis(), "responseMessage", "Aprobada", "extraParameters", new JsonObject())));
        }
        if (!command.isEmpty() && !command.equals("CREATE_TOKEN"))
            return Resp.json(J.o("code", "ERROR", "error", "Comando no soportado: " + command));
        JsonObject c = J.obj(b, "creditCardToken");
        if (c == null) c = b;
        String number = J.s(c, "number").replaceAll("[\\s-]", "");
        String[] ym = J.s(c, "expirationDate").split("/");
        String e = checkCard(number, ym.length > 1 ? ym[1] : "", ym[0], null);
        if (J.s(c, "name").isEmpty() && e == null) e = "Falta el nombre del titular.";
        if (e != null) return Resp.json(J.o("code", "ERROR", "error", e, "creditCardToken", null));
        String id = java.util.UUID.randomUUID().toString();
        st.cardTokens.put(id, J.o("number", J.mask(number), "brand", J.brand(number), "used", false, "payu", true));
        return Resp.json(J.o("code", "SUCCESS", "error", null, "creditCardToken", J.o("creditCardTokenId", id, "name", J.s(c, "name"),
                "payerId", J.s(c, "payerId"), "identificationNumber", J.s(c, "identificationNumber"),
                "paymentMethod", J.s(c, "paymentMethod").isEmpty() ? J.brand(number).toUpperCase() : J.s(c, "paymentMethod"),
                "number", null, "expirationDate", null, "creationDate", null, "maskedNumber", J.mask(number), "errorDescription", null)));
    }

    /** The token id inside a Culqi token JSON or a PayU answer, or the text itself. */
    static String tokenId(String json) {
        if (json == null) return "";
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                JsonObject c = J.obj(o, "creditCardToken"), t = J.obj(o, "transactionResponse");
                return c != null ? J.s(c, "creditCardTokenId") : t != null ? J.s(t, "transactionId") : J.s(o, "id");
            }
            if (e.isJsonPrimitive()) return e.getAsString();
        } catch (RuntimeException ignored) { }
        return json.trim();
    }

    /** Saves the card behind a token this server issued; returns an error message or null. */
    static String addCard(State st, JsonObject u, String json) {
        JsonObject t = st.cardTokens.get(tokenId(json));
        if (t == null) return "La tarjeta no es válida. Vuelve a ingresarla.";
        for (JsonObject c : J.objs(u, "Tarjetas"))
            if (J.s(c, "TarjetaNumero").equals(J.s(t, "number"))) return "Esta tarjeta ya está registrada.";
        boolean first = J.arr(u, "Tarjetas").size() == 0;
        J.arr(u, "Tarjetas").add(J.o("Id", String.valueOf(st.nextId()), "TarjetaNumero", J.s(t, "number"), "TarjetaMarca", J.s(t, "brand"),
                "TarjetaNombre", J.s(u, "nombre"), "TarjetaApellido", J.s(u, "apellido"), "TarjetaHash", st.newToken("crd_"), "PorDefecto", first ? 1 : 0));
        t.addProperty("used", true);
        return null;
    }
}
