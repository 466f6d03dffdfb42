/*
 * Binds TipoComida items into grid cells built from the item_distrito layout, showing each item's
 * name and a center-cropped image loaded through the inherited image loader. Cells are reused
 * through a ColeccionHolder kept in the view tag. getImageColeccion separately looks up a packaged
 * drawable whose name is built from a category id.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.TipoComida;

public class TipoComidaGridAdapter extends MesaLocalArrayAdapter<TipoComida> {

	Context mContext;

	public TipoComidaGridAdapter(Activity context) {
		super(context, R.layout.item_tipo_comida);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipoComida item = getItem(position);
		ColeccionHolder holder;

		if (convertView == null) {
			// The cell uses the item_distrito layout, so the holder looks up that layout's name
			// and image ids.
			convertView = mInflater.inflate(R.layout.item_distrito, null);
			holder = new ColeccionHolder();
			holder.nombre = (TextView) convertView
					.findViewById(R.id.nombre_distrito);

			holder.imagen = (LoaderItemView) convertView
					.findViewById(R.id.imagen_distrito);

			holder.image = holder.imagen.getImageView();

			holder.loader = holder.imagen.getLoaderView();

			convertView.setTag(holder);
		} else {
			holder = (ColeccionHolder) convertView.getTag();
		}

		holder.nombre.setText(item.getNombre());

		mImageLoader.displayImage(item.getImagen(),
				holder.image, mOptions, new MesaImageLoadingListener(
						holder));

		// The crop scale type is set on every bind, so new and recycled cells show the same way.
		holder.imagen.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return convertView;
	}

	/**
	 * Extends MesaArrayAdapter.MesaHolder so the same MesaImageLoadingListener used by the other
	 * adapters accepts it.
	 */
	public static class ColeccionHolder extends MesaArrayAdapter.MesaHolder {
		TextView nombre;
		LoaderItemView imagen;
	}

	/**
	 * Builds the resource name as "categoria" plus the id; for example, id "3" looks up the
	 * drawable categoria3 in the app package. An unknown name gives identifier 0, for which
	 * getDrawable throws, and the exception is turned into a null return.
	 */
	private Drawable getImageColeccion(String id) {
		Resources r = mContext.getResources();

		int id2 = r.getIdentifier("categoria" + id, "drawable",
				mContext.getPackageName());

		try {
			return r.getDrawable(id2);
		} catch (Exception e) {
			return null;
		}
	}

}
