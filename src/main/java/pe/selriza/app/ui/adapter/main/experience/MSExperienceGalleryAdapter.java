/*
 * Shows an experience's images as rows that all use one layout, loading each image URL into the
 * row's ImageView with Glide using center-crop and high priority. MSExperienceDetailAdapter
 * creates one instance and attaches it to its header's horizontal, snapping list.
 */
package pe.selriza.app.ui.adapter.main.experience;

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
import pe.selriza.app.domain.experience.MSExperienceImage;
import pe.selriza.client.MesaApp;

public class MSExperienceGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private RequestOptions options;
    private ArrayList<MSExperienceImage> items;


    public MSExperienceGalleryAdapter(ArrayList<MSExperienceImage> items) {
        // Keeps the caller's list itself, not a copy. getItemCount and onBindViewHolder read it on
        // each call, so anyone who changes it must notify the adapter. A null list throws in
        // getItemCount.
        this.items = items;
        this.options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_experience_item_gallery, parent, false);
        return new ItemImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        // Positions map straight onto list indexes because this list has no header row.
        final MSExperienceImage item = items.get(position);

        ItemImageViewHolder holder = (ItemImageViewHolder) holders;

        Glide.with(MesaApp.getContext()).load(item.getImageUrl()).apply(this.options).into(holder.imgExperience);

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Every row uses the same view type, so onCreateViewHolder can ignore viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imgExperience;

        public ItemImageViewHolder(View convertView) {
            super(convertView);

            imgExperience = (ImageView) convertView.findViewById(R.id.imgExperience);
        }
    }
}
