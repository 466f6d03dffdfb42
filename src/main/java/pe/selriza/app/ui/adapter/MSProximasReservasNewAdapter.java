/*
 * Shows a list of reservations, one row each, with a formatted date, the place name and a logo
 * loaded through Glide. Tapping a row opens MSReservationDetail with that reservation attached.
 * The constructor stores the list it is given, or an empty one, and builds a matching list of open
 * or closed flags with one Boolean per item. ReservaListener and ShareCallBack are callback types
 * for callers; the listener is stored through setListener.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pe.selriza.R;
import pe.selriza.client.app.menu.main.misreservas.MSReservationDetail;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Reserva;

public class MSProximasReservasNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private final static int TYPE_ITEM = 1;
    ArrayList<Reserva> items;
    /**
     * Matches items by index, one flag per reservation; all start false and only the first can
     * start true.
     */
    ArrayList<Boolean> states;
    private Context context;
    private long mLastClickTime = 0;
    ReservaListener listener;

    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
     */
    public MSProximasReservasNewAdapter(Context context, ArrayList<Reserva> items, boolean firstExpandable) {
        if(items != null)
            this.items = items;
        else this.items = new ArrayList<>();

        //inicialize state items (opened or closed)
        this.states = new ArrayList<>();
        for(int i = 0 ; i < this.items.size() ; i++){
            states.add(false);
        }
        // The size check stops set(0) from throwing IndexOutOfBoundsException when there are no
        // reservations and firstExpandable is true.
        if(firstExpandable && states.size() > 0){
            states.set(0, true);
        }
        this.context = context;
    }
    public void setListener(ReservaListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate( R.layout.item_reservas_new_proximas, viewGroup, false);
        return new MSProximasReservasNewAdapter.ItemViewHolder(v);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Reserva reserva = items.get(position);
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        String numPersonasText = "";
        // Exactly 1 person picks the singular string. Any other count, including 0, fills the
        // plural format string with the count as text.
        if(reserva.getCantidadPersonas() == 1){
            numPersonasText = getContext().getString(R.string.reserva_max_persona);
        }else{
            numPersonasText = getContext().getString(R.string.reserva_max_personas, "" + reserva.getCantidadPersonas());
        }
        Calendar c = Utils.parseFecha(reserva.getFecha());
        String hora = reserva.getHora();
        // Keeps only the first five characters, so "20:30:00" becomes "20:30"; shorter values stay
        // unchanged.
        if(hora.length() > 5){
            hora = hora.substring(0, 5);
        }
        Date date = c.getTime();
        // Spanish locale gives abbreviated weekday and month names, with the day padded to two
        // digits, such as "05".
        SimpleDateFormat format  = new SimpleDateFormat("EEE, dd MMM", new Locale("es"));
        String texto = format.format(date);
        holder.textoFechaDetalle.setText(texto);
        holder.textoNombreLocal.setText(reserva.getNombre());
        // The button carries its adapter position, and the expandable view carries the button, so
        // code holding either view can find the row.
        holder.btnExpandable.setTag(position);
        holder.expandable.setTag(holder.btnExpandable);

        RequestOptions options = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH);

        // The logo load is tied to the adapter's context; fitCenter keeps the whole image visible,
        // and HIGH priority queues it ahead of normal loads.
        Glide.with(context).load(reserva.getLogo()).apply(options).into(holder.imagenLogo);
        // The click handler is set again on every bind, so a recycled holder opens the reservation
        // it now shows rather than the earlier one.
        onClickEvent(holder, reserva);
    }

    private void onClickEvent(final ItemViewHolder holder, final Reserva item) {
        holder.llReserva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), MSReservationDetail.class);
                // The detail screen receives the reservation under the key "reserva".
                intent.putExtra("reserva", item);
                context.startActivity(intent);
            }
        });
    }



    private Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the row's child views once when the holder is created, so binding does not search
     * the layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView textoFechaDetalle;
        TextView textoNombreLocal;
        ImageView imagenLogo;
        ImageButton btnExpandable;
        View expandable;
        LinearLayout llReserva;
        public ItemViewHolder(View convertView) {
            super(convertView);

            textoFechaDetalle = (TextView)convertView.findViewById(R.id.texto_fecha_detalle);
            btnExpandable = (ImageButton)convertView.findViewById(R.id.btnExpandable);
            textoNombreLocal = (TextView)convertView.findViewById(R.id.texto_nombre_local);
            llReserva = (LinearLayout) convertView.findViewById(R.id.llReserva);
            imagenLogo = (ImageView) convertView.findViewById(R.id.imagen_logo);
            expandable = (View)convertView.findViewById(R.id.expandable);
            view = convertView;

        }
    }

    /**
     * Callbacks for reservation actions, reached through the listener passed to setListener.
     */
    public interface ReservaListener{
        void onCancelReservation(Reserva reserva);
        void onEditReservation(Reserva reserva);
        void onInviteReservation(Reserva reserva, View view, ShareCallBack callBack);
        void onShareFacebook(Reserva reserva);
        void onShareTwitter(Reserva reserva);
        void onShareGoogle(Reserva reserva);
    }

    public interface ShareCallBack{
        void onCompleteShare();
    }

}
