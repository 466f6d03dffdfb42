/*
 * Books experiences through their multi-screen flow with ExperienceSteps helpers. openHours
 * reaches the hours of a named experience, and "Seleccione" then leads on through the persons,
 * requirements and payment screens, each advanced with accept(). The first test pays for two
 * people with the saved card and checks the document prompt, the resulting record and the cancel
 * link. The second adds, edits and removes an attendee from the persons screen, reading the cart
 * back from that screen's intent after each change.
 */
package pe.selriza.app.ui.activity.main.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.dialogTexts;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.openHours;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.pick;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.set;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.texts;

import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperiencePerson;
import pe.selriza.testing.AppTestCase;

/** Booking an experience (date and hour, persons, attendees, requirements, paying with the saved card) and the user's records. */
@Config(qualifiers = "w400dp-h2200dp")
public class ExperienceBookingTest extends AppTestCase {

    private void accept() {
        app.current().findViewById(R.id.btnAccept).performClick();
        app.settle();
    }

    @Test
    public void aBookingForTwoPaidWithTheSavedCardIsAmongMyExperiences() {
        logIn("demo@example.com", "demo1234");
        openHours(app, "Clase de ceviche", 2);
        // The available spots are shown before an hour is selected.
        assertTrue(texts(app).contains("8 cupos disponibles"));
        app.tap("Seleccione");
        app.current(MSExperienceDetailPersonsAdminActivity.class);
        app.current().findViewById(R.id.spinnerCount).performClick();
        app.settle();
        // pick chooses "2 personas" from the list that the spinner click opened.
        pick(app, "2 personas");
        accept();
        app.current(MSExperienceDetailRequirementActivity.class);
        assertTrue(texts(app).contains("Traer mandil"));
        accept();
        app.current(MSExperienceDetailPaymentActivity.class);
        // The payment screen must show the total for two people and the saved card ending 1111.
        assertTrue(texts(app).toString(), texts(app).contains("S/ 240.00") && texts(app).contains("•••• 1111"));

        // The document is asked for before any payment.
        accept();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Ingresa tu documento"));
        app.tap("OK");
        set(app, R.id.editDocument, "45678912");
        // Once the document is filled in, the same accept completes the payment.
        accept();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.experience_thanks_purchase)));
        app.tap("OK");

        // The flow closes back to the catalogue, which now shows the purchase.
        app.current(MSMainExperienceActivity.class);
        // The catalogue now shows a "Mis experiencias" section containing the booked experience.
        assertTrue(texts(app).toString(), texts(app).contains("Mis experiencias") && texts(app).contains("Clase de ceviche"));
        app.tap("Clase de ceviche");
        app.current(MSExperienceDetailRecordActivity.class);
        List<String> record = texts(app);
        // The record must hold a code starting with "EXP-", the buyer's name, a second-attendee
        // label and the total.
        assertTrue(record.toString(), record.stream().anyMatch(t -> t.startsWith("EXP-"))
                && record.contains("Ana Torres") && record.contains("Persona 2") && record.contains("S/ 240.00"));
        app.tap("Cancelar reserva");
        // Cancelling sends a URL outside the app, and the last outside intent carries the booking
        // code in its path.
        Intent cancel = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, cancel.getAction());
        assertTrue(cancel.getDataString(), cancel.getDataString().contains("/experiencias/cancelar/EXP-"));
    }

    @Test
    public void attendeesAreAddedChangedAndRemoved() {
        logIn("demo@example.com", "demo1234");
        openHours(app, "Clase de ceviche", 5);
        app.tap("Seleccione");
        MSExperienceDetailPersonsAdminActivity persons = app.current(MSExperienceDetailPersonsAdminActivity.class);

        // This screen shows no attendee list: its attendee-list listener opens the form, as a row would.
        persons.experiencePersonAdd();
        app.settle();
        app.current(MSExperienceRegisterPersonActivity.class);
        set(app, R.id.editName, "Rosa");
        set(app, R.id.editLastName, "Quispe");
        set(app, R.id.editEmail, "rosa-sin-arroba");
        app.current().findViewById(R.id.btnSave).performClick();
        app.settle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.experience_register_enter_email)));
        app.tap("OK");
        set(app, R.id.editEmail, "rosa@example.com");
        app.current().findViewById(R.id.btnSave).performClick();
        app.settle();
        assertTrue(dialogTexts().contains(app.current().getString(R.string.experience_register_success)));
        app.tap("OK");
        app.current(MSExperienceDetailPersonsAdminActivity.class);
        // After the first save the cart holds exactly one attendee, with the typed name.
        List<MSExperiencePerson> added = cart(persons).getPersons();
        assertEquals(1, added.size());
        assertEquals("Rosa", added.get(0).getPersonName());

        // Editing goes through the same listener and must open the form already filled with the
        // attendee's name.
        persons.experiencePersonEdit(added.get(0));
        app.settle();
        assertEquals("Rosa", ((EditText) app.current().findViewById(R.id.editName)).getText().toString());
        set(app, R.id.editName, "Rosa María");
        accept();
        app.tap("OK");
        // The cart is read again after the change and must carry the new name.
        assertEquals("Rosa María", cart(persons).getPersons().get(0).getPersonName());

        persons.experiencePersonEdit(cart(persons).getPersons().get(0));
        app.settle();
        // Deleting and confirming with OK returns to the persons screen with an empty cart.
        app.current().findViewById(R.id.btnDelete).performClick();
        app.settle();
        app.tap("OK");
        app.current(MSExperienceDetailPersonsAdminActivity.class);
        assertTrue(cart(persons).getPersons().isEmpty());
    }

    /** The cart the persons screen holds, as the server last answered it. */
    private static MSExperienceCart cart(MSExperienceDetailPersonsAdminActivity persons) {
        // The cart is read from the "cart" extra of the persons screen's intent, so each call sees
        // whatever that intent holds at the time.
        return persons.getIntent().getParcelableExtra("cart");
    }
}
