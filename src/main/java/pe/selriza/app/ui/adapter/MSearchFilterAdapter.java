/*
 * Shows items from a SearchDataSource as one flat list of sections, where each section is a header
 * row followed by its item rows. The item count of each section is read into numberSection, once
 * in the constructor and again in reloadData. Every position is mapped to a header or to a (row,
 * section) pair from that cached array alone, so the data source must keep reporting the same
 * counts until reloadData runs. Taps on headers and items go back to the data source with their
 * section and row.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pe.selriza.R;
import pe.selriza.app.domain.ClsOption;

public class MSearchFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SECTION = 2;

    Activity activity;
    SearchDataSource<ClsOption> dataSource;
    /**
     * Item count of each section, not counting its header; getItemCount, onBindViewHolder and
     * itemIsSection all walk this array.
     */
    private int[] numberSection;

    public MSearchFilterAdapter(Activity activity, SearchDataSource dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;

        int cantSection = dataSource.numberSection();
        this.numberSection = new int[cantSection];
        for (int i = 0; i < cantSection; i++) {
            numberSection[i] = dataSource.numberItemForSection(i);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_item, parent, false);
            return new ItemViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_section, parent, false);
        return new SectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int temPosition = position;
        int index = 0;
        // Skips whole sections, each one header plus its items. With counts {2, 3}, position 4
        // drops 3 and lands on offset 1 of section 1, which gives row 0. Position 3 lands on
        // offset 0 and is that section's header. Positions at or past getItemCount run past the
        // array.
        while (temPosition >= (numberSection[index] + 1)) {
            temPosition = temPosition - numberSection[index] - 1;
            index++;
        }
        // Offset 0 within a section is its header, so row -1 means header and the items start at
        // row 0.
        int row = temPosition - 1;
        if (row == -1) {
            Log.i("Bind", "position = " + position);
            onBindViewHolderSection(holder, index);

        } else {
            Log.i("Bind", "position temp= " + position);
            onBindViewHolderItem(holder, row, index);
        }
    }

    public void onBindViewHolderItem(RecyclerView.ViewHolder h, final int row, final int section) {
        ItemViewHolder holder = (ItemViewHolder) h;
        ClsOption item = dataSource.itemForRowWithSection(row, section);

        holder.txtItem.setText(item.getValue());
        // The tap handler reads the item back from the tag and passes it on with the row and
        // section captured at this bind.
        holder.txtItem.setTag(item);
        holder.txtItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClsOption item = (ClsOption) v.getTag();
                dataSource.itemSeletedCell(row, section, item);
            }
        });
    }

    public void onBindViewHolderSection(RecyclerView.ViewHolder h, final int section) {
        SectionViewHolder holder = (SectionViewHolder) h;

        // Only the first section's header hides viewLine.
        if (section == 0) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        holder.txtSection.setText(dataSource.itemForSection(section));
        holder.txtSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSource.setionSeletedCell(section);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One header row per section plus its items; counts {2, 3} give 7.
        int cont = 0;
        for (int i = 0; i < numberSection.length; i++) {
            cont++;
            cont += numberSection[i];
        }
        Log.i("cant", "max cant = " + cont);
        return cont;
    }

    @Override
    public int getItemViewType(int position) {

        // Header rows use the section layout and all other positions use the item layout.
        if (itemIsSection(position, 0)) {
            return TYPE_SECTION;
        }

        return TYPE_ITEM;
    }


    public class SectionViewHolder extends ItemMesaHolder {
        TextView txtSection;
        View viewLine;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSection = itemView.findViewById(R.id.txtSection);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

    public class ItemViewHolder extends ItemMesaHolder {

        TextView txtItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            txtItem = itemView.findViewById(R.id.txtItem);
        }
    }

    /**
     * Shared base for both holder types; the bind helpers cast to the concrete type that
     * getItemViewType chose for that position.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public ItemMesaHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Re-reads every section count and then rebinds all rows; call it after the data source's
     * sections or counts change.
     */
    public void reloadData() {
        int cantSection = dataSource.numberSection();
        this.numberSection = new int[cantSection];
        Log.i("reloadData", "cantSection = " + cantSection);
        for (int i = 0; i < cantSection; i++) {
            numberSection[i] = dataSource.numberItemForSection(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Supplies sections and items by index, where row is the zero-based index within a section,
     * not an adapter position.
     */
    public interface SearchDataSource<T> {
        T itemForRowWithSection(int row, int section);

        String itemForSection(int section);

        int numberItemForSection(int section);

        int numberSection();

        void itemSeletedCell(int row, int section, T item);

        void setionSeletedCell(int section);
    }

    /**
     * Recursively strips one section, header plus items, at a time, starting from section. A
     * position that reaches 0 is a header, and one that falls inside the current section's items
     * is not. With counts {2, 3}, position 3 becomes 3 - 3 = 0 in section 1, a header, while
     * position 2 stops in section 0 as an item.
     */
    public boolean itemIsSection(int position, int section) {
        if(position==0) return true;
        int temp = position;
        if (temp < (numberSection[section] + 1)) {
            return false;
        } else {
            temp = temp - numberSection[section] - 1;
            return itemIsSection(temp, section + 1);
        }
    }
}
