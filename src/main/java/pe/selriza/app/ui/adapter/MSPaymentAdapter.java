/*
 * Lists the lines of a fast payment, one per row with quantity, product and price, using one row
 * layout and alternating background colours.
 */
package pe.selriza.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.ClsFastPaymentItem;
import pe.selriza.client.MesaApp;

public class MSPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private ArrayList<ClsFastPaymentItem> items;

    public MSPaymentAdapter(ArrayList<ClsFastPaymentItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder abstractViewHolder, int position) {
        ClsFastPaymentItem item = items.get(position);
        final ItemViewHolder holder = (ItemViewHolder) abstractViewHolder;
        holder.txtCant.setText(item.getQuantity());
        holder.txtDescription.setText(item.getProduct());
        holder.txtPrice.setText(item.getPrice());

        // Even positions get white and odd ones gray_ef, so position 0 is white and position 1
        // gray. Both branches set a colour, so a recycled view never keeps the stripe of its
        // previous position.
        if (position % 2 == 0) {
            holder.view.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.white));
        } else {
            holder.view.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.gray_ef));
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list given to the constructor on each call, so that list must be non-null.
        return items.size();
    }


    /**
     * Looks up the row container and its three text views once per inflated layout. The container,
     * not the root view, receives the stripe colour.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txtCant, txtDescription, txtPrice;
        View view;


        public ItemViewHolder(View convertView) {
            super(convertView);
            this.view = convertView.findViewById(R.id.viewContent);
            txtCant = (TextView) convertView.findViewById(R.id.txtCant);
            txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
            txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
        }
    }
}
