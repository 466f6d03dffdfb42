/*
 * Lists saved payment cards followed by one extra add-card row: getItemCount adds one to the card
 * count, and getItemViewType marks the last position as the add row. Card rows show the card
 * number after a masked prefix, a brand icon, and a default marker when the card's hash matches
 * the key stored in SessionStore. Taps go to an optional OnItemCardClickListener, either with the
 * tapped card or as an add request.
 */
package pe.selriza.app.ui.adapter;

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
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSCardAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_ADD = 2;
    private static final int TYPE_ITEM = 1;
    /**
     * Optional: taps are ignored while it is null. It can be set at any time, because it is read
     * when a tap happens.
     */
    private OnItemCardClickListener listener;
    private ArrayList<ClsInforestTarjeta> items;
    Activity activity;

    public void setListener(OnItemCardClickListener listener) {
        this.listener = listener;
    }

    public MSCardAdapter(Activity activity, ArrayList<ClsInforestTarjeta> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType==TYPE_ITEM){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup,false);
            return new ItemCardHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_add, viewGroup,false);
        return new ItemAddHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // A position equal to items.size() is the trailing add row; with 3 cards, positions 0 to 2
        // are cards and 3 is the add row.
        if(position==items.size()){
            ItemAddHolder itemAddHolder = (ItemAddHolder) viewHolder;
            itemAddHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onAddCard();
                    }
                }
            });
        } else {
            ClsInforestTarjeta tarjeta = items.get(position);
            ItemCardHolder itemCardHolder = (ItemCardHolder) viewHolder;

            itemCardHolder.txtName.setText("**** **** **** " + tarjeta.getTarjetaNumero());

            // Brand names must match exactly; any brand other than Visa, Diners or Amex falls back
            // to the master icon.
            if(tarjeta.getTarjetaMarca().compareTo("Visa")==0){
                itemCardHolder.imgCard.setImageResource(R.drawable.ic_card_visa);
            } else if(tarjeta.getTarjetaMarca().compareTo("Diners")==0) {
                itemCardHolder.imgCard.setImageResource(R.drawable.ic_card_dinner);
            } else if(tarjeta.getTarjetaMarca().compareTo("Amex")==0) {
                itemCardHolder.imgCard.setImageResource(R.drawable.ic_card_american);
            } else {
                itemCardHolder.imgCard.setImageResource(R.drawable.ic_card_master);
            }

            // The stored default key is read each time a card is bound, so a change in
            // SessionStore shows once the rows are rebound.
            String keySeleted = SessionStore.getInstance(MesaApp.getContext()).getKeySeleted();

            if(tarjeta.getTarjetaHash().compareTo(keySeleted)==0){
                itemCardHolder.txtDefault.setVisibility(View.VISIBLE);
            }else {
                itemCardHolder.txtDefault.setVisibility(View.GONE);
            }

            // The position is stored as the tag and read back on tap to look up the card in items
            // at that moment.
            itemCardHolder.view.setTag(position);
            itemCardHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    ClsInforestTarjeta item = items.get(index);
                    if(listener!=null){
                        listener.onItemCard(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == items.size()){
            return TYPE_ADD;
        }
        return TYPE_ITEM;
    }

    public static class ItemCardHolder extends  RecyclerView.ViewHolder{

        TextView txtName;
        TextView txtDefault;
        ImageView imgCard;
        View view;

        public ItemCardHolder(View itemView) {
            super(itemView);

            txtName = (TextView) itemView.findViewById(R.id.txtName);
            imgCard = (ImageView) itemView.findViewById(R.id.imgCard);
            txtDefault = (TextView) itemView.findViewById(R.id.txtDefault);
            this.view = itemView;

        }
    }

    public static class ItemAddHolder extends  RecyclerView.ViewHolder{

        View view;

        public ItemAddHolder(View itemView) {
            super(itemView);

            view = itemView;

        }
    }

    /**
     * Receives card taps with the tapped card, and add-row taps with no argument.
     */
    public interface OnItemCardClickListener {
        void onItemCard(ClsInforestTarjeta item);
        void onAddCard();
    }
}
