/*
 * Feeds a RecyclerView list of venues and inserts a sponsored row at every eighth position
 * whenever the sponsor list is non-empty. getItemViewType marks positions 0, 8, 16 and so on as
 * sponsored, getItemCount adds one such row for each started block of seven venues, and
 * onBindViewHolder maps the other positions back to venue indexes. Venue rows show name, image,
 * rating, reservation buttons and points badges, and a tap opens LocalActivity with that venue.
 * Sponsored rows host a horizontal nested list. Both lists are kept by reference from the
 * constructor and are only read here.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.ReservasView;
import pe.selriza.client.os.widget.bitmap.MesaRecyclerImageLoadingListener;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;

public class MSLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Local> items;
    /**
     * A null or empty list turns sponsored rows off. Any non-empty list switches every position
     * calculation below to the interleaved layout.
     */
    private ArrayList<Patrocinado> patrocinados;
    Activity activity;
    DisplayImageOptions mOptions;
    ImageLoader mImageLoader;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * onCreateViewHolder treats any view type other than TYPE_ITEM as a sponsored row.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_PATROL = 2;

    /**
     * Shared base for rows with an image and a loading overlay; subclasses assign both fields
     * after finding their views.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout loader;

        public ItemMesaHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each child view is looked up once here, so binding a recycled row does no further view
     * searches.
     */
    public class ItemLocalViewHolder extends ItemMesaHolder {

        TextView nombre;
        TextView detalle;
        FrameLayout imagenFila;
        ImageView imagenMilPuntos;
        ImageView imgLogoBBVA;
        RatingBar rating;
        TextView anticipacion;
        TextView tvRatingTotal;
        MSTextView tvStart;
        ReservasView reservas;
        TextView tvPuntos250;
        TextView tvPuntos500;
        TextView tvPuntos1000;
        TextView tvDiscount;
        TextView tvOwndelivery;

        public ItemLocalViewHolder(View convertView) {
            super(convertView);

            nombre = (TextView) convertView.findViewById(R.id.nombre);
            imagenFila = (FrameLayout) convertView.findViewById(R.id.imagen_fila);
            image = (ImageView) convertView.findViewById(R.id.image);
            loader = (RelativeLayout) convertView.findViewById(R.id.loading);
            imagenMilPuntos = (ImageView) convertView.findViewById(R.id.imagen_mil_puntos);
            detalle = (TextView) convertView.findViewById(R.id.detalle);
            anticipacion = (TextView) convertView.findViewById(R.id.anticipacion);
            tvRatingTotal = (TextView) convertView.findViewById(R.id.tvRatingTotal);
            rating = (RatingBar) convertView.findViewById(R.id.rating);
            reservas = (ReservasView) convertView.findViewById(R.id.botones_reservas);
            imgLogoBBVA = (ImageView) convertView.findViewById(R.id.imgLogoBBVA);
            tvStart = (MSTextView) convertView.findViewById(R.id.tvStart);
            tvPuntos250 = (TextView) convertView.findViewById(R.id.txt250points);
            tvPuntos500 = (TextView) convertView.findViewById(R.id.txt500points);
            tvPuntos1000 = (TextView) convertView.findViewById(R.id.txt1000points);
            tvDiscount = (TextView) convertView.findViewById(R.id.txtdiscount);
        }
    }

    /**
     * Holder for a sponsored row, which wraps a nested RecyclerView that is filled at bind time.
     */
    public class ItemColeccionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ItemColeccionViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }


    public MSLocalAdapter(Activity activity, ArrayList<Local> items, ArrayList<Patrocinado> patrocinados) {
        this.items = items;
        this.activity = activity;
        this.patrocinados = patrocinados;
        mImageLoader = ImageLoader.getInstance();
        // Empty or failed image URIs show the placeholder drawable. The view is reset before each
        // load, so a recycled row never flashes the previous venue's picture. RGB_565 uses half
        // the memory of ARGB_8888 because it has no alpha, and each image fades in over 300 ms.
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

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mslocal, parent, false);
            return new ItemLocalViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ms_patrocinado, parent, false);
            return new ItemColeccionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        // The holder's own view type picks the branch, so it always matches the class that
        // onCreateViewHolder built for it.
        if (viewHolder.getItemViewType() == TYPE_ITEM) {
            final Local local;

            if (patrocinados != null && patrocinados.size() > 0) {
                // Skip the sponsored rows placed every 8 positions
                int index = (position - 1) - (position / 8);
                // For example, row 9 gives 9 - 1 - 1 = 7, the eighth venue, because rows 0 and 8
                // are sponsored.
                local = items.get(index);
            } else {
                // Without sponsors, positions and list indexes are the same.
                local = items.get(position);
            }

            ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;

            // Load data
            holder.nombre.setText(local.getNombre());
            mImageLoader.displayImage(local.getImagenFila(), holder.image, mOptions, new MesaRecyclerImageLoadingListener(holder.loader));
            holder.reservas.setScreen("Inicio");
            // String.concat throws NullPointerException on a null argument, so the district and
            // the food type must both be non-null.
            holder.detalle.setText(local.getDistrito().concat(" | ").concat(local.getTipoComida()));

            // String.format uses the default locale, so the decimal separator may be a comma. The
            // String.valueOf text below always uses a dot and is not rounded to one decimal.
            String ratingInit = String.format("%.1f", local.getRating());
            holder.tvStart.setText(ratingInit);
            holder.rating.setRating(local.getRating());
            holder.tvRatingTotal.setText(String.valueOf(local.getRating()));
            holder.reservas.setLocal(local);
            holder.anticipacion.setText(activity.getString(R.string.local_tiempo_anticipacion) + " " + local.getAnticipacion());
            // Only one points badge shows, and 1000 wins when both flags are set. Every branch
            // sets both views, so a recycled row never keeps a badge from its previous venue. The
            // 250 label is left as the layout defines it.
            if(local.isMilPuntos() || local.isQuinientosPuntos()){
                if (local.isMilPuntos()) {
                    holder.tvPuntos1000.setVisibility(View.VISIBLE);
                    holder.tvPuntos500.setVisibility(View.GONE);
                } else {
                    holder.tvPuntos500.setVisibility(View.VISIBLE);
                    holder.tvPuntos1000.setVisibility(View.GONE);
                }

            } else {
                holder.tvPuntos1000.setVisibility(View.GONE);
                holder.tvPuntos500.setVisibility(View.GONE);
            }

            // INVISIBLE hides the logo but keeps its space in the layout, unlike GONE.
            holder.imgLogoBBVA.setVisibility(View.INVISIBLE);

            // The tag is reassigned on every bind. The click handler reads it, so a recycled row
            // opens the venue it currently shows.
            holder.imagenFila.setTag(local);
            holder.imagenFila.setOnClickListener(view -> {
                Local local1 = (Local) view.getTag();
                Intent intent = new Intent(activity, LocalActivity.class);
                intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local1);
                MesaApp.firebaseTracking("Inicio", local1.getNombre(), "Ver Perfil");
                activity.startActivity(intent);
            });

        } else {
            ItemColeccionViewHolder holder = (ItemColeccionViewHolder) viewHolder;
            // A new adapter over the complete sponsor and venue lists is built on each bind, so
            // every sponsored row shows the same collection.
            MSPatrocinadoAdapter patrocinadoAdapter = new MSPatrocinadoAdapter(activity, patrocinados, items);
            holder.recyclerView.setAdapter(patrocinadoAdapter);
            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        }
    }


    @Override
    public int getItemCount() {
        // For example, 10 items with sponsors give 10 + (10 - 1)/7 + 1 = 12 rows, with sponsored rows at
        // 0 and 8. Null or empty sponsors give items.size(); items itself must be non-null.
        if (patrocinados != null && patrocinados.size() > 0) {
            // With no venues, (0 - 1) / 7 truncates to 0 in Java, so the count is 1: a single
            // sponsored row.
            return items.size() + ((items.size() - 1) / 7) + 1;
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The 8 here must agree with the 7 in getItemCount and the / 8 in onBindViewHolder.
        // Changing one without the others misindexes venues or overruns the list.
        if ((patrocinados != null && patrocinados.size() > 0) && (position % 8 == 0)) {
            return TYPE_PATROL;
        }

        return TYPE_ITEM;
    }
}
