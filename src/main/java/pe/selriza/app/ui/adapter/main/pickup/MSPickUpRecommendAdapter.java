/*
 * Shows recommended products as image cards in a RecyclerView and passes a tapped product to a
 * PickUpRecomendListener. Every row inflates the same layout into an ItemLocalViewHolder. Binding
 * loads the product photo with Glide and stores the product as the tag of the clickable frame, so
 * the click handler reads the product from the view instead of from a position. Before Lollipop
 * the card's elevation, corner radius and corner-overlap padding are switched off.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSProduct;

public class MSPickUpRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder
     * never needs to check viewType.
     */
    private static final int TYPE_ITEM = 1;
    private ArrayList<MSProduct> products;
    Activity activity;
    private PickUpRecomendListener pickUpRecomendListener;

    public MSPickUpRecommendAdapter(Activity activity, ArrayList<MSProduct> products,PickUpRecomendListener pickUpRecomendListener) {
        this.products = products;
        this.activity = activity;

        this.pickUpRecomendListener = pickUpRecomendListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
        return new ItemLocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;
        // Valid positions run from 0 to products.size() - 1, because getItemCount returns the list
        // size.
        final MSProduct product = products.get(i);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);

        // Glide.with(activity) ties the request to the activity's lifecycle. The image is
        // center-cropped and loaded at high priority.
        Glide.with(activity).load(product.getPhoto()).apply(options).into(holder.image);

        // On older platforms CardView fakes its shadow and rounded corners with padding. Setting
        // elevation and radius to 0 and turning off corner-overlap prevention gives a flat,
        // unpadded card there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            holder.cardView.setPreventCornerOverlap(false);
            holder.cardView.setCardElevation(0);
            holder.cardView.setRadius(0);
        }

        // The tag is overwritten on every bind, so a recycled holder reports the product it
        // currently shows.
        holder.imagenFila.setTag(product);
        holder.imagenFila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MSProduct product = (MSProduct) view.getTag();
                // With no listener, taps are ignored.
                if (pickUpRecomendListener != null) {
                    pickUpRecomendListener.onClickProductItem(product);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null products list makes this throw, so the constructor must get a non-null list.
        return products.size();
    }

    public interface PickUpRecomendListener {
        public void onClickProductItem(MSProduct product);
    }


    /**
     * ItemLocalViewHolder declares its own image field, which hides the one here. Binding writes
     * to the subclass field.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public RelativeLayout loader;

        public ItemMesaHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemLocalViewHolder extends ItemMesaHolder {
        FrameLayout imagenFila;
        ImageView image;
        CardView cardView;

        public ItemLocalViewHolder(View itemView) {
            super(itemView);

            imagenFila = (FrameLayout) itemView.findViewById(R.id.imagen_fila);
            image = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }
}
