/*
 * Shows an array of EspacioReserva time slots as tappable rows and highlights the one whose hour
 * equals the selected slot's hour. Taps do not change the highlight here; they pass the tapped
 * slot to the HourListener. Repainting needs setEspacioReservaSeleted followed by a notify call.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import pe.selriza.R;
import pe.selriza.server.model.EspacioReserva;

public class MSHourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private EspacioReserva[] hours;
    private Activity activity;
    /**
     * Must be non-null while rows are bound, since onBindViewHolder reads its hour for every row.
     */
    private EspacioReserva espacioReservaSeleted;
    private HourListener hourListener;

    private static final int TYPE_ITEM = 1;

    private ViewGroup.LayoutParams layoutParams;

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtItem;
        View view;

        public ItemViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            txtItem = convertView.findViewById(R.id.txtItem);
        }
    }

    public MSHourAdapter(Activity activity, EspacioReserva[] hours, EspacioReserva espacioReservaSeleted, HourListener hourListener) {
        this.activity = activity;
        this.hours = hours;
        this.espacioReservaSeleted = espacioReservaSeleted;
        this.hourListener = hourListener;
    }

    /**
     * Only replaces the field. Rows already on screen keep their old colors until the adapter is
     * notified and rebinds them.
     */
    public void setEspacioReservaSeleted(EspacioReserva espacioReservaSeleted) {
        this.espacioReservaSeleted = espacioReservaSeleted;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hour, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        final EspacioReserva espacioReserva = hours[pos];
        final ItemViewHolder item = (ItemViewHolder) holder;
        item.txtItem.setText(espacioReserva.toString());
        // Matching uses compareTo on the hours, so a different EspacioReserva object with the same
        // hour still shows as selected, with a white rounded background and purple text. All other
        // rows get a transparent background and white text.
        if(espacioReserva.getHora().compareTo(espacioReservaSeleted.getHora())==0){
            item.txtItem.setBackgroundResource(R.drawable.background_white_corner);
            item.txtItem.setTextColor(ContextCompat.getColor(activity,R.color.mesa_purple));
        }else{
            item.txtItem.setBackgroundColor(ContextCompat.getColor(activity,R.color.transparente));
            item.txtItem.setTextColor(ContextCompat.getColor(activity,R.color.white));
        }

        // The slot itself is the tag, so the click hands the listener the object bound last, with
        // no lookup by position.
        item.view.setTag(espacioReserva);
        item.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EspacioReserva hour = (EspacioReserva) v.getTag();
                hourListener.onItemHour(hour);

            }
        });
    }


    @Override
    public int getItemCount() {
        return hours.length;
    }

    public interface HourListener{
        void onItemHour(EspacioReserva espacioReserva);
    }


}
