/*
 * Drives the reviews feed end to end as the demo user. It opens the feed from the home and scrolls
 * to the last row so the fragment pages through the feed, then checks the titles in order. It then
 * likes a review, replies to it, and follows the link to the reviewed restaurant. All steps share
 * one session in a fixed order, so each later check relies on what the earlier ones left, such as
 * the like count raised before the reply is sent.
 */
package pe.selriza.app.ui.activity.main.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import pe.selriza.R;
import pe.selriza.app.domain.MSReview;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeReviewsFragment;
import pe.selriza.client.app.EnviarOpinionActivity;
import pe.selriza.testing.AppTestCase;

/** The diners' reviews feed, newest first, with likes, replies and the reviewed restaurant. */
public class MSReviewsActivityTest extends AppTestCase {

    @Test
    public void theFeedListsReviewsOnceAndLeadsToLikesRepliesAndTheRestaurant() {
        logIn("demo@example.com", "demo1234");
        app.current(MSMainHomeAlfaActivity.class).onReviews();
        app.until(() -> app.current() instanceof MSReviewsActivity && app.describe().contains("Sorprendente"), 30_000);
        app.settle();

        // Every page is asked for as the list scrolls; at its end the next, empty page is asked for
        // once, not again and again, and adds nothing.
        ListView feed = app.current().findViewById(R.id.listView);
        // Selecting the last adapter position scrolls the list to its end, which is what makes the
        // fragment ask for further pages.
        feed.setSelection(feed.getAdapter().getCount() - 1);
        app.settle();
        MSHomeReviewsFragment pages = (MSHomeReviewsFragment) app.current(MSReviewsActivity.class).getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        // The fragment's page counter is read through Robolectric's ReflectionHelpers, since the
        // test has no accessor for it; 3 is the value expected once the empty page has been asked
        // for at the end.
        assertEquals(3, (int) ReflectionHelpers.getField(pages, "page"));
        List<String> titles = new ArrayList<>();
        // Each adapter item is cast to MSReview and its title collected in list order, so the
        // exact list below checks both the order and that no review appears twice.
        for (int i = 0; i < feed.getAdapter().getCount(); i++) titles.add(((MSReview) feed.getAdapter().getItem(i)).getTitulo());
        assertEquals(List.of("Sorprendente", "Excelente ceviche", "Buenos cortes"), titles);
        // Back to the top so the first review's buttons and counters are on screen for the taps
        // below.
        feed.setSelection(0);
        app.settle();

        // The screen description is the failure message, so a failing run shows what was actually
        // on screen; the first review starts at one like.
        assertTrue(app.describe(), app.describe().contains("1 me gusta / 0 opiniones"));
        // The second argument is the text expected after the tap: the like count goes from 1 to 2
        // while the replies stay at 0.
        app.tap("Me gusta", "2 me gusta / 0 opiniones");

        app.tap("Comentar", "EnviarOpinionActivity");
        ((EditText) app.current(EnviarOpinionActivity.class).findViewById(R.id.opinion_texto)).setText("¡Qué buena pinta!");
        app.tap("Enviar", "Tu opinión fue registrada.");
        // Accepting the confirmation returns to the feed, where the review's text is tapped next.
        app.tap("Aceptar", "MSReviewsActivity");

        // Tapping the review's text opens the reviewed restaurant, recognised by its address.
        app.tap("La fusión funciona muy bien.", "Jr. Bolognesi 410");
        assertTrue(app.describe(), app.current(LocalActivity.class) != null && app.describe().contains("Umi Nikkei"));
    }
}
