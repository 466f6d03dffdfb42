/*
 * Drives the restaurant profile screen from end to end. openLaOla goes from the reservation home
 * through the "Para celebrar" carousel to the La Ola card and returns the LocalActivity that
 * starts, and each test logs in first and then calls it. The first test checks the detail texts
 * and the comments tab, then clicks each action in turn and checks the intent it sends out or the
 * screen it starts. The second toggles the favourite icon and checks it survives finishing and
 * reopening the profile. The third recreates the activity and checks that moving between tabs
 * still works.
 */
package pe.selriza.app.ui.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.openReservationHome;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.row;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.sentOutside;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.texts;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pe.selriza.R;
import pe.selriza.app.ui.activity.MSLocalInMapActivity;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.client.app.PdfActivity;
import pe.selriza.testing.AppTestCase;

/** A restaurant's profile, its tabs and actions, opened from a carousel of the reservation home. */
@Config(qualifiers = "w411dp-h2000dp")
public class LocalActivityTest extends AppTestCase {

    private LocalActivity openLaOla() {
        // The home is opened only when it is not already current. After a profile is finished, a
        // later call starts from the home left underneath instead of navigating to it again.
        if (!(app.current() instanceof MSMainReservationBDActivity)) openReservationHome(app);
        RecyclerView categories = app.current().findViewById(R.id.recyclerView);
        // The category row titled "Para celebrar" holds its own nested RecyclerView, which is the
        // carousel searched for the restaurant card.
        RecyclerView carousel = row(categories, "Para celebrar").findViewById(R.id.recyclerView);
        row(carousel, "La Ola Cevichería").findViewById(R.id.cvRestaurant).performClick();
        // Settling lets the click's navigation run before the current screen is read as the new
        // profile.
        app.settle();
        return app.current(LocalActivity.class);
    }

    @Test
    public void theProfileShowsTheRestaurantAndItsActionsReachTheirScreens() throws Exception {
        logIn("demo@example.com", "demo1234");
        LocalActivity local = openLaOla();
        List<String> detail = texts(local);
        assertTrue(detail.toString(), detail.contains("La Ola Cevichería") && detail.contains("Av. La Mar 770, Miraflores - Miraflores")
                && detail.contains("Precio alto") && detail.contains("Comentarios") && detail.contains("Busca tu mesa"));
        ViewPager pager = local.findViewById(R.id.pager);
        // getCount() - 2 selects the tab before the last one, where a comment text is expected.
        // For example, with four tabs this is index 2, while count - 1 (used in the rotation test)
        // is the photos tab.
        pager.setCurrentItem(pager.getAdapter().getCount() - 2);
        app.settle();
        assertTrue(texts(local).contains("Muy fresco y buena atención."));
        // The pager returns to the first tab before the action views are clicked.
        pager.setCurrentItem(0);
        app.settle();

        local.findViewById(R.id.lnyLlamar).performClick();
        app.settle();
        // sentOutside returns the intent handed outside the app with the given action. The dial
        // URI must carry the restaurant's number.
        assertEquals("tel:014212365", sentOutside(app, Intent.ACTION_DIAL).getDataString());
        shadowOf(local).clickMenuItem(R.id.action_menu_share_new);
        app.settle();
        // The share item wraps the real send intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT before its text is checked for "la-ola".
        Intent shared = sentOutside(app, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("la-ola"));

        local.findViewById(R.id.local_direccion).performClick();
        // The latest dialog is the route chooser that the address click opened.
        Dialog route = ShadowDialog.getLatestDialog();
        route.findViewById(R.id.LyMaps).performClick();
        app.settle();
        // Choosing Maps must send a navigation URI built from the restaurant's coordinates and
        // also dismiss the chooser, which the next assertion checks.
        assertEquals("google.navigation:q=-12.1145,-77.0421", sentOutside(app, Intent.ACTION_VIEW).getDataString());
        assertFalse(route.isShowing());

        local.findViewById(R.id.lnyPdf).performClick();
        app.settle();
        PdfActivity menu = app.current(PdfActivity.class);
        // The menu is downloaded; drawing its pages needs the platform's PDF renderer, which
        // Robolectric lacks (the screen then says it could not open it).
        String pdf = new String(Files.readAllBytes(new File(menu.getCacheDir(), "carta.pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("La Ola Cevicheria") && pdf.contains("Ceviche clasico"));
        // Finishing the PDF screen brings the profile back so its map action can be clicked.
        menu.finish();
        app.settle();

        local.findViewById(R.id.rMapa).performClick();
        app.settle();
        // The map screen is identified by its action bar title, which must be the restaurant's
        // name.
        assertEquals("La Ola Cevichería", app.current(MSLocalInMapActivity.class).getSupportActionBar().getTitle());
    }

    @Test
    public void aFavouriteIsKeptByTheBackend() {
        logIn("demo@example.com", "demo1234");
        LocalActivity local = openLaOla();
        // favourite() reports the drawable resource the menu icon was created from. A fresh
        // profile starts with the off icon.
        assertEquals(R.drawable.ico_favorito_off, favourite(local));
        shadowOf(local).clickMenuItem(R.id.action_menu_favorito);
        app.settle();
        assertEquals(R.drawable.ico_favorito_on, favourite(local));
        // The profile is finished so that the next openLaOla builds a new one. The on state then
        // has to come from outside the closed activity.
        local.finish();
        app.settle();

        local = openLaOla();
        assertEquals("still a favourite when opened again", R.drawable.ico_favorito_on, favourite(local));
        // The second click turns the favourite off again, and a third opening must show it off, so
        // the test ends in the state it started from.
        shadowOf(local).clickMenuItem(R.id.action_menu_favorito);
        app.settle();
        local.finish();
        app.settle();
        assertEquals(R.drawable.ico_favorito_off, favourite(openLaOla()));
    }

    @Test
    public void afterRotationTheCommentsLinkAndBackStillMoveBetweenTabs() {
        logIn("demo@example.com", "demo1234");
        LocalActivity local = openLaOla();
        // Rotated on the photos tab: rotating on the first tab fails sooner, in DetalleFragment's menu.
        ViewPager pager = local.findViewById(R.id.pager);
        // Passing false switches tabs without the scroll animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        app.settle();
        // recreate replaces the activity, so both the current LocalActivity and its pager are
        // looked up again. The old references belong to the destroyed instance.
        local.recreate();
        app.settle();
        local = app.current(LocalActivity.class);
        pager = local.findViewById(R.id.pager);
        local.findViewById(R.id.lnyComment).performClick();
        app.settle();
        // The tab is checked by its page title rather than by index, so the test does not depend
        // on the comments tab's position.
        assertEquals("Comentarios", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // Back from a tab other than the first must go to tab 0 instead of closing the screen.
        // isFinishing shows which of the two happened.
        local.onBackPressed();
        app.settle();
        assertFalse("back closed the profile instead of returning to the first tab", local.isFinishing());
        assertEquals(0, pager.getCurrentItem());
    }

    private static int favourite(LocalActivity local) {
        // Goes through Robolectric shadows: it reads the options menu's favourite item, then the
        // shadow of its icon. getCreatedFromResId gives the drawable id, which the tests compare
        // with ico_favorito_on and ico_favorito_off.
        return shadowOf(shadowOf(local).getOptionsMenu().findItem(R.id.action_menu_favorito).getIcon()).getCreatedFromResId();
    }
}
