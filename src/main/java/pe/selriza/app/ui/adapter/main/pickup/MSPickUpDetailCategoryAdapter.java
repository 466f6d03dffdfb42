/*
 * Shows product categories as a one-level list in which exactly one row at a time is highlighted
 * as selected. The selected index lives in lastPosition, which starts at 0, so the first category
 * is highlighted before any tap. Each bind colours its row from that index. A tap stores the new
 * index, rebinds every row so only the new row looks selected, and then passes the chosen category
 * to the listener.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSProductCategory;
import pe.selriza.client.MesaApp;

/**
 * Binds one layout per category; the adapter keeps the list reference it is given, so the list
 * must not change size without a matching notify call.
 */
public class MSPickUpDetailCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private ArrayList<MSProductCategory> productCategories;
    private PickUpDetailCategoryListener pickUpDetailListener;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Index of the highlighted row. It is changed only by taps, so it is not adjusted when the
     * list itself changes.
     */
    private int lastPosition = 0;

    public MSPickUpDetailCategoryAdapter(ArrayList<MSProductCategory> productCategories, PickUpDetailCategoryListener pickUpDetailListener) {
        this.productCategories = productCategories;
        this.pickUpDetailListener = pickUpDetailListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_category, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MSProductCategory productCategory = productCategories.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.txtName.setText(productCategory.getName());
        // With lastPosition 2, row 2 gets a visible indicator and orange text; every other row
        // gets an invisible indicator and grey text. Because holders are reused, both branches
        // must set both properties.
        if (position == lastPosition) {
            itemHolder.viewIndicator.setVisibility(View.VISIBLE);
            itemHolder.txtName.setTextColor(ContextCompat.getColor(MesaApp.getContext(), R.color.mesa_orange_strong));
        } else {
            itemHolder.viewIndicator.setVisibility(View.INVISIBLE);
            itemHolder.txtName.setTextColor(ContextCompat.getColor(MesaApp.getContext(), R.color.mesa_gray_payment));
        }

        // The position is stored on the view at bind time and read back on tap. Every bind
        // refreshes the tag, so it still matches the row after a rebind.
        itemHolder.view.setTag(position);
        itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastPosition = (int) v.getTag();
                // A full rebind is needed so the previously selected row also redraws and loses
                // its indicator; refreshing only the tapped row would leave two rows highlighted.
                notifyDataSetChanged();
                // The listener is called after the highlight update and receives the category at
                // the newly selected index.
                pickUpDetailListener.onClickPickup(productCategories.get(lastPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return productCategories.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtName;
        View viewIndicator;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            txtName = itemView.findViewById(R.id.txtName);
            viewIndicator = itemView.findViewById(R.id.viewIndicator);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single layout.
        return TYPE_ITEM;
    }


    public interface PickUpDetailCategoryListener {
        public void onClickPickup(MSProductCategory productCategory);
    }
}
