/*
 * Tests the rating popup that a start with a saved session offers for the last past reservation.
 * startAgainWithTheSession logs in, restarts the app and launches it again, because the login
 * itself goes to the home without the popup. One test rates with stars and text and gets a
 * thank-you dialog. The other shows that stars are required and text is not, and that once the
 * prompt is answered, the next start goes straight to the home.
 */
package pe.selriza.app.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppTestCase;

/** On a start with a session, the last past reservation is offered for rating. */
public class MSWriteCommentPopupActivityTest extends AppTestCase {

    /**
     * The popup is expected only on the relaunch, not right after logging in.
     */
    private MSWriteCommentPopupActivity startAgainWithTheSession() {
        logIn("demo@example.com", "demo1234");
        app.current(MSMainHomeAlfaActivity.class);
        restartApp();
        app.launch();
        app.settle();
        return app.current(MSWriteCommentPopupActivity.class);
    }

    @Test
    public void theLastReservationIsRatedFromThePrompt() {
        MSWriteCommentPopupActivity popup = startAgainWithTheSession();
        // The popup names the user, followed by a comma, and the reservation's restaurant.
        assertTrue(app.describe(), app.describe().contains("Ana,") && app.describe().contains("Fuego Parrilla"));

        ((RatingBar) popup.findViewById(R.id.wRating)).setRating(4f);
        ((EditText) popup.findViewById(R.id.currentComment)).setText("Muy buena parrilla y atención");
        app.tap("Guardar");
        assertTrue(app.describe(), app.describe().contains("Gracias por tu opinión sobre Fuego Parrilla."));
        app.tap("Aceptar");
        app.current(MSMainHomeAlfaActivity.class);
    }

    @Test
    public void starsAreNeededTextIsNotAndAClosedPromptIsNotShownAgain() {
        MSWriteCommentPopupActivity popup = startAgainWithTheSession();
        // Saving with no stars shows the 1-to-5 stars message; the empty comment is not what stops
        // it.
        app.tap("Guardar");
        assertTrue(app.describe(), app.describe().contains("Califica con 1 a 5 estrellas."));
        app.tap("OK");

        ((RatingBar) popup.findViewById(R.id.wRating)).setRating(3f);
        app.tap("Guardar");
        assertTrue(app.describe(), app.describe().contains("Gracias por tu opinión sobre Fuego Parrilla."));
        app.tap("Aceptar");
        app.current(MSMainHomeAlfaActivity.class);

        // After the answered prompt, another start opens the home with no popup.
        restartApp();
        app.launch();
        app.settle();
        app.current(MSMainHomeAlfaActivity.class);
    }
}
