/*
 * Shows a list of MSFilterOption entries as checkboxes, one item_collecion_filter row each, and
 * writes every check change back into the option object itself. An optional OnItemClickListener,
 * set with setListener, is told about each change.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSFilterOption;

public class MSCollecionFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    private static final int TYPE_ITEM = 1;

    private ViewGroup.LayoutParams layoutParams;

    private ArrayList<MSFilterOption> items;
    private OnItemClickListener listener;

    public MSCollecionFilterAdapter(Activity activity, ArrayList<MSFilterOption> items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Can be called at any time; until it is called, or when it is given null, check changes still
     * update the options but notify no one.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onUpdateValue(MSFilterOption option);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collecion_filter, parent, false);
        return new ItemMesaHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MSFilterOption dataFila = items.get(position);
        final ItemMesaHolder holder = (ItemMesaHolder) viewHolder;
        holder.checkItem.setText(dataFila.getName());
        // The old listener is removed before setChecked, because a recycled checkbox would
        // otherwise fire the listener from its previous bind and rewrite the checked state of the
        // option it showed before.
        holder.checkItem.setOnCheckedChangeListener(null);
        holder.checkItem.setChecked(dataFila.isChecked());
        holder.checkItem.setTag(dataFila);
        holder.checkItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag holds the same object that is stored in items, so setChecked updates the
                // adapter's list directly and the listener receives that same instance.
                MSFilterOption option = (MSFilterOption) buttonView.getTag();
                option.setChecked(isChecked);
                if (listener != null) {
                    listener.onUpdateValue(option);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_ITEM;
    }

    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkItem;
        View view;

        public ItemMesaHolder(View itemView) {
            super(itemView);
            checkItem = (AppCompatCheckBox) itemView.findViewById(R.id.checkItem);
            view = itemView;
        }
    }

}
