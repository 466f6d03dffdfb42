/*
 * Binds Plato items into rows made of a single LoaderItemView image. Recycled rows are reused
 * through a PlatoHolder kept in the view tag. The dish image is handed to the inherited image
 * loader along with a listener built from the holder.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import pe.selriza.R;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.Plato;

public class PlatoAdapter extends MesaArrayAdapter<Plato> {

	public PlatoAdapter(Activity context) {
		super(context, R.layout.item_local_plato);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Plato plato = getItem(position);
		PlatoHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_local_plato, null);
			holder = new PlatoHolder();
			holder.imagen = (LoaderItemView) convertView
					.findViewById(R.id.imagen_plato);
			holder.image = holder.imagen.getImageView();
			holder.loader = holder.imagen.getLoaderView();
			convertView.setTag(holder);
		} else {
			holder = (PlatoHolder) convertView.getTag();
		}

		// A recycled row may carry a different height, so the shared layout params are applied
		// only when the height differs from mItemHeight, instead of on every bind.
		if (holder.imagen.getLayoutParams().height != mItemHeight) {
			holder.imagen.setLayoutParams(mImageViewLayoutParams);
		}

		mImageLoader.displayImage(plato.getImagen(), holder.image, mOptions,
				new MesaImageLoadingListener(holder));

		return convertView;
	}

	public static class PlatoHolder extends MesaHolder {
		LoaderItemView imagen;
	}

}
