/*
 * Binds Reserva items into expandable rows for upcoming reservations. Each row has a summary with
 * the place name, the date, and the time with party size, plus a detail area that repeats the date
 * and time and adds the booking name, party size and points. getView reuses recycled rows through
 * a ProximasHolder kept in the view tag. It builds the party-size and date texts once per bind and
 * shares them between summary and detail, and hands the logo to the inherited image loader.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Reserva;

public class ProximasReservasAdapter extends MesaArrayAdapter<Reserva> {

	boolean first = true;

	/**
	 * Keeps the activity in mContext, which getView uses for the points label.
	 */
	public ProximasReservasAdapter(Activity context) {
		super(context, R.layout.item_menu_mis_reservas_proximas);
		mContext = context;

	}

	Context mContext;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProximasHolder holder;

		// Every summary and detail view is looked up once, when the row is inflated. The image and
		// loader views are taken from the LoaderItemView so that both sit in the holder handed to
		// the loading listener.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_menu_mis_reservas_proximas, null);
			holder = new ProximasHolder();

			holder.imageExpandable = (ImageView) convertView
					.findViewById(R.id.expandable_toggle_button);
			holder.imagenMilPuntos = (ImageView) convertView
					.findViewById(R.id.imagen_mil_puntos);
			holder.textoNombre = (TextView) convertView
					.findViewById(R.id.texto_nombre_local);
			holder.textoFecha = (TextView) convertView
					.findViewById(R.id.texto_fecha);
			holder.textoHoraCantidad = (TextView) convertView
					.findViewById(R.id.texto_hora_cantidad);

			holder.textoFechaDetalle = (TextView) convertView
					.findViewById(R.id.texto_fecha_detalle);
			holder.textoHora = (TextView) convertView
					.findViewById(R.id.texto_hora);
			holder.textoPara = (TextView) convertView
					.findViewById(R.id.texto_para);
			holder.textoCantidad = (TextView) convertView
					.findViewById(R.id.texto_cantidad);
			holder.textoPuntos = (TextView) convertView
					.findViewById(R.id.texto_puntos);
			holder.imagenLogo = (LoaderItemView) convertView
					.findViewById(R.id.imagen_logo);
			holder.image = holder.imagenLogo.getImageView();
			holder.loader = holder.imagenLogo.getLoaderView();

			holder.expandable = convertView.findViewById(R.id.expandable);

			convertView.setTag(holder);
		} else {
			holder = (ProximasHolder) convertView.getTag();
		}

		Reserva reserva = getItem(position);

		String stringcantidad;
		// Exactly one person uses the fixed singular string. Any other count, including 0, is
		// formatted into the plural string; for example, 4 fills reserva_max_personas with "4".
		if (reserva.getCantidadPersonas() == 1) {
			stringcantidad = getContext().getString(R.string.reserva_max_persona);
		}else{
			stringcantidad = getContext().getString(R.string.reserva_max_personas,
					String.valueOf(reserva.getCantidadPersonas()));
		}

		// Both branches set the toggle image and the badge visibility, so a recycled row never
		// keeps the previous reservation's styling.
		if (reserva.isMilPuntos()) {
			holder.imageExpandable
					.setImageResource(R.drawable.button_mireservar_mil);
			holder.imagenMilPuntos.setVisibility(View.VISIBLE);
		} else {
			holder.imageExpandable
					.setImageResource(R.drawable.button_mireservar);
			holder.imagenMilPuntos.setVisibility(View.GONE);
		}

		// The date is formatted once as two-digit day, two-digit month and four-digit year, and
		// shown in both the summary and the detail fields.
		String fecha = DateFormat.format("dd/MM/yyyy",
				Utils.parseFecha(reserva.getFecha())).toString();

		holder.textoNombre.setText(reserva.getNombre());
		holder.textoFecha.setText(fecha);
		// The summary joins time and party size with " / "; for example, a time of 20:00 and one
		// person give "20:00 / " followed by the singular string.
		holder.textoHoraCantidad.setText(reserva.getHora().concat(" / ")
				.concat(stringcantidad));

		holder.textoFechaDetalle.setText(fecha);
		holder.textoHora.setText(reserva.getHora());
		holder.textoPara.setText(reserva.getNombreUsuarioReserva());
		holder.textoCantidad.setText(stringcantidad);
		// Points are shown as the number, one space, and the ptos string.
		holder.textoPuntos
				.setText(reserva.getPuntos() + " " + mContext.getString(R.string.ptos));

		mImageLoader.displayImage(reserva.getLogo(), holder.image, mOptions,
				new MesaImageLoadingListener(holder));

		return convertView;
	}

	/**
	 * Holds the summary and detail views of one row, plus the logo views inherited from
	 * MesaHolder.
	 */
	public static class ProximasHolder extends MesaHolder {
		TextView textoNombre;
		TextView textoFecha;

		View expandable;

		ImageView imageExpandable;
		ImageView imagenMilPuntos;

		TextView textoHoraCantidad;
		TextView textoFechaDetalle;
		TextView textoHora;
		TextView textoPara;
		TextView textoCantidad;
		TextView textoPuntos;

		LoaderItemView imagenLogo;
	}

}
