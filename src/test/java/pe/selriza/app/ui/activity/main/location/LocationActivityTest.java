/*
 * Tests the delivery address flow. From the to-go screen it opens LocationActivity and types into
 * the Places autocomplete field, then picks the first prediction. It checks that street and number
 * land in separate fields. A save without a district is refused; the save succeeds after the
 * district and alias are filled. Choosing the new address makes it the one the to-go screen and a
 * menu's delivery line show. The to-go activity obtained at the start is kept and read again after
 * returning to it.
 */
package pe.selriza.app.ui.activity.main.location;

import static org.junit.Assert.assertEquals;
import static pe.selriza.app.ui.activity.main.togo.TogoSteps.assertShows;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.main.togo.TogoSteps;
import pe.selriza.testing.AppTestCase;

/** The delivery addresses; a new one found through Places is saved and chosen as the default. */
@Config(qualifiers = "w360dp-h1600dp")
public class LocationActivityTest extends AppTestCase {

    @Test
    public void anAddressFoundThroughPlacesIsSavedAndBecomesTheDefault() {
        // The to-go activity is kept so its address text can be read once the user comes back to
        // it.
        MSMainPickUpActivity togo = TogoSteps.openDelivery(app);
        togo.findViewById(R.id.tvAddress).performClick();
        app.settle();
        LocationActivity location = app.current(LocationActivity.class);
        assertShows(app, "Av. Pardo 500");
        location.findViewById(R.id.btnAddAddress).performClick();
        app.settle();

        // Three letters are not searched yet.
        AutoCompleteTextView search = location.findViewById(R.id.addressGoogleEditText);
        search.setText("Lar");
        app.settle();
        // With three letters the adapter has no predictions; the five letters of the next text do
        // bring some.
        assertEquals(0, search.getAdapter().getCount());
        search.setText("Larco");
        // Polls with a limit of 5000 until the adapter holds a prediction, since none arrive
        // synchronously.
        app.until(() -> search.getAdapter().getCount() > 0, 5000);
        AutocompletePrediction place = (AutocompletePrediction) search.getAdapter().getItem(0);
        // A null style asks Places for the full text without highlight spans.
        assertEquals("Avenida José Larco 345, Miraflores, Lima, Perú", place.getFullText(null).toString());
        // The user picks it in the drop-down.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        app.settle();
        // The chosen prediction is split: the street goes to addressEditText and the number 345 to
        // loteEditText.
        assertEquals("Avenida José Larco", ((TextView) location.findViewById(R.id.addressEditText)).getText().toString());
        assertEquals("345", ((TextView) location.findViewById(R.id.loteEditText)).getText().toString());

        // The district is required.
        location.findViewById(R.id.btnSaveAddress).performClick();
        app.settle();
        // The message asks for both number and district; here only the district is empty.
        assertShows(app, "Ingresa el número o lote y el distrito.");
        app.tap("OK");
        ((EditText) location.findViewById(R.id.districtEditText)).setText("Miraflores");
        ((EditText) location.findViewById(R.id.aliasEditText)).setText("Oficina");
        location.findViewById(R.id.btnSaveAddress).performClick();
        app.settle();
        // The list now shows the earlier address and the new one side by side.
        assertShows(app, "Av. Pardo 500", "Avenida José Larco 345");

        // Chosen in the list, it is the default: the to-go home shows it, and a menu delivers there.
        app.tap("Avenida José Larco 345");
        app.current(MSMainPickUpActivity.class);
        // The same to-go instance read at the start now shows the chosen address.
        assertEquals("Avenida José Larco 345", ((TextView) togo.findViewById(R.id.tvAddress)).getText().toString());
        TogoSteps.openLaOla(app);
        // The menu's delivery line joins the address and the district with a space.
        assertShows(app, "Avenida José Larco 345 Miraflores");
    }
}
