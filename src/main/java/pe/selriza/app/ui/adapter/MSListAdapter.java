/*
 * Displays MSItemSeleted entries as a checkable list, showing a check icon on selected rows, and
 * implements clearCheck from BaseAdapter. With unique set, selecting one row deselects the
 * previously selected one, which is tracked by lastPosition; otherwise rows toggle independently.
 * The selection state lives in the items themselves, not in the adapter.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseAdapter;

public class MSListAdapter extends BaseAdapter {

    private ArrayList<MSItemSeleted> items;
    Context context;
    private boolean unique;
    /**
     * Index of the selected row for single-choice mode, or -1 when none is selected. The
     * constructor keeps the last selected item it finds, so with several preselected items the
     * final one wins.
     */
    private int lastPosition;

    private static final int TYPE_ITEM = 1;

    public interface MSItemSeleted {
        boolean isSeleted();
        void setSeleted(boolean seleted);
        String getName();
    }

    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public ImageView imgCheck;
        public View llContent;

        public ItemMesaHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
            llContent = itemView.findViewById(R.id.llContent);

        }

    }

    public MSListAdapter(Context context, ArrayList<MSItemSeleted> items, boolean unique) {
        this.items = items;
        this.context = context;
        this.unique = unique;
        this.lastPosition = -1;
        for (int i = 0; i < items.size(); i++){
            if(items.get(i).isSeleted()){
                this.lastPosition = i;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_list, parent, false);
        return new ItemMesaHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MSItemSeleted item = items.get(position);
        final ItemMesaHolder itemButtonCategory = (ItemMesaHolder) holder;
        itemButtonCategory.llContent.setTag(item);
        itemButtonCategory.txtName.setText(item.getName());

        if(item.isSeleted()){
            itemButtonCategory.imgCheck.setVisibility(View.VISIBLE);
        }else{
            itemButtonCategory.imgCheck.setVisibility(View.INVISIBLE);
        }

        itemButtonCategory.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MSItemSeleted item = (MSItemSeleted) v.getTag();
                // The tag holds the item, not its index, so the current index is found with
                // indexOf, which relies on equals and returns the first match.
                int pos = items.indexOf(item);
                item.setSeleted(!item.isSeleted());
                // Example with unique set and items A, B, C where B is selected (lastPosition 1):
                // tapping C selects it, clears B, refreshes rows 1 and 2 and sets lastPosition to
                // 2. Tapping C again clears it and sets lastPosition to -1.
                if(unique && lastPosition >= 0) {
                    if (item.isSeleted()) {
                        items.get(lastPosition).setSeleted(false);
                        notifyItemChanged(lastPosition);
                    }
                }
                if(pos>=0) {
                    notifyItemChanged(pos);
                }
                if(item.isSeleted()){
                    lastPosition = pos;
                }else{
                    lastPosition = -1;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unselects every item and redraws the whole list, since any row may have changed.
     */
    @Override
    public void clearCheck() {
        for (MSItemSeleted itemSeleted: items) {
            itemSeleted.setSeleted(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
