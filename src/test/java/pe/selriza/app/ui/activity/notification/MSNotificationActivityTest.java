/*
 * Checks the notification list as the demo user: the home's badge, the list's size and
 * top-to-bottom order, and the screen each of the three notifications opens. A review request
 * leads to the review form, which is filled and sent; a reply leads to the review; news of a
 * restaurant leads to its profile. All steps run in one session, returning to the list after each
 * opened screen.
 */
package pe.selriza.app.ui.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.client.app.EnviarComentarioActivity;
import pe.selriza.client.app.OpinionActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** The notifications list, newest first, each opening the screen its type names. */
public class MSNotificationActivityTest extends AppTestCase {

    /**
     * Leaves the opened screen with back and waits for the list to become current again, with
     * 10_000 as the wait's limit.
     */
    private void backToTheList() {
        app.current().onBackPressed();
        app.until(() -> app.current() instanceof MSNotificationActivity, 10_000);
    }

    @Test
    public void eachNotificationOpensItsScreen() {
        logIn("demo@example.com", "demo1234");
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.frNotificationBadgeMenu).getVisibility());
        // The badge shows 3, matching the three items the list holds below.
        assertEquals("3", ((TextView) home.findViewById(R.id.txtNotificationBadgeMenu)).getText().toString());

        home.openMenuNotification();
        app.until(() -> app.current() instanceof MSNotificationActivity && app.describe().contains("Nueva respuesta"), 30_000);
        RecyclerView list = app.current().findViewById(R.id.recyclerView);
        List<String> shown = AppDriver.visibleTexts(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Indexes in the visible texts follow screen order from the top, so increasing indexes
        // mean the review request is newest and the restaurant news oldest.
        assertTrue(shown.toString(), shown.indexOf("¿Qué tal Fuego Parrilla?") < shown.indexOf("Nueva respuesta")
                && shown.indexOf("Nueva respuesta") < shown.indexOf("Nuevo en Umi Nikkei"));

        // A request for a review opens the review form for that restaurant.
        app.tap("¿Qué tal Fuego Parrilla?", "EnviarComentarioActivity");
        EnviarComentarioActivity write = app.current(EnviarComentarioActivity.class);
        ((EditText) write.findViewById(R.id.comentario_titulo)).setText("Buena carne");
        ((RatingBar) write.findViewById(R.id.comentario_rating)).setRating(5);
        ((EditText) write.findViewById(R.id.comentario_texto)).setText("El bife, perfecto.");
        // The send handler is called directly with a null view, in place of a tap on the form's
        // send button.
        write.enviarComentario(null);
        app.until(() -> app.describe().contains("Gracias por tu opinión sobre Fuego Parrilla."), 30_000);
        // Accepting the thanks dialog returns to the notification list.
        app.tap("Aceptar", "MSNotificationActivity");

        // A reply opens the review with its replies.
        app.tap("Nueva respuesta", ".OpinionActivity");
        // The review loads after the screen opens, so the test waits for its title before checking
        // the screen's type.
        app.until(() -> app.describe().contains("Excelente ceviche"), 30_000);
        app.current(OpinionActivity.class);
        backToTheList();

        // News of a restaurant opens its profile.
        app.tap("Nuevo en Umi Nikkei", "Jr. Bolognesi 410");
        app.current(LocalActivity.class);
    }
}
