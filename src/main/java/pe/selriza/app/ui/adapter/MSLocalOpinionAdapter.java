/*
 * Shows one review (the shared Comentario) as the first row of a RecyclerView, followed by one row
 * per Opinion reply. getItemViewType puts a header at position 0, using the photo variant when the
 * review has a photo URL, and puts reply rows everywhere else. onBindViewHolder shifts every later
 * position down by one to index the opinions list. Each button carries its bound model in its view
 * tag, and its click listener reads that tag back and forwards it to the OpinionEvent callback.
 * Avatars are loaded with Glide and redrawn as circles, falling back to a bundled drawable when
 * the avatar string is empty.
 */
package pe.selriza.app.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Comentario;
import pe.selriza.server.model.Opinion;

public class MSLocalOpinionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes are seen on the next getItemCount
     * or bind; row p (p ≥ 1) shows element p-1.
     */
    private ArrayList<Opinion> opinions;
    /**
     * Only position 0 can be one of the two header types; every other position is TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_HEADER_FOTO = 1;
    private static final int TYPE_ITEM = 2;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * The header's data, shared by both header layouts; it must be non-null, because
     * getItemViewType(0) calls getFotoComentario on it.
     */
    private Comentario comentario ;
    /**
     * Receives every button click from every row; the listeners call it without a null check, so a
     * null event throws when a button is tapped.
     */
    OpinionEvent mEvent;

    public MSLocalOpinionAdapter(Comentario comentario, ArrayList<Opinion> opinions, OpinionEvent event){
        this.opinions = opinions;
        this.comentario = comentario;
        this.mEvent = event;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout, paired with the holder whose constructor looks up
        // that layout's view ids.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_comentario_list, parent, false);
            return new ItemComentarioViewHolder(view);
        }else if (viewType == TYPE_HEADER_FOTO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_comentario_foto, parent, false);
            return new ItemComentarioFotoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_opinion, parent, false);
            return new ItemOpinionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Built fresh on every bind; centerCrop and HIGH priority apply to every Glide request
        // made below, including the avatar fallback drawable.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
        Integer localResId;
        // Plain header: the review without a photo.
        if (holder.getItemViewType() == TYPE_HEADER) {
            ItemComentarioViewHolder itemHolder = (ItemComentarioViewHolder) holder;
            // All four buttons are tagged with the same Comentario, so the listeners below get the
            // model from the clicked view instead of from a captured variable.
            itemHolder.btnShare.setTag(comentario);
            itemHolder.btnMore.setTag(comentario);
            itemHolder.btnComment.setTag(comentario);
            itemHolder.btnLike.setTag(comentario);
            localResId = R.drawable.baseline_account_circle_black_48;
            String meGusta , opinion;
            // The length check keeps Integer.parseInt away from an empty string. For example, "1"
            // selects the singular me_gusta, while "", "0" or "12" select the plural me_gustas. A
            // non-numeric, non-empty value still makes parseInt throw NumberFormatException.
            if (comentario.getTotalMeGusta().length() >0  && Integer.parseInt(comentario.getTotalMeGusta())==1){
                meGusta =  MesaApp.getInstance().getString(R.string.me_gusta);
            }else{
                meGusta =  MesaApp.getInstance().getString(R.string.me_gustas);
            }
            // Same singular/plural rule, applied to the review's opinion count from getUtilidad.
            if (comentario.getUtilidad().length() >0  && Integer.parseInt(comentario.getUtilidad())==1){
                opinion =  MesaApp.getInstance().getString(R.string.opinion);
            }else{
                opinion =  MesaApp.getInstance().getString(R.string.opiniones);
            }
            // Produces "<likes> <label> / <opinions> <label>"; the raw strings are shown as they
            // are, so an empty count shows as a leading space.
            itemHolder.txtInfo.setText(comentario.getTotalMeGusta()+" "+meGusta+" / "+comentario.getUtilidad()+" "+opinion);

            itemHolder.rating.setRating(comentario.getRating());
            // Uses the default locale with half-up rounding, so a rating of 4.25 shows as "4.3",
            // or "4,3" in locales that use a comma as the decimal separator.
            itemHolder.local_rating.setText(String.format("%.1f",comentario.getRating()));
            itemHolder.titulo.setText(comentario.getTitulo());
            itemHolder.autor.setText(comentario.getAutor());
            itemHolder.comentario.setText(comentario.getComentario());
            // A new listener replaces the old one on every bind, so a recycled holder never keeps
            // a stale callback; the model comes from the tag set above.
            itemHolder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comentario com = (Comentario)v.getTag();
                    mEvent.onLikeItem(com);
                }
            });
            itemHolder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comentario com = (Comentario)v.getTag();
                    mEvent.onCommetItem(com);
                }
            });
            itemHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comentario com = (Comentario)v.getTag();
                    mEvent.onShareItem(com);
                }
            });
            itemHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comentario com = (Comentario)v.getTag();
                    mEvent.onMoreitem(com);
                }
            });
            // With no avatar URL, the bundled account drawable goes through Glide as well, so both
            // cases get the same circular crop.
            if (comentario.getAvatar().length() == 0) {

                Glide.with(MesaApp.getInstance())
                        .asBitmap()
                        .load(localResId)
                        .apply(options)
                        .into(new BitmapImageViewTarget(itemHolder.imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Replaces the target's default bitmap assignment; the bitmap is
                                // wrapped in a RoundedBitmapDrawable set to circular before it
                                // goes into imgUser.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                itemHolder.imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {

                Glide.with(MesaApp.getContext())
                        .asBitmap()
                        .load(comentario.getAvatar())
                        .apply(options)
                        .into(new BitmapImageViewTarget(itemHolder.imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                itemHolder.imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

        }  else if (holder.getItemViewType() == TYPE_HEADER_FOTO) {
            // Photo header: the same binding as the plain header, plus the review photo in
            // fotoComentario.
            ItemComentarioFotoViewHolder itemHolder = (ItemComentarioFotoViewHolder) holder;
            itemHolder.btnShare.setTag(comentario);
            itemHolder.btnMore.setTag(comentario);
            itemHolder.btnComment.setTag(comentario);
            itemHolder.btnLike.setTag(comentario);
            localResId = R.drawable.baseline_account_circle_black_48;
            String meGusta , opinion;
            // Same parse guard as the plain header: only the exact count 1 takes the singular
            // label.
            if (comentario.getTotalMeGusta().length() >0  && Integer.parseInt(comentario.getTotalMeGusta())==1){
                meGusta =  MesaApp.getInstance().getString(R.string.me_gusta);
            }else{
                meGusta =  MesaApp.getInstance().getString(R.string.me_gustas);
            }
            if (comentario.getUtilidad().length() >0  && Integer.parseInt(comentario.getUtilidad())==1){
                opinion =  MesaApp.getInstance().getString(R.string.opinion);
            }else{
                opinion =  MesaApp.getInstance().getString(R.string.opiniones);
            }
            itemHolder.txtInfo.setText(comentario.getTotalMeGusta()+" "+meGusta+" / "+comentario.getUtilidad()+" "+opinion);

            itemHolder.rating.setRating(comentario.getRating());
            itemHolder.local_rating.setText(String.format("%.1f",comentario.getRating()));
            itemHolder.titulo.setText(comentario.getTitulo());
            itemHolder.autor.setText(comentario.getAutor());
            itemHolder.comentario.setText(comentario.getComentario());
            itemHolder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comentario com = (Comentario)v.getTag();
                    mEvent.onLikeItem(com);
                }
            });
            itemHolder.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comentario com = (Comentario)v.getTag();
                    mEvent.onCommetItem(com);
                }
            });
            itemHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comentario com = (Comentario)v.getTag();
                    mEvent.onShareItem(com);
                }
            });
            itemHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Comentario com = (Comentario)v.getTag();
                    mEvent.onMoreitem(com);
                }
            });
            // The review photo is loaded straight into its ImageView with centerCrop and no
            // circular reshaping, unlike the avatar.
            Glide.with(MesaApp.getContext())
                    .load(comentario.getFotoComentario())
                    .apply(options)
                    .into( itemHolder.fotoComentario);
            if (comentario.getAvatar().length() == 0) {

                Glide.with(MesaApp.getInstance())
                        .asBitmap()
                        .load(localResId)
                        .apply(options)
                        .into(new BitmapImageViewTarget(itemHolder.imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                itemHolder.imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {

                Glide.with(MesaApp.getContext())
                        .asBitmap()
                        .load(comentario.getAvatar())
                        .apply(options)
                        .into(new BitmapImageViewTarget(itemHolder.imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                itemHolder.imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        }else {
            // Reply row: it shows only the author, the text and the like count, with no rating,
            // title or comment button.
            ItemOpinionViewHolder itemHolder = (ItemOpinionViewHolder) holder;
            // The header takes position 0, so the index is offset by one. Position 1 maps to
            // opinions.get(0), and the last position, opinions.size(), maps to the last element.
            Opinion item = opinions.get(position-1);
            itemHolder.btnShare.setTag(item);
            itemHolder.btnMore.setTag(item);
            itemHolder.btnLike.setTag(item);
            localResId = R.drawable.baseline_account_circle_black_48;


            // Only the like count is shown for a reply; the same guard keeps an empty count from
            // reaching parseInt.
            if (item.getTotalMeGusta().length() >0  && Integer.parseInt(item.getTotalMeGusta())==1){
                itemHolder.txtInfo.setText(item.getTotalMeGusta()+" "+ MesaApp.getInstance().getString(R.string.me_gusta));
            }else{
                itemHolder.txtInfo.setText(item.getTotalMeGusta()+" "+ MesaApp.getInstance().getString(R.string.me_gustas));
            }
            // Full name is built by concatenation, so a missing surname leaves a trailing space.
            itemHolder.autor.setText(item.getNombreUsuario()+" "+item.getApellidoUsuario());
            itemHolder.comentario.setText(item.getOpinion());
            itemHolder.btnLike.setTag(item);
            // Reply likes go to onLikeOpinionItem, which is separate from the review's onLikeItem,
            // so the callback can tell the two apart.
            itemHolder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Opinion op = (Opinion)v.getTag();
                    mEvent.onLikeOpinionItem(op);
                }
            });
            // The share listener forwards the Opinion from the button's tag to onShareOpinionItem.
            View.OnClickListener shareOpinionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Opinion op = (Opinion)v.getTag();
                    mEvent.onShareOpinionItem(op);
                }
            };
            itemHolder.btnShare.setOnClickListener(shareOpinionListener);
            if (item.getAvatar().length() == 0) {

                Glide.with(MesaApp.getInstance())
                        .asBitmap()
                        .load(localResId)
                        .apply(options)
                        .into(new BitmapImageViewTarget(itemHolder.imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                itemHolder.imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {

                Glide.with(MesaApp.getContext())
                        .asBitmap()
                        .load(item.getAvatar())
                        .apply(options)
                        .into(new BitmapImageViewTarget(itemHolder.imgUser) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                itemHolder.imgUser.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

        }
    }


    @Override
    public int getItemCount() {
        // One row per opinion plus the header, so an empty list still shows the review on its own
        // (count 1).
        return opinions.size() +1; // +1 header
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // An empty photo string selects the plain header; any non-empty value selects the
            // photo header and its extra ImageView.
            if (comentario.getFotoComentario().length() == 0)
                return TYPE_HEADER;
            else
                return TYPE_HEADER_FOTO;
        }
        return TYPE_ITEM;
    }


    /**
     * Holder for the plain header. Its fields are package-private and are read directly by
     * onBindViewHolder; any id missing from item_local_comentario_list leaves its field null.
     */
    public class ItemComentarioViewHolder extends RecyclerView.ViewHolder {
        RatingBar rating  ;
        TextView titulo;
        TextView autor;
        TextView comentario;
        TextView txtInfo ;
        TextView local_rating    ;
        View btnLike ;
        View btnShare;
        View btnComment;
        ImageView imgUser;
        View btnMore ;
        public ItemComentarioViewHolder(View convertView) {
            super(convertView);

            rating  = (RatingBar) convertView.findViewById(R.id.rating );
            titulo = (TextView) convertView.findViewById(R.id.titulo);
            autor = (TextView) convertView.findViewById(R.id.autor);
            comentario = (TextView) convertView.findViewById(R.id.comentario);
            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            local_rating = (TextView)convertView.findViewById(R.id.local_rating);
            btnLike = convertView.findViewById(R.id.btnLike );
            btnShare = convertView.findViewById(R.id.btnShare);
            btnShare = convertView.findViewById(R.id.btnShare);
            btnComment = convertView.findViewById(R.id.btnComment);
            imgUser = (ImageView)convertView.findViewById(R.id.imgUser);
            btnMore = (View) convertView.findViewById(R.id.btnMore);
        }
    }
    /**
     * Holder for the photo header; it matches the plain header but also looks up fotoComentario in
     * item_local_comentario_foto.
     */
    public class ItemComentarioFotoViewHolder extends RecyclerView.ViewHolder {
        RatingBar rating  ;
        TextView titulo;
        TextView autor;
        TextView comentario;
        TextView txtInfo ;
        TextView local_rating    ;
        View btnLike ;
        View btnShare;
        View btnComment;
        ImageView fotoComentario;
        ImageView imgUser;
        View btnMore ;
        public ItemComentarioFotoViewHolder(View convertView) {
            super(convertView);

            rating  = (RatingBar) convertView.findViewById(R.id.rating );
            titulo = (TextView) convertView.findViewById(R.id.titulo);
            autor = (TextView) convertView.findViewById(R.id.autor);
            comentario = (TextView) convertView.findViewById(R.id.comentario);
            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            local_rating = (TextView)convertView.findViewById(R.id.local_rating);
            btnLike = convertView.findViewById(R.id.btnLike );
            btnShare = convertView.findViewById(R.id.btnShare);
            btnShare = convertView.findViewById(R.id.btnShare);
            btnComment = convertView.findViewById(R.id.btnComment);
            fotoComentario = (ImageView) convertView.findViewById(R.id.fotoComentario);
            imgUser = (ImageView)convertView.findViewById(R.id.imgUser);
            btnMore = (View) convertView.findViewById(R.id.btnMore);
        }
    }
    /**
     * Holder for a reply row in item_local_opinion; it has no rating, title or comment-button
     * fields, so its layout needs none of those ids.
     */
    public class ItemOpinionViewHolder extends RecyclerView.ViewHolder {
        TextView autor;
        TextView comentario;
        TextView txtInfo;
        View btnLike;
        View btnShare;
        ImageView imgUser;
        View btnMore;

        public ItemOpinionViewHolder(View convertView) {
            super(convertView);
            autor = (TextView) convertView.findViewById(R.id.autor);
            comentario = (TextView) convertView.findViewById(R.id.comentario);
            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            btnLike = convertView.findViewById(R.id.btnLike);
            btnShare = convertView.findViewById(R.id.btnShare);
            imgUser = (ImageView) convertView.findViewById(R.id.imgUser);
            btnMore = (View) convertView.findViewById(R.id.btnMore);
        }
    }

    /**
     * Implemented by the hosting screen; all seven methods must be implemented. Header buttons
     * pass the Comentario, and reply buttons pass the Opinion.
     */
    public interface OpinionEvent {
        public void onLikeItem(Comentario reserva);
        public void onCommetItem(Comentario reserva);
        public void onShareItem(Comentario reserva);
        public void onMoreitem(Comentario reserva);
        public void onCommetDetailItem(Comentario reserva);
        public void onLikeOpinionItem(Opinion reserva);
        public void onShareOpinionItem(Opinion reserva);
    }
}
