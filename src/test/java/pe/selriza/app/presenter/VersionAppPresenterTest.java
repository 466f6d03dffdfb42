/*
 * Changes the backend's version settings through backendState, restarts the app, and checks that
 * the update prompt appears. It also checks that OK sends an ACTION_VIEW intent to the store
 * address. The login case raises only versionSistemaOperativo. The home case also raises Version,
 * after which the blocking message shows on the home and again on the next start, from
 * MainActivity.
 */
package pe.selriza.app.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import pe.selriza.app.ui.activity.MSLoginActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.client.app.MainActivity;
import pe.selriza.testing.AppTestCase;

/** An app older than the backend's minimum version is sent to the store, from the login and from the home. */
public class VersionAppPresenterTest extends AppTestCase {

    private static final String NEWER = "Hay una nueva versión de la app disponible.";

    private boolean sentToTheStore() {
        // Scans the intents the app sent outside itself for a view of the store page with this
        // package's id.
        return app.outside.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
                && i.getData().toString().equals("market://details?id=pe.selriza"));
    }

    @Test
    public void theLoginAsksToUpdateOnlyWhenTheMinimumIsNewer() {
        app.launch();
        app.settle();
        app.current(MSLoginActivity.class);
        assertFalse("the same version passes", app.shows(NEWER));

        backendState("settings", "versionSistemaOperativo=2.31.0");
        // The app is restarted and launched again so that it reads the changed setting.
        restartApp();
        app.launch();
        app.settle();
        assertTrue(app.describe(), app.shows(NEWER));
        app.tap("OK");
        assertTrue(sentToTheStore());
        // A null current activity means the login screen finished after sending the user to the
        // store.
        assertTrue("the login is closed", app.current() == null);
    }

    @Test
    public void aNewerVersionStopsTheHomeAndTheNextStart() {
        logIn("demo@example.com", "demo1234");
        app.current(MSMainHomeAlfaActivity.class);
        assertFalse(app.shows(NEWER));

        backendState("settings", "versionSistemaOperativo=2.31.0", "Version=2.31.0");
        restartApp();
        app.launch();
        app.settle();
        app.current(MSMainHomeAlfaActivity.class);
        assertTrue(app.shows(NEWER));
        assertTrue(app.shows("Hay una nueva versión de la aplicación. Actualízala para seguir usándola."));
        app.tap("OK");
        assertTrue(app.outside + " " + app.describe(), sentToTheStore());

        // A further start, with the settings left as they are, lands on MainActivity and still
        // shows the block.
        restartApp();
        app.launch();
        app.settle();
        app.current(MainActivity.class);
        assertTrue(app.describe(), app.shows("Hay una nueva versión de la aplicación. Actualízala para seguir usándola."));
    }
}
