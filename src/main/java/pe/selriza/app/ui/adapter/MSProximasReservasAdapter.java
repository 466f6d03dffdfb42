/*
 * Lists upcoming reservations as cards that expand to show details and buttons to edit, cancel or
 * invite. A states list kept parallel to the items records which cards are expanded. A toggle
 * flips the card's flag and rebinds that position, so the arrow rotation and detail visibility
 * always follow states. Button actions go to a ReservaListener, which must be set before any
 * button is clicked, since it is called without a null check. The invite button hides the card's
 * chrome until the listener reports back through ShareCallBack.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Calendar;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Reserva;

public class MSProximasReservasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private Context context;
    /**
     * Last accepted click time, shared by every button on every card. Any accepted click blocks
     * the others for one second.
     */
    private long mLastClickTime = 0;
    ReservaListener listener;
    ArrayList<Reserva> items;
    /**
     * Expanded flag per reservation, the same length as items; every card starts collapsed.
     */
    ArrayList<Boolean> states;

    public MSProximasReservasAdapter(Context context, ArrayList<Reserva> items, boolean openFirstView) {
        if (items != null) {
            this.items = items;
        }
        else {
            this.items = new ArrayList<>();
        }

        states = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            states.add(false);
        }
        // With openFirstView the first card starts expanded; an empty list skips this.
        if (openFirstView && states.size() > 0){
            states.set(0, true);
        }

        this.context = context;

    }

    public void setListener(ReservaListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservas_proximas, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Reserva item = items.get(position);

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        String personasTexto = "";

        // Exactly one person uses the singular string; any other count, zero included, uses the
        // plural string with the number.
        if (item.getCantidadPersonas() == 1){

            personasTexto = getContext().getString(R.string.reserva_max_persona);

        }else{

            personasTexto = getContext().getString(R.string.reserva_max_personas, String.valueOf(item.getCantidadPersonas()));

        }

        Calendar calendar = Utils.parseFecha(item.getFecha());

        String hora = item.getHora();

        // Keeps only the first five characters, so a time such as 19:30:00 shows as 19:30.
        if(hora.length() > 5) hora = hora.substring(0,5);

        final CharSequence fecha = DateFormat.format("MMM dd, yyyy", calendar);

        viewHolder.textoFechaDetalle.setText(String.valueOf(fecha));

        viewHolder.textoHora.setText(hora);

        viewHolder.textoPara.setText(item.getNombreUsuarioReserva());

        viewHolder.textoCantidad.setText(personasTexto);

        viewHolder.textoPuntos.setText(item.getPuntos() + " " + getContext().getString(R.string.ptos));

        viewHolder.textoNombreLocal.setText(item.getNombre());

        // Each button carries its position so its shared click handler can look up the
        // reservation.
        viewHolder.btnEditar.setTag(position);
        viewHolder.btnCancelar.setTag(position);
        viewHolder.btnInvitar.setTag(position);

        viewHolder.btnExpandable.setTag(position);
        // The expandable area holds the arrow button as its tag, and reaches the position through
        // that button's tag.
        viewHolder.expandable.setTag(viewHolder.btnExpandable);

        if(item.isMilPuntos()){
            viewHolder.btnExpandable.setImageResource(R.drawable.button_mireservar_mil);
            viewHolder.imagenMilPuntos.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnExpandable.setImageResource(R.drawable.button_mireservar);
            viewHolder.imagenMilPuntos.setVisibility(View.GONE);
        }

        // Duration 0 snaps the arrow to 180 degrees when expanded or 0 when collapsed, so a rebind
        // shows no animation.
        if (states.get(position)) {
            viewHolder.btnExpandable.clearAnimation(); // clear animation
            viewHolder.btnExpandable.animate().rotation(180.0f).setDuration(0).start();
        } else {
            viewHolder.btnExpandable.clearAnimation(); // clear animation
            viewHolder.btnExpandable.animate().rotation(0f).setDuration(0).start();
        }


        RequestOptions options = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(item.getLogo())
                .apply(options)
                .into(viewHolder.imagenLogo);


        if(states.get(position)) {
            viewHolder.viewDetailGeneral.setVisibility(View.VISIBLE);
            viewHolder.viewDetailShare.setVisibility(View.VISIBLE);
        }else{
            viewHolder.viewDetailGeneral.setVisibility(View.GONE);
            viewHolder.viewDetailShare.setVisibility(View.GONE);
        }

        // Only the exact string "1" gives the edit button its enabled look; anything else is shown
        // grey, yet the click still reaches the listener.
        if (item.getPermitirEdicion().compareTo("1") == 0){
            viewHolder.btnEditar.setBackgroundResource(R.drawable.background_white_border_blue_corner);
            viewHolder.btnEditar.setTextColor(ContextCompat.getColor(MesaApp.getInstance(), R.color.blue_11));
        }else{
            viewHolder.btnEditar.setBackgroundResource(R.drawable.background_white_border_gray_corner);
            viewHolder.btnEditar.setTextColor(ContextCompat.getColor(MesaApp.getInstance(), R.color.gray_aa));
        }

        try {

            Double.parseDouble(item.getLatitud());
            Double.parseDouble(item.getLongitud());

        } catch (Exception e) {
            // missing or invalid coordinates are ignored
        }

        onClickEvent(viewHolder);

    }

    /**
     * Called on every bind, so a recycled holder's listeners are replaced and always read the
     * position from the current tags.
     */
    private void onClickEvent(final ItemViewHolder holder) {
        holder.btnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks less than 1000 ms after the last accepted click are ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int position = (int) v.getTag();
                listener.onEditReservation(items.get(position));
            }
        });

        holder.btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int position = (int) v.getTag();
                listener.onCancelReservation(items.get(position));
            }
        });

        holder.btnInvitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                int position = (int) v.getTag();

                // The share info bar and logo bar are shown, and the arrow and share buttons
                // hidden, for as long as the invite runs.
                holder.viewShareInfo.setVisibility(View.VISIBLE);
                holder.imgLogoBar.setVisibility(View.VISIBLE);
                holder.btnExpandable.setVisibility(View.INVISIBLE);
                holder.viewDetailShare.setVisibility(View.GONE);


                // The expandable view is passed to the listener along with a callback that puts
                // the card back as it was.
                listener.onInviteReservation(items.get(position), holder.expandable,new ShareCallBack() {

                    @Override
                    public void onCompleteShare(){

                        holder.viewShareInfo.setVisibility(View.GONE);
                        holder.imgLogoBar.setVisibility(View.GONE);
                        holder.btnExpandable.setVisibility(View.VISIBLE);
                        holder.viewDetailShare.setVisibility(View.VISIBLE);


                    }

                });
            }
        });

        holder.btnExpandable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();

                int position = (int) v.getTag();

                // Flips the stored flag and rebinds this position; the bind then applies the
                // rotation and visibility.
                boolean state = states.get(position);
                states.set(position, !state);
                notifyItemChanged(position);
            }
        });

        holder.expandable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the same flag as the arrow button but has no click debounce.
                int position = (int) ((View)v.getTag()).getTag();
                boolean state = states.get(position);
                states.set(position, !state);
                notifyItemChanged(position);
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View expandable;
        TextView textoFechaDetalle;
        TextView textoHora;
        TextView textoPara;
        TextView textoCantidad;
        TextView textoPuntos;
        TextView textoNombreLocal;
        Button btnEditar;
        Button btnCancelar;
        Button btnInvitar;
        ImageButton btnExpandable;
        View viewDetailGeneral;
        View viewDetailShare;
        ImageView imagenLogo;
        ImageView imagenMilPuntos;
        View view;
        View viewShareInfo;
        ImageView imgLogoBar;

        public ItemViewHolder(View convertView) {
            super(convertView);

            imagenLogo = (ImageView) convertView.findViewById(R.id.imagen_logo);
            imagenMilPuntos = (ImageView) convertView.findViewById(R.id.imagen_mil_puntos);
            imgLogoBar = (ImageView) convertView.findViewById(R.id.imgLogoBar);
            textoFechaDetalle = (TextView) convertView.findViewById(R.id.texto_fecha_detalle);
            textoHora = (TextView) convertView.findViewById(R.id.texto_hora);
            textoPara = (TextView) convertView.findViewById(R.id.texto_para);
            textoCantidad = (TextView) convertView.findViewById(R.id.texto_cantidad);
            textoPuntos = (TextView) convertView.findViewById(R.id.texto_puntos);
            textoNombreLocal = (TextView) convertView.findViewById(R.id.texto_nombre_local);
            btnEditar = (Button) convertView.findViewById(R.id.button_editar);
            btnCancelar = (Button) convertView.findViewById(R.id.button_cancelar);
            btnInvitar = (Button) convertView.findViewById(R.id.button_invitar);
            btnExpandable = (ImageButton) convertView.findViewById(R.id.btnExpandable);
            viewDetailGeneral = convertView.findViewById(R.id.viewDetailGeneral);
            viewDetailShare =  convertView.findViewById(R.id.viewDetailShare);
            viewShareInfo = convertView.findViewById(R.id.viewShareInfo);
            expandable = convertView.findViewById(R.id.expandable);
            view = convertView;
        }

    }

    /**
     * Actions raised from a reservation card; this adapter calls the edit, cancel and invite
     * methods.
     */
    public interface ReservaListener {

        void onEditReservation(Reserva reserva);

        void onCancelReservation(Reserva reserva);

        void onInviteReservation(Reserva reserva,View view, ShareCallBack shareCallBack);

        void onShareFacebook(Reserva reserva);

        void onShareGoogle(Reserva reserva);

        void onShareTwitter(Reserva reserva);

    }

    /**
     * Called by the listener when an invite finishes, so the card's share overlay can be hidden
     * again.
     */
    public interface ShareCallBack{
        void onCompleteShare();
    }

}
