/*
 * Drives the app's Firebase messaging service directly with JSON payloads under the "data" key and
 * inspects what the NotificationManager posts. push compares the posted notifications before and
 * after delivery and returns only the new one, so earlier notifications in the same test don't
 * interfere. open fires that notification's content intent and waits for the app to settle.
 * Without a session the first message points at MainActivity. After logIn, each tipo is checked
 * for the screen it opens and what that screen shows.
 */
package pe.selriza.app.io.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pe.selriza.NotificationBroadcastReceiver;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.client.app.EnviarComentarioActivity;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.OpinionActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.server.model.Local;
import pe.selriza.testing.AppTestCase;

/** A push message becomes a notification that opens the screen its tipo names. */
public class MSFirebaseMessagingServiceTest extends AppTestCase {

    /** Hands a push message to the app as Firebase does and returns the notification it posts, if any. */
    private Notification push(String data) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A copy taken before delivery, so the removeAll below leaves only what this message
        // posted.
        List<Notification> before = new ArrayList<>(shadowOf(manager).getAllNotifications());
        // setupService creates and starts the service as the system would. The whole payload
        // travels as one string under the "data" key.
        Robolectric.setupService(MSFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("data", data).build());
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        posted.removeAll(before);
        // Null means the message posted nothing; if several are new, only the first is returned.
        return posted.isEmpty() ? null : posted.get(0);
    }

    private void open(Notification notification) throws Exception {
        // send fires the stored PendingIntent as a tap on the notification would; settle lets the
        // launched screen finish starting.
        notification.contentIntent.send();
        app.settle();
    }

    @Test
    public void aPushMessageOpensTheScreenItsTipoNames() throws Exception {
        // Without a session every message leads to the start.
        Notification loggedOut = push("{\"tipo\":5,\"titulo\":\"Umi\",\"descripcion\":\"Nuevo menú\",\"param\":{\"local\":3}}");
        // Only the target class matters for the logged-out case, so the saved intent is inspected
        // instead of being opened.
        assertEquals(MainActivity.class.getName(), shadowOf(loggedOut.contentIntent).getSavedIntent().getComponent().getClassName());

        logIn("demo@example.com", "demo1234");
        Notification local = push("{\"tipo\":5,\"titulo\":\"Umi\",\"descripcion\":\"Nuevo menú\",\"param\":{\"local\":3}}");
        assertEquals("Nuevo menú", local.extras.getString(Notification.EXTRA_TEXT));
        open(local);
        app.current(LocalActivity.class);
        assertTrue(app.describe(), app.describe().contains("Umi Nikkei"));

        open(push("{\"tipo\":12,\"titulo\":\"Respuesta\",\"descripcion\":\"Luis respondió\",\"param\":{\"comentario\":1}}"));
        app.current(OpinionActivity.class);
        assertTrue(app.describe(), app.describe().contains("Excelente ceviche"));

        Notification reminder = push("{\"tipo\":1,\"titulo\":\"La Ola Cevichería\",\"param\":{\"fecha\":\"2026-03-07\",\"hora\":\"13:00\",\"personas\":4}}");
        // The reminder text is built from param, since this payload has no descripcion. For
        // example, fecha 2026-03-07 is shown as 07/03, next to the hora and the number of
        // personas.
        assertEquals("Recuerda tu reserva en La Ola Cevichería el 07/03 a las 13:00 para 4 personas.", reminder.extras.getString(Notification.EXTRA_TEXT));
        open(reminder);
        app.current(MisReservasActivity.class);

        // A request to rate a visit carries five stars; a star opens the review form for that restaurant.
        assertTrue(push("{\"tipo\":3,\"titulo\":\"Fuego Parrilla\",\"descripcion\":\"¿Qué tal tu visita?\",\"param\":{\"local\":2}}") != null);
        // Rebuilds the intent for the fourth star, with its action. FLAG_NO_CREATE makes
        // getBroadcast return the PendingIntent already registered under request code 100, or null
        // if none exists, so send only succeeds if the notification registered it.
        Intent star = NotificationBroadcastReceiver.getStarMessageIntent(RuntimeEnvironment.getApplication(), 0, 0).setAction("myOnClickStar4");
        PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 100, star, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE).send();
        // Polls for at most 10,000 ms until the review form is the current screen.
        app.until(() -> app.current() instanceof EnviarComentarioActivity, 10_000);
        // The restaurant reaches the form as a Parcelable extra; its id 2 must match param.local
        // of the rating message.
        Local rated = app.current().getIntent().getParcelableExtra("pe.selriza.extras.EXTRA_LOCAL");
        assertEquals(2, rated.getId());

        // An experience category's message lists that category's experiences.
        open(push("{\"tipo\":16,\"titulo\":\"Catas\",\"descripcion\":\"Nuevas catas\",\"param\":{\"categoria\":\"cat2\"}}"));
        app.current(MSMainExperienceActivity.class);
        // The listing must include one experience and leave out the other, which shows it is
        // filtered by the category rather than complete.
        assertTrue(app.describe(), app.describe().contains("Noche de vinos y parrilla") && !app.describe().contains("Clase de ceviche"));

        Notification url = push("{\"tipo\":15,\"titulo\":\"Promo\",\"descripcion\":\"Mira\",\"param\":{\"url\":\"https://app.example/promo\"}}");
        // For a url tipo, the saved intent's data string must hold the url unchanged.
        assertEquals("https://app.example/promo", shadowOf(url.contentIntent).getSavedIntent().getDataString());

        // A tipo the app has no screen for, and a message it cannot read, post nothing.
        assertNull(push("{\"tipo\":7,\"titulo\":\"x\"}"));
        // A payload without any tipo also yields null, so a message the app cannot read posts
        // nothing instead of failing.
        assertNull(push("{\"titulo\":\"sin tipo\"}"));
    }

    @Test
    public void eachNotificationOpensItsOwnRestaurant() throws Exception {
        logIn("demo@example.com", "demo1234");
        // Two notifications for different restaurants exist at once. Opening each must show only
        // its own restaurant, so their content intents must stay distinct rather than sharing one
        // set of extras.
        Notification umi = push("{\"tipo\":5,\"titulo\":\"Umi\",\"descripcion\":\"Nuevo menú\",\"param\":{\"local\":3}}");
        Notification fuego = push("{\"tipo\":5,\"titulo\":\"Fuego\",\"descripcion\":\"Nueva carta\",\"param\":{\"local\":2}}");
        open(umi);
        app.current(LocalActivity.class);
        String screen = app.describe();
        assertTrue(screen, screen.contains("Umi Nikkei") && !screen.contains("Fuego Parrilla"));
        open(fuego);
        screen = app.describe();
        assertTrue(screen, screen.contains("Fuego Parrilla") && !screen.contains("Umi Nikkei"));
    }
}
