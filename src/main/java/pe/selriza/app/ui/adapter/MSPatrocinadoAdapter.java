/*
 * Binds sponsored restaurant entries to card rows and opens the matching restaurant screen on tap.
 * Each row shows a name, an image loaded by Universal Image Loader with options built once in the
 * constructor, a district and food type line, and a star rating. A tap looks for the Local whose
 * id equals the entry's parsed sponsor id. Only when one is found does it log a tracking event and
 * start LocalActivity with that Local as an extra.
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

public class MSPatrocinadoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    Activity activity;
    /**
     * Display options shared by every row, built once in the constructor.
     */
    DisplayImageOptions mOptions;
    ImageLoader mImageLoader = ImageLoader.getInstance();
    private ArrayList<Patrocinado> items;
    private ArrayList<Local> locales;
    private ViewGroup.LayoutParams layoutParams;

    public MSPatrocinadoAdapter(Activity activity, ArrayList<Patrocinado> items, ArrayList<Local> locales) {
        this.items = items;
        this.locales = locales;
        this.activity = activity;

        // items must be non-null here, since its size is logged before anything else is set up.
        Log.i("items", "items_patro =" + items.size());

        // Empty URIs and failed loads show the same placeholder. Resetting the view before loading
        // keeps a recycled row from showing its previous image. RGB_565 uses two bytes per pixel
        // and drops alpha, and images fade in over 300 ms.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patrocinado, parent, false);
        return new ItemLocalViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder abstractViewHolder, int position) {
        final Patrocinado patrocinado = this.items.get(position);
        final ItemLocalViewHolder holder = (ItemLocalViewHolder) abstractViewHolder;
        holder.nombre.setText(patrocinado.getNombreRestaurante());

        Log.i("local", "local.getImagenLocal() = " + patrocinado.getImagenLocal());
        // The image URL is a fixed base address followed by the entry's image path, and the
        // loading listener receives the row's loader view.
        mImageLoader.displayImage("https://gateway.app.example/" + patrocinado.getImagenLocal(), holder.image, mOptions, new MesaRecyclerImageLoadingListener(holder.loader));
        // The detail line reads district, then a " | " separator, then food type, for example "X |
        // Y"; concat needs both values non-null.
        holder.detalle.setText(patrocinado.getDistrito().concat(" | ").concat(patrocinado.getTipoComida()));
        // The stars value is parsed as an integer and set as the bar's raw progress, and a
        // non-numeric value makes parseInt throw during binding.
        holder.rating.setProgress(Integer.parseInt(patrocinado.getEstrellas()));

        // The entry is kept as the tag so the click handler works on the item bound to this
        // recycled view at the moment of the tap.
        holder.imagenFila.setTag(patrocinado);
        holder.imagenFila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Patrocinado tagPatro = (Patrocinado) v.getTag();
                Local local = getLocalForPatrociando(tagPatro);

                // If no Local matches, the tap does nothing.
                if (local != null) {
                    Intent intent = new Intent(activity, LocalActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                    MesaApp.firebaseTracking("Inicio", local.getNombre(), "Patrocinados");
                    activity.startActivity(intent);
                }
            }
        });

        // Below Lollipop the card's corner-overlap padding, elevation and radius are turned off;
        // on newer versions the layout's values stay.
        if( android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            holder.cardView.setPreventCornerOverlap(false);
            holder.cardView.setCardElevation(0);
            holder.cardView.setRadius(0);
        }
    }

    public int getItemCount() {
        return items.size();
    }


    /**
     * A linear scan that returns the first Local whose id equals the sponsor id parsed as an
     * integer, or null when none matches. The id is parsed again for each Local, so a non-numeric
     * id throws as soon as the list is non-empty.
     */
    public Local getLocalForPatrociando(Patrocinado patrocinado) {

        for (Local local : this.locales) {
            if (local.getId() == Integer.parseInt(patrocinado.getPatrocionadoId())) {
                return local;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Views of one sponsored card, looked up once when the layout is inflated.
     */
    public class ItemLocalViewHolder extends ItemMesaHolder {
        TextView nombre, detalle;
        FrameLayout imagenFila;
        RatingBar rating;
        RelativeLayout loader;
        ImageView image;
        CardView cardView;

        public ItemLocalViewHolder(View convertView) {
            super(convertView);
            this.nombre = (TextView) convertView.findViewById(R.id.nombre);
            this.imagenFila = (FrameLayout) convertView.findViewById(R.id.imagen_fila);
            this.image = (ImageView) convertView.findViewById(R.id.image);
            this.loader = (RelativeLayout) convertView.findViewById(R.id.loading);
            this.detalle = (TextView) convertView.findViewById(R.id.detalle);
            this.rating = (RatingBar) convertView.findViewById(R.id.rating);
            this.cardView =(CardView) convertView.findViewById(R.id.cardView);
        }
    }

    public static class ItemMesaHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public RelativeLayout loader;

        public ItemMesaHolder(View itemView) {
            super(itemView);
        }

    }
}
