/*
 * Shows filter options as tappable text chips and keeps a separate list of the chosen ones.
 * loadItems supplies the options and loadListSelected supplies the chosen list. Each tap adds or
 * removes the tapped option in the chosen list, restyles the rows that changed, then hands the
 * option's type and the whole chosen list to the callback. Options are matched by getId(), not by
 * object identity. The options named by the txt_cover_yes and txt_cover_all strings act as a
 * linked pair: choosing one drops the other, and dropping one chooses the other.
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

public class RvSingleTypeAdapter extends RecyclerView.Adapter<RvSingleTypeAdapter.RvSingleTypeAdapterViewHolder> {

    /**
     * Used to resolve colors, and the names of the two linked options, at bind and tap time.
     */
    private Context context;
    /**
     * Layout resource inflated for every row; it must contain a TextView with id tvText.
     */
    private int idSingleType;
    private IFilterTypeView callback;
    /**
     * All options in display order; row positions index straight into this list.
     */
    private ArrayList<FilterType> filterTypeArrayListTotal;
    /**
     * Chosen options; this is the same list object passed to loadListSelected, so adds and removes
     * here are seen by whoever else holds it.
     */
    private ArrayList<FilterType> filterTypeArrayListSelected;
    /**
     * Picks the chip style: 0 uses the orange set and 1 the black set. Any other value sets no
     * colors, so the row keeps whatever colors it already had.
     */
    private int coordinator;

    /**
     * Both lists start empty, so getItemCount is 0 until loadItems is called.
     */
    public RvSingleTypeAdapter(Context context, int idSingleType, IFilterTypeView callback, int coordinator) {
        this.context = context;
        this.idSingleType = idSingleType;
        this.callback = callback;
        this.filterTypeArrayListTotal = new ArrayList();
        this.filterTypeArrayListSelected = new ArrayList<>();
        this.coordinator = coordinator;
    }

    @Override
    public RvSingleTypeAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                idSingleType, viewGroup, false);
        return new RvSingleTypeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RvSingleTypeAdapterViewHolder holder, int position) {
        holder.bind(filterTypeArrayListTotal.get(position), position);
    }

    @Override
    public int getItemCount() {
        return filterTypeArrayListTotal.size();
    }

    public class RvSingleTypeAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView tvText;

        public RvSingleTypeAdapterViewHolder(final View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tvText);
        }

        /**
         * Styling is worked out on every bind from whether the option's id is in the chosen list,
         * so notifyItemChanged on a row is enough to redraw its selected state.
         */
        public void bind(final FilterType filterType, final int position) {
            tvText.setOnClickListener(null);

            // A null name shows as empty text; other names are trimmed.
            tvText.setText(filterType.getName() != null ? filterType.getName().trim() : "");

            if (coordinator == 0) {
                if (isExists(filterType)) {
                    tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvText.setBackgroundResource(R.drawable.background_card_border_orange);
                } else {
                    tvText.setTextColor(ContextCompat.getColor(context, R.color.mesa_orange_strong));
                    tvText.setBackgroundResource(R.drawable.background_card_border_gray);
                }
            }
            if (coordinator == 1) {

                if (isExists(filterType)) {
                    tvText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tvText.setBackgroundResource(R.drawable.background_card_border_black);
                } else {
                    tvText.setTextColor(ContextCompat.getColor(context,
                                                               R.color.black));
                    tvText.setBackgroundResource(R.drawable.background_card_border_black_orange);
                }
            }

            // Padding is applied after the background, because setting a background drawable can
            // replace the view's padding with the drawable's own. The chip gets 4 units top and
            // bottom and 8 left and right, as converted by DeviceUtil.
            int paddingTopBottom = DeviceUtil.convertPaddingToDP(4);
            int paddingLeftRight = DeviceUtil.convertPaddingToDP(8);
            tvText.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

            tvText.setOnClickListener(
                    view -> {
                        // The option is looked up by the row's current layout position at tap
                        // time, not the bound position, so it follows the row if the list has
                        // shifted since binding.
                        FilterType filterType1 = filterTypeArrayListTotal.get(getLayoutPosition());

                        if (isExists(filterType1)) {
                            // Deselect path: remove the option at the index found through its id,
                            // then redraw the option's row.
                            int positionSelected = getPositionSelected(filterType1, filterTypeArrayListSelected);
                            if (positionSelected != -1 && positionSelected < filterTypeArrayListSelected.size()) {
                                filterTypeArrayListSelected.remove(positionSelected);
                            }
                            positionSelected = getPositionSelected(filterType1, filterTypeArrayListTotal);
                            if (positionSelected != -1 && positionSelected < getItemCount()) {
                                notifyItemChanged(positionSelected);
                            }
                            // The txt_cover_all option must sit right after the txt_cover_yes
                            // option in the full list, because dropping yes selects the next row.
                            // For example, with yes at 3 and all at 4, tapping a chosen yes
                            // removes it and adds row 4, so one of the pair stays chosen.
                            if (filterType1.getName().compareTo(context.getString(R.string.txt_cover_yes)) == 0) {
                                int positionOnPasswords = getLayoutPosition() + 1;
                                FilterType filterType2 = filterTypeArrayListTotal.get(positionOnPasswords);
                                if (!isExists(filterType2)) {
                                    filterTypeArrayListSelected.add(filterType2);
                                    notifyItemChanged(positionOnPasswords);
                                }
                            }
                            // Mirror case: dropping all selects the row just before it.
                            if (filterType1.getName().compareTo(context.getString(R.string.txt_cover_all)) == 0) {
                                int positionOnPassowords = getLayoutPosition() - 1;
                                FilterType filteType2 = filterTypeArrayListTotal.get(positionOnPassowords);
                                if (!isExists(filteType2)) {
                                    filterTypeArrayListSelected.add(filteType2);
                                    notifyItemChanged(positionOnPassowords);
                                }
                            }
                        } else {
                            // Select path: add the option, then clear its partner if the partner
                            // was chosen, so the pair never ends up both chosen.
                            filterTypeArrayListSelected.add(filterType1);
                            notifyItemChanged(getLayoutPosition());

                            if (filterType1.getName().compareTo(context.getString(R.string.txt_cover_yes)) == 0) {
                                int positionOnPassword = getLayoutPosition() + 1;
                                FilterType filterType2 = filterTypeArrayListTotal.get(positionOnPassword);
                                if (isExists(filterType2)) {
                                    int positionSelected = getPositionSelected(filterType2, filterTypeArrayListSelected);
                                    if (positionSelected != -1 && positionSelected < filterTypeArrayListSelected.size()) {
                                        filterTypeArrayListSelected.remove(positionSelected);
                                    }
                                    positionSelected = getPositionSelected(filterType2, filterTypeArrayListTotal);
                                    if (positionSelected != -1 && positionSelected < getItemCount()) {
                                        notifyItemChanged(positionSelected);
                                    }
                                }
                            }

                            if (filterType1.getName().compareTo(context.getString(R.string.txt_cover_all)) == 0) {
                                int positionOnPassoword = getLayoutPosition() - 1;
                                FilterType filterType2 = filterTypeArrayListTotal.get(positionOnPassoword);
                                if (isExists(filterType2)) {
                                    int positionSelected = getPositionSelected(filterType2, filterTypeArrayListSelected);
                                    if (positionSelected != -1 && positionSelected < filterTypeArrayListSelected.size()) {
                                        filterTypeArrayListSelected.remove(positionSelected);
                                    }
                                    positionSelected = getPositionSelected(filterType2, filterTypeArrayListTotal);
                                    if (positionSelected != -1 && positionSelected < getItemCount()) {
                                        notifyItemChanged(positionSelected);
                                    }
                                }
                            }
                        }
                        // Runs after every tap; the callback gets the live chosen list, not a
                        // copy.
                        callback.getListFilterType(filterType1.getType(), filterTypeArrayListSelected);
                    });
        }

        /**
         * Linear scan of the chosen list by id; returns true on the first match.
         */
        private boolean isExists(FilterType filterType) {
            for (FilterType filterType2 : filterTypeArrayListSelected) {
                if (filterType2.getId().equals(filterType.getId())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Scans the whole list and keeps the index, found with indexOf, of the last element whose
         * id matches. Returns -1 when nothing matches, and callers check for that before removing
         * or notifying.
         */
        private int getPositionSelected(FilterType filterType, ArrayList<FilterType> mFilterTypeArrayList) {
            int position = -1;
            for (FilterType filterType2 : mFilterTypeArrayList) {
                if (filterType2.getId().equals(filterType.getId())) {
                    position = mFilterTypeArrayList.indexOf(filterType2);
                }
            }
            return position;
        }
    }

    /**
     * Replaces the option list and redraws every row.
     */
    public void loadItems(ArrayList<FilterType> filterTypeArrayList) {
        this.filterTypeArrayListTotal = filterTypeArrayList;
        notifyDataSetChanged();
    }

    /**
     * Only swaps the reference and does not redraw, so call it before loadItems (or before any
     * notify call) for the new choices to show.
     */
    public void loadListSelected(ArrayList<FilterType> filterTypeArrayListSelected) {
        this.filterTypeArrayListSelected = filterTypeArrayListSelected;
    }
}
