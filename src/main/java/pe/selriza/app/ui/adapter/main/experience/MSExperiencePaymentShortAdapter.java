/*
 * Lists a cart's payment summary: a header title, one row for each payment item, and a closing
 * total row. With n payment items, position 0 is the header, positions 1 to n show the item at
 * index position - 1, and position n + 1 is the total. getItemViewType, onBindViewHolder and
 * getItemCount each read n from the cart on every call and apply the same split. They therefore
 * agree only while the item list stays unchanged between those calls.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.pickup.MSItemSimple;
import pe.selriza.client.MesaApp;

public class MSExperiencePaymentShortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type ids for the three row kinds: header, payment item and total.
     */
    private static final int TYPE_ITEM_HEADER = 1;
    private static final int TYPE_ITEM_PAYMENT = 10;
    private static final int TYPE_ITEM_TOTAL = 11;

    /**
     * The cart is not copied; every count and bind reads its payment data on each call.
     */
    private MSExperienceCart experienceCart;

    public MSExperiencePaymentShortAdapter(MSExperienceCart experienceCart) {
        this.experienceCart = experienceCart;
    }

    /**
     * Example with three payment items: position 0 is the header, positions 1 to 3 are payment
     * rows (since 3 < 3 + 1), and position 4 is the total.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) return TYPE_ITEM_HEADER;

        if(position < this.experienceCart.getExperiencePayment().getItems().size() + 1) {
            return TYPE_ITEM_PAYMENT;
        }

        return TYPE_ITEM_TOTAL;
    }

    /**
     * Payment rows and the total row use different layouts but the same holder class, because both
     * show a name and a price.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_title, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM_PAYMENT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_cart_amount, parent, false);
            return new AmountViewHolder(view);
        } else if (viewType == TYPE_ITEM_TOTAL) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_cart_total, parent, false);
            return new AmountViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_experience_item_space, parent, false);
            return new SpaceViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header text comes from a string resource loaded through MesaApp, not from the cart.
        if (viewHolder.getItemViewType() == TYPE_ITEM_HEADER) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.txtTitle.setText(MesaApp.getInstance().getString(R.string.experience_purchase_detail));
        } else if (position < this.experienceCart.getExperiencePayment().getItems().size() + 1) {
            AmountViewHolder holder = (AmountViewHolder) viewHolder;

            MSItemSimple item = (MSItemSimple) this.experienceCart.getExperiencePayment().getItems().get(position - 1);

            holder.txtName.setText(item.getTitle());
            holder.txtPrice.setText(item.getValue());

            // Payment rows set their text color to black in code, while the total row keeps the
            // colors from its own layout.
            holder.txtName.setTextColor(ContextCompat.getColor(holder.txtName.getContext(), R.color.black));
            holder.txtPrice.setTextColor(ContextCompat.getColor(holder.txtPrice.getContext(), R.color.black));
        } else  {
            AmountViewHolder holder = (AmountViewHolder) viewHolder;
            // The total row uses a fixed "Total" label and shows the payment's total string
            // exactly as the cart gives it.
            holder.txtName.setText("Total");
            holder.txtPrice.setText(this.experienceCart.getExperiencePayment().getTotal());
        }
    }

    /**
     * One header row and one total row around the items. An empty item list still gives two rows:
     * the header and the total.
     */
    @Override
    public int getItemCount() {
        return this.experienceCart.getExperiencePayment().getItems().size() + 1 + 1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;

        public HeaderViewHolder(View convertView) {
            super(convertView);

            txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
        }
    }

    /**
     * Shared by payment rows and the total row. The layouts differ, but both must provide txtName
     * and txtPrice.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtName;
        TextView txtPrice;

        public AmountViewHolder(View convertView) {
            super(convertView);

            view = convertView.findViewById(R.id.viewContent);
            txtName = (TextView) convertView.findViewById(R.id.txtName);
            txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
        }
    }

    /**
     * Holder for the spacer layout that onCreateViewHolder falls back to for any other view type.
     */
    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        View viewContent;

        public SpaceViewHolder(View convertView) {
            super(convertView);

            viewContent = convertView.findViewById(R.id.viewContent);
        }
    }
}
