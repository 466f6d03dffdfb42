package pe.selriza.app.ui.fragment.main.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.selriza.app.ui.activity.main.togo.TogoSteps.assertShows;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.client.Pusher;
import com.pusher.client.connection.ConnectionState;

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

/** The order history with each order's state, a cancel while the local has not accepted it, and the live state from Pusher (the backend replacement's). */
@Config(qualifiers = "w360dp-h1600dp")
public class MSMainPickupHistoryFragmentTest extends AppTestCase {

    @Test
    public void ordersShowTheirLiveStateAndOneNotYetAcceptedIsCancelled() throws Exception {
        // A take-out order the demo user placed earlier at La Ola, through the commerce API.
        String token = call("GET", "/v1/auth?type=U&token=demo-session-token", null, null).getAsJsonObject("data").get("acces_token").getAsString();
        int first = order(token, "103");

        // A delivery from La Ola ordered through the app, to be paid later; the app then shows the history.
        TogoSteps.cartWithChicha(app).findViewById(R.id.btnLater).performClick();
        app.settle();
        app.tap("OK");
        MSMainPickUpActivity togo = app.current(MSMainPickUpActivity.class);
        int second = history(togo).pickUpAdapter.getArrayList().get(0).getIdOrder();
        assertShows(app, "Orden: #P-" + first, "Orden: #P-" + second, "Su pedido será aceptado pronto por el restaurante.");

        // The restaurant sends the second order on its way: the open history's row changes.
        restaurant(togo, second, "4", "");
        app.until(() -> !AppDriver.visibleTexts(row(history(togo), second)).contains("Cancelar pedido"), 10000);

        TogoSteps.tapIn(app, row(history(togo), first), "Cancelar pedido");
        app.tap("Sí");
        assertShows(app, "Cancelado");
        // The backend holds the cancel and the new state: the list loaded again shows them.
        togo.findViewById(R.id.frHome).performClick();
        app.settle();
        togo.findViewById(R.id.frList).performClick();
        app.settle();
        assertTrue(AppDriver.visibleTexts(row(history(togo), first)).contains("Cancelado"));
        assertTrue(AppDriver.visibleTexts(row(history(togo), second)).contains("Pedido en camino"));

        // Then it is rejected, with the restaurant's comment.
        restaurant(togo, second, "7", "Nos quedamos sin chicha");
        app.until(() -> AppDriver.visibleTexts(row(history(togo), second)).contains("Rechazado"), 10000);
        TogoSteps.tapIn(app, row(history(togo), second), "Rechazado");
        MSPickUpHistoryDetailActivity detail = app.current(MSPickUpHistoryDetailActivity.class);
        assertShows(app, "Chicha morada 1L");
        shadowOf(detail).clickMenuItem(R.id.action_menu_info);
        app.settle();
        assertShows(app, "Nos quedamos sin chicha");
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

    /**
     * The restaurant moves the order to a tracker state (the backend replacement's /_stub/order), once the
     * open history's Pusher client is connected to the replacement and listens on the user's channel.
     */
    private void restaurant(MSMainPickUpActivity togo, int order, String state, String comment) {
        Pusher pusher = ReflectionHelpers.getField(history(togo).pusherPresenter, "pusher");
        app.until(() -> pusher.getChannel("ToGo-1").isSubscribed(), 10000);
        assertEquals(ConnectionState.CONNECTED, pusher.getConnection().getState());
        backendState("order", "order_id=" + order, "state=" + state, "comment=" + comment);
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
