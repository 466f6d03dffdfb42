/*
 * Binds collection items into grid cells built from the district item layout, reusing cells
 * through a holder kept in each view's tag. Each cell shows the name and loads the item's image
 * URL through the base class's image loader and display options. The holder is handed to a
 * MesaImageLoadingListener for that load.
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
import pe.selriza.server.model.Coleccion;

public class ColeccionGridAdapter extends MesaLocalArrayAdapter<Coleccion>
{
	Context mContext;

	public static class ColeccionHolder extends MesaArrayAdapter.MesaHolder
	{
		TextView nombre;
		LoaderItemView imagen;
	}

	public ColeccionGridAdapter( Activity context )
	{
		super( context, R.layout.item_tipo_comida );
		mContext = context;
	}

	@Override
	public View getView( int position,View view,ViewGroup parent )
	{
		ColeccionHolder holder;
		Coleccion item = getItem( position );
		if ( view == null )
		{
			// This inflates item_distrito rather than the layout given to the constructor, so the
			// holder looks up the district view ids.
			view = mInflater.inflate( R.layout.item_distrito, null );

			holder = new ColeccionHolder();
			holder.nombre = ( TextView ) view.findViewById( R.id.nombre_distrito );
			holder.imagen = ( LoaderItemView ) view.findViewById( R.id.imagen_distrito );
			holder.image = holder.imagen.getImageView();
			holder.loader = holder.imagen.getLoaderView();
			view.setTag( holder );
		}
		else
			holder = ( ColeccionHolder ) view.getTag();
		holder.nombre.setText( item.getNombre() );

		// The holder passed to the listener carries both the image view and its loader view.
		mImageLoader.displayImage( item.getImagen() , holder.image, mOptions, new MesaImageLoadingListener( holder ) );
		// Center crop fills the cell and trims images whose aspect ratio differs from it.
		holder.imagen.setScaleType( ImageView.ScaleType.CENTER_CROP );

		return view;
	}

	/**
	 * The name is categoria plus the id. An unknown name gives resource id 0, getDrawable throws,
	 * and null is returned.
	 */
	private Drawable getImageColeccion( String idColeccion )
	{
		Resources res = mContext.getResources();
		int imageId = res.getIdentifier( "categoria"+idColeccion, "drawable", mContext.getPackageName() );
		Drawable image = null;
		try
		{
			image = res.getDrawable( imageId );
		}
		catch ( Exception e )
		{
			// no drawable for this collection
		}
		return image;
	}

}
