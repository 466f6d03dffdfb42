/*
 * Opens the profile menu from the home's bottom bar as the demo user, taps the country row, and
 * recreates the activity straight away, as a rotation would. The test passes if the menu is still
 * the current screen once the app settles.
 */
package pe.selriza.app.ui.activity.menuitem;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppTestCase;

/** The profile menu, opened from the home's bottom bar. */
public class MSMenuItemsActivityTest extends AppTestCase {

    @Test
    public void theMenuRotatedWhileTheCountriesLoadStaysOpen() {
        logIn("demo@example.com", "demo1234");
        app.current(MSMainHomeAlfaActivity.class).findViewById(R.id.frListProfile).performClick();
        app.settle();
        MSMenuItemsActivity menu = app.current(MSMenuItemsActivity.class);
        RecyclerView items = menu.findViewById(R.id.recyclerView);
        // The country row, under the header.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        // No settle runs between the click and the recreation, so the countries are still loading
        // while the activity is rebuilt.
        menu.recreate();
        app.settle();
        app.current(MSMenuItemsActivity.class);
    }
}
