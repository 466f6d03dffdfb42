/*
 * Shows a list of contacts in a RecyclerView, with one row per MSContact. Each row holds the full
 * name, a circular photo loaded through Glide when a photo URL is present, and initials built from
 * the first letters of the name and last name. getItemViewType maps every position to TYPE_ITEM,
 * so onCreateViewHolder inflates item_social into an ItemSocialViewHolder and onBindViewHolder
 * fills it from items at the same index. The list is read live, so changes to it need a notify
 * call before they show.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSContact;
import pe.selriza.client.MesaApp;

public class MSContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor is stored by reference, not copied; getItemCount and
     * onBindViewHolder read it directly.
     */
    private ArrayList<MSContact> items;
    Activity activity;
    ImageLoader mImageLoader;


    private static final int TYPE_ITEM = 1;
    private static final int TYPE_PATROL = 2;

    private ViewGroup.LayoutParams layoutParams;

    /**
     * Row holder for item_social that looks up the image and the three text views once, so binding
     * does not search the view tree again.
     */
    public class ItemSocialViewHolder extends ItemMesaHolder {
        public TextView txtName, txtAlias, txtIniciales;
        public ImageView image;

        public ItemSocialViewHolder(View convertView) {
            super(convertView);
            image = convertView.findViewById(R.id.imgUser);
            txtName = convertView.findViewById(R.id.txtName);
            txtAlias = convertView.findViewById(R.id.txtAlias);
            txtIniciales = convertView.findViewById(R.id.txtIniciales);

        }
    }

    public static class ItemMesaHolder extends RecyclerView.ViewHolder {

        public ItemMesaHolder(View itemView) {
            super(itemView);
        }

    }

    public MSContactAdapter(Activity activity, ArrayList<MSContact> items) {
        mImageLoader = ImageLoader.getInstance();
        this.items = items;
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social, parent, false);
        // getItemViewType returns TYPE_ITEM for every position, so this case is always taken and
        // the null return below is not reached.
        switch (viewType) {
            case TYPE_ITEM:
                ItemSocialViewHolder vh2 = new ItemSocialViewHolder(v);
                return vh2;


        }
        return null;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                final MSContact socials = items.get(position);
                final ItemSocialViewHolder item = (ItemSocialViewHolder) holder;

                item.txtName.setText(socials.getName() + " " + socials.getLastName());

                // With a photo URL, the image is center-cropped, loaded at high priority and then
                // rounded; without one, the image view is emptied.
                if(socials.getPhotoFB() != null){

                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .priority(Priority.HIGH);


                    // The request uses the application context from MesaApp, so it follows the
                    // application's lifecycle rather than the activity's.
                    Glide.with(MesaApp.getContext())
                            .asBitmap()
                            .load(socials.getPhotoFB())
                            .apply(requestOptions)
                            .into(new BitmapImageViewTarget(item.image) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(MesaApp.getContext().getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    item.image.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }else{
                    // Clearing cancels any load still pending on this recycled ImageView, so a
                    // photo requested for an earlier row cannot land here later.
                    Glide.with(MesaApp.getContext()).clear(item.image);
                    item.image.setImageDrawable(null);
                }

                // Example: name Ana and last name Ruiz give AR, while a null or empty last name
                // gives only A. The name must be non-empty for substring(0,1).
                String iniciales = socials.getName().substring(0,1);
                if(socials.getLastName()!=null && socials.getLastName().length()>0){
                    iniciales += socials.getLastName().substring(0,1);
                }

                item.txtIniciales.setText(iniciales);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            default:
                return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
