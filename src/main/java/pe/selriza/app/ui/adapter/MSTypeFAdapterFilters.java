/*
 * Shows food types as selectable cards in a RecyclerView and keeps a multi-selection. Rows come
 * from filtroGeneral, set through loadItems, and the selection is tipoComidaSelecte, replaced
 * through loadListSelected. Binding shows the check mark and overlay when an item's name matches
 * any selected entry. A tap toggles the item into or out of the selection, redraws the affected
 * row and sends the item and the whole selection to the EventListener. Display matches by name,
 * while removal looks up the entry by id.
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
import pe.selriza.app.util.DeviceUtil;
import pe.selriza.server.model.TipoComida;

public class MSTypeFAdapterFilters extends RecyclerView.Adapter<MSTypeFAdapterFilters.TypeFFilterViewHolder> {

    private Context context;
    private ArrayList<TipoComida> itemsType, filtroGeneral, tipoComidaSelecte;
    EventListener listener;
    String name;

    /**
     * Both lists start empty, so counting and binding work before loadItems is called.
     */
    public MSTypeFAdapterFilters(Context context, ArrayList<TipoComida> data, EventListener listener) {
        this.context = context;
        this.itemsType = data;
        this.listener = listener;
        this.filtroGeneral = new ArrayList<>();
        this.tipoComidaSelecte = new ArrayList<>();

    }
    /**
     * With this constructor both lists start unset, so loadItems and loadListSelected must be
     * called before rows are bound or tapped.
     */
    public MSTypeFAdapterFilters(Context context, ArrayList<TipoComida> data, String name, EventListener listener) {
        this.context = context;
        this.itemsType = data;
        this.listener = listener;
        this.name = name;

    }

    @NonNull
    @Override
    public TypeFFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_food, parent, false);
        return new TypeFFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeFFilterViewHolder holder, int position) {

        holder.titleTypeFood.setText(filtroGeneral.get(position).getNombre());
        DeviceUtil.setImageUrl(holder.imgTypeFood, filtroGeneral.get(position).getImagen());
        holder.bind(filtroGeneral.get(position), position);

    }

    @Override
    public int getItemCount() {
        return filtroGeneral.size();
    }

    public void loadItems(ArrayList<TipoComida> filterTypeArrayList){
        // Keeps the caller's list by reference and redraws every row.
        this.filtroGeneral = filterTypeArrayList;
        notifyDataSetChanged();
    }

    /**
     * Sends no notification; rows show the new selection only when they are next bound, for
     * example after loadItems.
     */
    public void loadListSelected(ArrayList<TipoComida> tipoComida){
        this.tipoComidaSelecte = tipoComida;
    }

    public class TypeFFilterViewHolder extends RecyclerView.ViewHolder {

        int check = 0;
        ImageView imgTypeFood, imgCheck;
        TextView titleTypeFood;
        CardView cvTypeFood;
        LinearLayout llTypeFood;

        public TypeFFilterViewHolder(View itemView) {
            super(itemView);
            imgTypeFood = itemView.findViewById(R.id.imgTypeFood);
            titleTypeFood = itemView.findViewById(R.id.titleTypeFood);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            cvTypeFood = itemView.findViewById(R.id.cvTypeFood);
            llTypeFood = itemView.findViewById(R.id.llTypeFood);

        }

        /**
         * A null item leaves the row's earlier visibility and click handler in place.
         */
        public void bind(TipoComida items, int position) {

            if (items != null) {

                if(isExists(items, position)){
                    llTypeFood.setVisibility(View.VISIBLE);
                    imgCheck.setVisibility(View.VISIBLE);
                } else{
                    llTypeFood.setVisibility(View.GONE);
                    imgCheck.setVisibility(View.GONE);
                }

                cvTypeFood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the row's current layout position at click time, so the handler
                        // acts on the item the row shows now.
                        TipoComida comida = filtroGeneral.get(getLayoutPosition());
                        if (isExists(comida,position)) {

                            // The entry to remove is found by id; the bounds check guards against
                            // -1 and out-of-range results.
                            int indexFiltrado = getPositionSelected(comida,tipoComidaSelecte,position);

                            if (indexFiltrado != -1 && indexFiltrado < tipoComidaSelecte.size()) {
                                tipoComidaSelecte.remove(indexFiltrado);
                            }


                            // The redraw index is looked up by id in the shown list, so that row
                            // rebinds and hides its check mark.
                            int indexCombo = getPositionSelected(comida,filtroGeneral,position);
                            if (indexCombo != -1 && indexCombo < getItemCount()) {
                                notifyItemChanged(indexCombo);
                            }

                        } else {
                            // Adding appends to the live selection list and redraws only this row,
                            // which now matches by name and shows the check.
                            tipoComidaSelecte.add(comida);
                            notifyItemChanged(getLayoutPosition());

                        }

                        // The listener receives the live selection list, not a copy, so later taps
                        // keep changing the list it holds.
                        listener.reloadTypeFood(comida,tipoComidaSelecte);

                    }
                });

            }
        }

        private boolean isExists(TipoComida tipoComida, int position) {
            for (TipoComida type : tipoComidaSelecte) {

                // A compareTo result of 0 means the names are equal strings; a null name on either
                // side throws.
                if (type.getNombre().compareTo(tipoComida.getNombre())  == 0 ) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns -1 when no id matches. With several matches the last one found sets index, and
         * that value is whatever indexOf returns for that element.
         */
        private int getPositionSelected(TipoComida filterType, ArrayList<TipoComida> mFilterTypeArrayList, int position) {
            int index = -1;
            for (TipoComida type : mFilterTypeArrayList) {
                if (String.valueOf(type.getId()).equals(filterType.getId())) {
                    index = mFilterTypeArrayList.indexOf(type);
                }
            }
            return index;
        }

    }

    public interface EventListener {
        void reloadTypeFood(TipoComida tipoComida, ArrayList<TipoComida> tipoComidas);
        void reloadTypeFoodSelected(Boolean selected);

    }
}
