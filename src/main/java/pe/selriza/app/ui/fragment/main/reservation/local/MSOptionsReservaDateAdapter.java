/*
 * Lists reservation hour slots as buttons, marks one as selected and shows a discount badge next
 * to the slots that have one. Selection is stored in each slot's own selected flag, plus a
 * reference the adapter keeps for getSelected. A tap clears all flags, marks the tapped slot,
 * broadcasts its hour locally, rebinds every row and asks the listener to enable the caller's
 * Continue button. Each bind sets every visual property in both the selected and discount
 * branches, so a recycled row never keeps the previous slot's look.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import pe.selriza.R;
import pe.selriza.server.model.EspacioReserva;

public class MSOptionsReservaDateAdapter extends RecyclerView.Adapter<MSOptionsReservaDateAdapter.ItemsScheduleViewHolder>{

    private Context context;
    EventListener listener;
    private EspacioReserva[] items;
    private MSOptionsReservaDates view;
    MSOptionsReservaDates msOptionsReservaDates;
    String hora;
    /**
     * Null until a slot is tapped.
     */
    private EspacioReserva espacioReservaSelected;

    public MSOptionsReservaDateAdapter(Context context, EspacioReserva[] items, EventListener listener) {
            this.items = items;
            this.context = context;
            this.listener = listener;
        }

    @NonNull
    @Override
    public ItemsScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_reserva_hours, parent, false);
        ItemsScheduleViewHolder itemsViewHolder = new ItemsScheduleViewHolder(view);
        return itemsViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemsScheduleViewHolder holder, int position) {
        // The button label is the slot's toString(), and bind then applies the colours and the
        // badge.
        holder.btnReservaHour.setText(items[position].toString());
        holder.bind(items, position);
    }

    @Override
    public int getItemCount() { return items.length; }

    public EspacioReserva getSelected() {
        return espacioReservaSelected;
    }

    public class ItemsScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView btnReservaHour, tvDiscount;

        public ItemsScheduleViewHolder(View itemView) {
            super(itemView);
            btnReservaHour = itemView.findViewById(R.id.btnReservaHour);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
        }

        public void bind(EspacioReserva[] items, final int position){
            if(items != null) {

                // A null selected flag counts as not selected, and a slot without a discount
                // object gets no badge.
                boolean selected = items[position].getSelected() != null && items[position].getSelected();
                boolean hasDiscount = items[position].getDiscount() != null;

                int background = selected ? R.drawable.background_adapter_orange_allborders : R.drawable.background_items_borderorange_interwhite;
                int textColor = selected ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.black);

                btnReservaHour.setBackgroundResource(background);
                btnReservaHour.setTextColor(textColor);

                if (hasDiscount) {
                    // The percentage is followed by a line break, so a percentage of 20 shows as
                    // "20" over "off". The label then moves to the end, with 15 px of end padding,
                    // to leave room for the badge.
                    tvDiscount.setText(items[position].getDiscount().getDiscountPercentage() + "\noff");
                    tvDiscount.setVisibility(View.VISIBLE);
                    btnReservaHour.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                    // Start, top and bottom padding are copied from the badge view, so the label
                    // lines up with it.
                    btnReservaHour.setPaddingRelative(tvDiscount.getPaddingStart(), tvDiscount.getPaddingTop(), 15, tvDiscount.getPaddingBottom());
                } else {
                    // The badge is hidden with GONE and the end padding is reset to 0, undoing the
                    // discount layout a recycled row may still carry.
                    tvDiscount.setText("");
                    tvDiscount.setVisibility(View.GONE);
                    btnReservaHour.setGravity(Gravity.CENTER);
                    btnReservaHour.setPaddingRelative(tvDiscount.getPaddingStart(), tvDiscount.getPaddingTop(), 0, tvDiscount.getPaddingBottom());
                }

                btnReservaHour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only the tapped slot stays flagged after this loop, which keeps a single
                        // selection across the whole array.
                        for (EspacioReserva item : items) {
                            item.setSelected(false);
                        }

                        espacioReservaSelected = items[position];
                        items[position].setSelected(true);

                        if(items[position].getSelected()) {
                            btnReservaHour.setBackgroundResource(R.drawable.background_adapter_orange_allborders);
                            btnReservaHour.setTextColor(ContextCompat.getColor(context, R.color.white));
                            hora= espacioReservaSelected.getHora();
                            Intent intent = new Intent("custom-message");
                            // The hour goes out under "horaSelected" on the action
                            // "custom-message", the same action and key the zone adapter uses.
                            intent.putExtra("horaSelected", hora);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        } else {
                            btnReservaHour.setBackgroundResource(R.drawable.background_items_borderorange_interwhite);
                            btnReservaHour.setTextColor(ContextCompat.getColor(context, R.color.black));
                        }

                        // A full rebind repaints the previously selected button in its unselected
                        // colours.
                        notifyDataSetChanged();
                        listener.checkButtontrue();
                    }
                });
            }
        }
    }

    /**
     * Implemented by the hosting screen so that a tap can enable its Continue button.
     */
    public interface EventListener {
        void checkButtontrue();
    }

}
