/*
 * Tests account creation from the login screen. fillForm launches the app, opens the sign-up form
 * and fills all five fields, leaving the submit to each test. A valid form signs in straight away:
 * the birth-date prompt comes first, and after it is closed the home's drawer lists the new name
 * and e-mail. A mismatched confirmation, and then an e-mail already registered, both leave the
 * user on the form.
 */
package pe.selriza.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.core.view.GravityCompat;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.MSUpdateBirthdateActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** A new account from the login screen's "¿Eres nuevo? Regístrate". */
public class RegistroActivityTest extends AppTestCase {

    /**
     * The repeated password is passed separately so that a test can make it differ from the
     * password.
     */
    private RegistroActivity fillForm(String email, String password, String repeated) {
        app.launch();
        app.settle();
        app.tap("¿Eres nuevo? Regístrate");
        RegistroActivity form = app.current(RegistroActivity.class);
        ((EditText) form.findViewById(R.id.user_name)).setText("Marta");
        ((EditText) form.findViewById(R.id.user_lastname)).setText("Quispe");
        ((EditText) form.findViewById(R.id.user_email)).setText(email);
        ((EditText) form.findViewById(R.id.user_password)).setText(password);
        ((EditText) form.findViewById(R.id.user_repeat_password)).setText(repeated);
        return form;
    }

    @Test
    public void aNewAccountEntersTheAppSignedIn() {
        fillForm("marta@example.com", "rosa1234", "rosa1234");
        app.tap("Crear cuenta");

        // The birth-date prompt must be the current screen right after sign-up, before the home.
        app.current(MSUpdateBirthdateActivity.class);
        app.tap("Cerrar");
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        // Opening the drawer without animation lets a single settle lay out its list.
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        assertTrue(AppDriver.visibleTexts(home.recyclerView).containsAll(java.util.Arrays.asList("Marta", "marta@example.com")));
    }

    @Test
    public void mismatchedPasswordsAndATakenEmailKeepTheForm() {
        RegistroActivity form = fillForm("luis@example.com", "rosa1234", "rosa12345");
        app.tap("Crear cuenta");
        EditText repeated = form.findViewById(R.id.user_repeat_password);
        // A mismatch puts the same_password error on the confirmation field and empties it, so the
        // field is typed again below.
        assertEquals(form.getString(R.string.same_password), repeated.getError().toString());
        assertEquals("", repeated.getText().toString());

        repeated.setText("rosa1234");
        app.tap("Crear cuenta");
        // This address already has an account, so the server's refusal is shown in a dialog.
        assertTrue(app.describe(), app.describe().contains("Ya existe una cuenta con el correo luis@example.com."));
        app.tap("Aceptar");
        // After the dialog is dismissed the form must still be the current screen.
        app.current(RegistroActivity.class);
    }
}
