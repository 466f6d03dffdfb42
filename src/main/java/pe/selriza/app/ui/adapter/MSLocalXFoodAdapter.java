/*
 * Lists Local entries as cards showing a logo and a name, and toggles each card's membership in a
 * selection list shared with the caller. A touch on a card plays a press animation; on release,
 * once that animation has ended, onClick runs with the position stored in the card's tag. onClick
 * adds the Local to itemsSeleted or removes it, then calls notifyItemChanged, so the rebind shows
 * or hides the selected overlay.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.util.MSAnimationListener;
import pe.selriza.app.util.MSAnimationUtil;
import pe.selriza.server.model.Local;

public class MSLocalXFoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, used by reference; the adapter position maps directly to an index with no
     * header offset.
     */
    private ArrayList<Local> locals;
    private static final int TYPE_ITEM = 1;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Selection state lives here rather than in the holders, so it survives recycling; indexOf and
     * remove match entries using Local.equals.
     */
    private ArrayList<Local> itemsSeleted;
    DisplayImageOptions mOptions;
    ImageLoader mImageLoader = ImageLoader.getInstance();
    Activity activity;
    public MSLocalXFoodAdapter(Activity activity , ArrayList<Local> locals, ArrayList<Local> itemsSeleted){
        this.itemsSeleted = itemsSeleted;
        this.locals = locals;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_food, parent, false);
        return new ItemLocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind reads the item at the current position; there is no offset, because this
        // adapter has no header row.
        final Local local = locals.get(position) ;
        ItemLocalViewHolder itemHolder = (ItemLocalViewHolder)holder;
        itemHolder.nombre.setText(local.getNombre());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
        Glide.with(activity)
                .load(local.getImagenLogo())
                .apply(options)
                .into(itemHolder.image);
        Log.i("mesa","local.getRating() ="+local.getRating());
        itemHolder.imagenFila.setTag(local);
        // Before Lollipop, the card's corner-overlap padding, elevation and radius are turned off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            itemHolder.cardView.setPreventCornerOverlap(false);
            itemHolder.cardView.setCardElevation(0);
            itemHolder.cardView.setRadius(0);
        }
        // The overlay is shown only while this Local is in itemsSeleted, so every rebind brings it
        // back in line with the shared list.
        if (itemsSeleted.indexOf(local)>=0){
            itemHolder.frLayer.setVisibility(View.VISIBLE);
        }else{
            itemHolder.frLayer.setVisibility(View.GONE);
        }
        // Stores the bind-time position. It stays valid because onClick only calls
        // notifyItemChanged, which never shifts other rows.
        itemHolder.view.setTag(position);
        itemHolder.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true claims the gesture, so this view receives the ACTION_UP or
                    // ACTION_CANCEL that follows.
                    case MotionEvent.ACTION_DOWN:
                        MSAnimationUtil.touchAnimation(v, 0.9f, null);
                        return true;

                    case MotionEvent.ACTION_UP:
                        // Relies on the animation that touchAnimation started on ACTION_DOWN. If
                        // it has already ended, the toggle runs at once.
                        if (v.getAnimation().hasEnded()){
                            v.clearAnimation();
                            Integer ms = (Integer) v.getTag();
                            onClick(ms);
                        }else{
                            // Otherwise the toggle waits for the press animation to finish, so the
                            // selection changes only after the press effect completes.
                            v.getAnimation().setAnimationListener(new MSAnimationListener(v) {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    super.onAnimationEnd(animation);
                                    view.clearAnimation();

                                    Integer ms = (Integer) v.getTag();
                                    onClick(ms);
                                }
                            });
                        }
                        return true;
                    // A cancelled gesture, such as a scroll taking over, clears the press effect
                    // without changing the selection.
                    case MotionEvent.ACTION_CANCEL:
                        v.clearAnimation();
                        return true;
                    default:
                        return false;
                }
            }});

    }


    @Override
    public int getItemCount() {
        return locals.size() ;
    }


    /**
     * Toggles selection. For example, tapping an unselected card gives index -1, so the Local is
     * added and the overlay appears on rebind; a second tap finds it and removes it.
     */
    public void onClick(Integer position) {
        Local local = locals.get(position);
        int index = itemsSeleted.indexOf(local);
        Log.i("index","index = "+index);
        if (index ==-1){
            itemsSeleted.add(locals.get(position));
            notifyItemChanged(position);
        }else{
            itemsSeleted.remove(locals.get(position));
            notifyItemChanged(position);
        }

    }
    /**
     * Binds item_local_food; the inherited view field is set to viewContent, the view that
     * receives the touch listener.
     */
    public class ItemLocalViewHolder extends ItemMesaHolder {
        TextView nombre  ;
        FrameLayout imagenFila;
        ImageView image;
        CardView cardView;
        FrameLayout frLayer;
        public ItemLocalViewHolder(View convertView) {
            super(convertView);
            nombre = (TextView)convertView.findViewById(R.id.nombre);
            imagenFila = (FrameLayout)convertView.findViewById(R.id.imagen_fila);
            image = (ImageView)convertView.findViewById(R.id.image);
            view = convertView.findViewById(R.id.viewContent);
            cardView = (CardView)convertView.findViewById(R.id.cardView);
            frLayer =(FrameLayout)convertView.findViewById(R.id.frLayer);
        }
    }
    /**
     * Base holder that supplies the public view field used as the touch target.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public View view;
        public RelativeLayout loader;
        public ImageView image;


        public ItemMesaHolder(View itemView) {
            super(itemView);

        }
    }
    /**
     * Every row uses the same layout, so onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

}
