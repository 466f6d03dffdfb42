/*
 * Covers the recommendation screens reached from reservations, using ReserveSteps to navigate,
 * pick days, and find rows and texts. The first test searches a single restaurant on the next
 * Wednesday and expects its hours of that day, a suggestion line and another restaurant with room,
 * then opens that restaurant's profile. The second opens a restaurant's hours from its profile,
 * taps the last hour shown and expects the profile's hour field to show it. Both tests log in as
 * the demo user and start from the reservation home.
 */
package pe.selriza.app.ui.activity.popup;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.testing.AppTestCase;

/**
 * Other hours and other restaurants: for one searched restaurant, its hours of the day and other restaurants with
 * room; from a profile, the restaurant's next hours.
 */
@Config(qualifiers = "w411dp-h2000dp")
public class MSRecommendationTest extends AppTestCase {

    @Test
    public void otherHoursAndOtherRestaurantsAreOfferedAndOpen() {
        logIn("demo@example.com", "demo1234");
        openReservationHome(app);
        // The search action is clicked through Robolectric's shadow of the activity, as a tap on
        // the toolbar's menu item would.
        shadowOf(app.current()).clickMenuItem(R.id.action_menu_buscar);
        app.settle();
        app.current().findViewById(R.id.viewDate).performClick();
        app.settle();
        // The search date is the next Wednesday, so the hours offered below are that day's.
        pickDay(app, nextWednesday());
        MultiAutoCompleteTextView term = app.current().findViewById(R.id.autoComplete);
        term.setText("umi");
        app.settle();
        // Choosing the suggested restaurant searches it alone; its hours of that day and other restaurants are offered.
        term.getOnItemClickListener().onItemClick(null, null, 0, 0);
        app.settle();
        MSRecommendationSheduleLocalsActivity offer = app.current(MSRecommendationSheduleLocalsActivity.class);
        List<String> offered = texts(offer);
        assertTrue(offered.toString(), offered.contains("7:00 PM") && offered.contains("9:30 PM")
                && offered.contains("Te sugerimos estos restaurantes.") && offered.contains("La Ola Cevichería"));

        // row finds the list row holding the given text; clicking it opens that restaurant's
        // profile.
        row(offer.findViewById(R.id.recyclerView), "La Ola Cevichería").performClick();
        app.settle();
        // The profile is recognised by the restaurant's address.
        assertTrue(texts(app.current(LocalActivity.class)).contains("Av. La Mar 770, Miraflores - Miraflores"));
    }

    @Test
    public void theProfilesHourOpensItsNextHoursAndTheChosenOneIsKept() {
        logIn("demo@example.com", "demo1234");
        openReservationHome(app);
        // The home's "Para celebrar" row holds its own RecyclerView carousel, which is looked up
        // inside that row.
        RecyclerView carousel = row(app.current().findViewById(R.id.recyclerView), "Para celebrar").findViewById(R.id.recyclerView);
        row(carousel, "La Ola Cevichería").findViewById(R.id.cvRestaurant).performClick();
        app.settle();
        LocalActivity profile = app.current(LocalActivity.class);
        profile.findViewById(R.id.reserva_horario).performClick();
        app.settle();
        MSRecommendationSheduleActivity hours = app.current(MSRecommendationSheduleActivity.class);
        List<TextView> offered = new ArrayList<>();
        RecyclerView list = hours.findViewById(R.id.recyclerView);
        // Walks every adapter position; rows with no bound holder are skipped, and of each row's
        // three hour buttons only the shown ones are kept, in list order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            for (int id : new int[]{R.id.btnShedule1, R.id.btnShedule2, R.id.btnShedule3}) {
                TextView hour = holder == null ? null : holder.itemView.findViewById(id);
                if (hour != null && hour.isShown()) offered.add(hour);
            }
        }
        // At least two hours must be offered, so the last one is a real choice among several.
        assertTrue(offered.size() > 1);
        TextView last = offered.get(offered.size() - 1);
        String chosen = last.getText().toString();
        last.performClick();
        app.settle();
        // Back on the profile, the hour field holds exactly the text of the tapped hour.
        assertEquals(chosen, ((TextView) app.current(LocalActivity.class).findViewById(R.id.reserva_horario)).getText().toString());
    }
}
