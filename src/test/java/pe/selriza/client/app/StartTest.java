/*
 * Checks start-up: a fresh launch with no stored session ends on the login screen, and the e-mail
 * route (tap the e-mail option, fill both fields, submit) ends on the home with a seeded
 * restaurant among its visible texts.
 */
package pe.selriza.client.app;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.MSLoginActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** The launcher leads to the login screen, and after an e-mail login to the home with the data's restaurants. */
public class StartTest extends AppTestCase {

    @Test
    public void withoutSessionTheLauncherShowsTheLogin() {
        app.launch();
        app.settle();
        app.current(MSLoginActivity.class);
    }

    @Test
    public void anEmailLoginLeadsThroughTheLoaderToTheHomeWithRestaurants() {
        app.launch();
        app.settle();
        // The e-mail option shows the credential fields, which are looked up on the current
        // activity after settling.
        app.current().findViewById(R.id.llEmail).performClick();
        app.settle();
        ((EditText) app.current().findViewById(R.id.user_email)).setText("demo@example.com");
        ((EditText) app.current().findViewById(R.id.user_password)).setText("demo1234");
        app.current().findViewById(R.id.action_enter_to_your_account).performClick();
        app.settle();
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        assertTrue(AppDriver.visibleTexts(home.getWindow().getDecorView()).contains("La Ola Cevichería"));
    }
}
