/*
 * Binds collection items into rows built from the food-type item layout, reusing rows through a
 * holder kept in each view's tag. Each row shows the name and a drawable found by name in the
 * app's own resources, with a placeholder when none exists. The inflater, the target item height
 * and the image layout params come from the MesaArrayAdapter base class.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.server.model.Coleccion;

public class ColeccionAdapter extends MesaArrayAdapter<Coleccion>
{
	Context mContext;

	public static class ColeccionHolder extends MesaArrayAdapter.MesaHolder
	{
		TextView nombre;
		LoaderItemView imagen;
	}

	public ColeccionAdapter( Activity context )
	{
		super( context,R.layout.item_tipo_comida );
		mContext = context;
	}

	@Override
	public View getView( int position,View view,ViewGroup parent )
	{
		ColeccionHolder holder;
		Coleccion item = getItem( position );
		if ( view == null )
		{
			view = mInflater.inflate( R.layout.item_tipo_comida,null );

			holder = new ColeccionHolder();
			holder.nombre = ( TextView ) view.findViewById( R.id.nombre_tipo_comida );
			holder.imagen = ( LoaderItemView ) view.findViewById( R.id.imagen_tipo_comida );
			// The base holder's image and loader fields point into the LoaderItemView.
			holder.image = holder.imagen.getImageView();
			holder.loader = holder.imagen.getLoaderView();
			view.setTag( holder );
		}
		else
			holder = ( ColeccionHolder ) view.getTag();
		// Params are reset only when a recycled row's image height differs from the base class's
		// item height.
		if ( holder.imagen.getLayoutParams().height != mItemHeight )
			holder.imagen.setLayoutParams( mImageViewLayoutParams );

		holder.nombre.setText( item.getNombre() );

		// Example: id 7 looks up the drawable named categoria7.
		Drawable image = getImageColeccion( Integer.toString( item.getId() ) );
		if ( image != null )
			holder.image.setImageDrawable( image );
		else
			holder.image.setImageResource( R.drawable.empty_image_no_bg );

		return view;
	}

	/**
	 * getIdentifier returns 0 when no resource has that name. getDrawable(0) then throws, and the
	 * catch leaves the result null.
	 */
	private Drawable getImageColeccion( String idColeccion )
	{
		Resources res = mContext.getResources();
		int imageId = res.getIdentifier( "categoria" + idColeccion,"drawable",mContext.getPackageName() );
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
