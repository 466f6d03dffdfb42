/*
 * Fills the detail screen from the Reserva extra and wires two buttons. Every text goes through
 * setText. Edit either opens the editor URL and closes this screen, or shows the reservation's own
 * message. Cancel asks for confirmation first. CancelarReservaTask then calls the gateway in the
 * background and, on success, returns to MisReservasActivity and closes this screen.
 */
package pe.selriza.client.app.menu.main.misreservas;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.Reserva;

/**
 * Detail of one upcoming reservation, passed as the Parcelable extra "reserva": the local, date
 * and hour, party size, holder, zone, consumption type and guarantee. Empty values are hidden.
 * From here the reservation is edited on its editor page or cancelled.
 */
public class MSReservationDetail extends MesaFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.detalle_reserva);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is required; every line below reads from it.
        Reserva reserva = getIntent().getParcelableExtra("reserva");

        Glide.with(this).load(reserva.getLogo()).into((ImageView) findViewById(R.id.imagen_logo));
        setText(R.id.texto_nombre_local, reserva.getNombre());
        setText(R.id.texto_distrito, reserva.getDistrito());
        // Same form as the list row: "vie, 20 dic" in Spanish, and the hour without seconds.
        String fecha = new SimpleDateFormat("EEE, dd MMM", new Locale("es")).format(Utils.parseFecha(reserva.getFecha()).getTime());
        // Only hours longer than five characters are cut, e.g. "20:30:00" becomes "20:30"; shorter
        // values are shown as they are.
        String hora = reserva.getHora().length() > 5 ? reserva.getHora().substring(0, 5) : reserva.getHora();
        setText(R.id.texto_fecha, fecha + " - " + hora);
        // Only exactly one person uses the singular text; any other count, zero included, goes
        // into the plural one, e.g. 4 fills it with "4".
        setText(R.id.texto_cantidad, reserva.getCantidadPersonas() == 1 ? getString(R.string.reserva_max_persona)
                : getString(R.string.reserva_max_personas, String.valueOf(reserva.getCantidadPersonas())));
        setText(R.id.texto_para, reserva.getNombreUsuarioReserva());
        setText(R.id.texto_zona, reserva.getZona());
        setText(R.id.texto_consumo, reserva.getTipoDeConsumo());
        setText(R.id.texto_garantia, reserva.getInfoGarantia());

        findViewById(R.id.btnEditarReserva).setOnClickListener(v -> onEditReservation(reserva));
        findViewById(R.id.btnCancelarReserva).setOnClickListener(v -> onCancelReservation(reserva));
    }

    /**
     * Editing opens the reservation's editor page when editing is allowed and the page is known;
     * otherwise the reservation's edit message is shown.
     */
    private void onEditReservation(Reserva reserva) {
        // Editing opens only when permitirEdicion is the string "1" and urlEditor is neither null
        // nor empty. Calling equals on the literal keeps a null field from throwing; such a field
        // shows the edit message instead.
        if ("1".equals(reserva.getPermitirEdicion()) && reserva.getUrlEditor() != null && reserva.getUrlEditor().length() > 0) {
            // The page opens in whatever app handles ACTION_VIEW. This screen is finished, so
            // coming back does not return to this detail.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reserva.getUrlEditor())));
            finish();
        } else {
            MessageDialog.showMessageDialog(this, getString(R.string.title_error), reserva.getMensajeEdicion());
        }
    }

    private void onCancelReservation(final Reserva reserva) {
        // Not cancelable, so the dialog closes only through its buttons; only the positive one
        // builds the request and starts the task.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.reserva_confirmar_cancelacion, reserva.getNombre()))
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_positive, (dialog, which) -> {
                    Bundle parameters = new Bundle();
                    parameters.putString("token", SessionStore.getInstance(getApplicationContext()).getToken());
                    // The id goes as a long under "idreserva", beside the session token and the
                    // language.
                    parameters.putLong("idreserva", reserva.getId());
                    parameters.putString("idioma", Utils.getIdioma());
                    new CancelarReservaTask().execute(parameters);
                })
                .setNegativeButton(R.string.dialog_negative, null)
                .show();
    }

    /**
     * Returns null on success, or the message to show. On success the list of reservations is
     * shown again, loaded anew.
     */
    private class CancelarReservaTask extends AsyncTask<Bundle, Void, String> {

        private final MesaProgressDialog dialog = new MesaProgressDialog();

        CancelarReservaTask() {
            dialog.setStringId(R.string.reserva_cancelando);
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the request starts.
            dialog.show(getSupportFragmentManager(), "frag_cancelar_reserva");
        }

        @Override
        protected String doInBackground(Bundle... params) {
            try {
                // Returning normally counts as success; only the two caught exceptions produce a
                // message.
                ReservaGateway.cancelarReserva(params[0]);
                return null;
            } catch (GatewayException e) {
                return e.getMessage();
            } catch (IOException e) {
                return getString(R.string.no_network_connection_toast);
            }
        }

        @Override
        protected void onPostExecute(String mensaje) {
            // Closes the dialog even if the activity has already saved its state, where a plain
            // dismiss would throw.
            dialog.dismissAllowingStateLoss();
            if (mensaje != null) {
                new AlertDialog.Builder(MSReservationDetail.this).setMessage(mensaje).setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            } else {
                Intent intent = new Intent(getApplicationContext(), MisReservasActivity.class);
                // With the standard launch mode and no SINGLE_TOP, CLEAR_TOP closes the activities
                // above an existing MisReservasActivity and creates that activity again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishes this detail too, in case it was not above the list in the task.
                finish();
            }
        }
    }

    /**
     * Called once per view from onCreate, so a hidden view never needs to be made visible again.
     */
    private void setText(int id, String text) {
        TextView view = findViewById(id);
        if (text == null || text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
