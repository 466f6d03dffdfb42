/*
 * Backs an autocomplete dropdown with place predictions held in the list given to the constructor,
 * which the base ArrayAdapter reads as well. setItems replaces that list's contents in place and
 * notifies the adapter. getFilter returns the whole list for any typed text, and the full text of
 * a picked prediction becomes the field's text.
 */
package pe.selriza.app.ui.adapter.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;

/**
 * The address predictions under the search field. They are already the answer to what was typed,
 * so the adapter's filter lets all of them through.
 */
public class PlaceAdapter extends ArrayAdapter<AutocompletePrediction> {

    private final int mLayout;
    /**
     * This is the same list object the base adapter uses, so clearing and refilling it here
     * changes what getItem and getCount return.
     */
    private final List<AutocompletePrediction> mItems;

    public PlaceAdapter(Context context, int layout, ArrayList<AutocompletePrediction> items) {
        super(context, layout, items);
        mLayout = layout;
        mItems = items;
    }

    public void setItems(List<AutocompletePrediction> items) {
        // A null argument leaves the list empty.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; the layout must contain txtPrediction.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
        TextView txtPrediction = view.findViewById(R.id.txtPrediction);
        // getFullText(null) returns the prediction text with no highlight style applied.
        txtPrediction.setText(getItem(position).getFullText(null));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Every constraint, including an empty one, gets the current predictions
                // unchanged.
                results.values = mItems;
                results.count = mItems.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This string is what the field shows after a prediction is picked.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }
}
