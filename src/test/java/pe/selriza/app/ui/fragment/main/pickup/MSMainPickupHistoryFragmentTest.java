package pe.selriza.app.ui.fragment.main.pickup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.selriza.app.ui.activity.main.togo.TogoSteps.assertShows;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.client.Pusher;
import com.pusher.client.channel.impl.InternalChannel;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.main.togo.MSPickUpHistoryDetailActivity;
import pe.selriza.app.ui.activity.main.togo.TogoSteps;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** J36: the order history with each order's state, a cancel while the local has not accepted it, and the live state from Pusher. */
@Config(qualifiers = "w360dp-h1600dp")
public class MSMainPickupHistoryFragmentTest extends AppTestCase {

    @Test
    public void ordersShowTheirLiveStateAndOneNotYetAcceptedIsCancelled() throws Exception {
        // Two take-out orders the demo user placed earlier at La Ola, through the commerce API.
        String token = call("GET", "/v1/auth?type=U&token=demo-session-token", null, null).getAsJsonObject("data").get("acces_token").getAsString();
        int first = order(token, "103"), second = order(token, "102");

        TogoSteps.logIn(app, "demo@example.com", "demo1234");
        app.current().findViewById(R.id.llTakeOut).performClick();
        app.settle();
        MSMainPickUpActivity togo = app.current(MSMainPickUpActivity.class);
        togo.findViewById(R.id.frList).performClick();
        app.settle();
        MSMainPickupHistoryFragment history = (MSMainPickupHistoryFragment) togo.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertShows(app, "Orden: #P-" + first, "Orden: #P-" + second, "Su pedido será aceptado pronto por el restaurante.");

        TogoSteps.tapIn(app, row(history, first), "Cancelar pedido");
        app.tap("Sí");
        assertShows(app, "Cancelado");
        // The backend holds the cancel: the list loaded again still shows it.
        togo.findViewById(R.id.frHome).performClick();
        app.settle();
        togo.findViewById(R.id.frList).performClick();
        app.settle();
        history = (MSMainPickupHistoryFragment) togo.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(AppDriver.visibleTexts(row(history, first)).contains("Cancelado"));

        // Pusher tells the user's channel that the second order is ready, then that it was rejected.
        push(history, second, "3", "");
        app.until(() -> AppDriver.visibleTexts(row(history(togo), second)).contains("Tu pedido está listo para recoger"), 5000);
        assertFalse(AppDriver.visibleTexts(row(history(togo), second)).contains("Cancelar pedido"));
        push(history(togo), second, "7", "Nos quedamos sin tiradito");
        app.until(() -> AppDriver.visibleTexts(row(history(togo), second)).contains("Rechazado"), 5000);
        TogoSteps.tapIn(app, row(history(togo), second), "Rechazado");
        MSPickUpHistoryDetailActivity detail = app.current(MSPickUpHistoryDetailActivity.class);
        assertShows(app, "Tiradito al olivo");
        shadowOf(detail).clickMenuItem(R.id.action_menu_info);
        app.settle();
        assertShows(app, "Nos quedamos sin tiradito");
    }

    private static MSMainPickupHistoryFragment history(MSMainPickUpActivity togo) {
        return (MSMainPickupHistoryFragment) togo.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** The history's row of an order. */
    private static View row(MSMainPickupHistoryFragment history, int order) {
        ViewGroup list = history.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.visibleTexts(list.getChildAt(i)).contains("Orden: #P-" + order)) return list.getChildAt(i);
        }
        throw new AssertionError("no row for order " + order);
    }

    /** An order-state event as Pusher delivers it to the channel the screen subscribed to (there is no Pusher connection here). */
    private static void push(MSMainPickupHistoryFragment history, int order, String state, String rejection) {
        Pusher pusher = ReflectionHelpers.getField(history.pusherPresenter, "pusher");
        JsonObject data = new JsonObject();
        data.addProperty("Id", order);
        data.addProperty("TrackerEstadoId", state);
        data.addProperty("FechaPickUpISO", "");
        data.addProperty("FechaDeliveryISO", "");
        data.addProperty("EstadoPago", 1);
        data.addProperty("ComentarioRechazo", rejection);
        JsonObject body = new JsonObject();
        body.add("data", data);
        JsonObject frame = new JsonObject();
        frame.addProperty("event", "news");
        frame.addProperty("channel", "ToGo-1");
        frame.addProperty("data", body.toString());
        ((InternalChannel) pusher.getChannel("ToGo-1")).onMessage("news", frame.toString());
    }

    private static int order(String token, String product) throws Exception {
        call("POST", "/v1/ecommerce/locals/1/carts", token, "{\"product_id\":\"" + product + "\",\"quantity\":\"1\"}");
        JsonObject paid = call("POST", "/v1/ecommerce/locals/1/orders", token,
                "{\"card_hash\":\"crd_demo_visa\",\"document_type\":\"B\",\"identity_number\":\"45678912\",\"use_credits\":\"0\"}");
        return paid.getAsJsonObject("data").get("order_id").getAsInt();
    }

    private static JsonObject call(String method, String path, String bearer, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("selriza.server") + path).openConnection();
        c.setRequestMethod(method);
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
