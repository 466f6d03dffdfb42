/*
 * Drives the restaurant search screen under Robolectric: each test logs in, reaches the
 * reservation home and opens the search from its menu item, then works only through views, picker
 * activities and the shared app driver. The first test types a term, reads the autocomplete
 * adapter's first suggestion, runs the search, checks which restaurants are and are not listed,
 * and opens one result's page. The second test sets the date, diners, hour and filter through
 * their picker screens and checks that each value is echoed on the search screen. Saving the
 * filter runs the search, whose results are split into the chosen hour and other hours. Each
 * action is followed by app.settle() so that pending work finishes before the next check.
 */
package pe.selriza.app.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.nextWednesday;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.openReservationHome;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.pickDay;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.row;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.texts;

import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.domain.MSAutoCompleteV3;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.testing.AppTestCase;

/** The search with its autocomplete, its date, persons, hour and filter pickers, and its results. */
@Config(qualifiers = "w411dp-h2000dp")
public class MSKatSearchActivityTest extends AppTestCase {

    /**
     * Logging in must come first, because the menu item is clicked on whatever activity is
     * current, and that has to be the reservation home.
     */
    private MSKatSearchActivity openSearch() {
        logIn("demo@example.com", "demo1234");
        openReservationHome(app);
        // Clicking through the shadow fires the menu item's handler directly, so no overflow menu
        // has to be opened.
        shadowOf(app.current()).clickMenuItem(R.id.action_menu_buscar);
        app.settle();
        return app.current(MSKatSearchActivity.class);
    }

    @Test
    public void aTypedNameIsSuggestedFoundAndOpened() {
        MSKatSearchActivity search = openSearch();
        search.findViewById(R.id.viewDate).performClick(); // today's tables may be gone by the hour of the run
        app.settle();
        pickDay(app, nextWednesday());
        MultiAutoCompleteTextView term = search.findViewById(R.id.autoComplete);
        // Setting the text and settling lets the adapter filter before item 0 is read; the
        // fragment matches the second word of the name, not only its first letters.
        term.setText("ola");
        app.settle();
        // Adapter items are MSAutoCompleteV3 objects, and getValue() is the label compared here.
        assertEquals("La Ola Cevichería", ((MSAutoCompleteV3) term.getAdapter().getItem(0)).getValue());

        search.findViewById(R.id.btnBuscar).performClick();
        app.settle();
        // The whole list of visible texts is passed as the assertion message, so a failure shows
        // what the screen held.
        List<String> found = texts(search);
        assertTrue(found.toString(), found.contains("La Ola Cevichería") && found.contains("Pescados y mariscos | Miraflores"));
        // A restaurant that does not match the term must be missing, which shows the search was
        // narrowed rather than listing everything.
        assertFalse(found.toString(), found.contains("Umi Nikkei"));

        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The row is found by its visible name inside the results RecyclerView and clicked as a
        // whole.
        row(results, "La Ola Cevichería").performClick();
        app.settle();
        // The address only appears on the restaurant page, so it shows that the tapped row opened
        // the right place.
        assertTrue(texts(app.current(LocalActivity.class)).contains("Av. La Mar 770, Miraflores - Miraflores"));
    }

    @Test
    public void thePickersChangeWhatIsSearched() {
        MSKatSearchActivity search = openSearch();
        search.findViewById(R.id.viewDate).performClick();
        app.settle();
        LocalDate wednesday = nextWednesday();
        pickDay(app, wednesday);
        String shownDate = ((TextView) search.findViewById(R.id.txtDate)).getText().toString();
        // The spaces around the day number keep a partial match from passing: for day 5 the check
        // looks for " 5 ", which a date reading " 15 " does not contain.
        assertTrue(shownDate, shownDate.contains(" " + wednesday.getDayOfMonth() + " "));

        search.findViewById(R.id.viewPerson).performClick();
        app.settle();
        app.current(MSKatSearchPersonActivity.class).findViewById(R.id.imgMoreAdultos).performClick();
        app.settle(); // the pickers' buttons ignore a second tap in the same frame
        app.current().findViewById(R.id.btnSave).performClick();
        app.settle();
        // One tap on the adults' plus button turns the starting count of 2 diners into 3.
        assertEquals("3", ((TextView) search.findViewById(R.id.txtDiner)).getText().toString());

        search.findViewById(R.id.viewHour).performClick();
        app.settle();
        MSKatSearchHourActivity hourPicker = app.current(MSKatSearchHourActivity.class);
        RecyclerView hourList = hourPicker.findViewById(R.id.recyclerView);
        // The picker's own hours list gives the adapter position of 20:00, which is used both for
        // scrolling and for the wait below.
        int eightPm = hourPicker.hours.indexOf("20:00");
        hourList.scrollToPosition(eightPm); // from 23:46 on, the list opens at 04:00
        // RecyclerView lays out after the scroll call, so the test polls for up to 5000 ms until a
        // holder is bound at that position.
        app.until(() -> hourList.findViewHolderForAdapterPosition(eightPm) != null, 5_000);
        // The tap goes to the row's viewContent child, the view that takes the selection click.
        row(hourList, "20:00").findViewById(R.id.viewContent).performClick();
        app.current().findViewById(R.id.btnSave).performClick();
        app.settle();
        assertEquals("20:00", ((TextView) search.findViewById(R.id.txtHour)).getText().toString());

        // Saving the filter runs the search. Unticking 1000 points leaves the other kinds, which take in every restaurant
        // with points or guests: on that Wednesday at 20:00 or at other hours.
        search.findViewById(R.id.viewFilter).performClick();
        app.settle();
        app.current(MSKatSearchFilterActivity.class).findViewById(R.id.check1000Puntos).performClick();
        app.settle();
        app.current().findViewById(R.id.btnSave).performClick();
        app.settle();
        // The search screen is read after the filter screen closes, because saving there is what
        // reloads the results.
        List<String> found = texts(search);
        assertTrue(found.toString(), found.contains("Disponibles a las 20:00") && found.contains("Umi Nikkei") && found.contains("Fuego Parrilla")
                && found.contains("Disponibles en otros horarios") && found.contains("La Ola Cevichería"));
    }
}
