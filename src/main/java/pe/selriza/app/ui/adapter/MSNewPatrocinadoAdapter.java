/*
 * Shows sponsored restaurants as cards in a RecyclerView, each with a name, a remote image,
 * district and food type, and a star rating. The constructor builds one set of image-loading
 * options that every bind reuses. onCreateViewHolder inflates the card layout and has its holder
 * look up the child views once. onBindViewHolder fills those views and wires a tap on the image
 * frame that turns the item into a Local, records a tracking event and opens LocalActivity with
 * that Local as an extra.
 */
package pe.selriza.app.ui.adapter;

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
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.widget.bitmap.MesaRecyclerImageLoadingListener;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;

/**
 * Every row uses the same view type and layout, so getItemViewType returns the constant TYPE_ITEM.
 */
public class MSNewPatrocinadoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private ArrayList<Patrocinado> items;
    ImageLoader mImageLoader = ImageLoader.getInstance();
    DisplayImageOptions mOptions;
    private ViewGroup.LayoutParams layoutParams;
    Activity activity;

    public MSNewPatrocinadoAdapter(Activity activity, ArrayList<Patrocinado> items) {
        this.items = items;
        this.activity = activity;
        Log.i("items","items_patro ="+items.size());
        // Empty or failed image loads fall back to the same placeholder drawable. The view is
        // cleared before each load so a recycled card does not briefly show the previous image.
        // RGB_565 bitmaps use half the memory of ARGB_8888 but have no alpha.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patrocinado, parent, false);
        ItemLocalViewHolder holder = new ItemLocalViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Patrocinado patrocinado = (Patrocinado) items.get(position);
        ItemLocalViewHolder itemViewHolder = (ItemLocalViewHolder) holder;
        itemViewHolder.nombre.setText(patrocinado.getNombreRestaurante());
        Log.i("local","local.getImagenLocal() = "+patrocinado.getImagenLocal());
        // The stored image path is appended to a fixed base URL. The listener receives the
        // holder's loading overlay so it can react to the load's progress.
        mImageLoader.displayImage("https://gateway.example/"+patrocinado.getImagenLocal(), itemViewHolder.image, mOptions, new MesaRecyclerImageLoadingListener(itemViewHolder.loader));
        // Joins district and food type with " | ", so "Miraflores" and "Criollo" give "Miraflores
        // | Criollo"; a null district throws here.
        itemViewHolder.detalle.setText(patrocinado.getDistrito().concat(" | ").concat(patrocinado.getTipoComida()));
        // The star count arrives as a string and is parsed to an int; a non-numeric value throws
        // NumberFormatException and aborts the bind.
        itemViewHolder.rating.setProgress(Integer.parseInt(patrocinado.getEstrellas()));
        // The click handler reads the item back from the view tag instead of capturing it, so a
        // recycled frame always opens the item it currently shows.
        itemViewHolder.imagenFila.setTag(patrocinado);
        itemViewHolder.imagenFila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Patrocinado ls = (Patrocinado) v.getTag();
                Local local = getLocalForPatrociando(ls);
                if (local!=null)
                {
                    Intent i = new Intent(activity, LocalActivity.class);
                    i.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                    MesaApp.firebaseTracking("Inicio",local.getNombre(),"Patrocinados");
                    activity.startActivity(i);
                }
            }
        });
        // Below Lollipop the card is flattened by dropping corner-overlap padding, elevation and
        // radius.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            itemViewHolder.cardView.setPreventCornerOverlap(false);
            itemViewHolder.cardView.setCardElevation(0f);
            itemViewHolder.cardView.setRadius(0);
        }


    }

    /**
     * Builds a minimal Local from just the sponsored id (parsed to int; non-numeric throws) and
     * the restaurant name. It always returns a new object.
     */
    public Local getLocalForPatrociando(Patrocinado patro)
    {
        Local local = new Local(Integer.parseInt(patro.getPatrocionadoId()), patro.getNombreRestaurante());
        return local;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }


    /**
     * Base holder exposing an image and a loading overlay.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout loader;

        public ItemMesaHolder(View itemView) {
            super(itemView);
        }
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
            nombre = (TextView) convertView.findViewById(R.id.nombre);
            imagenFila = (FrameLayout) convertView.findViewById(R.id.imagen_fila);
            image = (ImageView) convertView.findViewById(R.id.image);
            loader = (RelativeLayout) convertView.findViewById(R.id.loading);
            detalle = (TextView) convertView.findViewById(R.id.detalle);
            rating = (RatingBar) convertView.findViewById(R.id.rating);
            cardView = (CardView) convertView.findViewById(R.id.cardView);
        }
    }
}
