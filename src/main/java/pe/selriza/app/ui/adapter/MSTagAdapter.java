/*
 * Shows TipoComida names as simple tag rows. getView inflates item_tag once per row view, caches
 * its single TextView in an ItemHolder tag, and sets the text from the item at that position. The
 * list is held by reference, so later changes to it appear once the adapter is notified.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.server.model.TipoComida;

public class MSTagAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<TipoComida> tipoComidas;
    private LayoutInflater mInflater;

    public MSTagAdapter(Context context,ArrayList<TipoComida> tipoComidas){
        this.mContext = context;
        this.tipoComidas = tipoComidas;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.tipoComidas.size();
    }

    @Override
    public TipoComida getItem(int position) {
        return this.tipoComidas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        // A new row is inflated and its TextView looked up only when there is no view to recycle;
        // a recycled view reuses the holder in its tag.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_tag,null);
            holder = new ItemHolder();
            holder.txtItem = convertView.findViewById(R.id.txtItem);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final TipoComida tipoComida = getItem(position);
        holder.txtItem.setText(tipoComida.getNombre());

        return convertView;
    }

    public static class ItemHolder {
        TextView txtItem;
    }
}
