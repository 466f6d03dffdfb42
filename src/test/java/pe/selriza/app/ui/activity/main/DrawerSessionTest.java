/*
 * Tests two actions from the home's side menu: changing the country and logging out. openDrawer
 * opens the drawer on the current home and returns the texts shown in its list, which the tests
 * use both to check entries and to reach the country selector. The country test checks that the
 * home relabels its location, lists the new country's restaurants and drops Peru-only entries. The
 * logout test checks the confirmation, both answers, and that a restarted app opens on login.
 */
package pe.selriza.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.view.GravityCompat;

import java.util.List;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.MSLoginActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** The home's side menu changes the country and logs out. */
public class DrawerSessionTest extends AppTestCase {

    private List<String> openDrawer() {
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        // Only the drawer's RecyclerView is read, so the list holds menu entries and not texts of
        // the home underneath.
        return AppDriver.visibleTexts(home.recyclerView);
    }

    @Test
    public void aNewCountryRestartsTheHomeForIt() {
        logIn("demo@example.com", "demo1234");
        assertEquals("Lima, Perú", ((TextView) app.current().findViewById(R.id.txtLocation)).getText().toString());
        assertTrue(openDrawer().contains("Mis direcciones"));
        // "PE" is the current country code shown in the drawer. Tapping it lists the countries,
        // México among them, before Chile is chosen.
        app.tap("PE");
        assertTrue(app.describe(), app.describe().contains("México"));
        app.tap("Chile");

        // The home is looked up again here rather than reusing a reference from before the change.
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        assertEquals("Chile", ((TextView) home.findViewById(R.id.txtLocation)).getText().toString());
        List<String> shown = AppDriver.visibleTexts(home.getWindow().getDecorView());
        // A Chilean restaurant shown and the Peruvian one absent means the home's content was
        // reloaded for the new country.
        assertTrue(shown.toString(), shown.contains("La Bodega de Providencia") && !shown.contains("La Ola Cevichería"));
        List<String> menu = openDrawer();
        assertTrue(menu.toString(), menu.contains("CL"));
        // The string is the failure message, shown if the Peru-only entry is still listed.
        assertFalse("addresses are only for Peru", menu.contains("Mis direcciones"));
    }

    @Test
    public void logoutAsksFirstAndThenLeavesNoSession() {
        logIn("demo@example.com", "demo1234");
        openDrawer();
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        // Scrolling to the last item makes the rows at the end of the drawer laid out, so that tap
        // can find "Cerrar sesión".
        home.recyclerView.scrollToPosition(home.recyclerView.getAdapter().getItemCount() - 1);
        app.settle();
        app.tap("Cerrar sesión");
        assertTrue(app.describe(), app.describe().contains("¿Deseas cerrar sesión?"));
        // Answering No must leave the home as the current screen, which the next line checks.
        app.tap("No");
        app.current(MSMainHomeAlfaActivity.class);

        app.tap("Cerrar sesión");
        app.tap("Sí");
        app.current(MSLoginActivity.class);

        // The app is restarted and launched again. Landing on login shows that logging out kept no
        // session for the next start.
        restartApp();
        app.launch();
        app.settle();
        app.current(MSLoginActivity.class);
    }
}
