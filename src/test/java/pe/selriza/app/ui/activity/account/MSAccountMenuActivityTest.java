/*
 * Tests "Mi cuenta" from the home's side menu, which openAccount reaches after logging in as the
 * demo user. The profile form loads the stored address and rejects an e-mail owned by another
 * account. With the user's own e-mail back in place, a save shows a toast and returns to the menu,
 * and the form shows the new values when reopened. Deleting the account needs a confirmation and
 * leaves those credentials unable to log in.
 */
package pe.selriza.app.ui.activity.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pe.selriza.R;
import pe.selriza.app.ui.activity.MSEmailActivity;
import pe.selriza.app.ui.activity.MSLoginActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.client.app.menu.MiCuentaActivity;
import pe.selriza.testing.AppTestCase;

/** "Mi cuenta" from the home's side menu: the profile form and deleting the account. */
public class MSAccountMenuActivityTest extends AppTestCase {

    private void openAccount() {
        logIn("demo@example.com", "demo1234");
        app.current(MSMainHomeAlfaActivity.class).drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        app.tap("Mi cuenta");
        app.current(MSAccountMenuActivity.class);
    }

    @Test
    public void theProfileIsReadAndSavedButNotWithTheEmailOfAnotherAccount() {
        openAccount();
        app.tap("Mis datos");
        MiCuentaActivity form = app.current(MiCuentaActivity.class);
        assertTrue(app.describe(), app.describe().contains("Av. Pardo 500, Miraflores"));
        TextView email = form.findViewById(R.id.texto_email);
        // Another account's e-mail makes the save end in a dialog saying the address belongs to
        // another account.
        email.setText("luis@example.com");
        shadowOf(form).clickMenuItem(R.id.action_guardar);
        app.settle();
        assertTrue(app.describe(), app.describe().contains("El correo luis@example.com ya pertenece a otra cuenta."));
        app.tap("Aceptar");

        // The field is set back to the user's own e-mail before the second save, together with the
        // new name and address.
        email.setText("demo@example.com");
        ((TextView) form.findViewById(R.id.texto_nombre)).setText("Ana María");
        ((TextView) form.findViewById(R.id.texto_direccion)).setText("Calle Lima 123");
        shadowOf(form).clickMenuItem(R.id.action_guardar);
        app.settle();
        assertTrue(ShadowToast.showedToast("Tus datos fueron actualizados."));
        app.current(MSAccountMenuActivity.class);

        // Reopening the form must show the values just saved.
        app.tap("Mis datos");
        assertTrue(app.describe(), app.describe().contains("Ana María") && app.describe().contains("Calle Lima 123"));
    }

    @Test
    public void aDeletedAccountCanNoLongerLogIn() {
        openAccount();
        app.tap("Eliminar cuenta");
        // "No" keeps the menu open; only "Sí" deletes the account and leads to the login screen.
        app.tap("No");
        app.current(MSAccountMenuActivity.class);
        app.tap("Eliminar cuenta");
        app.tap("Sí");
        app.current(MSLoginActivity.class);

        app.tap("Ingresar con e-mail");
        ((EditText) app.current().findViewById(R.id.user_email)).setText("demo@example.com");
        ((EditText) app.current().findViewById(R.id.user_password)).setText("demo1234");
        // After deletion the same credentials keep the e-mail screen open with the
        // wrong-credentials message.
        app.tap("Ingresar");
        app.current(MSEmailActivity.class);
        assertTrue(app.describe(), app.describe().contains("El correo o la contraseña no son correctos."));
    }
}
