/*
 * Tests the birth-date prompt shown after login to an account that has no birth date. The first
 * test shows that saving requires a date, and that a picked date reaches the account's data. The
 * second test shows that closing the prompt defers it to one more start only.
 */
package pe.selriza.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppTestCase;

/** A user without a birth date is asked for it on the home. */
public class MSUpdateBirthdateActivityTest extends AppTestCase {

    @Test
    public void theChosenDateIsSavedToTheAccount() {
        logIn("luis@example.com", "luis1234");
        MSUpdateBirthdateActivity prompt = app.current(MSUpdateBirthdateActivity.class);
        // "Guardar" with no date chosen leaves the prompt open.
        app.tap("Guardar");
        app.current(MSUpdateBirthdateActivity.class);

        prompt.findViewById(R.id.currentBirthdate).performClick();
        app.settle();
        // The date picker is found as the dialog of the fragment tagged
        // "frag_date_picker_nacimiento".
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) prompt.getSupportFragmentManager()
                .findFragmentByTag("frag_date_picker_nacimiento")).getDialog();
        // DatePickerDialog months are zero-based, so month 2 is March. The field then shows
        // day/month/year as "09/03/1988", and the account data shows "1988-03-09".
        picker.updateDate(1988, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("09/03/1988", ((EditText) prompt.findViewById(R.id.currentBirthdate)).getText().toString());
        app.tap("Guardar");

        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        app.tap("Mi cuenta");
        app.tap("Mis datos");
        assertTrue(app.describe(), app.describe().contains("1988-03-09"));
    }

    @Test
    public void closedWithoutADateItComesBackOnTheNextStartOnlyOnce() {
        logIn("luis@example.com", "luis1234");
        app.tap("Cerrar");
        app.current(MSMainHomeAlfaActivity.class);

        restartApp();
        app.launch();
        app.settle();
        app.tap("Cerrar");
        app.current(MSMainHomeAlfaActivity.class);

        restartApp();
        app.launch();
        app.settle();
        app.current(MSMainHomeAlfaActivity.class);
    }
}
