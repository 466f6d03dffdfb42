/*
 * Builds a home list whose first row is a banner gallery and whose other rows are categories, each
 * with a title, a horizontal carousel of places and a "see all" link. Banners arrive later through
 * setBanners, which swaps in a new MSBetaGalleryAdapter and rebinds the list. Binding the banner
 * row attaches that adapter, stores its RecyclerView in mRecyclerView and wires the arrow buttons;
 * on the first bind that has banners, it also starts a Handler loop that advances the gallery
 * every 5 seconds. The arrows and the timer share currentPage, the host calls onStop to cancel the
 * loop, and banner taps are forwarded to the OnBannerListener.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import pe.selriza.R;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.ui.adapter.main.MSBetaGalleryAdapter;
import pe.selriza.app.util.LocalComparator;
import pe.selriza.client.app.menu.FiltroActivity;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Local;

/**
 * Serves as the gallery adapter's banner listener, so banner taps can be relayed to this adapter's
 * own listener.
 */
public class MSNetflixBetaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MSBetaGalleryAdapter.OnBannerListener {

    private static final int TYPE_BANNERS = 0;
    private static final int TYPE_PATROL = 1;

    private ArrayList<MSBanner> banners;
    private ArrayList<CategoriaNetflix> items;
    private ViewGroup.LayoutParams layoutParams;
    private MSBetaGalleryAdapter galleryAdapter;
    /**
     * The Handler and Runnable make up the rotation loop and are kept as fields so onStop can
     * remove the pending callback.
     */
    private Handler handler;
    private Runnable update;
    /**
     * The last banner RecyclerView that was bound; both the arrows and the timer scroll this one.
     */
    private RecyclerView mRecyclerView;
    /**
     * Index of the banner to show next, shared by both arrows and the timer.
     */
    private int currentPage;
    /**
     * Set once rotation starts, so later rebinds of the banner row don't stack additional loops.
     */
    private boolean animation = false;

    Activity activity;
    private OnBannerListener listener;

    public MSNetflixBetaAdapter(Activity activity, ArrayList<CategoriaNetflix> netflixes, OnBannerListener listener){
        this.items = netflixes == null ? new ArrayList<>() : netflixes;
        this.activity = activity;
        this.listener = listener;
        // Starts with an empty gallery so the banner row can bind before setBanners is called.
        galleryAdapter = new MSBetaGalleryAdapter(new ArrayList<>(), this);
    }

    /**
     * Replaces the categories, activity and listener but leaves the banners and the gallery as
     * they are; notifyDataSetChanged then rebinds every row.
     */
    public void reload(Activity activity, ArrayList<CategoriaNetflix> netflixes, OnBannerListener listener){
        this.items = netflixes == null ? new ArrayList<>() : netflixes;
        this.activity = activity;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_BANNERS){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_gallery, parent, false);
            return new ItemBannerColeccionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msnetflix, parent, false);
            return new ItemColeccionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder.getItemViewType() == TYPE_BANNERS){
            ItemBannerColeccionViewHolder holder = (ItemBannerColeccionViewHolder) viewHolder;
            // attachToRecyclerView throws if an OnFlingListener is already set, which is the case
            // when this holder is bound again, so clearing it first lets a fresh LinearSnapHelper
            // attach.
            holder.recyclerView.setOnFlingListener(null);
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(holder.recyclerView);

            mRecyclerView = holder.recyclerView;

            holder.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops at the last banner: with 3 banners, currentPage goes 0, 1, 2 and
                    // further taps do nothing.
                    if (banners != null && currentPage < banners.size() - 1) {
                        currentPage = currentPage + 1;
                        mRecyclerView.scrollToPosition(currentPage);
                    }

                }
            });

            holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops at the first banner, so neither arrow wraps around.
                    if(currentPage > 0){
                        currentPage = currentPage - 1;
                        mRecyclerView.scrollToPosition(currentPage);
                    }
                }
            });

            // galleryAdapter is read at bind time, so once setBanners swaps it, the next rebind
            // shows the new banners.
            holder.recyclerView.setAdapter(galleryAdapter);

            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));

            // Start the automatic banner rotation only once
            if(!animation && banners != null && banners.size() > 0){
                animation = true;
                initBannerAnimation();
            }

        } else {
            ItemColeccionViewHolder holder = (ItemColeccionViewHolder) viewHolder;
            // Position 0 is the banner row
            CategoriaNetflix netflix = items.get(position - 1);
            // Creating a fresh carousel adapter on each bind keeps a recycled row from showing the
            // previous category's places.
            MSCaruselNetflixAdapter adapter = new MSCaruselNetflixAdapter(activity, netflix);
            holder.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));


            holder.txtTitulo.setText(netflix.getTitulo());
            holder.tvSeeAll.setTag(netflix);
            holder.tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CategoriaNetflix categoria = (CategoriaNetflix)view.getTag();

                    // Sorting a copy keeps the order of the list from getLocales unchanged, and
                    // the copy goes to FiltroActivity as a Serializable extra.
                    ArrayList<Local> locales =  new ArrayList<Local>(categoria.getLocales());
                    Collections.sort(locales, new LocalComparator());

                    Intent sendIntent = new Intent(activity, FiltroActivity.class);
                    sendIntent.putExtra("pe.selriza.extras.EXTRA_FILTRO", locales);
                    activity.startActivity(sendIntent);

                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // The extra row is the banner gallery, so the count is 1 even with no categories, and
        // category rows map back to items with position - 1.
        return items.size() + 1;
    }

    public void setBanners(ArrayList<MSBanner> banners){
        this.banners = banners;
        // A new gallery adapter is created rather than updated, and it only reaches the screen
        // once the notify below rebinds the banner row.
        galleryAdapter = new MSBetaGalleryAdapter(banners, this);
        Log.i("loglog", "setBanners adapter");
        notifyDataSetChanged();
    }

    @Override
    public void onBannerSeleted(MSBanner banner) {
        if(listener != null){
            listener.onBannerSeleted(banner);
        }
    }

    /**
     * Resets currentPage to 0, creates the Handler on the calling thread's looper and schedules
     * the first tick 5000 ms later.
     */
    public void initBannerAnimation(){
        currentPage = 0;
        handler = new Handler();
        update = new Runnable() {
            public void run() {
                // Each tick scrolls to currentPage and then advances it, so with 3 banners the
                // ticks show 0, 1, 2, and the next tick finds 3 and wraps to 0. If mRecyclerView
                // is null, the tick does not reschedule and the loop ends.
                if (currentPage >= banners.size()) {
                    currentPage = 0;
                }
                if(mRecyclerView != null){
                    mRecyclerView.scrollToPosition(currentPage);
                    currentPage++;
                    handler.postDelayed(update, 5000);
                }
            }
        };
        handler.postDelayed(update, 5000);
    }

    /**
     * Removes the pending tick, while the animation flag stays set, so a later banner bind does
     * not restart the loop.
     */
    public void onStop(){
        if(handler != null && update != null){
            handler.removeCallbacks(update);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the banner row, which matches the offset in onBindViewHolder and
        // getItemCount.
        if(position == 0){
            return TYPE_BANNERS;
        }else {
            return TYPE_PATROL;
        }
    }

    public class ItemColeccionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        public TextView txtTitulo;
        public TextView tvSeeAll;

        public ItemColeccionViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            txtTitulo = (TextView) itemView.findViewById(R.id.txtTitle);
            tvSeeAll = (TextView) itemView.findViewById(R.id.tvSeeAll);
        }

    }

    /**
     * Holds the inner gallery RecyclerView and the two arrow buttons that step through it.
     */
    public class ItemBannerColeccionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ImageButton btnLeft;
        ImageButton btnRight;

        public ItemBannerColeccionViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            btnLeft = (ImageButton) itemView.findViewById(R.id.btnLeft);
            btnRight = (ImageButton) itemView.findViewById(R.id.btnRight);
        }

    }

    /**
     * Implemented by the host to receive the banner the user tapped.
     */
    public interface OnBannerListener{
        void onBannerSeleted(MSBanner banner);
    }
}
