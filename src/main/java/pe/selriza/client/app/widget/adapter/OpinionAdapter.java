/*
 * Binds Opinion items into comment rows showing the author, the comment text, a like count with
 * singular or plural wording, and like and share buttons. getView reuses recycled rows through a
 * ComentarioHolder kept in the view tag. setOpiniones replaces the whole list in one call.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.server.model.Opinion;

public class OpinionAdapter extends MesaArrayAdapter<Opinion> {

	/**
	 * Callbacks for a like or share action on a single opinion.
	 */
	public interface OpinionEvent {
		void onLikeItem(Opinion item);
	
		void onShareItem(Opinion item);
	}

	private LayoutInflater mInflater;
	/**
	 * The activity passed to the constructor, used to read the like-count strings.
	 */
	Activity contexto;

	public OpinionAdapter(Activity context) {
		super(context, R.layout.item_local_opinion);
		contexto = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ComentarioHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_local_opinion, null);
			holder = new ComentarioHolder();

			holder.autor = (TextView) convertView.findViewById(R.id.autor);

			holder.btnShare = convertView.findViewById(R.id.btnShare);
			holder.btnLike = convertView.findViewById(R.id.btnLike);
			holder.txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
			holder.comentario = (TextView) convertView
					.findViewById(R.id.comentario);
			convertView.setTag(holder);
		} else {
			holder = (ComentarioHolder) convertView.getTag();

		}

		Opinion item = getItem(position);
		// The current item is stored as the tag of both buttons on every bind, so a recycled row's
		// buttons point at the item now shown.
		holder.btnShare.setTag(item);
		holder.btnLike.setTag(item);

		// Singular wording is used only when the count string is non-empty and parses to exactly
		// 1. For example, "1" gives the me_gusta text, while "" or "7" give the plural text. A
		// non-empty, non-numeric value makes parseInt throw.
		if (item.getTotalMeGusta().length() > 0
				&& Integer.parseInt(item.getTotalMeGusta()) == 1) {
			holder.txtInfo.setText(item.getTotalMeGusta() + " "
					+ contexto.getString(R.string.me_gusta));
		} else {
			holder.txtInfo.setText(item.getTotalMeGusta() + " "
					+ contexto.getString(R.string.me_gustas));
		}

		// The author is shown as first name and last name joined by one space.
		holder.autor.setText(item.getNombreUsuario() + " "
				+ item.getApellidoUsuario());
		holder.comentario.setText(item.getOpinion());

		holder.btnLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		holder.btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}
	
	/**
	 * Clears the current items, adds every element of the array in order, and then notifies the
	 * list so it redraws.
	 */
	public void setOpiniones(Opinion[] items) {
		this.clear();
		this.addAll(items);
		this.notifyDataSetChanged();
	}
	
	private OpinionEvent mEvent;

	public static class ComentarioHolder {
		TextView autor;
		TextView comentario;
		TextView txtInfo;
		View btnLike;
		View btnShare;
	}
}
