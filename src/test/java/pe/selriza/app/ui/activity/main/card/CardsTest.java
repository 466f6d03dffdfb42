/*
 * Drives the card form through its validations, then the saved-card list under the account menu.
 * dialogTexts reads the newest dialog, and set and save fill and submit the form's fields. cardRow
 * and isDefault find a card in MSCardChangeActivity's list by its last four digits and check its
 * default marker. The form receives bad input in order: empty, an incomplete expiry, a number the
 * tokeniser refuses, then a valid number. Each message is dismissed with OK before the next
 * correction.
 */
package pe.selriza.app.ui.activity.main.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pe.selriza.R;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** Saved cards: the card form (Culqi token), the list under "Mi cuenta", adding on the web page and choosing the default. */
@Config(qualifiers = "w400dp-h2200dp")
public class CardsTest extends AppTestCase {

    private List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list when no dialog exists or the latest one is closed, so a failed
        // assertion prints an empty list instead of throwing on null.
        return dialog != null && dialog.isShowing() ? AppDriver.visibleTexts(dialog.getWindow().getDecorView()) : List.of();
    }

    private void set(int id, String text) {
        ((EditText) app.current().findViewById(id)).setText(text);
    }

    private void save() {
        app.current().findViewById(R.id.btnSave).performClick();
        app.settle();
    }

    /** The row of the card list that shows the card ending in these digits. */
    private View cardRow(String lastFour) {
        ViewGroup list = app.current(MSCardChangeActivity.class).findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtName);
            // Matches by the end of the shown name, so a row whose name ends in 4444 is found by
            // "4444". A row without txtName is skipped.
            if (name != null && name.getText().toString().endsWith(lastFour)) return list.getChildAt(i);
        }
        throw new AssertionError("no card " + lastFour + " in " + AppDriver.visibleTexts(list));
    }

    private boolean isDefault(String lastFour) {
        return cardRow(lastFour).findViewById(R.id.txtDefault).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aCardFromTheFormBecomesTheDefaultWhenChosen() {
        logIn("demo@example.com", "demo1234");
        // Nothing in the app opens the card form: it is started as its callers would.
        app.start(new Intent(app.current(), MSCardRegisterActivity.class), -1);
        // Saving the empty form must raise the "enter card" message first.
        save();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.pagos_tarjeta_ingrese)));
        app.tap("OK");
        set(R.id.editCardNumber, "5555555555554440");
        set(R.id.editCVV, "123");
        set(R.id.editExpire, "1");
        save();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.pagos_vencimiento_ingrese)));
        app.tap("OK");
        set(R.id.editExpire, "12/30");
        save();
        // With a valid expiry, the number ending 4440 reaches the tokeniser and is refused with
        // its message.
        assertTrue("Culqi refuses the number", dialogTexts().toString().contains("El número de tarjeta no es válido."));
        app.tap("OK");
        set(R.id.editCardNumber, "5555555555554444");
        save();
        // Changing the number to end in 4444 lets the registration go through.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Tarjeta registrada"));
        app.tap("OK");

        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        app.tap("Mi cuenta");
        app.current(MSAccountMenuActivity.class);
        app.tap("Mis tarjetas");
        // The card ending 1111 is still the default, and the newly registered 4444 card is not
        // made the default on its own.
        assertTrue(isDefault("1111"));
        assertTrue(!isDefault("4444"));

        app.tap("Agregar tarjeta");
        MSWebActivity web = app.current(MSWebActivity.class);
        // Robolectric does not render the add-card page, so the shadow's last loaded URL shows
        // which page was requested.
        String page = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.contains("/registrar-tarjeta/1?lang="));
        web.onBackPressed();
        app.settle();

        // Tapping a row chooses that card and leads back to the account menu. The list is opened
        // again so the new default can be read.
        cardRow("4444").performClick();
        app.settle();
        app.current(MSAccountMenuActivity.class);
        app.tap("Mis tarjetas");
        assertTrue(isDefault("4444"));
        assertEquals(false, isDefault("1111"));
    }
}
