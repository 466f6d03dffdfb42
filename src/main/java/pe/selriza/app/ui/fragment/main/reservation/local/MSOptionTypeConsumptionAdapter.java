/*
 * Lists consumption types as cards and keeps a single selection, stored both in each item's
 * selected flag and in msConsumptionTypeSelected. onBindViewHolder sets the name, the detail and
 * the discount badge, then bind styles the card by its flag and installs a click handler. A tap
 * clears every flag and marks the tapped item. It then records the item, broadcasts its name
 * locally, rebinds all rows and calls the listener's checkButtontrue.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSConsumptionType;

public class MSOptionTypeConsumptionAdapter extends RecyclerView.Adapter<MSOptionTypeConsumptionAdapter.TypeConsumptionViewHolder> {
    private ArrayList<MSConsumptionType> items;
    private Context context;
    /**
     * The caller's array is kept as is, so selection flags are written into the caller's own
     * objects.
     */
    private MSConsumptionType[] itemz;
    /**
     * Null until the first tap; returned by getSelected.
     */
    private MSConsumptionType msConsumptionTypeSelected;
    EventListener listener;
    /**
     * Name of the last tapped type, sent in the broadcast.
     */
    String tConsumption;

    /**
     * Invoked once after each tap on a card.
     */
    public interface EventListener{
        void checkButtontrue();
    }

    public MSOptionTypeConsumptionAdapter(Context context, MSConsumptionType[] itemz, EventListener listener){
        this.context = context;
        this.itemz = itemz;
        this.listener = listener;
    }

    @Override
    public MSOptionTypeConsumptionAdapter.TypeConsumptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_type_consumption, parent, false);
        return new MSOptionTypeConsumptionAdapter.TypeConsumptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MSOptionTypeConsumptionAdapter.TypeConsumptionViewHolder holder, int position) {
        holder.txtCardView.setText(itemz[position].getName());
        holder.txtCardView2.setText(itemz[position].getDetail());

        // A discount equal to "1" shows the badge, and any other value hides it; getDiscount must
        // not return null.
        if(itemz[position].getDiscount().compareTo("1") == 0){
            holder.percentageText.setVisibility(View.VISIBLE);
        }else{
            holder.percentageText.setVisibility(View.GONE);
        }

        // bind then restyles the text and the badge according to the item's selected flag.
        holder.bind(itemz, position);
    }

    @Override
    public int getItemCount() {
        // An empty array produces no rows.
        return itemz.length;
    }

    public class TypeConsumptionViewHolder extends RecyclerView.ViewHolder{

        CardView cardViewTC;
        TextView txtCardView;
        TextView txtCardView2;
        TextView percentageText;

        public TypeConsumptionViewHolder(View itemView) {
            super(itemView);

            cardViewTC = itemView.findViewById(R.id.cardViewTC);
            txtCardView = itemView.findViewById(R.id.txtCardView);
            txtCardView2 = itemView.findViewById(R.id.txtCardView2);
            percentageText = itemView.findViewById(R.id.percentageText);
        }

        public void bind(MSConsumptionType[] items,int position){
            if(items == null){
                return;
            }

            // A null flag counts as not selected.
            if(items[position].getSelected()!=null && items[position].getSelected()){
                cardViewTC.setBackgroundResource(R.drawable.background_adapter_orange_allborders);
                txtCardView.setTextColor(ContextCompat.getColor(context, R.color.white));
                // An empty detail hides the second line; otherwise it is shown in white.
                if(txtCardView2.getText().equals("")){
                    txtCardView2.setTextColor(ContextCompat.getColor(context, R.color.white));
                    txtCardView2.setVisibility(View.GONE);

                    if(items[position].getDiscount().compareTo("1") == 0){
                        percentageText.setVisibility(View.VISIBLE);
                        percentageText.setTextColor(Color.WHITE);
                        percentageText.setBackgroundResource(R.drawable.background_circle_full);
                    }else{
                        percentageText.setVisibility(View.GONE);
                    }
                }else{
                    txtCardView2.setTextColor(ContextCompat.getColor(context, R.color.white));
                    txtCardView2.setVisibility(View.VISIBLE);

                    if(items[position].getDiscount().compareTo("1") == 0){
                        percentageText.setVisibility(View.VISIBLE);
                        percentageText.setTextColor(Color.WHITE);
                        percentageText.setBackgroundResource(R.drawable.background_circle_full);
                    }else {
                        percentageText.setVisibility(View.GONE);
                    }
                }

                // Selected rows show the discount badge as white text on a filled circle.
                if(items[position].getDiscount().compareTo("1") == 0){
                    percentageText.setVisibility(View.VISIBLE);
                    percentageText.setTextColor(Color.WHITE);
                    percentageText.setBackgroundResource(R.drawable.background_circle_full);
                }else{
                    percentageText.setVisibility(View.GONE);
                }

            }else{
                // Unselected rows use the bordered background and black text, and the badge
                // becomes black text on an outlined circle.
                cardViewTC.setBackgroundResource(R.drawable.background_items_borderorange_interwhite);
                txtCardView.setTextColor(ContextCompat.getColor(context, R.color.black));
                if(txtCardView2.getText().equals("")){
                    txtCardView2.setTextColor(ContextCompat.getColor(context, R.color.black));
                    txtCardView2.setVisibility(View.GONE);
                }else{
                    txtCardView2.setTextColor(ContextCompat.getColor(context, R.color.black));
                    txtCardView2.setVisibility(View.VISIBLE);
                }

                if(items[position].getDiscount().compareTo("1") == 0){
                    percentageText.setVisibility(View.VISIBLE);
                    percentageText.setTextColor(Color.BLACK);
                    percentageText.setBackgroundResource(R.drawable.background_circle_stroke);
                }else{
                    percentageText.setVisibility(View.GONE);
                }
            }

            // Installed anew on every bind, capturing this bind's array and position.
            cardViewTC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing every flag first keeps the selection single: with A, B, C where B
                    // is selected, tapping C clears all three and then sets only C.
                    for(MSConsumptionType otherItem:items){
                        otherItem.setSelected(false);
                    }
                    msConsumptionTypeSelected =  items[position];
                    items[position].setSelected(true);
                    if (items[position].getSelected()) {
                        cardViewTC.setBackgroundResource(R.drawable.background_adapter_orange_allborders);
                        txtCardView.setTextColor(ContextCompat.getColor(context, R.color.white));

                        if(txtCardView2.getText().equals("")){
                            txtCardView2.setTextColor(ContextCompat.getColor(context, R.color.white));
                            txtCardView2.setVisibility(View.GONE);
                        }else{
                            txtCardView2.setTextColor(ContextCompat.getColor(context, R.color.white));
                            txtCardView2.setVisibility(View.VISIBLE);
                        }

                        if(items[position].getDiscount().compareTo("1") == 0){
                            percentageText.setVisibility(View.VISIBLE);
                            percentageText.setTextColor(Color.WHITE);
                            percentageText.setBackgroundResource(R.drawable.background_circle_full);
                        }else{
                            percentageText.setVisibility(View.GONE);
                        }

                        tConsumption = msConsumptionTypeSelected.getName();

                        // Local broadcast with action "custom-message"; the extra key
                        // "horaSelected" carries the consumption type name, not an hour.
                        Intent intent = new Intent("custom-message");
                        intent.putExtra("horaSelected", tConsumption);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        cardViewTC.setBackgroundResource(R.drawable.background_items_borderorange_interwhite);
                        txtCardView.setTextColor(ContextCompat.getColor(context, R.color.black));

                        if(txtCardView2.getText().equals("")){
                            txtCardView2.setTextColor(ContextCompat.getColor(context, R.color.white));
                            txtCardView2.setVisibility(View.GONE);
                        }else{
                            txtCardView2.setTextColor(ContextCompat.getColor(context, R.color.white));
                            txtCardView2.setVisibility(View.VISIBLE);
                        }

                        if(items[position].getDiscount().compareTo("1") == 0){
                            percentageText.setVisibility(View.VISIBLE);
                            percentageText.setTextColor(Color.WHITE);
                            percentageText.setBackgroundResource(R.drawable.background_circle_full);
                        }else{
                            percentageText.setVisibility(View.GONE);
                        }
                    }

                    // Rebinding every row lets bind remove the highlight from the previously
                    // selected card.
                    notifyDataSetChanged();
                    // Enables Continue in the hosting dialog; repeated taps simply enable it
                    // again.
                    listener.checkButtontrue();
                }
            });
        }
    }

    /**
     * Null before any tap; a new adapter starts again from null.
     */
    public MSConsumptionType getSelected() {
        return msConsumptionTypeSelected;
    }
}
