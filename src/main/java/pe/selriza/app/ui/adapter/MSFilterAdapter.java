/*
 * Lists MSMenuFilter entries, each row showing a name and a count, and reports taps by position to
 * an optional OnItemMenuFilterClickListener. Every row uses item_filter_item and the single
 * ItemMesaHolder type. The row's position is stored as the view's tag at bind time, read back on
 * click and passed to the listener set with setListener.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSMenuFilter;

public class MSFilterAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MSMenuFilter> items;
    Activity activity;

    private static final int TYPE_ITEM = 1;

    public static class ItemMesaHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtCount;
        View view;

        public ItemMesaHolder(View itemView) {
            super(itemView);
            txtTitle =  itemView.findViewById(R.id.txtTitle);
            txtCount =  itemView.findViewById(R.id.txtCount);
            view = itemView;
        }

    }
    public interface OnItemMenuFilterClickListener {
        void onItemClickFilterPosition(int position);
    }

    /**
     * This field may stay null, in which case clicks are ignored. It can be set or replaced at any
     * time, since onClick reads the field when the tap happens.
     */
    private OnItemMenuFilterClickListener listener;

    public MSFilterAdapter(Activity activity, ArrayList<MSMenuFilter> items) {
        this.items = items;
        this.activity = activity;
    }

    public void setListener(OnItemMenuFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_item, parent, false);
        return new ItemMesaHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MSMenuFilter menuFilter = items.get(position);
        final ItemMesaHolder item = (ItemMesaHolder) holder;
        item.txtTitle.setText(menuFilter.getName());
        item.txtCount.setText(menuFilter.getCount());
        // The tag is refreshed on each bind, so a recycled view reports the position it was last
        // bound to, not the one it was first created for.
        item.view.setTag(position);
        item.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int posi = (Integer) v.getTag();
                if(listener!=null) {
                    listener.onItemClickFilterPosition(posi);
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

    /**
     * Returns the same list the adapter displays, so edits made through it change what the rows
     * show after a notify call.
     */
    public  ArrayList<MSMenuFilter> getItems(){
        return items;
    }
}
