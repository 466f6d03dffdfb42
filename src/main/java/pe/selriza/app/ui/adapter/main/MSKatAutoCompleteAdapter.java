/*
 * Supplies rows for an autocomplete text field from a list the adapter holds itself, not from
 * ArrayAdapter's internal storage. getCount, getItem and getView all read that list, and setData
 * swaps its contents. The filter does not narrow anything: it reports the whole list back so the
 * dropdown refreshes. Each row shows the suggestion's text with an icon picked from its type.
 */
package pe.selriza.app.ui.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.domain.MSAutoCompleteV3;

public class MSKatAutoCompleteAdapter extends ArrayAdapter<MSAutoCompleteV3> implements Filterable {

    ArrayList<MSAutoCompleteV3> mlistData;
    Context context;
    LayoutInflater inflater;

    public MSKatAutoCompleteAdapter(Context context, int textViewResourceId, ArrayList<MSAutoCompleteV3> mlistData) {
        // The superclass gets no items, so its own storage stays empty; every override below must
        // read mlistData instead.
        super(context, textViewResourceId);
        this.mlistData = mlistData;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Copies into the existing list object instead of replacing the field, so the reference held
     * since construction stays the one in use. No refresh is triggered here; the view updates when
     * the filter publishes results.
     */
    public void setData(List<MSAutoCompleteV3> mlistData) {
        this.mlistData.clear();
        this.mlistData.addAll(mlistData);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A fresh row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.item_search_autocomplete, null);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        ImageView imgIco = (ImageView) rowView.findViewById(R.id.imgIco);
        // Types are matched exactly. Any unmatched type, such as "restaurant", falls through to
        // the marker icon.
        if(mlistData.get(position).getType().compareTo("togo") == 0 ){
            imgIco.setImageResource(R.drawable.ic_icon_togo_svg);
        }else if(mlistData.get(position).getType().compareTo("experience") == 0 ){
            imgIco.setImageResource(R.drawable.ic_icon_experience_svg);
        }else if(mlistData.get(position).getType().compareTo("local") == 0 ){
            imgIco.setImageResource(R.drawable.ic_restaurant_auto);
        }else if(mlistData.get(position).getType().compareTo("type_of_food") == 0 ){
            imgIco.setImageResource(R.drawable.ic_type_food_auto);
        }else{
            imgIco.setImageResource(R.drawable.ic_icon_marker);
        }
        txtTitle.setText(mlistData.get(position).getValue());


        return rowView;
    }

    @Override
    public MSAutoCompleteV3 getItem(int position) {
        return mlistData.get(position);
    }

    /**
     * Same lookup as getItem, reading straight from mlistData.
     */
    public MSAutoCompleteV3 getObject(int position) {
        return mlistData.get(position);
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Any non-null constraint returns the full list with its size. A null constraint
                // leaves the count at 0.
                if (constraint != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With items present, the dropdown redraws. With a count of 0, from an empty list
                // or a null constraint, the data set is marked invalid instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
