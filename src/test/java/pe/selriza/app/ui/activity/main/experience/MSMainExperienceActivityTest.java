/*
 * Runs one test on a tall screen configuration. After logging in as the demo user, it opens the
 * experience catalogue and checks which titles are listed. It then filters by a category through
 * the spinner's list dialog. Finally it opens one experience and checks its price line, its
 * discount line and that its date button is enabled.
 */
package pe.selriza.app.ui.activity.main.experience;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.pick;
import static pe.selriza.app.ui.activity.main.experience.ExperienceSteps.texts;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.testing.AppTestCase;

/** The experience catalogue of the user's country, filtered by category, and an experience's detail. */
@Config(qualifiers = "w400dp-h2200dp")
public class MSMainExperienceActivityTest extends AppTestCase {

    @Test
    public void theCatalogueFiltersByCategoryAndOpensTheDetail() {
        logIn("demo@example.com", "demo1234");
        app.tap("Experiencias");
        app.current(MSMainExperienceActivity.class);
        List<String> shown = texts(app);
        assertTrue(shown.toString(), shown.contains("Clase de ceviche") && shown.contains("Noche de vinos y parrilla") && shown.contains("Talleres"));
        // An experience of another country must not appear, because the catalogue lists only the
        // user's country.
        assertFalse("Chile's experience is not in Peru's catalogue", shown.contains("Tour de vinos en Santiago"));

        // Clicking the spinner opens its list dialog, which pick then finds as the latest dialog.
        app.current().findViewById(R.id.spinnerCategory).performClick();
        app.settle();
        pick(app, "Catas y maridajes");
        shown = texts(app);
        // After the filter, an experience of another category drops out of the list.
        assertTrue(shown.toString(), shown.contains("Noche de vinos y parrilla") && !shown.contains("Clase de ceviche"));

        app.tap("Noche de vinos y parrilla");
        app.current(MSExperienceDetailActivity.class);
        shown = texts(app);
        // The detail shows the price per person and the user's discount as separate texts.
        assertTrue(shown.toString(), shown.contains("S/ 250.00 por persona") && shown.contains("Tienes 12% de descuento"));
        assertTrue(app.current().findViewById(R.id.btnDate).isEnabled());
    }
}
