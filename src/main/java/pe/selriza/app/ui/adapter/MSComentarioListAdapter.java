/*
 * Shows a list of Comentario reviews in a RecyclerView and forwards taps on each row to a
 * ComentarioEvent listener. getItemViewType returns 3 for every position, so onCreateViewHolder
 * inflates the review post layout and onBindViewHolder takes its final branch, which hands the row
 * to ItemCommentPostViewHolder.loadData. Each clickable view carries its Comentario as a view tag,
 * and the click listeners read that tag back when clicked, so a recycled row reports whichever
 * review it currently shows. Avatars and photos are loaded asynchronously with Glide, and avatars
 * are clipped to a circle through a custom bitmap target.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Comentario;

/**
 * Picks one of three row layouts by view-type code, and each layout has its own holder that caches
 * its child views.
 */
public class MSComentarioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes compared in onCreateViewHolder and onBindViewHolder; TYPE_ITEM_POST's value
     * 3 is the one getItemViewType reports.
     */
    private static final int TYPE_ITEM_NORMAL = 1;
    private static final int TYPE_ITEM_FOTO = 2;
    private static final int TYPE_ITEM_POST = 3;

    /**
     * Holds the caller's list by reference, not a copy, so the caller's later changes to the list
     * show up here once the adapter is notified.
     */
    private ArrayList<Comentario> items;
    /**
     * Receives every row click, and each callback is given the Comentario tagged on the clicked
     * view.
     */
    private ComentarioEvent mEvent;
    Activity activity;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Stores the list and listener as given; nothing is validated here, so a null list fails later
     * in getItemCount and a null listener fails on the first click.
     */
    public MSComentarioListAdapter(Activity activity, ArrayList<Comentario> data, ComentarioEvent event) {
        items = data;
        this.activity = activity;
        mEvent = event;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_ITEM_NORMAL){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_comentario_list, parent, false);
            ItemCommentViewHolder vh1 = new ItemCommentViewHolder(v);
            return vh1;
        }else if (viewType==TYPE_ITEM_FOTO){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_comentario_foto, parent, false);
            ItemCommentPhotoViewHolder vh = new ItemCommentPhotoViewHolder(v);
            return  vh;
        }else{
            // Any view type other than 1 or 2, including the 3 that getItemViewType returns, gets
            // the review post layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_review_post, parent, false);
            ItemCommentPostViewHolder vh = new ItemCommentPostViewHolder(v);
            return  vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == TYPE_ITEM_NORMAL) {
            final ItemCommentViewHolder holder = (ItemCommentViewHolder) viewHolder;
            // Tagging each clickable view with the current comment is what the listeners below
            // depend on; a recycled holder's stale tag is overwritten here before any click can
            // reach it.
            Comentario c = items.get(position);
            holder.btnShare.setTag(c);
            holder.btnMore.setTag(c);
            holder.btnComment.setTag(c);
            holder.btnLike.setTag(c);
            holder.lnyContent.setTag(c);

            // Picks the singular label only for a count of exactly 1, and plural for empty, 0 or
            // many; the length check stops parseInt from seeing an empty string, so counts must be
            // empty or numeric.
            String me_gusta = c.getTotalMeGusta().length() > 0 && Integer.parseInt(c.getTotalMeGusta()) == 1 ? MesaApp.getInstance().getString(R.string.me_gusta) : MesaApp.getInstance().getString(R.string.me_gustas);
            String opinion = c.getUtilidad().length() > 0 && Integer.parseInt(c.getUtilidad()) == 1 ? MesaApp.getInstance().getString(R.string.opinion) : MesaApp.getInstance().getString(R.string.opiniones);
            // For a like count of "1" and a utilidad of "3" this reads "1 " plus the singular like
            // label, " / 3 ", and the plural opinion label.
            holder.txtInfo.setText(c.getTotalMeGusta() + " " + me_gusta + " / " + c.getUtilidad() + " " + opinion);

            holder.rating.setRating(c.getRating());
            // Uses the default locale, so a rating of 4.5 shows as "4.5" or "4,5" depending on the
            // device's decimal separator.
            holder.local_rating.setText(String.format("%.1f", c.getRating()));


            // titulo del comentario (con valor por defecto si no hay uno personalizado)
            if (c.getTitulo()!=null && c.getTitulo().length()>0) {
                holder.titulo.setText(c.getTitulo());
            } else {
                // Obtener el número de estrellas del comentario
                int starCount = (int) c.getRating(); // Asegurarse de que starCount sea un entero
                // Construir el mensaje con las estrellas y el número
                String message = MesaApp.getInstance().getString(R.string.comment_rate_notitle, starCount);
                // Without a title, the rating is truncated to an int, so 3.8 becomes 3, and that
                // number is passed as the format argument of the comment_rate_notitle string.
                holder.titulo.setText(message);
            }

            holder.autor.setText(c.getAutor());
            holder.comentario.setText(c.getComentario());

            // The listeners read the tag when the click happens rather than capturing c, so it
            // does not matter that a new listener is attached on every bind.
            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onLikeItem(_c);
                }
            });
            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onCommetItem(_c);
                }
            });
            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onShareItem(_c);
                }
            });

            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onMoreItem(_c);
                }
            });

            holder.lnyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onCommetDetailItem(_c);
                }
            });

            // Shared by the avatar loads in this branch: center-cropped and queued ahead of
            // normal-priority Glide requests.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);

            // An empty avatar URL falls back to the bundled account icon; getAvatar must not be
            // null, since length() is called on it directly.
            if(c.getAvatar().length()==0){

                Glide.with(MesaApp.getInstance())
                        .asBitmap()
                        .load(R.drawable.baseline_account_circle_black_48)
                        .apply(options)
                        .into(new BitmapImageViewTarget(holder.imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });

            }else{
                Glide.with(MesaApp.getContext())
                        .asBitmap()
                        .load(c.getAvatar())
                        .apply(options)
                        .into(new BitmapImageViewTarget(holder.imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_FOTO) {
            // The photo row sets the title as is, with no star-count fallback, and always shows
            // the default avatar icon whatever getAvatar holds.
            final ItemCommentPhotoViewHolder holder = (ItemCommentPhotoViewHolder) viewHolder;
            Comentario c = items.get(position);
            holder.btnShare.setTag(c);
            holder.btnMore.setTag(c);
            holder.btnComment.setTag(c);
            holder.btnLike.setTag(c);
            holder.lnyContent.setTag(c);

            String me_gusta = c.getTotalMeGusta().length() > 0 && Integer.parseInt(c.getTotalMeGusta()) == 1 ? MesaApp.getInstance().getString(R.string.me_gusta) : MesaApp.getInstance().getString(R.string.me_gustas);
            String opinion = c.getUtilidad().length() > 0 && Integer.parseInt(c.getUtilidad()) == 1 ? MesaApp.getInstance().getString(R.string.opinion) : MesaApp.getInstance().getString(R.string.opiniones);
            holder.txtInfo.setText(c.getTotalMeGusta() + " " + me_gusta + " / " + c.getUtilidad() + " " + opinion);
            holder.rating.setRating(c.getRating());
            holder.local_rating.setText(String.format("%.1f", c.getRating()));

            // An empty or null title leaves this TextView blank here, unlike the fallback text
            // used in the other two row kinds.
            holder.titulo.setText(c.getTitulo());
            holder.autor.setText(c.getAutor());
            holder.comentario.setText(c.getComentario());

            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onLikeItem(_c);
                }
            });
            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onCommetItem(_c);
                }
            });
            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onShareItem(_c);
                }
            });

            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onMoreItem(_c);
                }
            });

            holder.lnyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onCommetDetailItem(_c);
                }
            });

            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);

            // The comment photo goes straight into the ImageView with the same center-crop
            // options; this branch shows no empty-URL check.
            Glide.with(MesaApp.getContext())
                    .load(c.getFotoComentario())
                    .apply(options)
                    .into(holder.fotoComentario);

            // Loads the bundled account icon through Glide so it gets the same circular clipping
            // as a remote avatar.
            Glide.with(MesaApp.getInstance())
                    .asBitmap()
                    .load(R.drawable.baseline_account_circle_black_48)
                    .apply(options)
                    .into(new BitmapImageViewTarget(holder.imgUser) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.imgUser.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }else{
            // All text, images and tags for this row come from loadData; this branch only adds the
            // click listeners.
            final ItemCommentPostViewHolder holder = (ItemCommentPostViewHolder) viewHolder;
            Comentario c = items.get(position);
            holder.loadData(c);

            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onLikeItem(_c);
                }
            });
            holder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onCommetItem(_c);
                }
            });
            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onShareItem(_c);
                }
            });

            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onMoreItem(_c);
                }
            });

            holder.lnyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onCommetDetailItem(_c);
                }
            });
            // Only the photo area calls onOpenImage, and its tag is set in loadData just when a
            // photo exists; without a photo the area is GONE, so it cannot be tapped with an old
            // tag.
            holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Comentario _c = (Comentario)view.getTag();
                    mEvent.onOpenImage(_c);
                }
            });

            // These repeat the tags loadData already set; since listeners read tags at click time,
            // setting them after the listeners has the same effect.
            holder.btnLike.setTag(c);
            holder.btnComment.setTag(c);
            holder.btnShare.setTag(c);
            holder.btnMore.setTag(c);
            holder.lnyContent.setTag(c);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the plain comment layout's child views once per inflated row, so binding does not
     * search the view tree again.
     */
    public class ItemCommentViewHolder extends RecyclerView.ViewHolder {

        RatingBar rating;
        TextView titulo;
        TextView autor;
        ImageView imgUser;
        View btnShare;
        View btnMore;
        View btnComment;
        View btnLike;
        View lnyContent;

        TextView txtInfo;
        TextView local_rating;
        TextView comentario;

        public ItemCommentViewHolder(View convertView) {
            super(convertView);
            rating = (RatingBar) convertView.findViewById(R.id.rating);
            titulo = (TextView) convertView.findViewById(R.id.titulo);
            autor = (TextView) convertView.findViewById(R.id.autor);
            imgUser = (ImageView) convertView.findViewById(R.id.imgUser);
            btnShare = convertView.findViewById(R.id.btnShare);
            btnMore = convertView.findViewById(R.id.btnMore);
            btnComment = convertView.findViewById(R.id.btnComment);
            btnLike = convertView.findViewById(R.id.btnLike);
            lnyContent = convertView.findViewById(R.id.lnyContent);

            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            local_rating = (TextView) convertView.findViewById(R.id.local_rating);
            comentario = (TextView) convertView.findViewById(R.id.comentario);
        }
    }

    /**
     * Same lookups as the plain holder plus fotoComentario, the ImageView that receives the
     * comment photo.
     */
    public class ItemCommentPhotoViewHolder extends RecyclerView.ViewHolder {

        RatingBar rating;
        TextView titulo;
        TextView autor;
        ImageView imgUser;
        View btnShare;
        View btnMore;
        View btnComment;
        View btnLike;
        View lnyContent;

        TextView txtInfo;
        TextView local_rating;
        TextView comentario;
        ImageView fotoComentario;

        public ItemCommentPhotoViewHolder(View convertView) {
            super(convertView);
            rating = (RatingBar) convertView.findViewById(R.id.rating);
            titulo = (TextView) convertView.findViewById(R.id.titulo);
            autor = (TextView) convertView.findViewById(R.id.autor);
            imgUser = (ImageView) convertView.findViewById(R.id.imgUser);
            btnShare = convertView.findViewById(R.id.btnShare);
            btnMore = convertView.findViewById(R.id.btnMore);
            btnComment = convertView.findViewById(R.id.btnComment);
            btnLike = convertView.findViewById(R.id.btnLike);
            lnyContent = convertView.findViewById(R.id.lnyContent);

            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            local_rating = (TextView) convertView.findViewById(R.id.local_rating);
            comentario = (TextView) convertView.findViewById(R.id.comentario);
            fotoComentario = (ImageView) convertView.findViewById(R.id.fotoComentario);
        }
    }

    /**
     * Holder for the review post layout; unlike the other two holders it binds itself through
     * loadData, and it also caches the photo container used for the open-image tap.
     */
    public class ItemCommentPostViewHolder extends RecyclerView.ViewHolder {

        RatingBar rating;
        TextView titulo;
        TextView txtLocal;
        TextView txtAutor;
        TextView txtDate;
        ImageView imgUser;
        View btnShare;
        View btnMore;
        View btnComment;
        View btnLike;
        View lnyContent;

        TextView txtInfo;
        TextView local_rating;
        TextView comentario;
        ImageView fotoComentario;

        ConstraintLayout constraintLayout;



        public ItemCommentPostViewHolder(View convertView) {
            super(convertView);
            rating = (RatingBar) convertView.findViewById(R.id.rating);
            titulo = (TextView) convertView.findViewById(R.id.titulo);
            txtLocal = (TextView) convertView.findViewById(R.id.txtLocal);
            txtAutor = (TextView) convertView.findViewById(R.id.txtAutor);
            txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            // In this layout the avatar ImageView is found under the imgLocal id but is still
            // stored in imgUser, which loadData fills.
            imgUser = (ImageView) convertView.findViewById(R.id.imgLocal);
            btnShare = convertView.findViewById(R.id.btnShare);
            btnMore = convertView.findViewById(R.id.btnMore);
            btnComment = convertView.findViewById(R.id.btnComment);
            btnLike = convertView.findViewById(R.id.btnLike);
            lnyContent = convertView.findViewById(R.id.lnyContent);

            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            local_rating = (TextView) convertView.findViewById(R.id.local_rating);
            comentario = (TextView) convertView.findViewById(R.id.comentario);
            fotoComentario = (ImageView) convertView.findViewById(R.id.fotoComentario);
            constraintLayout = (ConstraintLayout) convertView.findViewById(R.id.constraintLayout);
        }

        public void loadData(Comentario c){
            // Tags every clickable view except constraintLayout, which is tagged further down only
            // when the comment has a photo.
            btnShare.setTag(c);
            btnMore.setTag(c);
            btnComment.setTag(c);
            btnLike.setTag(c);
            lnyContent.setTag(c);

            // Same label rule as onBindViewHolder: singular only for an exact count of 1, and the
            // count strings must be empty or numeric.
            String me_gusta = c.getTotalMeGusta().length() > 0 && Integer.parseInt(c.getTotalMeGusta()) == 1 ? MesaApp.getInstance().getString(R.string.me_gusta) : MesaApp.getInstance().getString(R.string.me_gustas);
            String opinion = c.getUtilidad().length() > 0 && Integer.parseInt(c.getUtilidad()) == 1 ? MesaApp.getInstance().getString(R.string.opinion) : MesaApp.getInstance().getString(R.string.opiniones);
            txtInfo.setText(c.getTotalMeGusta() + " " + me_gusta + " / " + c.getUtilidad() + " " + opinion);
            // Sets progress from the truncated rating, so 4.7 fills as 4, and this differs from
            // the float setRating used in the other row kinds.
            rating.setProgress((int) c.getRating());
            // Truncates before appending ".0", so 4.7 displays as "4.0" and 3.2 as "3.0"; the text
            // always ends in ".0".
            local_rating.setText((int) c.getRating() + ".0");

            // titulo del comentario (con valor por defecto si no hay uno personalizado)
            if (c.getTitulo()!=null && c.getTitulo().length()>0) {
                titulo.setText(c.getTitulo());
            } else {
                // Obtener el número de estrellas del comentario
                int starCount = (int) c.getRating(); // Asegurarse de que starCount sea un entero
                // Construir el mensaje con las estrellas y el número
                String message = MesaApp.getInstance().getString(R.string.comment_rate_notitle, starCount);
                // Fallback title built from the truncated star count, so a 2.9 rating passes 2 to
                // comment_rate_notitle.
                titulo.setText(message);
            }
            comentario.setText(c.getComentario());
            // The body is hidden with GONE rather than left blank, so an empty comment takes no
            // space; getComentario must not be null.
            if(c.getComentario().length()>0){
                comentario.setVisibility(View.VISIBLE);
            }else{
                comentario.setVisibility(View.GONE);
            }


            txtAutor.setText(c.getAutor());
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);

            // The photo area is shown and tagged only for a non-empty URL; otherwise it is hidden,
            // so a recycled row does not keep the previous review's photo area visible.
            if(c.getFotoComentario()!=null && c.getFotoComentario().length()>0){
                constraintLayout.setVisibility(View.VISIBLE);
                constraintLayout.setTag(c);
                Glide.with(MesaApp.getContext())
                        .load(c.getFotoComentario())
                        .apply(options)
                        .into(fotoComentario);
            }else{
                constraintLayout.setVisibility(View.GONE);
            }

            // Same avatar fallback as the plain row: an empty URL loads the bundled icon, any
            // other value is loaded as the avatar source, and both are clipped to a circle.
            if(c.getAvatar().length()==0){

                Glide.with(MesaApp.getInstance())
                        .asBitmap()
                        .load(R.drawable.baseline_account_circle_black_48)
                        .apply(options)
                        .into(new BitmapImageViewTarget(imgUser) {
                            @Override

                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });

            }else{
                Glide.with(MesaApp.getContext())
                        .asBitmap()
                        .load(c.getAvatar())
                        .apply(options)
                        .into(new BitmapImageViewTarget(imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // Parses only the date part, which SimpleDateFormat places at local midnight, so the
            // age below is counted from the start of that day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(c.getFecha());
                Calendar givenCalendar = Calendar.getInstance();
                givenCalendar.setTime(date);
                Calendar currentCalendar = Calendar.getInstance();
                // A date in the future makes this difference negative, and it then falls into the
                // "Hoy" case below.
                long diffInMillis = currentCalendar.getTimeInMillis() - givenCalendar.getTimeInMillis();
                // Integer division by 86,400,000 ms floors the age, so 30 hours gives 1 day and 23
                // hours gives 0.
                long days = diffInMillis / (1000 * 60 * 60 * 24);

                // Under one full day shows "Hoy", exactly one day uses the singular "día", and 2
                // or more use "días", for example "Hace 5 días".
                if (days < 1) {
                    txtLocal.setText("Hoy");
                } else if (days == 1) {
                    txtLocal.setText("Hace " + days + " día");
                } else {
                    txtLocal.setText("Hace " + days + " días");
                }
            } catch (ParseException e) {
                // When the date cannot be parsed, the relative-age text is cleared and the raw
                // date string is folded into the author line instead.
                e.printStackTrace();
                txtLocal.setText("");
                // Overwrites the author text set above, so this must stay after that setText to
                // keep the "Escrito por" form.
                txtAutor.setText("Escrito por " + c.getAutor()  + " hace " + c.getFecha() );
            }

        }
    }

    /**
     * Row actions passed to the host; each method receives the Comentario read from the tag of the
     * clicked view, and onOpenImage is wired only on the post layout's photo area.
     */
    public interface ComentarioEvent{
        void onShareItem(Comentario c);
        void onLikeItem(Comentario c);
        void onMoreItem(Comentario c);
        void onCommetItem(Comentario c);
        void onCommetDetailItem(Comentario c);
        void onOpenImage(Comentario c);
    }
}
