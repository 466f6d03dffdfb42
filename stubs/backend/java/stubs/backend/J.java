/*
 * Part of the stand-in for the app's backend (which cannot be had here): small JSON helpers shared
 * by the PHP API, the commerce API and the outside services.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

final class J {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private J() { }

    /** An object from key/value pairs; values may be JSON elements, strings, numbers, booleans, lists or null. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], t(kv[i + 1]));
        return o;
    }

    static JsonElement t(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(t(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(t(x));
        return a;
    }

    static List<JsonObject> objs(JsonElement arr) {
        List<JsonObject> out = new ArrayList<>();
        if (arr != null && arr.isJsonArray()) for (JsonElement e : arr.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        return o == null ? new ArrayList<>() : objs(o.get(k));
    }

    static JsonArray arr(JsonObject o, String k) {
        if (o != null && o.has(k) && o.get(k).isJsonArray()) return o.getAsJsonArray(k);
        JsonArray a = new JsonArray();
        if (o != null) o.add(k, a);
        return a;
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static String s(JsonObject o, String k) {
        if (!has(o, k)) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) { return toInt(s(o, k), 0); }

    static double d(JsonObject o, String k) { return toDouble(s(o, k), 0); }

    static int toInt(String s, int def) {
        if (s == null) return def;
        try { return (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    static double toDouble(String s, double def) {
        if (s == null) return def;
        try { return Double.parseDouble(s.trim().replace(",", ".")); } catch (NumberFormatException e) { return def; }
    }

    /** Two decimals, the way the app shows amounts: 12.5 gives "12.50". */
    static String money(double v) { return String.format(Locale.US, "%.2f", round(v)); }

    static double round(double v) { return Math.round(v * 100.0) / 100.0; }

    static boolean contains(JsonArray a, String v) {
        if (a != null) for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true;
        return false;
    }

    static void toggle(JsonArray a, String v, boolean on) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(v)) a.remove(i);
        if (on) a.add(v);
    }

    /** Plain-text match: lower case, accents removed. */
    static String norm(String s) {
        return java.text.Normalizer.normalize(s == null ? "" : s, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    static boolean luhn(String number) {
        String n = number == null ? "" : number.replaceAll("[\\s-]", "");
        if (!n.matches("\\d{12,19}")) return false;
        int sum = 0;
        boolean alt = false;
        for (int i = n.length() - 1; i >= 0; i--) {
            int d = n.charAt(i) - '0';
            if (alt) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
            alt = !alt;
        }
        return sum % 10 == 0;
    }

    static String brand(String number) {
        String n = number == null ? "" : number.replaceAll("\\D", "");
        if (n.startsWith("4")) return "Visa";
        if (n.matches("^(5[1-5]|2[2-7]).*")) return "MasterCard";
        if (n.matches("^3[47].*")) return "Amex";
        if (n.matches("^3(0[0-5]|[68]).*")) return "Diners";
        return "Tarjeta";
    }

    static String mask(String number) {
        String n = number == null ? "" : number.replaceAll("\\D", "");
        if (n.length() < 10) return n;
        return n.substring(0, 6) + "*".repeat(n.length() - 10) + n.substring(n.length() - 4);
    }
}
