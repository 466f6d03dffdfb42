/*
 * Part of the stand-in for the app's backend: a stand-in for the Pusher channels server (a hosted
 * service, which can't be had here) that the app's live order status listens to. It speaks the part
 * of the Pusher protocol that pusher-java-client 1.8.2 uses: the connection handshake, subscribing
 * to public channels, ping/pong, and events sent on a channel. It listens on 127.0.0.1 at the HTTP
 * server's port + 1; the WebSocket framing is the served java-websocket's (the client's own).
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.channels.Selector;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PusherServer extends WebSocketServer {
    /** The channels each open connection subscribed to. */
    private final Map<WebSocket, Set<String>> channels = new ConcurrentHashMap<>();

    PusherServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        channels.put(conn, ConcurrentHashMap.newKeySet());
        send(conn, "pusher:connection_established", null, J.o("socket_id", getPort() + "." + conn.getRemoteSocketAddress().getPort(), "activity_timeout", 120));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject m = JsonParser.parseString(message).getAsJsonObject();
        String event = J.s(m, "event"), channel = J.s(J.obj(m, "data"), "channel");
        if (event.equals("pusher:ping")) send(conn, "pusher:pong", null, new JsonObject());
        if (event.equals("pusher:unsubscribe")) channels.get(conn).remove(channel);
        if (event.equals("pusher:subscribe")) {
            channels.get(conn).add(channel);
            send(conn, "pusher_internal:subscription_succeeded", channel, new JsonObject());
        }
    }

    /** Sends the event to every connection subscribed to the channel; its data goes as a JSON string, as Pusher sends it. */
    void publish(String channel, String event, JsonObject data) {
        channels.forEach((conn, subscribed) -> { if (subscribed.contains(channel)) send(conn, event, channel, data); });
    }

    private static void send(WebSocket conn, String event, String channel, JsonObject data) {
        conn.send(J.o("event", event, "channel", channel, "data", data.toString()).toString());
    }

    /**
     * Stops the server and frees its port, so that a new one can listen there at once. java-websocket
     * 1.4.1 closes its listening channel but never the selector it is registered with, and until
     * then the port stays bound; that selector is closed here.
     */
    void close() {
        try {
            stop(0);
            Field selector = WebSocketServer.class.getDeclaredField("selector");
            selector.setAccessible(true);
            ((Selector) selector.get(this)).close();
        } catch (ReflectiveOperationException | IOException | InterruptedException e) {
            throw new IllegalStateException("Pusher stand-in could not stop: " + e, e);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        channels.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        System.err.println("Pusher stand-in: " + e);
    }
}
