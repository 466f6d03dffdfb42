/*
 * Shows food types from the list given at construction as cards in a RecyclerView, with single
 * selection. Each bind hides the check mark and overlay, sets name and image, and installs a click
 * handler. A tap clears the selected flag on every item, sets it on the tapped item, redraws all
 * rows and sends the listener the new flag and then the chosen item. The selection lives in the
 * selected flag of the shared TipoComida objects.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.FilterType;
import pe.selriza.app.util.DeviceUtil;
import pe.selriza.server.model.TipoComida;

public class MSTypeFoodAdapter extends RecyclerView.Adapter<MSTypeFoodAdapter.TypeFoodViewHolder> {

    private Context context;
    private TipoComida[] items;
    private ArrayList<TipoComida> itemsType, tipoComidaSelecte;
    EventListener listener;
    private TipoComida selected;

    /**
     * The list is kept by reference, so the selected flags written on tap change the caller's
     * objects.
     */
    public MSTypeFoodAdapter(Context context, ArrayList<TipoComida> data, EventListener listener) {
        this.context = context;
        this.itemsType = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TypeFoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_food, parent, false);
        return new TypeFoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeFoodViewHolder holder, int position) {
        // Both views are reset on every bind, so a recycled row never keeps a visible check mark.
        holder.llTypeFood.setVisibility(View.GONE);
        holder.imgCheck.setVisibility(View.GONE);
        holder.titleTypeFood.setText(itemsType.get(position).getNombre());
        DeviceUtil.setImageUrl(holder.imgTypeFood, itemsType.get(position).getImagen());
        holder.bind(itemsType, position);

    }

    @Override
    public int getItemCount() {
        return itemsType.size();
    }

    public interface EventListener {
        void reloadTypeFood(TipoComida tipoComida);
        void reloadTypeFoodSelected(Boolean selected);

    }

    public class TypeFoodViewHolder extends RecyclerView.ViewHolder {

        ImageView imgTypeFood, imgCheck;
        TextView titleTypeFood;
        CardView cvTypeFood;
        LinearLayout llTypeFood;

        public TypeFoodViewHolder(View itemView) {
            super(itemView);
            imgTypeFood = itemView.findViewById(R.id.imgTypeFood);
            titleTypeFood = itemView.findViewById(R.id.titleTypeFood);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            cvTypeFood = itemView.findViewById(R.id.cvTypeFood);
            llTypeFood = itemView.findViewById(R.id.llTypeFood);
        }

        public void bind(ArrayList<TipoComida> items, int position) {

            if (items != null) {

                // tipoComidaSelecte is an adapter field, so each bind replaces it with a fresh
                // list for every row.
                tipoComidaSelecte = new ArrayList<>();

                cvTypeFood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clearing every flag first ensures that at most one item is left selected
                        // after the tap.
                        for (TipoComida tipoComida : items) {
                            tipoComida.setSelected(false);
                        }

                        // Copies only id and name of every item, so the list grows by items.size()
                        // on each tap until the next bind replaces it.
                        for (TipoComida f : items) {
                            TipoComida object = new TipoComida(f.getId(), f.getNombre());
                            tipoComidaSelecte.add(object);
                        }

                        // Uses the position captured when the row was bound, not the row's current
                        // position.
                        items.get(position).setSelected(true);
                        notifyDataSetChanged();
                        // The flag sent is always true here, because it is read right after being
                        // set.
                        listener.reloadTypeFoodSelected(items.get(position).getSelected());
                        listener.reloadTypeFood(items.get(position));

                    }
                });

            }

        }

        /**
         * True when any copied entry has the same id as the item at position, compared with ==.
         */
        private boolean isExists(ArrayList<TipoComida> tipoComida, int position) {
            for (TipoComida type : tipoComidaSelecte) {
                if (type.getId() == tipoComida.get(position).getId()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns -1 when nothing matches. With several matches the last one found sets index.
         */
        private int getPositionSelected(FilterType filterType, ArrayList<FilterType> mFilterTypeArrayList) {
            int index = -1;
            for (FilterType type : mFilterTypeArrayList) {
                if (type.getId().equals(filterType.getId())) {
                    index = mFilterTypeArrayList.indexOf(type);
                }
            }
            return index;
        }

    }
}
