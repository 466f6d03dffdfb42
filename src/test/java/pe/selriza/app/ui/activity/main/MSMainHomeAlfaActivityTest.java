/*
 * Exercises the signed-in home screen. The first test checks which banners, sliders and pills show
 * for Peru, then taps each one and either waits for the screen it opens or for a new intent in
 * app.outside. The second test walks the drawer entries, checking the activity each one starts,
 * the share chooser and one entry actually opened. Taps follow one pattern: tap, poll a condition
 * with app.until under a timeout, and call back() so the next tap starts from the home again.
 * waitForOutside and lastOutside take app.outside as growing in order, with its last element the
 * newest intent.
 */
package pe.selriza.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.selriza.R;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.location.LocationActivity;
import pe.selriza.app.ui.activity.main.news.MSNewsActivity;
import pe.selriza.app.ui.activity.main.reviews.MSReviewsActivity;
import pe.selriza.app.ui.activity.main.togo.MSMainPickUpActivity;
import pe.selriza.app.ui.activity.main.togo.MSPickUpDetailTempActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.adapter.MSViewPagerAdapter;
import pe.selriza.app.ui.adapter.RvGroupRestaurantAdapter;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.app.menu.MisPuntosGratisActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.app.menu.MsPrimeActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** The home's sections and their taps, and its drawer entries, sharing the app. */
public class MSMainHomeAlfaActivityTest extends AppTestCase {

    private MSMainHomeAlfaActivity home() {
        return app.current(MSMainHomeAlfaActivity.class);
    }

    private void back() {
        app.current().onBackPressed();
        // Waits up to 10 s for the home to be current again, since the following taps read views
        // through home().
        app.until(() -> app.current() instanceof MSMainHomeAlfaActivity, 10_000);
    }

    private void waitFor(String text) {
        // The 30 s limit allows for screens whose text appears only after their data loads.
        app.until(() -> app.describe().contains(text), 30_000);
    }

    private void waitForOutside(int before) {
        // before is the outside-intent count taken just before the tap, so any growth means the
        // tap sent an intent. For example, with 3 before, the wait ends once the size reaches 4.
        app.until(() -> app.outside.size() > before, 10_000);
    }

    private static List<String> groupNames(RecyclerView slider) {
        // Names come from the adapter's list rather than from the views, so groups scrolled off
        // screen are counted too.
        return ((RvGroupRestaurantAdapter) slider.getAdapter()).getGroupRestaurantArrayList().stream()
                .map(GroupLocal::getGroupName).collect(Collectors.toList());
    }

    /** Taps the first restaurant card of a slider's first group. */
    private void tapFirstCard(RecyclerView slider) {
        // The slider's first child is its first group. That group's inner rvGroup holds the cards,
        // and the first card's cvRestaurant is the clickable view.
        RecyclerView cards = ((ViewGroup) slider.getChildAt(0)).findViewById(R.id.rvGroup);
        cards.getChildAt(0).findViewById(R.id.cvRestaurant).performClick();
    }

    private void tapBanner(int page) {
        ViewPager pager = home().findViewById(R.id.viewPager);
        ((MSViewPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.imgBanner).performClick();
    }

    private Intent lastOutside() {
        // The last element is the most recent intent sent outside the app.
        return app.outside.get(app.outside.size() - 1);
    }

    @Test
    public void theHomeShowsItsSectionsAndEachTapOpensItsScreen() {
        logIn("demo@example.com", "demo1234");
        MSMainHomeAlfaActivity home = home();

        // Banners of Peru only, the first ad, the reservation and to-go sliders, the pills of the reservation service.
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgBannerCustom).getVisibility());
        assertEquals(List.of("Para celebrar", "Frente al mar", "Mejor valorados"), groupNames(home.rvGroupReserva));
        assertTrue(groupNames(home.rvGroupDelivery).contains("Delivery"));
        assertTrue(groupNames(home.rvGroup).contains("Para recoger"));
        List<String> pills = AppDriver.visibleTexts(home.rvGroupPills);
        // The pills must include the Peruvian reservation promotion and exclude a delivery pill
        // and a Chilean one.
        assertTrue(pills.toString(), pills.contains("Ceviche de la semana") && !pills.contains("Delivery criollo") && !pills.contains("Vinos en Santiago"));

        tapBanner(0);
        // Banner 0 opens a restaurant profile, and its address text shows that the profile has
        // loaded.
        waitFor("Av. La Mar 770");
        assertTrue(app.describe(), app.current(LocalActivity.class) != null && app.describe().contains("La Ola Cevichería"));
        back();
        tapBanner(1);
        // Banner 1 must open the collection screen, and its header must read "Para celebrar". The
        // header is checked because the screen can be current before its header is filled.
        app.until(() -> app.current() instanceof LocalesColeccionActivity
                && "Para celebrar".contentEquals(((TextView) app.current().findViewById(R.id.colecciones_header)).getText()), 30_000);
        back();

        // The count is taken before the click, so waitForOutside reacts only to an intent from
        // this click.
        int asked = app.outside.size();
        home().findViewById(R.id.imgBannerCustom).performClick();
        waitForOutside(asked);
        // The custom banner opens its link as an ACTION_VIEW to the prime URL.
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertEquals("https://app.example/prime", lastOutside().getDataString());

        // home() is looked up again after each back() instead of reusing the reference from the
        // start of the test.
        tapFirstCard(home().rvGroupReserva);
        waitFor("Av. La Mar 770");
        app.current(LocalActivity.class);
        back();
        tapFirstCard(home().rvGroupDelivery);
        // The delivery card opens the pick-up detail. The wait needs both the restaurant's name
        // and the "Ceviches" category before moving on.
        app.until(() -> app.current() instanceof MSPickUpDetailTempActivity && app.describe().contains("La Ola Cevichería")
                && app.describe().contains("Ceviches"), 30_000);
        back();

        asked = app.outside.size();
        // The first pill sends its promotion URL outside the app.
        home().rvGroupPills.getChildAt(0).performClick();
        waitForOutside(asked);
        assertEquals("https://app.example/promos/ceviche-de-la-semana", lastOutside().getDataString());

        // The address control lists the user's addresses (Peru only).
        home().findViewById(R.id.flAddress).performClick();
        app.until(() -> app.current() instanceof LocationActivity && app.describe().contains("Av. Pardo 500"), 30_000);
    }

    /** The drawer row with this title, laid out as the drawer shows it. */
    private View drawerRow(String title) {
        RecyclerView menu = home().recyclerView;
        // Measures and lays out the drawer list at a fixed 800 by 6000 px. A RecyclerView creates
        // child views only for rows inside its laid-out height, so 6000 px lets rows below the
        // screen be found by title.
        menu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 800, 6000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(R.id.txtTitle);
            // A row without a txtTitle is skipped because of the null check.
            if (text != null && title.contentEquals(text.getText())) return menu.getChildAt(i);
        }
        // The error lists the texts found, so a missing or renamed entry shows what the drawer
        // held instead.
        throw new AssertionError("no drawer entry " + title + " in " + AppDriver.visibleTexts(menu));
    }

    /** The screen the tapped drawer entry starts, taken before it runs. */
    private Intent openFromDrawer(String title) {
        drawerRow(title).performClick();
        // getNextStartedActivity takes the oldest intent from Robolectric's record of started
        // activities and removes it. Each entry's check therefore sees only the intent its own
        // click produced.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(title + " started nothing", started);
        return started;
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndShareTheApp() {
        logIn("demo@example.com", "demo1234");
        // The drawer is opened without settling, because drawerRow measures and lays out the list
        // itself.
        home().drawerLayout.openDrawer(GravityCompat.START, false);

        // Each pair is a drawer title and the activity its tap must start. "Mis pedidos" and
        // "Pedidos online" start the same activity and differ only by the key_history extra
        // checked in the loop.
        Object[][] entries = {
                {"Mi cuenta", MSAccountMenuActivity.class}, {"Mis direcciones", LocationActivity.class},
                {"Prime", MsPrimeActivity.class}, {"Notificaciones", MSNotificationActivity.class},
                {"Mis reservas", MisReservasActivity.class}, {"Mis pedidos", MSMainPickUpActivity.class},
                {"Experiencias", MSMainExperienceActivity.class}, {"Pedidos online", MSMainPickUpActivity.class},
                {"Comentarios de comensales", MSReviewsActivity.class}, {"Noticias", MSNewsActivity.class},
                {"Gana puntos gratis", MisPuntosGratisActivity.class}, {"Mis puntos", MisPuntosActivity.class},
        };
        for (Object[] entry : entries) {
            Intent started = openFromDrawer((String) entry[0]);
            // The title is the assertion message, so a failure names the entry that started the
            // wrong screen.
            assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry[0].equals("Mis pedidos")) assertTrue(started.hasExtra("key_history"));
            if (entry[0].equals("Pedidos online")) assertFalse(started.hasExtra("key_history"));
        }

        // "Compartir" sends a chooser outside the app instead of starting an activity, so it is
        // checked through the outside-intent count.
        int asked = app.outside.size();
        drawerRow("Compartir").performClick();
        waitForOutside(asked);
        Intent chooser = lastOutside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The inner ACTION_SEND intent carries the app's link as its text.
        assertEquals("http://app.example/apps.php", share.getStringExtra(Intent.EXTRA_TEXT));

        // An opened entry shows its screen.
        drawerRow("Noticias").performClick();
        app.until(() -> app.current() instanceof MSNewsActivity && app.describe().contains("Noches de jazz"), 30_000);
    }
}
