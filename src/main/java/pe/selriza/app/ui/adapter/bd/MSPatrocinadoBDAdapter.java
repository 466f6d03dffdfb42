/*
 * Fills the horizontal carousel with sponsored restaurant cards. Each card shows the sponsor
 * entry's name, an image loaded from a fixed base URL plus the entry's image path, the district
 * and food type, and a star count. A tap looks up the sponsor's id in the restaurant list and
 * opens LocalActivity for the match; with no match, the tap does nothing. There is a single view
 * type, so every row uses the item_patrocinado layout.
 */
package pe.selriza.app.ui.adapter.bd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.widget.bitmap.MesaRecyclerImageLoadingListener;
import pe.selriza.server.model.Local;

public class MSPatrocinadoBDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private ArrayList<MSPatrocinado> items;
    /**
     * Restaurant list searched when a card is tapped; it is only read, never shown.
     */
    private ArrayList<MSLocalAllRelation> locales;

    Activity activity;
    DisplayImageOptions mOptions;

    private ViewGroup.LayoutParams layoutParams;

    ImageLoader mImageLoader = ImageLoader.getInstance();

    public MSPatrocinadoBDAdapter(Activity activity, ArrayList<MSPatrocinado> items,ArrayList<MSLocalAllRelation> locales) {
        this.items = items;
        this.locales = locales;
        this.activity = activity;

        // items must not be null, since size() here would throw a NullPointerException.
        Log.i("items","items_patro ="+items.size());


        // Built once per adapter; because the outer list creates a new adapter on every carousel
        // bind, these options are rebuilt each time as well.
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


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_patrocinado, viewGroup, false);
            return new ItemLocalViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            MSPatrocinado local = items.get(position);

            ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;
            holder.nombre.setText(local.nombreRestaurante);

            Log.i("local","local.getImagenLocal() = "+local.imagenLocal);
            mImageLoader.displayImage("https://images.example/"+local.imagenLocal, holder.image, mOptions,
                    new MesaRecyclerImageLoadingListener(holder.loader));
            // distrito and tipoComida must both be non-null: concat is called on the first and
            // takes the second as its argument, and either null throws.
            holder.detalle.setText(local.distrito.concat(" | ")
                    .concat(local.tipoComida));

            // estrellas must hold a whole number as text. For example, "4" sets progress 4;
            // anything else throws NumberFormatException.
            holder.rating.setProgress(Integer.parseInt(local.estrellas));


        // The click handler reads the sponsor entry back from the tag, which each bind overwrites,
        // so it always matches the card on screen.
        holder.imagenFila.setTag(local);
        holder.imagenFila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MSPatrocinado mmp = (MSPatrocinado) view.getTag();
                Local restaurant = getLocalForPatrociando(mmp);

                if(restaurant!=null) {
                    Intent intent = new Intent(activity, LocalActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", restaurant);
                    MesaApp.firebaseTracking("Inicio",restaurant.getNombre(),"Patrocinados");
                    activity.startActivity(intent);
                }

            }
        });

        // Below API 21 the card is drawn flat, with no elevation, square corners and no extra
        // padding to keep content off rounded corners.
        if (Build.VERSION.SDK_INT < 21) {
            holder.cardView.setPreventCornerOverlap(false);
            holder.cardView.setCardElevation(0);
            holder.cardView.setRadius(0);
        }



    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Linear search of locales that compares each Local's getId() with patrocionadoId parsed as an
     * int. Returns the first match, or null when there is none, including for an empty list. A
     * non-numeric id throws NumberFormatException.
     */
    public Local getLocalForPatrociando(MSPatrocinado patrocinado){
        for(MSLocalAllRelation all : locales){
            if(all.getLocal().getId() == Integer.parseInt(patrocinado.patrocionadoId)){
                return all.getLocal();
            }
        }

        return null;
    }


    public class ItemLocalViewHolder extends ItemMesaHolder {
        TextView nombre;
        FrameLayout imagenFila;
        ImageView image;
        RelativeLayout loader;
        TextView detalle;
        RatingBar rating;
        CardView cardView;


        public ItemLocalViewHolder(View convertView) {
            super(convertView);

            nombre = convertView.findViewById(R.id.nombre);
            imagenFila = convertView.findViewById(R.id.imagen_fila);
            image = convertView.findViewById(R.id.image);
            loader = convertView.findViewById(R.id.loading);

            detalle = convertView.findViewById(R.id.detalle);

            rating = convertView.findViewById(R.id.rating);

            cardView = convertView.findViewById(R.id.cardView);



        }
    }



    @Override
    public int getItemViewType(int position) {
        // Always returns the same type, so onCreateViewHolder ignores viewType.
        return TYPE_ITEM;
    }


    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout loader;

        public ItemMesaHolder(View itemView) {
            super(itemView);
        }
    }
}
