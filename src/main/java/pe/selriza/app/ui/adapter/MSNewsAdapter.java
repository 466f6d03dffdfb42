/*
 * Fills list rows for news posts, reusing recycled row views through a NewsHolder kept in each
 * view's tag. getView writes the restaurant name in bold black followed by the post's creation
 * text in dark gray, then the title, an optional detail, a validity line, the like count and the
 * like icon. Logos load through Glide and are drawn as circles, and the photo frame appears only
 * when the post has a photo. Taps on like, share and the photo pass the tagged item to a
 * NewListener when one was given. The constructor passes no list, so the adapter starts empty and
 * is filled through ArrayAdapter's own methods.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import pe.selriza.R;
import pe.selriza.app.domain.ClsNew;
import pe.selriza.app.domain.ClsNewLocal;
import pe.selriza.client.MesaApp;

public class MSNewsAdapter extends ArrayAdapter<ClsNew>  {


    private LayoutInflater mInflater;
    private NewListener  listener;

    /**
     * The inflater comes from the activity. R.layout.item_news given to the superclass is the same
     * layout getView inflates itself.
     */
    public MSNewsAdapter(Activity context, NewListener  listener) {
        super(context, R.layout.item_news);
        this.listener = listener;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NewsHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_news, null);
            holder = new NewsHolder();

            holder.txtRestaurante = (TextView) convertView.findViewById(R.id.txtRestaurante);
            holder.txtTitle  = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
            holder.imgNews    = (ImageView) convertView.findViewById(R.id.imgNews);
            holder.imgLogo    = (ImageView) convertView.findViewById(R.id.imgLogo);
            holder.txtVigencia    = (TextView) convertView.findViewById(R.id.txtVigencia);
            holder.txtInfo    = (TextView) convertView.findViewById(R.id.txtInfo);
            holder.btnShare = (ImageButton) convertView.findViewById(R.id.btnShare);
            holder.btnLike    = (ImageButton) convertView.findViewById(R.id.btnLike);
            holder.framePhoto = convertView.findViewById(R.id.framePhoto);

        } else {
            holder = (NewsHolder) convertView.getTag();
        }
        convertView.setTag(holder);

        final ClsNew item = getItem(position);
        holder.txtRestaurante.setText(item.getRestaurant() + " " + item.getCreate());

        // Two spans style the two parts: the name plus a trailing space in bold black, then the
        // creation text in normal dark gray appended after it.
        Spannable span = new SpannableString(item.getRestaurant() + " ");
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.black)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), 0);
        holder.txtRestaurante.setText(span);

        span = new SpannableString(item.getCreate());
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.dark_gray)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.NORMAL), 0, span.length(), 0);
        holder.txtRestaurante.append(span);

        holder.txtTitle.setText(item.getTitle());

        // Detail and validity views are shown or hidden on every bind, because a recycled row
        // would otherwise keep the visibility and text of the previous post.
        if (item.getDetail() != null && item.getDetail().length() > 0) {
            holder.txtDetail.setText(item.getDetail());
            holder.txtDetail.setVisibility(View.VISIBLE);

        } else {
            holder.txtDetail.setVisibility(View.GONE);
        }

        if (item.getVigencia() != null && item.getVigencia().length() > 0) {
            holder.txtVigencia.setText(item.getVigencia());
            holder.txtVigencia.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text matters because the locals block below appends to whatever the
            // view holds.
            holder.txtVigencia.setText("");
            holder.txtVigencia.setVisibility(View.GONE);
        }

        // try to set locales nombres
        String locales = "";
        // Local names are joined with ", " after the validity text. For validity "X" and locals A,
        // B this gives "X <valido_locales> A, B". With no validity it gives " <valido_locales> A,
        // B", with a leading space, and the view is made visible again.
        if (item.getNewLocals()!=null && item.getNewLocals().size()>0) {
            for(ClsNewLocal local :item.getNewLocals()){
                if(locales.length()==0){
                    locales=local.getNombreDelLocal();
                }else{
                    locales+=", "+local.getNombreDelLocal();
                }
            }
            locales=getContext().getString(R.string.valido_locales) + " " +locales;
            holder.txtVigencia.setVisibility(View.VISIBLE);
            holder.txtVigencia.setText(holder.txtVigencia.getText()+" "+locales);
        }

        holder.txtInfo.setText(item.getLikesTotal() + " " +getContext().getString(R.string.me_gusta));

        // One set of options (center crop, high priority) is shared by the logo and photo
        // requests.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
        // Loads with the application context rather than the activity. setResource is overridden
        // to wrap the decoded bitmap in a circular RoundedBitmapDrawable, so the logo shows as a
        // circle.
        Glide.with(MesaApp.getContext())
                .asBitmap()
                .load(item.getLogo())
                .apply(options)
                .into(new BitmapImageViewTarget(holder.imgLogo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        Context context = MesaApp.getContext();
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.imgLogo.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // The photo frame is visible only when the post has a non-empty photo URL, and only then
        // does it get a click handler.
        if (item.getFoto() != null && item.getFoto().length() > 0) {
            holder.framePhoto.setVisibility(View.VISIBLE);


            Glide.with(MesaApp.getContext())
                    .load(item.getFoto())
                    .apply(options)
                    .into(holder.imgNews);

            holder.framePhoto.setTag(item);
            holder.framePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        ClsNew item = (ClsNew)v.getTag();
                        listener.onOpenImagen(item);
                    }
                }
            });
        } else {
            holder.framePhoto.setVisibility(View.GONE);
        }

        // Each button carries the current item in its tag, so the shared click handler reports the
        // post the row shows at the time of the tap.
        holder.btnLike.setTag(item);
        holder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ClsNew item = (ClsNew)v.getTag();
                    listener.onLikeNews(item);
                }
            }
        });

        holder.btnShare.setTag(item);
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ClsNew item = (ClsNew)v.getTag();
                    listener.onShareNews(item);
                }
            }
        });

        // A like state of exactly "1" shows the filled icon; null or any other value shows the
        // empty one.
        if (item.getLikeEstado() != null && item.getLikeEstado().compareTo("1") == 0) {
            holder.btnLike.setImageResource(R.drawable.ic_like_on);
        } else {
            holder.btnLike.setImageResource(R.drawable.ic_like_off);
        }

        return convertView;
    }



    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public static class NewsHolder {
        TextView txtRestaurante;
        TextView txtTitle;
        TextView txtDetail;
        ImageView imgNews;
        ImageView imgLogo;
        TextView txtVigencia;
        TextView txtInfo;
        ImageButton btnShare;
        ImageButton btnLike;
        View framePhoto;
    }

    /**
     * Callbacks for the row actions. Each one receives the tapped post and is called only when a
     * listener was passed to the constructor.
     */
    public interface NewListener {
        void onShareNews(ClsNew item);
        void onLikeNews(ClsNew item);
        void onOpenImagen(ClsNew item);
    }

}
