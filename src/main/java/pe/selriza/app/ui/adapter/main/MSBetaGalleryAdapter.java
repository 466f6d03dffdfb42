/*
 * Shows a list of banners as cropped images in a RecyclerView and reports taps on them. The
 * adapter reads from the list given to its constructor and binds each banner's image through Glide
 * with one shared set of request options. It stores the banner on the row view so that a tap can
 * hand it to the OnBannerListener, if one was given.
 */
package pe.selriza.app.ui.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.client.MesaApp;

/**
 * Clase MSBetaGalleryAdapter para imagenes
 */
public class MSBetaGalleryAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private RequestOptions options;
    private ArrayList<MSBanner> items;
    private OnBannerListener listener;


    public MSBetaGalleryAdapter(ArrayList<MSBanner> items, OnBannerListener listener) {
        this.items = items;
        this.listener =listener;
        // One options object serves every load: each image is center-cropped to its ImageView and
        // requested at high priority.
        this.options = new RequestOptions().centerCrop().priority(Priority.HIGH);
    }

    public class ItemImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBanner;
        public ItemImageViewHolder(final View itemView) {
            super(itemView);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_item_gallery, parent, false);
            return new ItemImageViewHolder(view);

    }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MSBanner item = items.get(position);
        ItemImageViewHolder itemImageViewHolder = (ItemImageViewHolder) holder;
        // A nonzero resource id wins. Only when it is 0 does the row fall back to getPhoto() as
        // the image source.
        if(item.getPhotoRes() !=0 ){
            Glide.with(MesaApp.getContext())
                    .load(item.getPhotoRes()).apply(options)
                    .into(itemImageViewHolder.imgBanner);
        }else{
            Glide.with(MesaApp.getContext())
                    .load(item.getPhoto()).apply(options)
                    .into(itemImageViewHolder.imgBanner);

        }
        // The banner rides on the view's tag, so the click handler reads the banner bound at the
        // moment of the tap, even after the holder has been recycled to another position.
        itemImageViewHolder.itemView.setTag(item);
        itemImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps are then ignored.
                if(listener !=null){
                    listener.onBannerSeleted((MSBanner) v.getTag());
                }
            }
        });
    }

    public interface OnBannerListener{
        void onBannerSeleted(MSBanner banner);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so onCreateViewHolder can ignore viewType and always
        // inflate the gallery item layout.
        return TYPE_ITEM;
    }
}
