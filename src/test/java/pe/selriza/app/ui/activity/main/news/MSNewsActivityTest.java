/*
 * Checks the news feed for the demo user. Two items are listed with their like counts, and tapping
 * the like button toggles the count on each. After leaving and reopening the feed, the changed
 * counts come back, so they were kept outside the screen. openNews waits for a like count to
 * appear, item scrolls to a position and waits for its holder, and like taps the button and waits
 * for the expected count.
 */
package pe.selriza.app.ui.activity.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** The news feed, newest first, where a like is added or taken back and the server keeps it. */
public class MSNewsActivityTest extends AppTestCase {

    private RecyclerView openNews() {
        app.current(MSMainHomeAlfaActivity.class).onNews();
        // Waits, with a limit of 30_000, both for the news activity and for any like count text,
        // so the items are loaded before the list is returned.
        app.until(() -> app.current() instanceof MSNewsActivity && app.describe().contains("me gusta"), 30_000);
        return app.current().findViewById(R.id.recyclerView);
    }

    private List<String> item(RecyclerView news, int position) {
        // A holder exists only for laid-out positions, so the list scrolls first and then waits
        // for it.
        news.scrollToPosition(position);
        app.until(() -> news.findViewHolderForAdapterPosition(position) != null, 5_000);
        return AppDriver.visibleTexts(news.findViewHolderForAdapterPosition(position).itemView);
    }

    private void like(RecyclerView news, int position, String expected) {
        // Called only for its scroll and wait; its texts are not used.
        item(news, position);
        news.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnLike).performClick();
        // Waits for the new count text instead of a single settle, since the count may change only
        // some time after the tap.
        app.until(() -> AppDriver.visibleTexts(news.findViewHolderForAdapterPosition(position).itemView).contains(expected), 30_000);
    }

    @Test
    public void likesAreAddedOrTakenBackAndKept() {
        logIn("demo@example.com", "demo1234");
        RecyclerView news = openNews();
        assertEquals(2, news.getAdapter().getItemCount());
        List<String> first = item(news, 0);
        assertTrue(first.toString(), first.contains("Noches de jazz") && first.contains("0 me gusta"));
        List<String> second = item(news, 1);
        assertTrue(second.toString(), second.contains("Nueva carta de verano") && second.contains("1 me gusta"));

        like(news, 0, "1 me gusta");
        // Ana already liked the second one: the same button takes the like back.
        like(news, 1, "0 me gusta");

        // Back on the home, openNews opens the feed again with a new list, so the counts are read
        // afresh.
        app.current().onBackPressed();
        app.until(() -> app.current() instanceof MSMainHomeAlfaActivity, 10_000);
        RecyclerView again = openNews();
        assertTrue(item(again, 0).contains("1 me gusta"));
        assertTrue(item(again, 1).contains("0 me gusta"));
    }
}
