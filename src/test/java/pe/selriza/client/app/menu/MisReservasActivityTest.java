/*
 * Tests the reservations list opened from drawer position 2. It checks upcoming and past entries,
 * opens an upcoming reservation's detail, checks that its editor is handed to the outside as a
 * view intent, and then cancels the reservation. openDetail finds the list row by restaurant text
 * and clicks its inner llReserva view.
 */
package pe.selriza.client.app.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.row;
import static pe.selriza.app.ui.activity.main.reservation.ReserveSteps.texts;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import pe.selriza.R;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.client.app.menu.main.misreservas.MSReservationDetail;
import pe.selriza.testing.AppTestCase;

/** My reservations from the drawer, a reservation's detail, its editor page and its cancellation. */
@Config(qualifiers = "w411dp-h2000dp")
public class MisReservasActivityTest extends AppTestCase {

    private void openDetail(String local) {
        // The click goes to the row's llReserva child, which holds the listener that opens the
        // detail.
        row(app.current(MisReservasActivity.class).findViewById(R.id.recyclerView), local).findViewById(R.id.llReserva).performClick();
        app.settle();
    }

    @Test
    public void myReservationsShowUpcomingAndPastOnesAndAnUpcomingOneCanBeCancelled() {
        logIn("demo@example.com", "demo1234");
        app.current(MSMainHomeAlfaActivity.class).onItemClickPosition(2);
        app.settle();
        List<String> list = texts(app.current(MisReservasActivity.class));
        // Upcoming rows show the bare restaurant name, while past rows add the district after " -
        // ".
        assertTrue(list.toString(), list.contains("La Ola Cevichería") && list.contains("Fuego Parrilla - San Isidro") && list.contains("Reservada"));

        openDetail("La Ola Cevichería");
        List<String> detail = texts(app.current(MSReservationDetail.class));
        assertTrue(detail.toString(), detail.contains("4 personas") && detail.contains("Ana Torres"));
        app.current().findViewById(R.id.btnEditarReserva).performClick();
        app.settle();
        // The editor is not an activity of the app: the last intent in app.outside must be a VIEW
        // intent whose data starts with the editor's address.
        Intent editor = app.outside.get(app.outside.size() - 1);
        assertTrue(editor.getDataString(), Intent.ACTION_VIEW.equals(editor.getAction()) && editor.getDataString().startsWith("https://app.example/reserva/editar/"));

        openDetail("La Ola Cevichería");
        app.current().findViewById(R.id.btnCancelarReserva).performClick();
        // Cancelling asks for confirmation, and the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        list = texts(app.current(MisReservasActivity.class));
        // Once cancelled, the reservation moves to the past list with its district and the
        // "Cancelada" state, and the upcoming section shows its empty message.
        assertTrue(list.toString(), list.contains("No tienes reservas próximas.") && list.contains("La Ola Cevichería - Miraflores")
                && list.contains("Cancelada"));
        assertFalse(list.toString(), list.contains("La Ola Cevichería"));
    }
}
