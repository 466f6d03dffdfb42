/*
 * Displays a checkable list where each row shows a star rating instead of text, drawn from the
 * row's position: the first row has five stars and each following row has one fewer. A tap toggles
 * the tapped item's selection and redraws only that row, so several rows can be selected at once.
 * clearCheck, from BaseAdapter, unselects every item. Items use the MSItemSeleted interface from
 * MSListAdapter, so the selection state is stored in the items.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseAdapter;

public class MSListStarAdapter extends BaseAdapter {

    private ArrayList<MSListAdapter.MSItemSeleted> items;
    Context context;
    private boolean unique;
    private int lastPosition;

    private static final int TYPE_ITEM = 1;

    /**
     * Holds the five star icons, star1 to star5, which stateStar fills starting from star1, plus
     * the check icon and the clickable container.
     */
    public static class ItemStarMesaHolder extends RecyclerView.ViewHolder {
        public ImageView star1, star2, star3, star4, star5;
        public ImageView imgCheck;
        public View llContent;

        public ItemStarMesaHolder(View itemView) {
            super(itemView);
            star1 = (ImageView) itemView.findViewById(R.id.star1);
            star2 = (ImageView) itemView.findViewById(R.id.star2);
            star3 = (ImageView) itemView.findViewById(R.id.star3);
            star4 = (ImageView) itemView.findViewById(R.id.star4);
            star5 = (ImageView) itemView.findViewById(R.id.star5);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
            llContent = itemView.findViewById(R.id.llContent);
        }
    }

    public MSListStarAdapter(Context context, ArrayList<MSListAdapter.MSItemSeleted> items) {
        this.items = items;
        this.context = context;
        this.lastPosition = -1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_star_list, parent, false);
        return new ItemStarMesaHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MSListAdapter.MSItemSeleted item = items.get(position);
        final ItemStarMesaHolder itemButtonCategory = (ItemStarMesaHolder) holder;
        // The item, not its position, is the tag, and the click finds the position again with
        // indexOf so it refreshes the row where the item now sits.
        itemButtonCategory.llContent.setTag(item);

        // Visibility is set in both branches because the holder may be recycled from a row with
        // the opposite state. INVISIBLE keeps the icon's space, so rows stay aligned.
        if(item.isSeleted()){
            itemButtonCategory.imgCheck.setVisibility(View.VISIBLE);
        }else{
            itemButtonCategory.imgCheck.setVisibility(View.INVISIBLE);
        }

        itemButtonCategory.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MSListAdapter.MSItemSeleted item = (MSListAdapter.MSItemSeleted) v.getTag();
                int pos = items.indexOf(item);
                // Only the tapped item is toggled; other selected items are left as they are.
                item.setSeleted(!item.isSeleted());

                if(pos>=0) {
                    notifyItemChanged(pos);
                }
            }
        });

        // rows are listed from five stars down to one
        stateStar(5 - position,itemButtonCategory);

    }

    /**
     * Fills the first cant stars and empties the rest. Example: position 2 gives cant 3, so star1
     * to star3 are filled and star4 and star5 are empty; position 5 gives cant 0, so all are
     * empty. A value outside 0 to 5 matches no case and leaves the icons as they were last set, so
     * only the first six positions each get a matching case.
     */
    private void stateStar(int cant, ItemStarMesaHolder item) {
        switch (cant){
            case 5:
                item.star1.setImageResource(R.drawable.start_filled);
                item.star2.setImageResource(R.drawable.start_filled);
                item.star3.setImageResource(R.drawable.start_filled);
                item.star4.setImageResource(R.drawable.start_filled);
                item.star5.setImageResource(R.drawable.start_filled);
                break;
            case 4:
                item.star1.setImageResource(R.drawable.start_filled);
                item.star2.setImageResource(R.drawable.start_filled);
                item.star3.setImageResource(R.drawable.start_filled);
                item.star4.setImageResource(R.drawable.start_filled);
                item.star5.setImageResource(R.drawable.start_empty);
                break;
            case 3:
                item.star1.setImageResource(R.drawable.start_filled);
                item.star2.setImageResource(R.drawable.start_filled);
                item.star3.setImageResource(R.drawable.start_filled);
                item.star4.setImageResource(R.drawable.start_empty);
                item.star5.setImageResource(R.drawable.start_empty);
                break;
            case 2:
                item.star1.setImageResource(R.drawable.start_filled);
                item.star2.setImageResource(R.drawable.start_filled);
                item.star3.setImageResource(R.drawable.start_empty);
                item.star4.setImageResource(R.drawable.start_empty);
                item.star5.setImageResource(R.drawable.start_empty);
                break;
            case 1:
                item.star1.setImageResource(R.drawable.start_filled);
                item.star2.setImageResource(R.drawable.start_empty);
                item.star3.setImageResource(R.drawable.start_empty);
                item.star4.setImageResource(R.drawable.start_empty);
                item.star5.setImageResource(R.drawable.start_empty);
                break;
            case 0:
                item.star1.setImageResource(R.drawable.start_empty);
                item.star2.setImageResource(R.drawable.start_empty);
                item.star3.setImageResource(R.drawable.start_empty);
                item.star4.setImageResource(R.drawable.start_empty);
                item.star5.setImageResource(R.drawable.start_empty);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unselects every item and redraws all rows, since any of them may have been checked.
     */
    @Override
    public void clearCheck() {
        for (MSListAdapter.MSItemSeleted itemSeleted: items) {
            itemSeleted.setSeleted(false);
        }
        notifyDataSetChanged();
    }

    /**
     * There is a single row type, so every recycled holder is an ItemStarMesaHolder and the cast
     * in onBindViewHolder holds.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
