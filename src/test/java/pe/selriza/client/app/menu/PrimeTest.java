/*
 * Tests Prime membership from the side menu. Small helpers read the visible texts of the current
 * screen or of a showing dialog, click by view id and settle, and find a drawer entry by exact
 * text before clicking its nearest clickable ancestor. The first test buys the monthly plan with
 * the saved card, sees the success profile, is refused a second subscription, cancels the renewal,
 * and after the app restarts finds the "Eres Prime" entry and a profile that shows the renewal end
 * date. The second test uses an account with no DNI, which must type one before paying and has no
 * card row.
 */
package pe.selriza.client.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** Prime from the side menu: plans, paying with the saved card, the profile, and cancelling the renewal. */
@Config(qualifiers = "w400dp-h2200dp")
public class PrimeTest extends AppTestCase {

    private List<String> texts() {
        return AppDriver.visibleTexts(app.current().getWindow().getDecorView());
    }

    private List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or closed dialog gives an empty list, so the contains checks fail with a
        // readable message instead of a null dereference.
        return dialog != null && dialog.isShowing() ? AppDriver.visibleTexts(dialog.getWindow().getDecorView()) : List.of();
    }

    private void click(int id) {
        app.current().findViewById(id).performClick();
        app.settle();
    }

    /** Opens the side menu and taps its entry (the home behind it shows "Prime" badges too). */
    private void menu(String entry) {
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        View item = find(home.recyclerView, entry);
        if (item == null) throw new AssertionError("no " + entry + " in " + AppDriver.visibleTexts(home.recyclerView));
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        app.settle();
    }

    /**
     * A depth-first search that matches whole texts only and returns the first hit, or null when
     * no view in the tree has that exact text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aMonthlyPlanPaidWithTheSavedCardCanHaveItsRenewalCancelled() {
        logIn("demo@example.com", "demo1234");
        menu("Prime");
        app.current(MsPrimeActivity.class);
        // Both plan prices are listed before a plan is chosen.
        assertTrue(texts().toString(), texts().contains("19.90") && texts().contains("199.00"));
        click(R.id.cvMensual);
        click(R.id.btnComprar);

        app.current(MsPrimeSuscritoActivity.class);
        // The payment screen shows the saved card masked down to its last four digits.
        assertTrue(texts().toString(), texts().contains("19.90") && texts().contains("•••• •••• •••• 1111"));
        click(R.id.btnComprar);
        app.current(MsPrimePerfil.class);
        assertTrue(texts().toString(), texts().contains(app.current().getString(R.string.prime_suscripcion_pago_exito)));

        // A second subscription is refused while this one is active.
        click(R.id.btnComprar);
        // Buying again from the profile leads back to the payment screen, where the server refuses
        // the purchase with a dialog.
        app.tap(app.current().getString(R.string.si));
        app.current(MsPrimeSuscritoActivity.class);
        click(R.id.btnComprar);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Ya tienes Prime activo."));
        app.tap(app.current().getString(R.string.aceptar));
        // After the refusal the button goes back to its subscribe label.
        assertEquals(app.current().getString(R.string.prime_suscribite), ((TextView) app.current().findViewById(R.id.btnComprar)).getText().toString());
        // Finishing the payment screen returns to the profile, where the renewal is cancelled.
        app.current().finish();
        app.settle();

        app.current(MsPrimePerfil.class);
        click(R.id.cancelSubs);
        app.tap(app.current().getString(R.string.si));
        // The app starts again from its launcher screen, now as a member.
        menu("Eres Prime");
        app.current(MsPrimePerfil.class);
        // LocalDate.plusMonths(1) falls back to the last valid day, so on a 31st before a 30-day
        // month the expected end is that month's 30th; toString() gives the yyyy-MM-dd form the
        // profile shows.
        String until = LocalDate.now().plusMonths(1).toString();
        assertTrue(texts().toString(), texts().contains(app.current().getString(R.string.prime_auto_renovacion_cancelada) + " " + until));
        assertTrue(texts().contains("19.90"));
        // Once the renewal is cancelled, the cancel button is hidden.
        assertEquals(View.GONE, app.current().findViewById(R.id.cancelSubs).getVisibility());
    }

    @Test
    public void withoutADniOnFileThePlanAsksForItFirst() {
        logIn("luis@example.com", "luis1234");
        // Luis has no birth date: the app asks for it first, and he closes the prompt.
        click(R.id.btnClose);
        menu("Prime");
        click(R.id.btnComprar);
        app.current(MsPrimeActivity.class);
        // With no DNI on file the plan screen shows the DNI field, and its button changes to the
        // continue label.
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.llDNI).getVisibility());
        assertEquals(app.current().getString(R.string.continuar), ((TextView) app.current().findViewById(R.id.btnComprar)).getText().toString());

        click(R.id.btnComprar);
        // Continuing with the field empty shows the invalid-DNI dialog, which must be dismissed
        // before typing.
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.pagos_dni_invalido)));
        app.tap(app.current().getString(R.string.aceptar));
        ((EditText) app.current().findViewById(R.id.msDNI)).setText("70123456");
        click(R.id.btnComprar);
        // With a valid eight-digit DNI the flow goes on to the payment screen.
        app.current(MsPrimeSuscritoActivity.class);
        // Luis has no saved card: the card row stays hidden and the page to add one is offered.
        assertEquals(View.GONE, app.current().findViewById(R.id.llTarjeta).getVisibility());
    }
}
