/*
 * Tests booking a table from a restaurant's profile. openForm walks a chain of dialog fragments:
 * party size, date and hour, zone, and consumption, each ended by its continue button and a
 * settle, until the form activity is current. choosePrefix picks a phone prefix from the alert
 * dialog's item list, and confirm taps reserve and returns the message of the resulting alert. The
 * tests cover a booking shown in the reservation detail and a prefix taken from the list. They
 * also cover the form's checks for missing prefix, unchecked guarantee and promo codes, and the
 * cap on party size.
 */
package pe.selriza.app.ui.activity.main.reservation.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.dialog;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.openReservationHome;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.row;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.texts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pe.selriza.R;
import pe.selriza.app.ui.fragment.main.reservation.local.MSOptionTypeConsumption;
import pe.selriza.app.ui.fragment.main.reservation.local.MSOptionZones;
import pe.selriza.app.ui.fragment.main.reservation.local.MSOptionsReservaDates;
import pe.selriza.app.ui.fragment.main.reservation.local.MSOptionsReservaPartySize;
import pe.selriza.client.app.menu.main.misreservas.MSReservationDetail;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** A table is booked from a restaurant's profile, through party size, date and hour, zone and consumption, to the form. */
@Config(qualifiers = "w411dp-h2000dp")
public class MSReservaActivityTest extends AppTestCase {

    /** From the reservation home to the form, choosing the first free hour of the first free day. */
    private MSReservaActivity openForm(String category, String local, int adults, String zone, String consumption) {
        // Each click on increase_adult adds one adult; with 2 clicks the form later shows "2
        // Personas".
        View party = openPartySize(category, local);
        for (int i = 0; i < adults; i++) party.findViewById(R.id.increase_adult).performClick();
        party.findViewById(R.id.btnContinuarPS).performClick();
        app.settle();
        View dates = dialog(app, MSOptionsReservaDates.class);
        RecyclerView hours = dates.findViewById(R.id.recyclerView);
        // Takes the hour at adapter position 0 of the date dialog's list, then continues.
        hours.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnReservaHour).performClick();
        dates.findViewById(R.id.btnContinuarD).performClick();
        app.settle();
        View zones = dialog(app, MSOptionZones.class);
        // The zone row is found by its text and its card is clicked, then the dialog continues.
        row(zones.findViewById(R.id.recyclerView), zone).findViewById(R.id.cardViewZ).performClick();
        zones.findViewById(R.id.btnContinuarZ).performClick();
        app.settle();
        View consumptions = dialog(app, MSOptionTypeConsumption.class);
        row(consumptions.findViewById(R.id.recyclerView), consumption).findViewById(R.id.cardViewTC).performClick();
        consumptions.findViewById(R.id.btnContinuarTC).performClick();
        app.settle();
        // After the consumption dialog continues, the form must be the current activity.
        return app.current(MSReservaActivity.class);
    }

    /** From the reservation home to a restaurant's party size dialog. */
    private View openPartySize(String category, String local) {
        openReservationHome(app);
        // Each category row of the outer list holds its own carousel, also with id recyclerView,
        // so findViewById on the row returns the inner list.
        RecyclerView carousel = row(app.current().findViewById(R.id.recyclerView), category).findViewById(R.id.recyclerView);
        row(carousel, local).findViewById(R.id.cvRestaurant).performClick();
        app.settle();
        // The profile's reserve button opens the party size dialog fragment that is returned.
        app.current().findViewById(R.id.haz_tu_reservas).performClick();
        app.settle();
        return dialog(app, MSOptionsReservaPartySize.class);
    }

    /** The user's stored mobile has no country prefix, so it is picked from the list. */
    private void choosePeru(MSReservaActivity form) {
        choosePrefix(form, "Peru (+51)");
    }

    private void choosePrefix(MSReservaActivity form, String item) {
        form.findViewById(R.id.frCodePhone).performClick();
        // The latest alert dialog is the prefix list that the click on frCodePhone has just
        // opened.
        ShadowAlertDialog prefixes = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        CharSequence[] items = prefixes.getItems();
        // Clicks every item whose text equals the one given; the loop goes on after a match.
        for (int i = 0; i < items.length; i++) if (items[i].toString().equals(item)) prefixes.clickOnItem(i);
        app.settle();
    }

    private String confirm(MSReservaActivity form) {
        form.findViewById(R.id.reservar_action).performClick();
        app.settle();
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // The message of the alert shown after reserving, as plain text.
        return shadowOf(result).getMessage().toString();
    }

    @Test
    public void aTableBookedFromTheProfileIsShownInMyReservations() {
        logIn("demo@example.com", "demo1234");
        MSReservaActivity form = openForm("Para celebrar", "La Ola Cevichería", 2, "Terraza", "A la carta");
        List<String> shown = texts(form);
        assertTrue(shown.toString(), shown.contains("La Ola Cevichería") && shown.contains("2 Personas") && shown.contains("Terraza"));
        choosePeru(form);
        assertEquals("¡Tu reserva fue confirmada!", confirm(form));
        // The neutral button of the confirmation leads to the reservation detail.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.settle();
        List<String> detail = texts(app.current(MSReservationDetail.class));
        // The detail writes "personas" in lower case, while the form shows "Personas".
        assertTrue(detail.toString(), detail.contains("La Ola Cevichería") && detail.contains("2 personas") && detail.contains("Terraza"));
    }

    @Test
    public void aKazakhMobileTakesItsCountryCode() {
        logIn("demo@example.com", "demo1234");
        MSReservaActivity form = openForm("Para celebrar", "La Ola Cevichería", 2, "Terraza", "A la carta");
        choosePrefix(form, "Kazakhstan (+7)");
        // The chosen country's code is shown in parentheses in txtCodePhone.
        assertEquals("(+7)", ((TextView) form.findViewById(R.id.txtCodePhone)).getText().toString());
    }

    @Test
    public void theFormAsksForThePrefixTheGuaranteeAndAValidPromoCode() {
        logIn("demo@example.com", "demo1234");
        MSReservaActivity form = openForm("Para celebrar", "Fuego Parrilla", 6, "Privado", "Menú degustación");
        // Reserving with no prefix shows the ingreser_prefijo toast and leaves the form current.
        form.findViewById(R.id.reservar_action).performClick();
        app.settle();
        assertEquals(form.getString(R.string.ingreser_prefijo), ShadowToast.getTextOfLatestToast());
        app.current(MSReservaActivity.class);

        choosePeru(form);
        // The promotion code is validated on its own only once one is typed.
        app.tap("Validar código");
        // With the promo field empty, validating shows an empty field message.
        assertEquals("El campo no debe estar vacio", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        List<String> guarantee = texts(form);
        // For this restaurant and party the form shows the guarantee amount and the masked card
        // ending.
        assertTrue(guarantee.toString(), guarantee.contains("Garantía de reserva") && guarantee.contains("S/ 120.00") && guarantee.contains("•••• 1111"));
        form.findViewById(R.id.reservar_action).performClick();
        app.settle();
        // With the guarantee box unchecked, reserving shows a dialog with the guarantee warning,
        // which is dismissed directly.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.visibleTexts(warning.getWindow().getDecorView()).contains(form.getString(R.string.garantia_warning_check)));
        warning.dismiss();

        ((CheckBox) form.findViewById(R.id.checkGuarante)).setChecked(true);
        ((EditText) form.findViewById(R.id.reserva_code_promo)).setText("NOVALE");
        app.tap("Validar código");
        // The validation message names the code that was typed.
        assertEquals("El código NOVALE no es válido.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Reserving with the invalid code fails with its own message, and the form stays current.
        assertEquals("El código promocional no es válido.", confirm(form));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.current(MSReservaActivity.class);

        ((EditText) form.findViewById(R.id.reserva_code_promo)).setText("BIENVENIDO10");
        // With a valid code the same form books the table.
        assertEquals("¡Tu reserva fue confirmada!", confirm(form));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.settle();
        List<String> detail = texts(app.current(MSReservationDetail.class));
        assertTrue(detail.toString(), detail.contains("Fuego Parrilla") && detail.contains("6 personas") && detail.contains("Privado"));
    }

    @Test
    public void adultsCannotRaiseThePartyPastEightOnceAnInfantIsCounted() {
        logIn("demo@example.com", "demo1234");
        View party = openPartySize("Para celebrar", "La Ola Cevichería");
        // One infant is counted first, then eight adult clicks follow. The total stops at 8 and
        // the adults at 7, so the adult click that would pass eight is refused.
        party.findViewById(R.id.increase_infant).performClick();
        for (int i = 0; i < 8; i++) party.findViewById(R.id.increase_adult).performClick();
        assertEquals("8", ((TextView) party.findViewById(R.id.num_complete)).getText().toString());
        assertEquals("7", ((TextView) party.findViewById(R.id.integer_number_adult)).getText().toString());
    }
}
