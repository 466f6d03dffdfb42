/*
 * Binds review items into rows showing the title, author, text, a star bar, a one-decimal score
 * and a likes / opinions count line. Row views are kept in a holder stored in the row's tag, so
 * recycled rows skip the lookups. The share, comment and like buttons and the content area each
 * carry the current review in their tag. Their listeners pass that review to the ComentarioEvent
 * callback given at construction.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.server.model.Comentario;

public class ComentarioAdapter extends ArrayAdapter<Comentario> {
	private LayoutInflater mInflater;
	/**
	 * Receives every row action; it must not be null when a row is tapped.
	 */
	private ComentarioEvent mEvent;

	public static class ComentarioHolder {
		TextView titulo, autor, comentario, txtInfo, local_rating;
		RatingBar rating;
		View lnyContent;
		View btnComment, btnShare, btnLike;

	}

	public interface ComentarioEvent{
		void onShareItem(Comentario comentario);
		void onCommetItem(Comentario comentario);
		void onLikeItem(Comentario comentario);
		void onCommetDetailItem(Comentario comentario);
	}

	public ComentarioAdapter( Activity context,ComentarioEvent event ) {
		super( context,R.layout.item_local_comentario );
		this.mEvent=event;
		mInflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	}

	@Override
	public View getView( int position,View view,ViewGroup parent ) {
		ComentarioHolder holder;
		if ( view == null ) {
			view = mInflater.inflate( R.layout.item_local_comentario, null );

			holder = new ComentarioHolder();

			holder.rating = ( RatingBar ) view.findViewById( R.id.rating );
			holder.titulo = ( TextView ) view.findViewById( R.id.titulo );
			holder.autor = ( TextView ) view.findViewById( R.id.autor );
			holder.btnShare =  view.findViewById( R.id.btnShare );
			holder.btnComment =  view.findViewById( R.id.btnComment );
			holder.btnLike =  view.findViewById( R.id.btnLike );
			holder.lnyContent = view.findViewById( R.id.lnyContent );
			holder.txtInfo = ( TextView ) view.findViewById( R.id.txtInfo );
			holder.local_rating = ( TextView ) view.findViewById( R.id.local_rating );
			holder.comentario = ( TextView ) view.findViewById( R.id.comentario );

			view.setTag( holder );
		}
		else
			holder = ( ComentarioHolder ) view.getTag();

		Comentario comentario = getItem( position );

		// Tags are reset on each bind, so a recycled row reports the review it shows now rather
		// than the one it first held.
		holder.btnShare.setTag( comentario );
		holder.btnComment.setTag( comentario );
		holder.btnLike.setTag( comentario );
		holder.lnyContent.setTag( comentario );

		// The singular label is used only when the text parses to 1, and empty text takes the
		// plural. Non-empty text must parse as an integer. Example: likes "3" and opinions "1"
		// give the plural like label and the singular opinion label.
		String meGusta = comentario.getTotalMeGusta().length() > 0 && Integer.parseInt( comentario.getTotalMeGusta() ) == 1 ? getContext().getString( R.string.me_gusta ) : getContext().getString( R.string.me_gustas );
		String opinion = comentario.getUtilidad().length() > 0 && Integer.parseInt( comentario.getUtilidad() ) == 1 ? getContext().getString( R.string.opinion ) : getContext().getString( R.string.opiniones );
		holder.txtInfo.setText( comentario.getTotalMeGusta() + " "+ meGusta +" / " + comentario.getUtilidad() + " "+ opinion );
		holder.rating.setRating( comentario.getRating() );
		// Uses the default locale, so a rating of 4.0 shows as 4.0 or 4,0 depending on the device.
		holder.local_rating.setText( String.format("%.1f", comentario.getRating()));
		holder.titulo.setText( comentario.getTitulo() );
		holder.autor.setText( comentario.getAutor() );
		holder.comentario.setText( comentario.getComentario() );

		// Each listener reads the review from the tapped view's tag rather than a captured
		// position. The listeners are replaced on every bind.
		holder.btnLike.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mEvent.onLikeItem( (Comentario) v.getTag() );
				}
		});
		holder.btnComment.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mEvent.onCommetItem( (Comentario) v.getTag() );
				}
		});
		holder.btnShare.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mEvent.onShareItem( (Comentario) v.getTag() );
				}
			});
		holder.lnyContent.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mEvent.onCommetDetailItem( (Comentario) v.getTag() );
				}
			});

		return view;
	}

}
