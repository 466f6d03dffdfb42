/*
 * Stand-in for the app's backend, which cannot be had here: one small HTTP server on 127.0.0.1 that
 * answers for every host the app calls (PHP API, commerce API, IP lookup, PayU, Culqi), and beside it
 * the Pusher stand-in (PusherServer) on the next port. The app is pointed at them with the Java
 * system property selriza.server (for example http://127.0.0.1:8089; Pusher then on ws port 8090).
 * State is kept in memory and starts from the resource /backend-data.json.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    private final HttpServer server;
    private final ExecutorService pool;
    final State st;
    private final PhpApi php;
    private final CommerceApi commerce;
    private final Outside outside;
    private final PusherServer pusher;

    private Backend(int port) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) throw new IOException("resource /backend-data.json not found");
            st = new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        php = new PhpApi(st);
        commerce = new CommerceApi(st);
        outside = new Outside(st);
        server = httpServer(port);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        pusher = new PusherServer(port() + 1);
        pusher.start();
    }

    /** The HTTP server; with port 0, on a free port whose successor is free too (for the Pusher stand-in). */
    private static HttpServer httpServer(int port) throws IOException {
        while (true) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            if (port != 0) return s;
            try (ServerSocket next = new ServerSocket(s.getAddress().getPort() + 1, 1, InetAddress.getByName("127.0.0.1"))) {
                return s;
            } catch (IOException taken) {
                s.stop(0);
            }
        }
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port), and the Pusher stand-in at port + 1. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e.getMessage(), e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        pusher.close();
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + b.url() + " and Pusher on ws port " + (b.port() + 1) + " (run the app with -Dselriza.server=" + b.url() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex);
            synchronized (st) {
                resp = route(r);
            }
        } catch (RuntimeException e) {
            resp = Resp.json(500, J.o("success", false, "status", false, "resultado", 0, "mensaje", "Error interno: " + e, "message", "Error interno: " + e));
        }
        byte[] out = resp.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.type + "; charset=utf-8");
        ex.sendResponseHeaders(resp.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Resp route(Req r) {
        String p = r.path;
        if (p.startsWith("/index.php/")) return php.handle(r, p.substring("/index.php/".length()));
        if (p.equals("/") || p.isEmpty()) return outside.ip(r);
        if (p.startsWith("/payments-api/")) return outside.payu(r);
        if (p.equals("/v2/tokens")) return outside.culqi(r);
        if (p.startsWith("/_stub/")) return stubState(r, p.substring("/_stub/".length()));
        if (p.startsWith("/cartas/")) return php.menuPdf(p.substring("/cartas/".length()).replaceFirst("\\.pdf$", ""));
        if (p.startsWith("/v1/") || p.startsWith("/v2/") || p.startsWith("/v3/")) return commerce.handle(r);
        return Resp.json(404, J.o("success", false, "message", "Ruta desconocida: " + r.method + " " + p));
    }

    /**
     * For tests: GET /_stub/settings or /_stub/tracking reads that state; POST /_stub/settings sets its fields.
     * POST /_stub/order is the restaurant's side: it moves order order_id to the tracker state state.
     */
    private Resp stubState(Req r, String part) {
        if (part.equals("order")) return orderState(r);
        if (part.equals("settings") && r.method.equals("POST"))
            for (Map.Entry<String, List<String>> e : r.params.entrySet()) st.settings.addProperty(e.getKey(), e.getValue().get(0));
        return Resp.json(part.equals("tracking") ? J.t(st.tracking) : st.settings);
    }

    private static final String[] ORDER_MESSAGES = {"", "Pedido recibido", "Pedido aceptado", "Pedido listo para recoger",
            "Pedido en camino", "Pedido entregado", "Pedido cancelado", "Pedido rechazado"};

    /**
     * Moves an order to a tracker state (2 accepted, 3 ready to pick up, 4 on its way, 5 picked up,
     * 7 refused, with comment), keeps it in the order, and sends the order's news on its user's
     * channel, as the restaurant's system does through Pusher.
     */
    private Resp orderState(Req r) {
        JsonObject o = State.byInt(st.orders, "order_id", r.i(-1, "order_id"));
        o.addProperty("tracker_state_id", r.s("state"));
        o.addProperty("message", ORDER_MESSAGES[r.i(0, "state")]);
        o.addProperty("rejection_message", r.s("comment"));
        JsonObject news = J.o("Id", J.i(o, "order_id"), "TrackerEstadoId", J.s(o, "tracker_state_id"), "FechaPickUpISO", J.s(o, "pickup_date_iso"),
                "FechaDeliveryISO", J.s(o, "delivery_date_iso"), "EstadoPago", J.i(o, "payment_state"), "ComentarioRechazo", J.s(o, "rejection_message"));
        pusher.publish("ToGo-" + J.s(o, "UsuarioId"), "news", J.o("data", news));
        return Resp.json(news);
    }

    /** An HTTP answer: status, content type and body. */
    static final class Resp {
        final int code;
        final String type;
        final String body;

        Resp(int code, String type, String body) { this.code = code; this.type = type; this.body = body; }

        static Resp json(int code, JsonElement e) { return new Resp(code, "application/json", J.GSON.toJson(e)); }

        static Resp json(JsonElement e) { return json(200, e); }

        static Resp text(String s) { return new Resp(200, "text/plain", s); }
    }

    /** A request: query string, form or multipart fields and JSON body, read as one set of parameters. */
    static final class Req {
        final String method;
        final String path;
        final String ip;
        final String auth;
        final String host;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, Integer> files = new LinkedHashMap<>();
        JsonElement body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            path = p.replaceAll("/{2,}", "/");
            ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String a = ex.getRequestHeaders().getFirst("Authorization");
            auth = a == null ? null : a.replaceFirst("(?i)^Bearer\\s*", "").trim();
            host = ex.getRequestHeaders().getFirst("Host");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (raw.length == 0) return;
            if (ct.startsWith("multipart/")) parseMultipart(raw, ct);
            else if (ct.contains("x-www-form-urlencoded")) parseForm(new String(raw, StandardCharsets.UTF_8));
            else {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{") || s.startsWith("[")) {
                    try { body = JsonParser.parseString(s); } catch (RuntimeException ignored) { }
                } else if (s.contains("=")) parseForm(s);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            return bo.toByteArray();
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = dec(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : dec(pair.substring(i + 1));
                if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        /** Enough of multipart/form-data for the app's uploads: text parts become parameters, file parts are counted. */
        private void parseMultipart(byte[] raw, String ct) {
            int bi = ct.indexOf("boundary=");
            if (bi < 0) return;
            String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int he = part.indexOf("\r\n\r\n");
                if (he < 0) continue;
                String head = part.substring(0, he), val = part.substring(he + 4);
                if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                String name = m.group(1);
                if (head.contains("filename=")) files.put(name, val.length());
                else params.computeIfAbsent(name, x -> new ArrayList<>())
                        .add(new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        /** The first value found under any of the names, in the fields, the query or the JSON body; null if none. */
        String p(String... names) {
            for (String n : names) {
                List<String> v = params.get(n);
                if (v != null && !v.isEmpty()) return v.get(0);
                if (body != null && body.isJsonObject()) {
                    JsonElement e = body.getAsJsonObject().get(n);
                    if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return null;
        }

        /** Same as p, with "" for a missing value. */
        String s(String... names) {
            String v = p(names);
            return v == null ? "" : v.trim();
        }

        int i(int def, String... names) { return J.toInt(p(names), def); }

        List<String> list(String name) {
            List<String> v = params.get(name);
            if (v != null) return v;
            List<String> out = new ArrayList<>();
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name) && body.getAsJsonObject().get(name).isJsonArray())
                for (JsonElement e : body.getAsJsonObject().getAsJsonArray(name)) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            return out;
        }

        JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }
}
