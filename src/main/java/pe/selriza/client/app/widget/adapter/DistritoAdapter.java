/*
 * Binds district items to list rows that show a name and a remote image, reusing recycled rows
 * through a holder kept in each row's tag. The image and loader views are taken from the composite
 * image widget and stored in the base holder fields, where the inherited image loader and
 * MesaImageLoadingListener use them.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.Distrito;

public class DistritoAdapter extends MesaLocalArrayAdapter<Distrito> {

    /**
     * Built once per inflated row; later binds read it back from the tag instead of calling
     * findViewById again.
     */
    public static class DistritoHolder extends MesaArrayAdapter.MesaHolder {
        TextView nombre;
        LoaderItemView imagen;
    }

    public DistritoAdapter(Activity context) {
        super(context, R.layout.item_distrito);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Distrito item = getItem(position);
        DistritoHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is built. Otherwise the tag must already hold a DistritoHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_distrito, null);
            holder = new DistritoHolder();
            holder.nombre = convertView.findViewById(R.id.nombre_distrito);
            holder.imagen =  convertView.findViewById(R.id.imagen_distrito);
            holder.image = holder.imagen.getImageView();
            holder.loader = holder.imagen.getLoaderView();
            convertView.setTag(holder);
        } else {
            holder = (DistritoHolder) convertView.getTag();
        }
        holder.nombre.setText(item.getNombre());
        mImageLoader.displayImage(item.getImagen(), holder.image, mOptions,
                new MesaImageLoadingListener(holder));


        return convertView;
    }
}
