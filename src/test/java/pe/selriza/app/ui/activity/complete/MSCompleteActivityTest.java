/*
 * Tests the profile-completion screen that a start leads to when the stored session has no
 * country. openAsCarla writes a session straight into SessionStore and launches the app. Saving
 * requires a country, a valid e-mail and, if one is given, a valid referral code. After a
 * successful save the home's drawer shows the new e-mail and the chosen country's code.
 */
package pe.selriza.app.ui.activity.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.core.view.GravityCompat;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.Usuario;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/**
 * A signed-in user whose country the app does not know (the backend answers country "ZZ")
 * completes the profile: country, e-mail and a friend's referral code.
 */
public class MSCompleteActivityTest extends AppTestCase {

    /**
     * A Facebook user without e-mail who signed in on this phone before; no country was stored
     * and the country look-up of the start is not due yet. The start leads to this screen.
     */
    private MSCompleteActivity openAsCarla() {
        // A session with a token, a name and an e-mail but no country is written before launch, so
        // the start reads it instead of showing the login.
        Usuario carla = new Usuario();
        carla.setToken("social-session-token");
        carla.setNombre("Carla");
        carla.setEmail("10030@mesa247.info");
        SessionStore store = SessionStore.getInstance(RuntimeEnvironment.getApplication());
        store.setUsuario(carla);
        // The current timestamp is stored together with the session.
        store.saveCurrentTimestamp();

        app.launch();
        // The start may take a while to decide, so the test waits up to 15 seconds for the
        // completion screen.
        app.until(() -> app.current() instanceof MSCompleteActivity, 15_000);
        app.settle();
        return (MSCompleteActivity) app.current();
    }

    @Test
    public void theCountryEmailAndReferralCodeAreCompleted() {
        MSCompleteActivity complete = openAsCarla();
        // The country is checked first: saving with nothing filled in names the missing country.
        app.tap("Guardar");
        assertTrue(app.shows("Seleccione el pais"));
        app.tap("OK");

        // The country field opens a list on click, and tapping "Perú" writes that name into the
        // field.
        complete.findViewById(R.id.editCountry).performClick();
        app.settle();
        app.tap("Perú");
        assertEquals("Perú", ((EditText) complete.findViewById(R.id.editCountry)).getText().toString());
        ((EditText) complete.findViewById(R.id.editEmail)).setText("carla@example.com");
        EditText code = complete.findViewById(R.id.editCode);
        // An unknown referral code is refused with its own message; the chosen country and e-mail
        // stay in place for the next try.
        code.setText("NOEXISTE");
        app.tap("Guardar");
        assertTrue(app.describe(), app.shows("El código de recomendación no es válido."));
        app.tap("OK");

        code.setText("ANA1000");
        app.tap("Guardar");
        assertTrue(app.describe(), app.shows("Tus datos fueron actualizados."));
        app.tap("Aceptar");

        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        List<String> menu = AppDriver.visibleTexts(home.recyclerView);
        // The drawer lists the e-mail, "500" and "PE", the code of the chosen Perú.
        assertTrue(menu.toString(), menu.containsAll(java.util.Arrays.asList("carla@example.com", "500", "PE")));
    }

    @Test
    public void aCorrectedEmailIsAcceptedAfterAnInvalidOne() {
        MSCompleteActivity complete = openAsCarla();
        complete.findViewById(R.id.editCountry).performClick();
        app.settle();
        app.tap("Perú");
        EditText email = complete.findViewById(R.id.editEmail);
        // "carla@example" has no domain ending and is refused; adding ".com" lets the same save
        // succeed.
        email.setText("carla@example");
        app.tap("Guardar");
        assertTrue(app.describe(), app.shows("Ingrese un email válido"));
        app.tap("OK");

        email.setText("carla@example.com");
        app.tap("Guardar");
        assertTrue(app.describe(), app.shows("Tus datos fueron actualizados."));
    }
}
