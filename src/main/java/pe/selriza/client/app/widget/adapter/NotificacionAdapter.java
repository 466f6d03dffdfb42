/*
 * Binds Notificacion items into list rows that each show a title and a description. getView
 * inflates the row layout only when no recycled view is given, and keeps both TextViews in a
 * NotificacionHolder stored as the view's tag. It then picks the texts from the item's type,
 * building reminder rows from format strings.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Notificacion;

public class NotificacionAdapter extends ArrayAdapter<Notificacion> {

	/**
	 * Obtained from the activity in the constructor and used by getView to inflate each new row.
	 */
	private LayoutInflater mInflater;

	public NotificacionAdapter(Activity context) {
		super(context, R.layout.item_menu_notificacion);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificacionHolder holder;
		// A new row has its views looked up once. A recycled row reuses the holder from its tag,
		// which works only because every view passed back here was created by this method.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_menu_notificacion,
					null);
			holder = new NotificacionHolder();
			holder.titulo = (TextView) convertView
					.findViewById(R.id.texto_titulo);
			holder.descripcion = (TextView) convertView
					.findViewById(R.id.texto_descripcion);
			convertView.setTag(holder);
		} else {
			holder = (NotificacionHolder) convertView.getTag();
		}

		// The item is read after the holder is ready, so the same binding code runs for new and
		// recycled rows.
		Notificacion notificacion = getItem(position);

		// Types 2, 3 and 10 show the stored title and description. Type 1 builds both texts from
		// format resources. Any other type clears both TextViews, so a recycled row does not
		// keep the previous item's text.
		switch (notificacion.getTipo()) {
		case 1:
			// The stored date string is parsed and shortened to two-digit day and month separated
			// by a slash. It is then passed, with the title, time and party size, as arguments to
			// the description format string.
			String fecha = DateFormat.format("dd/MM",
					Utils.parseFecha(notificacion.getFecha())).toString();

			holder.titulo
					.setText(getContext().getString(
							R.string.notificacion_recordatorio_titulo,
							notificacion.getTitulo()));
			holder.descripcion
					.setText(getContext()
							.getString(
									R.string.notificacion_recordatorio_descripcion,
									notificacion.getTitulo(),
									fecha,
									notificacion.getHora(),
									notificacion.getPersonas()));
			break;
		case 2:
			holder.titulo.setText(notificacion.getTitulo());
			holder.descripcion.setText(notificacion.getDescripcion());
			break;
		case 3:
			holder.titulo.setText(notificacion.getTitulo());
			holder.descripcion.setText(notificacion.getDescripcion());
			break;
		case 10:
			holder.titulo.setText(notificacion.getTitulo());
			holder.descripcion.setText(notificacion.getDescripcion());
			break;
		default:
			holder.titulo.setText("");
			holder.descripcion.setText("");
		}

		return convertView;
	}

	/**
	 * Caches the two text views of a row so that rebinding needs no further view lookups.
	 */
	public static class NotificacionHolder {
		TextView titulo;
		TextView descripcion;
	}

}
