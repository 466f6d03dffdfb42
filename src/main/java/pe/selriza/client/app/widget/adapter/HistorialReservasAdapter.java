/*
 * Renders reservation history rows: the local name with its district, a formatted date, a time,
 * the party size and a localized status. It uses a plain ArrayAdapter with its own inflater and
 * holder. Each bind turns the Reserva fields into display strings before writing them into the
 * holder's views.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Reserva;

public class HistorialReservasAdapter extends ArrayAdapter<Reserva> {

    private LayoutInflater mInflater;
    public static class HistorialHolder{
        TextView nombreLocalDistrito;
        TextView fecha;
        TextView hora;
        TextView cantidad;
        TextView estado;
    }

    public HistorialReservasAdapter(Activity context) {
        super(context, R.layout.item_menu_mis_reservas_historial);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistorialHolder holder = null;
        // Inflating with a null parent means the row root's layout params are not applied. The
        // holder is stored in the tag so later binds skip the view lookups.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_menu_mis_reservas_historial, null);
            holder = new HistorialHolder();

            holder.nombreLocalDistrito = convertView.findViewById(R.id.texto_nombre_local_distrito);
            holder.fecha = convertView.findViewById(R.id.texto_fecha);
            holder.hora = convertView.findViewById(R.id.texto_hora);
            holder.cantidad = convertView.findViewById(R.id.texto_cantidad);
            holder.estado = convertView.findViewById(R.id.texto_estado);
            convertView.setTag(holder);

        } else {
            holder = (HistorialHolder) convertView.getTag();
        }

        Reserva item = getItem(position);

        String cantidad_mesa;
        String fecha;
        String cantidad_personas = String.valueOf(item.getCantidadPersonas());
        // Exactly one person picks the singular string. Any other count is put into the plural
        // format, so 4 fills reserva_max_personas with "4".
        if (item.getCantidadPersonas() == 1) {
            cantidad_mesa = getContext().getString(R.string.reserva_max_persona);
        } else {
            cantidad_mesa = getContext().getString(R.string.reserva_max_personas, cantidad_personas);

        }
        // The result of Utils.parseFecha is formatted with an abbreviated month, a two-digit day
        // and a four-digit year. The month name follows the device locale.
        fecha = DateFormat.format("MMM dd, yyyy",Utils.parseFecha(item.getFecha())).toString();
        int state;
        // Status values are matched exactly and case-sensitively. Any value other than the four
        // known ones also falls back to the confirmed label, so a row always shows some status.
        if(item.getEstadoReserva().compareTo("reservada") == 0){
            state = R.string.reserva_estado_reservada;
        } else if(item.getEstadoReserva().compareTo("noshow") == 0){
            state = R.string.reserva_estado_noshow;
        } else if(item.getEstadoReserva().compareTo("cancelada") == 0){
            state = R.string.reserva_estado_cancelada;
        } else if(item.getEstadoReserva().compareTo("confirmada") == 0){
            state = R.string.reserva_estado_confirmada;
        } else {
            state = R.string.reserva_estado_confirmada;
        }

        // Produces "name - district" by joining the two fields with a spaced dash.
        holder.nombreLocalDistrito.setText(item.getNombre().concat(" - ".concat(item.getDistrito())));
        holder.fecha.setText(fecha);

        String horaTemp = item.getHora();
        // Only the first five characters are kept, so "19:30:00" becomes "19:30". Shorter strings
        // pass through unchanged.
        if(horaTemp.length() > 5){
            horaTemp = horaTemp.substring(0,5);
        }
        holder.hora.setText(horaTemp);
        holder.cantidad.setText(cantidad_mesa);
        // The int overload of setText treats state as a string resource id.
        holder.estado.setText(state);

        return convertView;
    }
}
