package pe.selriza.client.app.menu.main.misreservas;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Reserva;

/**
 * Detail of one upcoming reservation, passed as the Parcelable extra "reserva": the local, date
 * and hour, party size, holder, zone, consumption type and guarantee. Empty values are hidden.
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

        Reserva reserva = getIntent().getParcelableExtra("reserva");

        Glide.with(this).load(reserva.getLogo()).into((ImageView) findViewById(R.id.imagen_logo));
        setText(R.id.texto_nombre_local, reserva.getNombre());
        setText(R.id.texto_distrito, reserva.getDistrito());
        // Same form as the list row: "vie, 20 dic" in Spanish, and the hour without seconds.
        String fecha = new SimpleDateFormat("EEE, dd MMM", new Locale("es")).format(Utils.parseFecha(reserva.getFecha()).getTime());
        String hora = reserva.getHora().length() > 5 ? reserva.getHora().substring(0, 5) : reserva.getHora();
        setText(R.id.texto_fecha, fecha + " - " + hora);
        setText(R.id.texto_cantidad, reserva.getCantidadPersonas() == 1 ? getString(R.string.reserva_max_persona)
                : getString(R.string.reserva_max_personas, String.valueOf(reserva.getCantidadPersonas())));
        setText(R.id.texto_para, reserva.getNombreUsuarioReserva());
        setText(R.id.texto_zona, reserva.getZona());
        setText(R.id.texto_consumo, reserva.getTipoDeConsumo());
        setText(R.id.texto_garantia, reserva.getInfoGarantia());
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        if (text == null || text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
