/*
 * Lists hour strings in a RecyclerView, colors the selected one orange and the rest black, and
 * reports taps to a HourListener. A tap does not change the highlight by itself; it only passes
 * the hour to the listener. The new selection shows only after setEspacioReservaSeleted is called
 * and the adapter is refreshed.
 */
package pe.selriza.app.ui.adapter.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;

/**
 * KAT HOUR ADAPTER
 */

public class MSKatHourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * PROPERTIES
     */
    private static final int TYPE_ITEM = 1;

    /**
     * Used only as the context for resolving the text colors.
     */
    private Activity activity;
    private ArrayList<String> hours;
    private ViewGroup.LayoutParams layoutParams;
    private HourListener hourListener;
    private String hourSeleted;


    public MSKatHourAdapter(Activity activityAux, ArrayList<String> hoursAux,
                                    String hourSetedAux, HourListener hourListenerAux) {
        this.activity =activityAux;
        this.hours = hoursAux;
        this.hourSeleted = hourSetedAux;
        this.hourListener =hourListenerAux;
    }

    /**
     * Only stores the value. Call notifyDataSetChanged afterwards, or rows already on screen keep
     * their old color.
     */
    public void setEspacioReservaSeleted(String hourSeletedAux){
        this.hourSeleted =hourSeletedAux;
    }

    /**
     * ItemViewHolder
     * Clase inner para las horas
     */

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtItem;
        View view;
        public ItemViewHolder(View convertView) {
            super(convertView);
            view = (View) convertView.findViewById(R.id.viewContent);
            txtItem = (TextView) convertView.findViewById(R.id.txtItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour_search, parent, false);
        return new ItemViewHolder(view);

    }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = hours.get(position);
        ItemViewHolder itemImageViewHolder = (ItemViewHolder) holder;

        itemImageViewHolder.txtItem.setText(item);
        // The match is on exact text. hourSeleted must not be null here, since String.compareTo
        // throws on a null argument.
        if(item.compareTo(hourSeleted) ==0){
            itemImageViewHolder.txtItem.setTextColor(ContextCompat.getColor(this.activity, R.color.background_orange));
        }else{
            itemImageViewHolder.txtItem.setTextColor(ContextCompat.getColor(this.activity, R.color.black));
        }
        // The hour string is kept on the inner content view's tag, so the click handler reads the
        // value bound at tap time. The listener is called without a null check, so one must be
        // supplied.
        itemImageViewHolder.view.setTag(item);
        itemImageViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hourListener.onItemHour((String) v.getTag());
            }
        });
    }

    public interface HourListener{
        void onItemHour(String hour);
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }
}
