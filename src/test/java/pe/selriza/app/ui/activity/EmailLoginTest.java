/*
 * Drives the login screens through taps and typed text. The first test sends the form repeatedly,
 * fixing one field each time, and expects the checks in this order: empty e-mail, malformed
 * e-mail, empty password. Only then does a wrong password reach the backend and get refused. The
 * second test gives the recovery dialog an invalid address, then an unknown account, then a known
 * one.
 */
package pe.selriza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.testing.AppTestCase;

/** The e-mail login form and the forgotten-password dialog of the login screen. */
public class EmailLoginTest extends AppTestCase {

    @Test
    public void theFormChecksItsFieldsBeforeSendingAndAWrongPasswordIsRefused() {
        app.launch();
        app.settle();
        app.tap("Ingresar con e-mail");
        MSEmailActivity form = app.current(MSEmailActivity.class);
        EditText email = form.findViewById(R.id.user_email), password = form.findViewById(R.id.user_password);

        app.tap("Ingresar");
        // The tap is refused on the form itself, with the error set on the first failing field;
        // the steps below follow the order of the checks.
        assertEquals(form.getString(R.string.empty_email), email.getError().toString());
        email.setText("demo@example");
        app.tap("Ingresar");
        // An address with no domain suffix, demo@example, is refused with the wrong_email message.
        assertEquals(form.getString(R.string.wrong_email), email.getError().toString());
        email.setText("demo@example.com");
        app.tap("Ingresar");
        assertEquals(form.getString(R.string.empty_password), password.getError().toString());

        password.setText("demo9999");
        app.tap("Ingresar");
        assertTrue(app.describe(), app.describe().contains("El correo o la contraseña no son correctos."));
        app.tap("Aceptar");
        // After the error is accepted, the user is still on the form and can try again.
        app.current(MSEmailActivity.class);
    }

    @Test
    public void theForgottenPasswordDialogSendsOnlyForAKnownAccountAndThenCloses() {
        app.launch();
        app.settle();
        app.tap("¿Olvidaste tu contraseña?");
        MSLoginActivity login = app.current(MSLoginActivity.class);
        // The dialog is reached through its fragment tag; the tag's absence at the end shows the
        // fragment was removed, not just hidden.
        DialogFragment fragment = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("frag_recuperar_password");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        EditText email = dialog.findViewById(R.id.editTextEmail);

        email.setText("nadie");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        // A malformed address is refused in the dialog itself, with the same wrong_email message
        // as the login form.
        assertEquals(login.getString(R.string.wrong_email), email.getError().toString());

        email.setText("nadie@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(app.describe(), app.describe().contains("No existe una cuenta con el correo nadie@example.com."));
        app.tap("Aceptar");
        // An unknown account keeps the dialog open so the address can be corrected.
        assertTrue("the dialog stays for another try", dialog.isShowing());

        email.setText("luis@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        // Only a known account closes the dialog and removes its fragment from the manager.
        assertFalse(dialog.isShowing());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("frag_recuperar_password"));
    }
}
