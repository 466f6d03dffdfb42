/*
 * Shows a list of GroupFilter rows, each with a title, an arrow and two nested flexbox lists that
 * wrap their entries into rows. A collapsed group shows the arrow-up icon and, unless its type is
 * 1 or 2, a list of only its selected entries through RvPartSingleTypeAdapter. An expanded group
 * shows the arrow-down icon and the full list through RvSingleTypeAdapter, which also receives the
 * selected entries. Tapping the arrow flips the group's expanded flag and rebinds just that row.
 * The same IFilterTypeView callback is handed to both nested adapters on every bind.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.GroupFilter;
import pe.selriza.app.ui.view.IFilterTypeView;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.app.util.DeviceUtil;

public class RvExpandableOptionAdapter extends RecyclerView.Adapter<RvExpandableOptionAdapter.TypeViewHolder> {

    private Context context;
    /**
     * Used as the layout resource of every row, so it must name a layout that holds all the views
     * TypeViewHolder looks up.
     */
    private int idGroupFiltered;
    private IFilterTypeView callback;
    private ArrayList<GroupFilter> groupFilterArrayList;

    public RvExpandableOptionAdapter(Context context, int idGroupFiltered, IFilterTypeView callback) {
        this.context = context;
        this.idGroupFiltered = idGroupFiltered;
        this.callback = callback;
        groupFilterArrayList = new ArrayList<>();
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(idGroupFiltered, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        holder.bind(groupFilterArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return groupFilterArrayList.size();
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clOptionInfo;
        private MSTextView tvOptionTitle;
        private ImageView ivArrow;
        private RecyclerView rvFilterGroup;
        private RecyclerView rvTotalGroup;
        /**
         * Each holder keeps its own two pools and gives one to each nested list, so their child
         * views can be reused when this holder is bound again.
         */
        private RecyclerView.RecycledViewPool viewPool1 = new RecyclerView.RecycledViewPool();
        private RecyclerView.RecycledViewPool viewPool2 = new RecyclerView.RecycledViewPool();

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            clOptionInfo = itemView.findViewById(R.id.clOptionInfo);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            tvOptionTitle = itemView.findViewById(R.id.tvOptionTitle);
            rvTotalGroup = itemView.findViewById(R.id.rvTotalGroup);
            rvFilterGroup = itemView.findViewById(R.id.rvFilterGroup);

            // The position is read at tap time, so the tap acts on whatever row the holder shows
            // then.
            ivArrow.setOnClickListener(view -> selectArrowView(getLayoutPosition()));
        }

        public void bind(GroupFilter groupFilter, int position) {
            tvOptionTitle.setText(groupFilter.getName() != null ? DeviceUtil.capitalize(groupFilter.getName()) : "");

            // Expanded: the full list is shown and the selected-only list is hidden.
            if (groupFilter.isExpanded()) {
                ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                rvTotalGroup.setVisibility(View.VISIBLE);
                rvFilterGroup.setVisibility(View.GONE);
            } else {
                ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                rvTotalGroup.setVisibility(View.GONE);
                // Types 1 and 2 show neither nested list while collapsed.
                if (groupFilter.getType() == 1 || groupFilter.getType() == 2) {
                    rvFilterGroup.setVisibility(View.GONE);
                } else {
                    rvFilterGroup.setVisibility(View.VISIBLE);
                }
            }

            // A new adapter and layout manager are built on every bind, so the nested lists take
            // their content only from this groupFilter. The selected entries are passed before the
            // full list.
            RvSingleTypeAdapter rvSingleTypeAdapter = new RvSingleTypeAdapter(context, R.layout.item_single_type, callback, 0);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(rvTotalGroup.getContext());
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
            rvTotalGroup.setLayoutManager(flexboxLayoutManager);
            rvTotalGroup.setAdapter(rvSingleTypeAdapter);
            rvSingleTypeAdapter.loadListSelected(groupFilter.getListTypeFilterSelected());
            rvSingleTypeAdapter.loadItems(groupFilter.getListTypeFilterTotal());
            rvTotalGroup.setRecycledViewPool(viewPool1);

            RvPartSingleTypeAdapter rvPartSingleTypeAdapter = new RvPartSingleTypeAdapter(context, R.layout.item_single_type, callback);
            FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(rvFilterGroup.getContext());
            flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager2.setAlignItems(AlignItems.FLEX_START);
            rvFilterGroup.setLayoutManager(flexboxLayoutManager2);
            rvFilterGroup.setAdapter(rvPartSingleTypeAdapter);
            // The collapsed list is given only the selected entries.
            rvPartSingleTypeAdapter.loadItems(groupFilter.getListTypeFilterSelected());
            rvFilterGroup.setRecycledViewPool(viewPool2);
        }

        private void selectArrowView(int layoutPosition) {
            // Ignores positions outside the list, such as -1 for a holder that is not laid out.
            if (layoutPosition < 0 || layoutPosition >= getItemCount()) {
                return;
            }
            GroupFilter groupFilter = groupFilterArrayList.get(layoutPosition);
            // The flag lives on the GroupFilter, so it survives scrolling and holder reuse;
            // notifyItemChanged rebinds only this row.
            groupFilter.setExpanded(!groupFilter.isExpanded());
            notifyItemChanged(layoutPosition);
        }
    }

    /**
     * Returns the list the adapter holds, not a copy, so its expanded flags reflect arrow taps.
     */
    public ArrayList<GroupFilter> getGroupFilterArrayList() {
        return groupFilterArrayList;
    }

    /**
     * Keeps the caller's list itself, so later edits to it and arrow taps act on the same objects;
     * then rebinds every row.
     */
    public void loadItems(ArrayList<GroupFilter> groupFilterArrayList) {
        this.groupFilterArrayList = groupFilterArrayList;
        notifyDataSetChanged();
    }
}
