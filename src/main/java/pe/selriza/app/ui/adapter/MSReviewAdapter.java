/*
 * Renders review rows in a list. getView inflates or recycles a row, keeps its looked-up views in
 * a ComentarioImproveHolder stored as the row's tag, and has the holder fill text, rating, images
 * and a relative-date label from one MSReview. Each clickable view carries the current review as
 * its own tag, so click listeners read the review from the clicked view rather than from a
 * position; a recycled row therefore reports the review it now shows. Clicks are forwarded to the
 * ComentarioEvent passed in, and the holder takes strings and the image-loading context from the
 * MesaApp singleton.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.domain.MSReview;
import pe.selriza.client.MesaApp;

public class MSReviewAdapter extends ArrayAdapter<MSReview> {
    private LayoutInflater mInflater;
    /**
     * Receives every click; it is dereferenced inside the listeners, so it must be non-null by the
     * time a row is tapped.
     */
    private ComentarioEvent mEvent;

    /**
     * Each callback gets the review read from the clicked view's tag at click time, not the one
     * from the row's original bind.
     */
    public interface ComentarioEvent {
        void onLikeItem(MSReview restaurant);

        void onCommetItem(MSReview restaurant);

        void onCommetDetailItem(MSReview restaurant);

        void onShareItem(MSReview restaurant);

        void onOpenImage(MSReview restaurant);

        void onMoreItem(MSReview restaurant);
    }

    /**
     * No list is passed, so items arrive through ArrayAdapter's own add/addAll. The inflater is
     * fetched once here and reused for every new row.
     */
    public MSReviewAdapter(Activity context, ComentarioEvent mEvent) {
        super(context, R.layout.item_local_review);
        this.mEvent = mEvent;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComentarioImproveHolder holder;

        // A row view is inflated and its views looked up only once; a recycled convertView already
        // holds its holder in the tag, so findViewById is not repeated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_local_review_post, null);
            holder = new ComentarioImproveHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ComentarioImproveHolder) convertView.getTag();
        }

        final MSReview review = getItem(position);
        // loadData also writes the review into each button's tag, so listeners attached below find
        // the right review even before the setTag calls that follow.
        holder.loadData(review);

        // Listeners are reattached on every bind but read only view.getTag() when clicked, so they
        // stay correct for recycled rows.
        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEvent.onLikeItem((MSReview) view.getTag());
            }
        });
        holder.btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEvent.onCommetItem((MSReview) view.getTag());
            }
        });
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEvent.onShareItem((MSReview) view.getTag());
            }
        });
        holder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEvent.onMoreItem((MSReview) view.getTag());
            }
        });


        holder.lnyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEvent.onCommetDetailItem((MSReview) view.getTag());
            }
        });

        // The photo area gets its tag in loadData only when the review has a photo; without one it
        // is GONE and cannot be tapped.
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEvent.onOpenImage((MSReview) view.getTag());
            }
        });

        holder.btnLike.setTag(review);
        holder.btnComment.setTag(review);
        holder.btnShare.setTag(review);
        holder.lnyContent.setTag(review);

        return convertView;
    }

    /**
     * Holds the same set of views as ComentarioImproveHolder but has no bind or loadData.
     */
    public static class ComentarioHolder {
        RatingBar rating;
        TextView titulo;
        TextView local_rating;
        TextView txtLocal;
        TextView txtAutor;
        TextView txtDate;
        TextView txtInfo;
        TextView comentario;
        ImageView imgLocal;
        ImageView fotoComentario;
        ConstraintLayout constraintLayout;
        View lnyContent;


        View btnLike;
        View btnComment;
        View btnShare;
        View btnMore;
    }


    public static class ComentarioImproveHolder {
        RatingBar rating;
        TextView titulo;
        TextView local_rating;
        TextView txtLocal;
        TextView txtAutor;
        TextView txtDate;
        TextView txtInfo;
        TextView comentario;
        ImageView imgLocal;
        ImageView fotoComentario;
        ConstraintLayout constraintLayout;
        View lnyContent;


        View btnLike;
        View btnComment;
        View btnShare;
        View btnMore;


        /**
         * Must run before loadData, which dereferences every field set here.
         */
        public void bind(View convertView) {
            rating = convertView.findViewById(R.id.rating);
            titulo = convertView.findViewById(R.id.titulo);
            txtLocal = convertView.findViewById(R.id.txtLocal);
            txtAutor = convertView.findViewById(R.id.txtAutor);
            txtDate = convertView.findViewById(R.id.txtDate);

            btnShare = convertView.findViewById(R.id.btnShare);
            btnComment = convertView.findViewById(R.id.btnComment);
            btnLike = convertView.findViewById(R.id.btnLike);
            lnyContent = convertView.findViewById(R.id.lnyContent);

            txtInfo = convertView.findViewById(R.id.txtInfo);
            local_rating = convertView.findViewById(R.id.local_rating);
            imgLocal = convertView.findViewById(R.id.imgLocal);
            fotoComentario = convertView.findViewById(R.id.fotoComentario);

            constraintLayout = convertView.findViewById(R.id.constraintLayout);
            comentario = convertView.findViewById(R.id.comentario);
            btnMore = convertView.findViewById(R.id.btnMore);

        }

        public void loadData(MSReview review) {

            btnShare.setTag(review);
            btnMore.setTag(review);
            btnComment.setTag(review);
            btnLike.setTag(review);
            lnyContent.setTag(review);

            // Singular only when the count string is non-empty and parses to exactly 1; an empty
            // string skips parseInt through && short-circuiting and takes the plural. "1" gives
            // me_gusta, "3" or "" gives me_gustas, and a non-numeric non-empty string throws
            // NumberFormatException.
            String megusta = review.getCantidadMeGusta().length() > 0 && Integer.parseInt(review.getCantidadMeGusta()) == 1 ?
                    MesaApp.getInstance().getString(R.string.me_gusta) :
                    MesaApp.getInstance().getString(R.string.me_gustas);

            String  opnion = review.getUtilidad().length() > 0 && Integer.parseInt(review.getUtilidad()) == 1 ?
                    MesaApp.getInstance().getString(R.string.opinion) :
                    MesaApp.getInstance().getString(R.string.opiniones) ;

            // Joins both raw counts with their labels, e.g. "3 " + plural like label + " / 1 " +
            // singular opinion label.
            String text = review.getCantidadMeGusta() + " "
                    + megusta + " "
                    + "/ "
                    + review.getUtilidad() + " "
                    + opnion;

            txtInfo.setText(text);


            // Stars are truncated to int for both widgets, so 4.7 gives progress 4 and the label
            // "4.0".
            rating.setProgress((int) review.getEstrellas());
            local_rating.setText((int) review.getEstrellas() + ".0");
            if (review.getTitulo() != null && review.getTitulo().length() > 0) {
                titulo.setText(review.getTitulo());
            } else {
                // With no title, a formatted string carrying the whole-star count stands in.
                titulo.setText(MesaApp.getInstance().getString(R.string.comment_rate_notitle, (int) review.getEstrellas()));
            }

            // When the date below parses, this plain name is replaced by the relative-date label.
            txtLocal.setText(review.getNombre());
            comentario.setText(review.getComentario());
            // getComentario must be non-null here; an empty comment hides the view instead of
            // leaving a blank line.
            if (review.getComentario().length() > 0) {
                comentario.setVisibility(View.VISIBLE);
            } else {
                comentario.setVisibility(View.GONE);
            }

            txtAutor.setText(review.getNombreUsuario());

            RequestOptions requestOptions = new RequestOptions().centerCrop().priority(Priority.HIGH);

            // The photo area is shown and tagged only when a photo path exists; otherwise it is
            // GONE, so a recycled row does not keep a previous review's photo area.
            if (review.getFotoComentario() != null && review.getFotoComentario().length() > 0) {
                constraintLayout.setVisibility(View.VISIBLE);
                constraintLayout.setTag(review);
                Glide.with(MesaApp.getContext()).load(review.getFotoComentario()).apply(requestOptions).into(fotoComentario);
            } else {
                constraintLayout.setVisibility(View.GONE);
            }

            // The photo path is appended to a fixed base URL, and the loaded bitmap is wrapped in
            // a circular RoundedBitmapDrawable before display; concat throws if getFoto returns
            // null.
            Glide.with(MesaApp.getContext()).asBitmap().load("https://img.reviews-app.example/".concat(review.getFoto())).apply(requestOptions).into(new BitmapImageViewTarget(imgLocal) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imgLocal.setImageDrawable(circularBitmapDrawable);
                }
            });

            // The date is parsed as local midnight of that day and compared with the current time
            // in milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date1 = sdf.parse(review.getFecha());

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date1);

                // whole days elapsed since the review date
                long diffInMillis = Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis();
                // Integer division truncates to whole days: a review dated yesterday seen at 10:00
                // is 34 hours old, giving 1; one 20 hours old gives 0.
                long dias = diffInMillis / (1000 * 60 * 60 * 24);


                // Zero or negative days, which includes a future date, reads as today; exactly one
                // uses the singular word.
                if (dias < 1) {
                    txtLocal.setText("hoy \u2022 " + review.getNombre());
                } else if (dias == 1) {
                    txtLocal.setText(dias + " d\u00EDa \u2022 " + review.getNombre());
                } else {
                    txtLocal.setText(dias + " d\u00EDas \u2022 " + review.getNombre());
                }

            } catch (ParseException e) {
                // When the date fails to parse, txtLocal keeps the plain name and the author line
                // shows the raw date string instead.
                e.printStackTrace();
                txtAutor.setText("Escrito por " + review.getNombreUsuario() + " hace " + review.getFecha());
            }
        }


    }
}
