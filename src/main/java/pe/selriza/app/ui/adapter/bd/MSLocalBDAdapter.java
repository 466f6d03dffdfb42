/*
 * Lists restaurants and, when there is at least one sponsored entry, inserts rows holding a
 * horizontal carousel of sponsored cards. getItemViewType, getItemCount and onBindViewHolder share
 * one layout rule. With sponsors, every row whose index is a multiple of 8 is a carousel, and the
 * rows between map back to restaurant indexes; without sponsors, rows match items one to one.
 * Restaurant rows show name, image, district and food type, rating, advance time and points
 * badges, and they open LocalActivity when the image area is tapped.
 */
package pe.selriza.app.ui.adapter.bd;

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
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.ReservasView;
import pe.selriza.client.os.widget.bitmap.MesaRecyclerImageLoadingListener;
import pe.selriza.server.model.Local;

public class MSLocalBDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_PATROL = 2;
    /**
     * Restaurant rows; each row reads its Local through getLocal().
     */
    private ArrayList<MSLocalAllRelation> items;
    /**
     * Sponsored entries; if this is null or empty, no carousel rows appear.
     */
    private ArrayList<MSPatrocinado> patrocinados;
    Activity activity;
    DisplayImageOptions mOptions;

    private ViewGroup.LayoutParams layoutParams;

    ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * Both lists are kept by reference, so changes to them show up only after a notify call on
     * this adapter.
     */
    public MSLocalBDAdapter(Activity activity, ArrayList<MSLocalAllRelation> items, ArrayList<MSPatrocinado> patrocinados) {
        this.items = items;
        this.activity = activity;
        this.patrocinados = patrocinados;

        // Image options shared by every row. They set a placeholder for empty or failed loads,
        // clear the view before each load so a recycled row does not flash its old picture, cache
        // on disk, and use RGB_565 bitmaps (two bytes per pixel) with a 300 ms fade-in.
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
        // Any view type other than TYPE_ITEM gets the carousel layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_mslocal, viewGroup, false);
            return new ItemLocalViewHolder(view);
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_ms_patrocinado, viewGroup, false);
        return new ItemColeccionViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == TYPE_ITEM) {

                // With sponsors, every 8th row is a sponsor carousel, so skip those rows when indexing
                Local local = patrocinados != null && patrocinados.size() > 0 ? items.get(position - position / 8 - 1).getLocal() : items.get(position).getLocal();

                // For example, with sponsors, row 9 reads restaurant 9 − 1 − 1 = 7, the one just
                // after the carousel at row 8.
                ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;
                holder.nombre.setText(local.getNombre());
                mImageLoader.displayImage(local.getImagenFila(), holder.image, mOptions,
                        new MesaRecyclerImageLoadingListener(holder.loader));
                holder.reservas.setScreen("Inicio");
                holder.detalle.setText(local.getDistrito().concat(" | ").concat(local.getTipoComida()));

                // tvStart shows the rating rounded to one decimal using the default locale, while
                // tvRatingTotal shows the plain String.valueOf form.
                String formatString = String.format("%.1f", local.getRating());
                holder.tvStart.setText(formatString);
                holder.rating.setRating(local.getRating());
                holder.tvRatingTotal.setText(String.valueOf(local.getRating()));

                holder.reservas.setLocal(local);
                holder.anticipacion.setText(activity.getString(R.string.local_tiempo_anticipacion) + " " + local.getAnticipacion());

                // The 1000-points badge wins when both flags are set. Each branch sets both badges
                // because rows are recycled and must not keep a previous restaurant's badge.
                if (local.isMilPuntos() || local.isQuinientosPuntos()) {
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

                // INVISIBLE keeps the logo's space in the layout, unlike GONE.
                holder.imgLogoBBVA.setVisibility(View.INVISIBLE);
                // The tag is reset on every bind and the click handler reads the restaurant from
                // it, so a tap opens whichever restaurant the row shows now.
                holder.imagenFila.setTag(local);
                holder.imagenFila.setOnClickListener(view -> {
                    Local restaurant = (Local) view.getTag();

                    Intent intent = new Intent(activity, LocalActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", restaurant);
                    // Reports the screen, restaurant name and action to MesaApp.firebaseTracking
                    // before starting LocalActivity.
                    MesaApp.firebaseTracking("Inicio",restaurant.getNombre(),"Ver Perfil");
                    activity.startActivity(intent);
                });
            }
            else{

            ItemColeccionViewHolder holder = (ItemColeccionViewHolder) viewHolder;
                // A fresh carousel adapter and horizontal layout manager are built on each bind
                // from the full sponsor and restaurant lists, so every carousel row shows the same
                // sponsors.
                MSPatrocinadoBDAdapter adapter = new MSPatrocinadoBDAdapter(activity, patrocinados,items);

                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.setHasFixedSize(true);
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        }


    }

    /**
     * With no restaurants but some sponsors, the count is 1: only the carousel at row 0.
     */
    @Override
    public int getItemCount() {

        // With sponsors, this adds one carousel row per 7 restaurants, rounded up, and at least one.
        // For example, 16 restaurants give 16 + 3 = 19 rows, with carousels at rows 0, 8 and 16.
        // Row 17 then maps to restaurant 17 − 2 − 1 = 14.
        return patrocinados != null && patrocinados.size() > 0 ? items.size() + Math.max(1, (items.size() + 6) / 7) : items.size();
    }

    /**
     * Holder for a restaurant row; the item_mslocal layout must provide every id looked up here.
     */
    public class ItemLocalViewHolder extends ItemMesaHolder {
        TextView nombre;
        FrameLayout imagenFila;
        ImageView image;
        RelativeLayout loader;
        ImageView imagenMilPuntos;
        TextView detalle;
        TextView anticipacion;
        MSTextView tvStart;
        RatingBar rating;
        TextView tvRatingTotal;
        ReservasView reservas;
        ImageView imgLogoBBVA;

        TextView tvOwndelivery;
        TextView tvPuntos250;
        TextView tvPuntos500;
        TextView tvPuntos1000;
        TextView tvDiscount;

        public ItemLocalViewHolder(View convertView) {
            super(convertView);

            nombre = convertView.findViewById(R.id.nombre);
            imagenFila = convertView.findViewById(R.id.imagen_fila);
            image = convertView.findViewById(R.id.image);
            loader = convertView.findViewById(R.id.loading);
            imagenMilPuntos = convertView.findViewById(R.id.imagen_mil_puntos);
            detalle = convertView.findViewById(R.id.detalle);
            anticipacion = convertView.findViewById(R.id.anticipacion);
            tvStart = convertView.findViewById(R.id.tvStart);
            rating = convertView.findViewById(R.id.rating);
            tvRatingTotal = convertView.findViewById(R.id.tvRatingTotal);
            reservas = convertView.findViewById(R.id.botones_reservas);
            imgLogoBBVA = convertView.findViewById(R.id.imgLogoBBVA);

            tvOwndelivery = convertView.findViewById(R.id.txtOwnDelivery);
            tvPuntos250 = convertView.findViewById(R.id.txt250points);
            tvPuntos500 = convertView.findViewById(R.id.txt500points);
            tvPuntos1000 = convertView.findViewById(R.id.txt1000points);
            tvDiscount = convertView.findViewById(R.id.txtdiscount);
        }
    }

    /**
     * Holder for a carousel row; its nested RecyclerView gets a new adapter on each bind.
     */
    public class ItemColeccionViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public ItemColeccionViewHolder(View itemView) {
            super(itemView);


            recyclerView = itemView.findViewById(R.id.recyclerView);

        }
    }


    @Override
    public int getItemViewType(int position) {
        // For example, with sponsors, rows 0, 8 and 16 are carousels; without sponsors, every row
        // is a restaurant.
        return patrocinados != null && patrocinados.size() > 0 ? position % 8 == 0 ? TYPE_PATROL : TYPE_ITEM : TYPE_ITEM;
    }


    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout loader;

        public ItemMesaHolder(View itemView) {
            super(itemView);
        }
    }
}
