/*
 * Feeds a profile menu RecyclerView in which getItemViewType returns TYPE_ITEM for every position,
 * so each row is an entry taken directly from items at the same index and getItemCount equals the
 * list size. onBindViewHolder styles entries by type code and tags each row with that code, which
 * the click handler passes to the optional OnItemMenuClickListener. The constructor builds
 * Universal Image Loader display options once, and the header binding uses them to load the user's
 * avatar through the shared ImageLoader.
 */
package pe.selriza.app.ui.adapter.main;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSMenuItem;
import pe.selriza.app.util.MSFontCache;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Usuario;

public class MSMenuProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private ArrayList<MSMenuItem> items;
    Activity activity;
    private Usuario usuario;

    /**
     * The Universal Image Loader singleton that loads the header avatar with mOptions.
     */
    ImageLoader mImageLoader = ImageLoader.getInstance();

    private OnItemMenuClickListener listener;

    private ViewGroup.LayoutParams layoutParams;
    /**
     * Avatar display options: a placeholder for an empty URI or a failed load, the view reset
     * before each load, disk caching, exact scaling, RGB_565 bitmaps, EXIF orientation, and a 300
     * ms fade-in.
     */
    DisplayImageOptions mOptions;

    public interface OnItemMenuClickListener {
        public void onItemClickPosition(int position);
        public void onChangeCountry ();
    }

    /**
     * The original text colors and typeface are captured at inflation, so that a holder restyled
     * for type 19 can be returned to the layout defaults when it is recycled.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgIco;
        View view;
        ColorStateList defaultTitleColors;
        Typeface defaultTitleTypeface;
        public ItemMesaHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            imgIco = (ImageView) itemView.findViewById(R.id.imgIco);
            view = itemView;
            defaultTitleColors = txtTitle.getTextColors();
            defaultTitleTypeface = txtTitle.getTypeface();
        }
    }

    public static class ItemFooterMesaHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        View view;
        public ItemFooterMesaHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            view = itemView;
        }
    }


    public class ItemHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtEmail;
        ImageView imgAvatar;
        View view;
        public ItemHeaderViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtEmail = (TextView) itemView.findViewById(R.id.txtEmail);
            imgAvatar = (ImageView) itemView.findViewById(R.id.imgAvatar);
            view = itemView;
        }
    }

    /**
     * Only references to the list and the user are stored. The header bind dereferences usuario,
     * so it must be non-null for that row.
     */
    public MSMenuProfileAdapter(Activity activity, ArrayList<MSMenuItem> items, Usuario usuario) {
        this.items = items;
        this.activity = activity;
        this.usuario=usuario;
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

    public void setListener(OnItemMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_profile, parent, false);
            ItemMesaHolder viewHolder = new ItemMesaHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_footer, parent, false);
            ItemFooterMesaHolder viewHolder = new ItemFooterMesaHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_header_profile, parent, false);
            ItemHeaderViewHolder viewHolder = new ItemHeaderViewHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == TYPE_ITEM) {
            // There is no offset here, so adapter position n binds items.get(n).
            final MSMenuItem item = items.get(position);
            ItemMesaHolder holder = (ItemMesaHolder) viewHolder;
            holder.txtTitle.setText(item.getTitle());
            holder.imgIco.setImageResource(item.getIcon());
            // The type code stored in the tag is later passed to onItemClickPosition in place of
            // the position.
            holder.view.setTag(item.getType());
            // Type 19 gets red regular-weight text and a fixed icon, which replaces the one set
            // from item.getIcon() just above.
            if (item.getType() == 19){
                holder.txtTitle.setTextColor(ContextCompat.getColor(MesaApp.getInstance(), R.color.mesa_new_red));
                Typeface typeface =  MSFontCache.getFont(activity.getApplicationContext(), "PublicSans-Regular.ttf");
                holder.txtTitle.setTypeface(typeface);
                holder.imgIco.setImageResource(R.drawable.remove_user);
            } else {
                // Restores the captured defaults so that a holder last used for type 19 does not
                // stay red.
                holder.txtTitle.setTextColor(holder.defaultTitleColors);
                holder.txtTitle.setTypeface(holder.defaultTitleTypeface);
            }
            // A new handler is installed on each bind. It reads the tag at click time, and a null
            // listener ignores the tap.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (listener != null)
                        listener.onItemClickPosition(position);
                }
            });
        } else if (viewHolder.getItemViewType() == TYPE_FOOTER) {
            final MSMenuItem item = items.get(position - 1);
            ItemFooterMesaHolder holder = (ItemFooterMesaHolder) viewHolder;
            holder.txtTitle.setText(item.getTitle());
        }  else {
            // The header shows the welcome string followed by the user's name, and the user's
            // email.
            ItemHeaderViewHolder holder = (ItemHeaderViewHolder) viewHolder;
            holder.txtTitle.setText(activity.getString(R.string.menu_bienvenido) +" "+usuario.getNombre());
            holder.txtEmail.setText(usuario.getEmail());
            // A non-empty avatar URL is loaded through ImageLoader with mOptions. Otherwise the
            // current avatar drawable is tinted gray.
            if  (usuario.getAvatar() != null && usuario.getAvatar().length() > 0) {
                mImageLoader.displayImage(usuario.getAvatar(), holder.imgAvatar, mOptions);
            }else{
                holder.imgAvatar.setColorFilter(ContextCompat.getColor(activity, R.color.gray_item_menu));
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns TYPE_ITEM for any position, so onCreateViewHolder inflates the profile entry layout
     * for each row.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
}
