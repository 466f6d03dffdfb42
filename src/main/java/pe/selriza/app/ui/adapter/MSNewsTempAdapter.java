/*
 * Turns a list of news posts into a RecyclerView feed. When sponsored entries exist, it mixes a
 * sponsored row into every eighth position, starting at the top. getItemCount, getItemViewType and
 * onBindViewHolder must agree on that layout: a position that is a multiple of eight is a
 * sponsored row, and every other position maps back to a news index by subtracting the sponsored
 * rows up to it. News rows fill in text, a logo, an optional photo and the like state, and they
 * send taps on the photo, like, share and body to a NewListener. Sponsored rows hold a horizontal
 * nested list of all sponsored entries.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.ClsNew;
import pe.selriza.app.domain.ClsNewLocal;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Patrocinado;

public class MSNewsTempAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a news row, and the type of every position when there are no sponsored
     * entries.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * View type for the nested sponsored carousel row, returned only for positions divisible by
     * eight.
     */
    private static final int TYPE_ITEM_PATROCINADO = 2;
    Activity activity;
    private ArrayList<ClsNew> items;
    private NewListener listener;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Sponsored entries. When non-null and non-empty they turn on the interleaved layout, and the
     * whole list is handed to each sponsored row.
     */
    private ArrayList<Patrocinado> patrocinados;

    public MSNewsTempAdapter(Activity activity,
                             ArrayList<ClsNew> items,
                             ArrayList<Patrocinado> patrocinados,
                             NewListener listener) {
        this.items = items;
        this.patrocinados = patrocinados;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, and any other value falls back to the news
        // layout below.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new ItemNewViewHolder(view);
        } else if (viewType == TYPE_ITEM_PATROCINADO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ms_patrocinado, parent, false);
            return new ItemColeccionViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new ItemNewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder abstractViewHolder, int position) {
        if (abstractViewHolder.getItemViewType() == TYPE_ITEM) {
            final ItemNewViewHolder holder = (ItemNewViewHolder) abstractViewHolder;
            // Every 8th position holds the sponsored row, so map back to the news index
            ClsNew news = null;
            // Same condition as getItemViewType and getItemCount, so the index math only runs when
            // sponsored rows exist. Example: position 9 gives 9 - 1 - 1 = 7, the eighth news item,
            // because positions 0 and 8 are sponsored.
            if (this.patrocinados != null && this.patrocinados.size() > 0) {
                news = items.get(position - position / 8 - 1);
            } else {
                news = items.get(position);
            }

            holder.txtRestaurante.setText(news.getRestaurant() + " " + news.getCreate());
            // The plain text set above is replaced here. The restaurant name plus a trailing space
            // becomes black and bold, then the creation value is appended in dark gray at normal
            // weight, so both parts share one TextView.
            Spannable salt = new SpannableString(news.getRestaurant() + " ");
            salt.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, salt.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            salt.setSpan(new StyleSpan(Typeface.BOLD), 0, salt.length(), 0);
            holder.txtRestaurante.setText(salt);
            salt = new SpannableString(news.getCreate());
            salt.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.dark_gray)), 0, salt.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            salt.setSpan(new StyleSpan(Typeface.NORMAL), 0, salt.length(), 0);
            holder.txtRestaurante.append(salt);


            holder.txtTitle.setText(news.getTitle());

            // Detail is hidden when null or empty, so the row collapses instead of showing a blank
            // line.
            if (news.getDetail() != null && news.getDetail().length() > 0) {
                holder.txtDetail.setText(news.getDetail());
                holder.txtDetail.setVisibility(View.VISIBLE);
            } else {
                holder.txtDetail.setVisibility(View.GONE);
            }


            if (news.getVigencia() != null && news.getVigencia().length() > 0) {
                holder.txtVigencia.setText(news.getVigencia());
                holder.txtVigencia.setVisibility(View.VISIBLE);
            } else {
                // Clearing the text matters because a recycled view may still hold an earlier
                // row's text, and the locals block below appends to whatever is there.
                holder.txtVigencia.setText("");
                holder.txtVigencia.setVisibility(View.GONE);
            }
            // Local names are joined with commas, so A and B give "A, B", and the result is
            // appended after the valido_locales string. This makes the view visible even when
            // there is no vigencia, and in that case the text starts with a space.
            if (news.getNewLocals() != null && news.getNewLocals().size() > 0) {
                String nameLocales = "";
                for (ClsNewLocal locales : news.getNewLocals()) {
                    if (nameLocales.length() == 0) {
                        nameLocales = locales.getNombreDelLocal();
                    } else {
                        nameLocales = nameLocales + ", " + locales.getNombreDelLocal();
                    }
                }
                String resultNames = activity.getString(R.string.valido_locales) + " " + nameLocales;
                holder.txtVigencia.setVisibility(View.VISIBLE);
                holder.txtVigencia.setText(holder.txtVigencia.getText() + " " + resultNames);
            }

            // An empty total skips parsing and takes the plural label, while a non-empty value
            // that is not an integer makes parseInt throw. Only exactly 1 uses the singular label.
            if (news.getLikesTotal().length() > 0 && Integer.parseInt(news.getLikesTotal()) == 1) {
                holder.txtInfo.setText(news.getLikesTotal() + " " + activity.getString(R.string.me_gusta));
            } else {
                holder.txtInfo.setText(news.getLikesTotal() + " " + activity.getString(R.string.me_gustas));
            }

            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);

            // The logo is fetched as a bitmap so setResource can wrap it in a circular
            // RoundedBitmapDrawable instead of showing the square, centre-cropped image.
            Glide.with(MesaApp.getContext())
                    .asBitmap()
                    .load(news.getLogo())
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(holder.imgLogo) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.imgLogo.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // With no photo the whole frame is hidden. With one, the photo loads with the same
            // centre-crop, high-priority options as the logo.
            if (news.getFoto() != null && news.getFoto().length() > 0) {
                holder.framePhoto.setVisibility(View.VISIBLE);
                Glide.with(MesaApp.getContext())
                        .load(news.getFoto())
                        .apply(requestOptions)
                        .into(holder.imgNews);
                // Each clickable view carries the bound ClsNew as its tag, and the click handler
                // reads it back. A recycled view therefore reports the item it shows now, since
                // the listeners are replaced on every bind.
                holder.framePhoto.setTag(news);
                holder.framePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClsNew tagNew = (ClsNew) v.getTag();
                        if (listener != null) {
                            listener.onOpenImagen(tagNew);
                        }
                    }
                });

            } else {
                holder.framePhoto.setVisibility(View.GONE);
            }

            holder.btnLike.setTag(news);
            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClsNew tagNew = (ClsNew) v.getTag();
                    if (listener != null) {
                        listener.onLikeNews(tagNew);
                    }
                }
            });

            holder.btnShare.setTag(news);
            holder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClsNew tagNew = (ClsNew) v.getTag();
                    if (listener != null) {
                        listener.onShareNews(tagNew);
                    }
                }
            });

            // Only a like state equal to "1" shows the filled icon; null or any other value shows
            // the empty one.
            if (news.getLikeEstado() != null && news.getLikeEstado().compareTo("1") == 0) {
                holder.btnLike.setImageResource(R.drawable.ic_like_on);
            } else {
                holder.btnLike.setImageResource(R.drawable.ic_like_off);
            }

            holder.lnyContent.setTag(news);
            holder.lnyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClsNew tagNew = (ClsNew) v.getTag();
                    if (listener != null) {
                        listener.onOpenLocal(tagNew);
                    }
                }
            });
        } else {
            final ItemColeccionViewHolder holder = (ItemColeccionViewHolder) abstractViewHolder;

            // A new nested adapter is built on every bind of a sponsored row, each time over the
            // full patrocinados list, and it is laid out horizontally.
            MSNewPatrocinadoAdapter mAdapter = new MSNewPatrocinadoAdapter(activity, patrocinados);
            holder.recyclerView.setAdapter(mAdapter);
            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        }
    }

    public int getItemCount() {
        // With an empty news list the formula still gives 1, because (0 - 1) / 7 truncates to 0 in
        // Java, so only the sponsored row at position 0 is shown.
        if (this.patrocinados != null && this.patrocinados.size() > 0) {
            // There is one sponsored slot ahead of each block of seven news items, starting at
            // position 0. For 10 items: 10 + 1 + 1 = 12 positions, with sponsored rows at 0 and 8.
            return items.size() + (items.size() - 1) / 7 + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is sponsored whenever the list is present, so the feed opens with the
        // carousel, followed by positions 8, 16 and so on.
        if (this.patrocinados != null && patrocinados.size() > 0 && position % 8 == 0) {
            return TYPE_ITEM_PATROCINADO;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up the news row's child views once per inflated layout so that binding does no
     * lookups.
     */
    public class ItemNewViewHolder extends RecyclerView.ViewHolder {
        ImageView imgNews;
        ImageView imgLogo;
        TextView txtRestaurante, txtTitle, txtDetail, txtVigencia, txtInfo;
        ImageButton btnShare, btnLike;
        View framePhoto, lnyContent;

        public ItemNewViewHolder(View convertView) {
            super(convertView);

            txtRestaurante = convertView.findViewById(R.id.txtRestaurante);
            txtTitle = convertView.findViewById(R.id.txtTitle);
            txtDetail = convertView.findViewById(R.id.txtDetail);
            txtVigencia = convertView.findViewById(R.id.txtVigencia);
            txtInfo = convertView.findViewById(R.id.txtInfo);
            imgNews = convertView.findViewById(R.id.imgNews);
            imgLogo = convertView.findViewById(R.id.imgLogo);
            btnShare = convertView.findViewById(R.id.btnShare);
            btnLike = convertView.findViewById(R.id.btnLike);
            framePhoto = convertView.findViewById(R.id.framePhoto);
            lnyContent = convertView.findViewById(R.id.lnyContent);

        }
    }

    /**
     * Holds the nested RecyclerView that onBindViewHolder fills with sponsored entries.
     */
    public class ItemColeccionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ItemColeccionViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Callbacks for taps on a news row, each given the ClsNew stored in the tapped view's tag;
     * none is called when the adapter's listener is null. onOpenLocal fires from the row body and
     * onOpenImagen from the photo frame.
     */
    public interface NewListener {
        void onOpenLocal(ClsNew newItem);

        void onOpenImagen(ClsNew newItem);

        void onLikeNews(ClsNew newItem);

        void onShareNews(ClsNew newItem);
    }

}
