/*
 * Binds points-history entries into rows showing the venue/district name, the date and the points
 * amount, reusing rows through a holder kept in each row's tag.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.server.model.Punto;

public class DetallePuntosAdapter extends ArrayAdapter<Punto> {
	private LayoutInflater mInflater;

	public static class PuntoHolder {
		TextView puntos, fecha, nombreLocalDistrito;
	}

	public DetallePuntosAdapter( Activity context ) {
		// ArrayAdapter keeps this layout only for its default getView, which is overridden here to
		// inflate the points-detail layout instead.
		super( context, R.layout.item_menu_mis_reservas_historial );
		mInflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	@Override
	public View getView( int position, View view, ViewGroup parent ) {
		PuntoHolder holder;
		if ( view == null ) {
			view = mInflater.inflate( R.layout.item_menu_mis_puntos_detalle, null );

			holder = new PuntoHolder();
			holder.nombreLocalDistrito = ( TextView ) view.findViewById( R.id.texto_nombre_local_distrito );
			holder.fecha = ( TextView ) view.findViewById( R.id.texto_fecha );
			holder.puntos = ( TextView ) view.findViewById( R.id.texto_cantidad );

			view.setTag( holder );
		}
		else
			holder = ( PuntoHolder ) view.getTag();

		Punto item = getItem( position );
		holder.nombreLocalDistrito.setText( item.getLocal() );
		holder.fecha.setText( item.getFecha() );
		// Appending an empty string makes the value text, so a numeric amount is not taken by
		// setText as a string resource id.
		holder.puntos.setText( item.getPuntos() + "" );

		return view;
	}

}
