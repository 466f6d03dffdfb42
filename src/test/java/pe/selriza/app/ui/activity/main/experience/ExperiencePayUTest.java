/*
 * Switches the country to Chile through the drawer, then books "Tour de vinos en Santiago" and
 * pays with a card typed on the payment screen. It steps through the payment validations in order:
 * the phone's missing country code, then a card number failing the check digit, then a valid
 * number. The valid number completes the purchase and returns to the catalogue, which lists the
 * experience.
 */
package pe.selriza.app.ui.activity.main.experience;

import static org.junit.Assert.assertTrue;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.dialogTexts;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.openHours;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.pick;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.set;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.texts;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppTestCase;

/** In Chile, the card typed on the payment screen is tokenised by PayU and the token pays the experience. */
@Config(qualifiers = "w400dp-h2200dp")
public class ExperiencePayUTest extends AppTestCase {

    private void accept() {
        app.current().findViewById(R.id.btnAccept).performClick();
        app.settle();
    }

    @Test
    public void inChileTheCardIsPaidThroughPayU() {
        logIn("demo@example.com", "demo1234");
        app.current(MSMainHomeAlfaActivity.class).drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle();
        app.tap("PE");
        app.tap("Chile");
        openHours(app, "Tour de vinos en Santiago", 4);
        app.tap("Seleccione");
        // Here a single accept after "Seleccione" reaches the payment screen, which the next line
        // checks.
        accept();
        app.current(MSExperienceDetailPaymentActivity.class);

        set(app, R.id.editDocument, "12345678");
        set(app, R.id.editCardNumber, "4111111111111112");
        set(app, R.id.editOwnerCard, "Ana Torres");
        set(app, R.id.editExpired, "12/30");
        set(app, R.id.editAddressOwner, "Av. Providencia 1500");
        set(app, R.id.editPhoneOwner, "912345678");
        set(app, R.id.editCVVOwner, "123");
        set(app, R.id.editDocumentOwner, "12345678");
        // The user's phone has no country code yet: the card's phone is asked for.
        accept();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Ingresa el teléfono asociado a su tarjeta"));
        app.tap("OK");
        // frCodePhone opens a list of country codes, from which "Chile (+56)" is picked.
        app.current().findViewById(R.id.frCodePhone).performClick();
        app.settle();
        pick(app, "Chile (+56)");
        // PayU refuses a number that fails the check digit.
        accept();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("El número de tarjeta no es válido."));
        app.tap("OK");

        set(app, R.id.editCardNumber, "4111111111111111");
        accept();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(app.current().getString(R.string.experience_thanks_purchase)));
        app.tap("OK");
        // After the thanks message is dismissed, the flow ends on the catalogue, which must list
        // the purchased tour.
        app.current(MSMainExperienceActivity.class);
        assertTrue(texts(app).toString(), texts(app).contains("Tour de vinos en Santiago"));
    }
}
