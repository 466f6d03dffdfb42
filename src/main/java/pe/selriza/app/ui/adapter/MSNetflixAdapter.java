/*
 * Builds a vertical list of categories, where each row has a title, a horizontal carousel of its
 * places and a "see all" link. Each bind creates a fresh MSCaruselNetflixAdapter for the row's
 * CategoriaNetflix and a horizontal LinearLayoutManager for its inner RecyclerView. "See all"
 * sorts a copy of the category's places with LocalComparator and opens FiltroActivity with them.
 * The Activity passed in serves as the context for the carousels and for starting that screen.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;

import pe.selriza.R;
import pe.selriza.app.util.LocalComparator;
import pe.selriza.client.app.menu.FiltroActivity;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Local;

public class MSNetflixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PATROL = 1;

    private ArrayList<CategoriaNetflix> items;
    private ViewGroup.LayoutParams layoutParams;
    Activity activity;

    public MSNetflixAdapter(Activity activity, ArrayList<CategoriaNetflix> netflixes){
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = netflixes == null ? new ArrayList<CategoriaNetflix>() : netflixes;
        this.activity = activity;

        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_image_no_bg)
                .showImageOnFail(R.drawable.empty_image_no_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

    }

    ImageLoader mImageLoader = ImageLoader.getInstance();

    DisplayImageOptions mOptions;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msnetflix, parent, false);
        return new ItemColeccionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Log.i("adapter", "adapter name = " + items.get(position).getTitulo());
        // getLocales() is called here before binding, so each category must have a non-null place
        // list.
        Log.i("adapter", "adapter size= " + items.get(position).getLocales().size());
        ItemColeccionViewHolder holder = (ItemColeccionViewHolder) viewHolder;
        // Creating a new carousel adapter on each bind means a recycled row never shows the
        // previous category's places.
        MSCaruselNetflixAdapter adapter = new MSCaruselNetflixAdapter(activity, items.get(position));
        holder.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        holder.recyclerView.setHasFixedSize(true);
        // The layout is horizontal and not reversed, so the first place sits at the left.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));


        holder.txtTitulo.setText(items.get(position).getTitulo());
        // The category is kept on the link's tag and read back on click, so the lambda uses the
        // category this row currently shows.
        holder.tvSeeAll.setTag(items.get(position));
        holder.tvSeeAll.setOnClickListener(v -> {
            CategoriaNetflix categoria = (CategoriaNetflix)v.getTag();

            // Sorting a copy leaves the order of the list returned by getLocales untouched.
            ArrayList<Local> locales =  new ArrayList<Local>(categoria.getLocales());
            Collections.sort(locales, new LocalComparator());

            Intent sendIntent = new Intent(activity, FiltroActivity.class);
            // The ArrayList goes in through the Serializable overload of putExtra under this key,
            // so any reader has to use the same key.
            sendIntent.putExtra("pe.selriza.extras.EXTRA_FILTRO", locales);
            activity.startActivity(sendIntent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only one row type exists in this adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_PATROL;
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
}
