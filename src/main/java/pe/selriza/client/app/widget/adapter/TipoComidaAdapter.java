/*
 * Binds TipoComida items into rows that show a name and an image. Recycled rows are reused through
 * a TipoComidaHolder kept in the view tag. The image is passed to the inherited image loader with
 * a listener that receives the holder.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.TipoComida;

public class TipoComidaAdapter extends MesaArrayAdapter<TipoComida> {

	public TipoComidaAdapter(Activity context) {
		super(context, R.layout.item_tipo_comida);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipoComida tipoComida = getItem(position);
		TipoComidaHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tipo_comida, null);
			holder = new TipoComidaHolder();
			holder.nombre = (TextView) convertView
					.findViewById(R.id.nombre_tipo_comida);
			holder.imagen = (LoaderItemView) convertView
					.findViewById(R.id.imagen_tipo_comida);
			holder.image = holder.imagen.getImageView();
			holder.loader = holder.imagen.getLoaderView();
			convertView.setTag(holder);
		} else {
			holder = (TipoComidaHolder) convertView.getTag();
		}

		// The image gets the shared layout params only when its height differs from mItemHeight.
		// This way recycled rows take the current item height without resetting params on every
		// bind.
		if (holder.imagen.getLayoutParams().height != mItemHeight) {
			holder.imagen.setLayoutParams(mImageViewLayoutParams);
		}

		holder.nombre.setText(tipoComida.getNombre());
		mImageLoader.displayImage(tipoComida.getImagen(),
				holder.image, mOptions, new MesaImageLoadingListener(holder));

		return convertView;
	}

	/**
	 * Adds the name view and the LoaderItemView to the image and loader fields inherited from
	 * MesaHolder.
	 */
	public static class TipoComidaHolder extends MesaHolder {
		TextView nombre;
		LoaderItemView imagen;
	}

}
