package pe.selriza.app.ui.activity.main.togo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.selriza.app.ui.activity.main.togo.TogoSteps.assertShows;
import static pe.selriza.app.ui.activity.main.togo.TogoSteps.texts;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.client.app.menu.FiltroToGoActivity;
import pe.selriza.testing.AppTestCase;

/** The to-go home lists the locals of the chosen service in groups, opens a whole group, and has the orders tab. */
@Config(qualifiers = "w360dp-h1600dp")
public class MSMainPickUpActivityTest extends AppTestCase {

    @Test
    public void theHomeListsTheLocalsOfTheChosenServiceAndTheirGroups() {
        MSMainPickUpActivity togo = TogoSteps.openDelivery(app);
        // Delivery: La Ola and Sazón Criolla deliver, Fuego Parrilla only sells to take out.
        assertShows(app, "Pedidos online", "Av. Pardo 500", "Delivery", "La Ola Cevichería", "Sazón Criolla");
        assertFalse(texts(app).contains("Fuego Parrilla"));

        // The drawer's filter: take-out instead of delivery.
        shadowOf(togo).clickMenuItem(R.id.action_menu_filter);
        ((DrawerLayout) togo.findViewById(R.id.drawerLayout)).openDrawer(Gravity.END, false);
        app.settle();
        TogoSteps.tapIn(app, togo.rvFilterGroup, "Para Recoger");
        TogoSteps.tapIn(app, togo.rvFilterGroup, "Delivery");
        assertShows(app, "Para recoger", "Fuego Parrilla");

        app.tap("Ver todo");
        app.current(FiltroToGoActivity.class);
        assertShows(app, "Para celebrar", "La Ola Cevichería", "Fuego Parrilla");
        // A typed word keeps the locals whose labels hold it.
        ((EditText) app.current().findViewById(R.id.editTxt)).setText("promo");
        app.settle();
        assertShows(app, "La Ola Cevichería");
        assertFalse(texts(app).contains("Fuego Parrilla"));
        app.current().onBackPressed();
        app.settle();

        togo.findViewById(R.id.frList).performClick();
        app.settle();
        assertShows(app, "Mis pedidos", "Aún no tienes pedidos.");
        assertTrue(app.current() == togo);
    }

    @Test
    public void theOrdersTabStaysWhenTheHomeAnswersLate() throws InterruptedException {
        MSMainPickUpActivity togo = TogoSteps.openDelivery(app);
        // Take-out is added in the drawer, and the orders tab is opened before the home's new answer comes.
        DrawerLayout drawer = togo.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.END, false);
        app.settle();
        ArrayList<View> takeOut = new ArrayList<>();
        togo.rvFilterGroup.findViewsWithText(takeOut, "Para Recoger", View.FIND_VIEWS_WITH_TEXT);
        takeOut.get(0).performClick();
        drawer.closeDrawer(Gravity.END, false);
        togo.findViewById(R.id.frList).performClick();
        // The orders come back before the home's second request (its groups) is sent.
        Thread.sleep(1_000);
        app.settle();
        assertShows(app, "Mis pedidos", "Aún no tienes pedidos.");
        assertFalse(texts(app).contains("Fuego Parrilla"));
    }
}
