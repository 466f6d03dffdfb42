/*
 * Shows each reservation zone as a tappable card and keeps at most one zone selected. It does this
 * by setting the zones' own selected flags and also keeping a reference to the tapped zone. The
 * array it is given is the same one the dialog holds, so selection lives in those zone objects.
 * Each tap clears every flag, marks the tapped zone, sends its name as a local broadcast, rebinds
 * all rows and tells the listener to enable Continue.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSReservationZone;

public class MSOptionZonesAdapter extends RecyclerView.Adapter<MSOptionZonesAdapter.ZonesViewHolder>{

    private ArrayList<MSReservationZone> items;
    private MSReservationZone[] itemz;
    private Context context;
    EventListener listener;
    String zones;
    /**
     * Stays null until a card is tapped, so getSelected returns null before any tap.
     */
    private MSReservationZone msReservationZoneSelected;

    public MSOptionZonesAdapter(Context context, MSReservationZone[] itemz, EventListener listener) {
        this.context = context;
        this.itemz = itemz;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ZonesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_reserva_zones, parent, false);
        ZonesViewHolder zonesViewHolder = new ZonesViewHolder(view);
        return zonesViewHolder;
    }

    @Override
    public void onBindViewHolder(ZonesViewHolder holder, int position) {
        // Only the zone name is shown. The card's colours come from bind.
        holder.txtCardView.setText(itemz[position].getName());
        holder.bind(itemz, position);
    }

    @Override
    public int getItemCount() { return itemz.length; }

    public MSReservationZone getSelected() {
        return msReservationZoneSelected;
    }


    public class ZonesViewHolder extends RecyclerView.ViewHolder {
        CardView cardViewZ;
        TextView txtCardView;

        public ZonesViewHolder(View itemView) {
            super(itemView);

            cardViewZ = itemView.findViewById(R.id.cardViewZ);
            txtCardView = itemView.findViewById(R.id.txtCardView);
        }

        /**
         * A null selected flag is treated the same as not selected. Both branches set the
         * background and text colour, because recycled views keep the previous row's look.
         */
        public void bind(MSReservationZone[] items, final int position){
            if(items != null) {

                if(items[position].getSelected() != null && items[position].getSelected()) {
                    cardViewZ.setBackgroundResource(R.drawable.background_adapter_orange_allborders);
                    txtCardView.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    cardViewZ.setBackgroundResource(R.drawable.background_items_borderorange_interwhite);
                    txtCardView.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                cardViewZ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Clearing every flag before marking one keeps the single-selection rule.
                        // For example, tapping row 2 after row 0 leaves row 0 false and row 2
                        // true.
                        for (MSReservationZone item : items) {
                            item.setSelected(false);
                        }

                        msReservationZoneSelected = items[position];
                        items[position].setSelected(true);

                        if(items[position].getSelected()) {
                            cardViewZ.setBackgroundResource(R.drawable.background_adapter_orange_allborders);
                            txtCardView.setTextColor(ContextCompat.getColor(context, R.color.white));
                            zones= msReservationZoneSelected.getName();
                            // The zone name goes out under the extra key "horaSelected" on the
                            // action "custom-message", the same action and key the hour adapter
                            // uses.
                            Intent intent = new Intent("custom-message");
                            intent.putExtra("horaSelected", zones);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } else {
                            cardViewZ.setBackgroundResource(R.drawable.background_items_borderorange_interwhite);
                            txtCardView.setTextColor(ContextCompat.getColor(context, R.color.black));
                        }
                        // Rebinding every row repaints the card that was selected before. In the
                        // example above, row 0 goes back to a white background with black text.
                        notifyDataSetChanged();

                        listener.checkButtontrue();

                    }
                });


            }
        }

    }

    /**
     * Implemented by MSOptionZones so that a tap can enable its Continue button.
     */
    public interface EventListener {
        void checkButtontrue();
    }


}
