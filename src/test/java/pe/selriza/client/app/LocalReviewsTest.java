/*
 * Covers a restaurant page's reviews: one test rates the place, writes a review, removes and
 * restores likes, replies and reads the replies, and the other checks that the rating dialog and
 * the review and reply forms refuse input that is missing a field. openLaOla, rateDialog and
 * waitFor share the app driver and wait on app.describe() or on fragment lookups, because the page
 * and its dialogs appear only after loading. The forms are submitted by calling their send methods
 * with a null view, which runs the same validation a button would.
 */
package pe.selriza.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pe.selriza.R;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppDriver;
import pe.selriza.testing.AppTestCase;

/** Rate a restaurant, write a review, reply to one, read it with its replies and like it. */
public class LocalReviewsTest extends AppTestCase {

    /** Logs in and opens La Ola Cevichería from the home's first reservation card. */
    private LocalActivity openLaOla() {
        // The restaurant is reached from the first card of the first group in the home's
        // reservation slider.
        logIn("demo@example.com", "demo1234");
        RecyclerView slider = app.current(MSMainHomeAlfaActivity.class).findViewById(R.id.rvGroupReserva);
        ((ViewGroup) slider.getChildAt(0)).findViewById(R.id.rvGroup).findViewById(R.id.cvRestaurant).performClick();
        // The address appears only once the restaurant page has loaded its data, so it marks the
        // page as ready; the wait allows up to 30 seconds.
        app.until(() -> app.describe().contains("Av. La Mar 770"), 30_000);
        return app.current(LocalActivity.class);
    }

    private AlertDialog rateDialog(LocalActivity local) {
        local.findViewById(R.id.lnyRating).performClick();
        // Showing a DialogFragment is committed later, so the tag is polled until the fragment
        // manager holds it; only then does getDialog() return the AlertDialog.
        app.until(() -> local.getSupportFragmentManager().findFragmentByTag("frag_rate_reserva") != null, 5_000);
        return (AlertDialog) ((DialogFragment) local.getSupportFragmentManager().findFragmentByTag("frag_rate_reserva")).getDialog();
    }

    private void waitFor(String text) {
        app.until(() -> app.describe().contains(text), 30_000);
    }

    @Test
    public void aDinerRatesReviewsRepliesReadsAndLikes() {
        LocalActivity local = openLaOla();
        AlertDialog rate = rateDialog(local);
        ((RatingBar) rate.findViewById(R.id.rating)).setRating(3);
        // The neutral button sends the rating, and the page then shows "3.0".
        rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor("3.0");

        app.tap("Comentarios", "Escribe tu comentario");
        app.tap("Escribe tu comentario", "EnviarComentarioActivity");
        EnviarComentarioActivity write = app.current(EnviarComentarioActivity.class);
        ((EditText) write.findViewById(R.id.comentario_titulo)).setText("Volvería");
        ((RatingBar) write.findViewById(R.id.comentario_rating)).setRating(4);
        ((EditText) write.findViewById(R.id.comentario_texto)).setText("Rico y rápido.");
        app.tap("Enviar", "Gracias por tu opinión sobre La Ola Cevichería.");
        app.tap("Aceptar", "LocalActivity");

        // Ana had liked Luis's review: the like button takes it back.
        assertTrue(app.describe(), app.describe().contains("1 me gusta / 1 opinión"));
        // Taking the like back drops the counter from 1 to 0 on the single review.
        app.tap("Me gusta", "0 me gusta / 1 opinión");

        app.tap("Comentar", "EnviarOpinionActivity");
        ((EditText) app.current(EnviarOpinionActivity.class).findViewById(R.id.opinion_texto)).setText("Totalmente de acuerdo.");
        app.tap("Enviar", "Tu opinión fue registrada.");
        app.tap("Aceptar", "LocalActivity");

        // Tapping the review's text opens its replies page, whose count is 2: the reply already
        // there plus the one just sent.
        app.tap("Muy fresco y buena atención.", "2 opiniones");
        OpinionActivity opinions = app.current(OpinionActivity.class);
        // The like count stays at 0 here because the like was taken back on the restaurant page
        // before this page opened.
        assertTrue(app.describe(), app.describe().contains("Excelente ceviche") && app.describe().contains("0 me gusta / 2 opiniones"));
        RecyclerView replies = opinions.findViewById(R.id.recyclerView);
        // The new reply is the last adapter item, so the list is scrolled to the end and polled
        // until the reply is laid out.
        replies.scrollToPosition(replies.getAdapter().getItemCount() - 1);
        app.until(() -> AppDriver.visibleTexts(replies).contains("Totalmente de acuerdo."), 5_000);
        // Scrolling back to the top brings the review's own "Me gusta" button into view, which
        // raises the count from 0 to 1.
        replies.scrollToPosition(0);
        app.until(() -> AppDriver.visibleTexts(replies).contains("Me gusta"), 5_000);
        app.tap("Me gusta", "1 me gusta / 2 opiniones");
    }

    @Test
    public void theFormsAskForWhatIsMissingBeforeSending() {
        LocalActivity local = openLaOla();
        // Sent without stars, the rating is refused and the restaurant keeps its own.
        rateDialog(local).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.settle();
        assertTrue(app.describe(), app.describe().contains("5.0"));
        AlertDialog rate = rateDialog(local);
        RatingBar stars = rate.findViewById(R.id.rating);
        stars.setRating(2);
        // Setting 2 and then 0 reads back as 1, because the bar does not keep a rating of zero
        // here.
        stars.setRating(0);
        assertEquals(1f, stars.getRating(), 0f);
        rate.dismiss();

        app.tap("Comentarios", "Escribe tu comentario");
        app.tap("Escribe tu comentario", "EnviarComentarioActivity");
        EnviarComentarioActivity write = app.current(EnviarComentarioActivity.class);
        EditText title = write.findViewById(R.id.comentario_titulo), text = write.findViewById(R.id.comentario_texto);
        // Each send call stops at the first missing field, in this order: title (error on the
        // field), rating (toast), text (error on the field).
        write.enviarComentario(null);
        assertEquals("Escribe un título", String.valueOf(title.getError()));
        title.setText("Sin estrellas");
        write.enviarComentario(null);
        assertEquals("Elige una calificación", ShadowToast.getTextOfLatestToast());
        ((RatingBar) write.findViewById(R.id.comentario_rating)).setRating(5);
        write.enviarComentario(null);
        assertEquals("Escribe tu comentario", String.valueOf(text.getError()));
        // No fragment under the send tag means no request was started despite three attempts.
        assertNull("nothing was sent", write.getSupportFragmentManager().findFragmentByTag("frag_enviar_comentario"));
        // Going back returns to the restaurant page; the wait allows 5000 ms for the activity
        // change.
        write.onBackPressed();
        app.until(() -> app.current() instanceof LocalActivity, 5_000);

        app.tap("Comentar", "EnviarOpinionActivity");
        EnviarOpinionActivity reply = app.current(EnviarOpinionActivity.class);
        // The reply form checks only its text field, and with it empty nothing is sent.
        reply.enviarOpinion(null);
        assertEquals("Escribe tu comentario", String.valueOf(((EditText) reply.findViewById(R.id.opinion_texto)).getError()));
        assertNull("nothing was sent", reply.getSupportFragmentManager().findFragmentByTag("frag_enviar_opinion"));
    }
}
