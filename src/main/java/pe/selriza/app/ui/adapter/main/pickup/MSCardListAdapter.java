/*
 * Shows a list of saved payment cards, each masked to its last four digits with a brand icon,
 * followed by one trailing "add card" row. getItemCount reports one more row than the card list,
 * and getItemViewType marks the position equal to the list size as the add row. onCreateViewHolder
 * inflates the layout for that type, and onBindViewHolder casts the holder to the same type. Taps
 * go to the listener set through setListener: a card row passes its card, and the add row calls
 * onAddCard. The card given to the constructor decides which rows show the default tag.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.ClsInforestTarjeta;

public class MSCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; in onCreateViewHolder any value other than TYPE_ITEM inflates the add-card
     * layout.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ADD = 2;

    /**
     * Callback for row taps. Each call is null-checked, so rows can be tapped before a listener is
     * set and then nothing happens.
     */
    public  interface OnItemCardClickListener {
        void onItemCard(ClsInforestTarjeta card);
        void  onAddCard();
    }

    private OnItemCardClickListener listener;
    public void setListener(OnItemCardClickListener listener) {
        this.listener = listener;
    }


    private ArrayList<ClsInforestTarjeta> items;
    Activity activity;
    /**
     * Each row's hash is compared with this card's hash to decide where the default tag appears;
     * every row sharing that hash shows it.
     */
    private ClsInforestTarjeta cardSeleted;

    public MSCardListAdapter(Activity activity, ArrayList<ClsInforestTarjeta> items, ClsInforestTarjeta cardSeleted) {
        this.items = items;
        this.activity = activity;
        this.cardSeleted = cardSeleted;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if(type == TYPE_ITEM) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
            return new ItemCardHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_add, parent, false);
            return new ItemAddHolder(convertView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The extra last position (index items.size()) is the add row. With an empty list,
        // position 0 is the add row and the only row.
        if(position == this.items.size()) {
            ItemAddHolder cardHolder = (ItemAddHolder) holder;
            cardHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddCard();
                    }
                }
            });
        } else {
            ClsInforestTarjeta tarjeta = this.items.get(position);
            ItemCardHolder cardHolder = (ItemCardHolder) holder;

            //set title
            cardHolder.txtName.setText("•••• •••• •••• " + tarjeta.getLastFourDigits());

            //set card brand image
            if(tarjeta.getTarjetaMarca().compareTo("Visa") == 0) {
                cardHolder.imgCard.setImageResource(R.drawable.ic_card_visa);
            } else if(tarjeta.getTarjetaMarca().compareTo("Diners") == 0) {
                cardHolder.imgCard.setImageResource(R.drawable.ic_card_dinner);
            } else if(tarjeta.getTarjetaMarca().compareTo("Amex") == 0) {
                cardHolder.imgCard.setImageResource(R.drawable.ic_card_american);
            } else {
                cardHolder.imgCard.setImageResource(R.drawable.ic_card_master);
            }

            //set default tag
            if(tarjeta.getTarjetaHash().compareTo(this.cardSeleted.getTarjetaHash()) == 0) {
                cardHolder.txtDefault.setVisibility(View.VISIBLE);
            } else {
                cardHolder.txtDefault.setVisibility(View.GONE);
            }

            //set event click
            cardHolder.view.setTag(position);
            cardHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int)view.getTag();
                    ClsInforestTarjeta tarjeta = items.get(pos);
                    if(listener != null) {
                        listener.onItemCard(tarjeta);
                    }
                }
            });

        }
    }

    public static class ItemCardHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDefault;
        ImageView imgCard;
        View view;

        public ItemCardHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            imgCard = itemView.findViewById(R.id.imgCard);
            txtDefault = itemView.findViewById(R.id.txtDefault);

            this.view = itemView;
        }
    }

    public static class ItemAddHolder extends RecyclerView.ViewHolder {
        View view;
        public ItemAddHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the add-card entry, so an empty list still gives a count of 1.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == this.items.size()) {
            return TYPE_ADD;
        }
        return TYPE_ITEM;
    }
}
