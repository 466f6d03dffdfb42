/*
 * Tests the attendance question that the home shows after a reservation's time has passed. The
 * qualifier gives a 411 by 2000 dp screen. Back does not dismiss the question, and answering yes
 * leads to the home. The reservations list, opened from the home's item 2, then shows the
 * reservation as confirmed.
 */
package pe.selriza.app.ui.activity;

import static org.junit.Assert.assertTrue;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.texts;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.testing.AppTestCase;

/** After a reservation's time has passed, the home asks whether the user attended it. */
@Config(qualifiers = "w411dp-h2000dp")
public class MiCheckingActivityTest extends AppTestCase {

    @Test
    public void theHomeAsksAboutYesterdaysReservationAndTheAnswerIsKept() {
        logIn("rosa@example.com", "rosa1234");
        MiCheckingActivity checking = app.current(MiCheckingActivity.class);
        List<String> asked = texts(checking);
        // texts collects the screen's texts, which must include the restaurant, the time and the
        // question addressed to the user.
        assertTrue(asked.toString(), asked.contains("Umi Nikkei") && asked.contains("21:00") && asked.contains("Rosa Quispe, ¿asististe a tu reserva?"));
        // Back leaves the question on screen; only an answer dismisses it.
        checking.onBackPressed();
        app.settle();
        app.current(MiCheckingActivity.class);

        checking.findViewById(R.id.btnYes).performClick();
        app.settle();
        // Item position 2 of the home opens MisReservasActivity.
        app.current(MSMainHomeAlfaActivity.class).onItemClickPosition(2);
        app.settle();
        List<String> mine = texts(app.current(MisReservasActivity.class));
        assertTrue(mine.toString(), mine.contains("Umi Nikkei - Barranco") && mine.contains("Confirmada"));
    }
}
