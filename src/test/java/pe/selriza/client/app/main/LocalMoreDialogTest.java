/*
 * Reports a review from the diners' reviews feed, which is opened through the side menu.
 * Continuing with no reason chosen only shows a toast, while choosing a reason and continuing
 * confirms the report, closes the dialog and sends no share chooser outside the app.
 */
package pe.selriza.client.app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.activity.main.reviews.MSReviewsActivity;
import pe.selriza.testing.AppTestCase;

/** Reporting a diner's review ("Más" on the reviews feed of the side menu). */
public class LocalMoreDialogTest extends AppTestCase {

    @Test
    public void aReviewIsReportedWithTheChosenReason() {
        logIn("demo@example.com", "demo1234");
        MSMainHomeAlfaActivity home = app.current(MSMainHomeAlfaActivity.class);
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        // The feed's entry sits far down the drawer list, so the list is scrolled before it is
        // tapped by its text.
        home.recyclerView.scrollToPosition(10);
        app.settle();
        app.tap("Comentarios de comensales");
        app.current(MSReviewsActivity.class);
        app.tap("Más");
        // The dialog is held so that the test can check it has closed once the report is sent.
        Dialog dialog = ShadowDialog.getLatestDialog();

        app.tap("Continuar");
        assertTrue(ShadowToast.showedToast("Debe seleccionar un motivo"));
        app.tap("Es spam");
        app.tap("Continuar");
        assertTrue(ShadowToast.showedToast("Gracias, revisaremos el contenido reportado."));
        assertFalse(dialog.isShowing());
        // app.outside collects the intents the app sent out, and none of them may be a chooser.
        assertFalse("nothing is shared", app.outside.stream().anyMatch(i -> Intent.ACTION_CHOOSER.equals(i.getAction())));
    }
}
