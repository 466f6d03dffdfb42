/*
 * Shows the currently selected filters as chips and lets the user remove one by tapping it.
 * loadItems takes the caller's list by reference and redraws; a tap finds the tapped filter's
 * index by id and removes it from that same list. The view is then animated with
 * notifyItemRemoved, and the filter's type and the shortened list go to
 * IFilterTypeView.getListFilterType. Selected chips get white text on a dark bordered background,
 * others a grey border.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.FilterType;
import pe.selriza.app.ui.view.IFilterTypeView;
import pe.selriza.app.util.DeviceUtil;

public class RvPartSingleTypeAdapter extends RecyclerView.Adapter<RvPartSingleTypeAdapter.RvPartSingleTypeAdapterViewHolder> {
    private Context context;
    /**
     * Layout resource inflated for each chip.
     */
    private int idSingleType;
    private IFilterTypeView callback;
    /**
     * Both the displayed items and the selection that isExists checks; it is the same object the
     * caller passed in, so removals change the caller's list too.
     */
    private ArrayList<FilterType> filterTypeArrayListSelected;

    public RvPartSingleTypeAdapter(Context context, int idSingleType, IFilterTypeView callback) {
        this.context = context;
        this.idSingleType = idSingleType;
        this.callback = callback;
        this.filterTypeArrayListSelected = new ArrayList<>();
    }

    @Override
    public RvPartSingleTypeAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.idSingleType, parent, false);
        return new RvPartSingleTypeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RvPartSingleTypeAdapterViewHolder holder, int position) {
        holder.bind(filterTypeArrayListSelected.get(position), position);
    }

    @Override
    public int getItemCount() {
        return filterTypeArrayListSelected.size();
    }

    public void loadItems(ArrayList<FilterType> filterTypeArrayList) {
        this.filterTypeArrayListSelected = filterTypeArrayList;
        this.notifyDataSetChanged();
    }

    public class RvPartSingleTypeAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView tvText;

        public RvPartSingleTypeAdapterViewHolder(View itemView) {
            super(itemView);
            this.tvText = itemView.findViewById(R.id.tvText);
        }

        public void bind(FilterType filterType, int position) {
            // The old listener is cleared first so a recycled chip cannot act on the item it
            // showed before.
            this.tvText.setOnClickListener(null);
            this.tvText.setText(filterType.getName() != null ? filterType.getName().trim() : "");

            if (isExists(filterType)) {
                this.tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
                this.tvText.setBackgroundResource(R.drawable.background_card_border_black2);
            } else {
                this.tvText.setTextColor(ContextCompat.getColor(context, R.color.mesa_new_filter_on));
                this.tvText.setBackgroundResource(R.drawable.background_card_border_gray);
            }

            int padding_in_dp = 1;
            int paddingHorizontal_in_dp = 10;
            DeviceUtil.convertPaddingToDP(padding_in_dp);
            DeviceUtil.convertPaddingToDP(paddingHorizontal_in_dp);

            tvText.setOnClickListener(view -> {
                // NO_POSITION means the holder is being removed or laid out again; acting on it
                // would index the list with -1.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                FilterType filterType1 = filterTypeArrayListSelected.get(adapterPosition);
                if (isExists(filterType1)) {
                    int positionSelected = getPositionSelected(filterType1, filterTypeArrayListSelected);

                    // The bounds check guards against the list having shrunk between the search
                    // and the removal.
                    if (positionSelected != -1 && positionSelected < getItemCount()) {
                        filterTypeArrayListSelected.remove(positionSelected);
                        notifyItemRemoved(positionSelected);
                        callback.getListFilterType(filterType1.getType(), filterTypeArrayListSelected);
                    }
                }
            });
        }

        /**
         * Compares by getId() with equals, so a different FilterType object with the same id
         * counts as selected.
         */
        private boolean isExists(FilterType filterType) {
            boolean exists = false;

            for (FilterType f : filterTypeArrayListSelected) {
                if (f.getId().equals(filterType.getId())) {
                    exists = true;
                }
            }

            return exists;
        }

        /**
         * Returns the index of the last element whose id matches, or -1 when none does; for ids
         * [4, 7, 9] and a filter with id 7 the result is 1.
         */
        private int getPositionSelected(FilterType filterType, ArrayList<FilterType> mFilterTypeArrayList) {
            int position = -1;

            for (FilterType filterType1 : mFilterTypeArrayList) {
                if (filterType1.getId().equals(filterType.getId())) {
                    position = mFilterTypeArrayList.indexOf(filterType1);
                }
            }

            return position;
        }
    }
}
