/*
 * Three tests on the reservation home. The first checks the carousels and a food type's restaurant
 * list. The second checks the filter dialog, where nothing chosen means no search and a chosen
 * price or food type opens a filtered list. The third checks the pager tabs, whose grids list
 * restaurants by food type, collection and district. openTab switches the ViewPager page, finds
 * among grids that share one id the one whose first item is of the wanted model class, and taps
 * the item the predicate accepts.
 */
package pe.selriza.app.ui.activity.main.reservation.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.dialog;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.openReservationHome;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.row;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.tapItem;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.texts;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.reservation.MSFilterActivity;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.LocalesDistritoActivity;
import pe.selriza.client.app.LocalesTipoComidaActivity;
import pe.selriza.client.app.menu.FiltroActivity;
import pe.selriza.client.app.menu.FiltroMainActivity;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Distrito;
import pe.selriza.server.model.TipoComida;
import pe.selriza.testing.AppTestCase;

/** The reservation home (carousels, food types, filter dialog) and its lists by food type, collection and district. */
@Config(qualifiers = "w411dp-h2000dp")
public class MSMainReservationBDActivityTest extends AppTestCase {

    @Test
    public void theReservationHomeShowsTheCategoriesAndAFoodTypeListsItsRestaurants() {
        logIn("demo@example.com", "demo1234");
        openReservationHome(app);
        List<String> home = texts(app.current(MSMainReservationBDActivity.class));
        assertTrue(home.toString(), home.contains("Para celebrar") && home.contains("Frente al mar") && home.contains("Umi Nikkei"));

        RecyclerView types = app.current().findViewById(R.id.recyclerViewTypeFood);
        // row finds the holder whose texts include "Nikkei", and the click goes to the card inside
        // it.
        row(types, "Nikkei").findViewById(R.id.cvTypeFood).performClick();
        app.settle();
        List<String> list = texts(app.current(FiltroActivity.class));
        assertTrue(list.toString(), list.contains("Umi Nikkei"));
        // A restaurant of another food type is left out of the list.
        assertFalse(list.toString(), list.contains("La Ola Cevichería"));
    }

    @Test
    public void theFilterDialogAsksTheBackendWithTheChosenFilters() {
        logIn("demo@example.com", "demo1234");
        openReservationHome(app);
        // The menu item is clicked through the activity's shadow, which opens the filter dialog
        // fragment.
        shadowOf(app.current()).clickMenuItem(R.id.action_menu_filter);
        app.settle();
        // Holds the decor view of the MSFilterActivity dialog fragment, whose rows and apply
        // button the next steps click.
        View filters = dialog(app, MSFilterActivity.class);
        // With nothing chosen, applying does not search.
        filters.findViewById(R.id.tvApplyFilters).performClick();
        app.settle();
        // With nothing chosen, applying leaves the home as the current activity.
        app.current(MSMainReservationBDActivity.class);

        // Selects the "$$$" price group by clicking the text view of its row.
        row(filters.findViewById(R.id.rvTotalGroupTicket), "$$$").findViewById(R.id.tvText).performClick();
        filters.findViewById(R.id.tvApplyFilters).performClick();
        app.settle();
        List<String> byPrice = texts(app.current(FiltroMainActivity.class));
        assertTrue(byPrice.toString(), byPrice.contains("La Ola Cevichería") && byPrice.contains("Umi Nikkei"));
        // A restaurant outside that price group is missing from the results.
        assertFalse(byPrice.toString(), byPrice.contains("Fuego Parrilla"));
        // Finishing the results returns to the home for the second filter.
        app.current().finish();
        app.settle();

        shadowOf(app.current()).clickMenuItem(R.id.action_menu_filter);
        app.settle();
        // The dialog is looked up again after it is reopened from the menu.
        filters = dialog(app, MSFilterActivity.class);
        row(filters.findViewById(R.id.rvTotalGroupTypeFood), "Pescados y mariscos").findViewById(R.id.tvText).performClick();
        filters.findViewById(R.id.tvApplyFilters).performClick();
        app.settle();
        List<String> byFood = texts(app.current(FiltroMainActivity.class));
        assertTrue(byFood.toString(), byFood.contains("La Ola Cevichería"));
        assertFalse(byFood.toString(), byFood.contains("Umi Nikkei"));
    }

    @Test
    public void theTabsListTheRestaurantsOfAFoodTypeACollectionAndADistrict() {
        logIn("demo@example.com", "demo1234");
        openReservationHome(app);

        // Page 2 holds the food type grid; the predicate casts because tapItem hands over plain
        // Objects.
        openTab(2, TipoComida.class, o -> ((TipoComida) o).getNombre().equals("Parrillas"));
        List<String> byType = texts(app.current(LocalesTipoComidaActivity.class));
        assertTrue(byType.toString(), byType.contains("Fuego Parrilla"));
        assertFalse(byType.toString(), byType.contains("La Ola Cevichería"));
        // Exactly one text on the screen begins with the advance booking notice.
        assertEquals(1, byType.stream().filter(t -> t.startsWith("Reserva con anticipación")).count());
        app.current().finish();
        app.settle();

        openTab(3, Coleccion.class, o -> ((Coleccion) o).getNombre().equals("Frente al mar"));
        List<String> byCollection = texts(app.current(LocalesColeccionActivity.class));
        assertTrue(byCollection.toString(), byCollection.contains("Frente al mar") && byCollection.contains("La Ola Cevichería")
                && byCollection.contains("Umi Nikkei"));
        assertFalse(byCollection.toString(), byCollection.contains("Fuego Parrilla"));
        app.current().finish();
        app.settle();

        openTab(4, Distrito.class, o -> ((Distrito) o).getNombre().equals("Barranco"));
        List<String> byDistrict = texts(app.current(LocalesDistritoActivity.class));
        assertTrue(byDistrict.toString(), byDistrict.contains("Umi Nikkei"));
        assertFalse(byDistrict.toString(), byDistrict.contains("La Ola Cevichería"));
    }

    private void openTab(int page, Class<?> type, java.util.function.Predicate<Object> item) {
        ViewPager pager = app.current().findViewById(R.id.pager);
        // The page change is settled so the page's grid has its adapter items before it is
        // searched.
        pager.setCurrentItem(page);
        app.settle();
        // The search starts at the decor view because grids of several pages may be attached at
        // once.
        tapItem(grid(app.current().getWindow().getDecorView(), type), item);
        app.settle();
    }

    /** The tabs' grids share one id; the one showing items of this type. */
    private static GridView grid(View view, Class<?> type) {
        // A grid qualifies only when its adapter exists, has at least one item, and holds an item
        // of the wanted class at position 0. Empty grids are passed over.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            if (grid.getAdapter() != null && grid.getAdapter().getCount() > 0 && type.isInstance(grid.getAdapter().getItem(0))) return grid;
        }
        // Otherwise the children are searched depth-first; null means no grid matched anywhere
        // below.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = grid(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
