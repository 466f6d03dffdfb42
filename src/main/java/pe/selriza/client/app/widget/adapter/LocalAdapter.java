/*
 * Lists restaurant locals as rows with an image, cuisine, rating, comment count, lead time, points
 * badges and a discount label. Tapping the row image opens the local's detail screen. setLocales
 * and getView both read the cached relations from MSDataBaseInteractor. setLocales keeps only
 * locals that have a cached copy and stores those copies. getView again prefers the cached copy
 * over the adapter item at bind time. The screen name given at construction goes to each row's
 * reservation buttons and to the tracking call made on click.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.ReservasView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.Local;

public class LocalAdapter extends MesaLocalArrayAdapter<Local> {
    /**
     * Activity used for string lookups while binding.
     */
    Activity contexto;
    /**
     * Screen identifier forwarded to ReservasView and to the click tracking event.
     */
    String screen;
    public static class LocalHolder extends MesaArrayAdapter.MesaHolder{
        TextView anticipacion, nombre, detalle;
        TextView tvRatingTotal;
        ImageView image;
        FrameLayout imagenFila;
        MSTextView tvStart;
        ImageView imagenMilPuntos, star, imgLogoBBVA;
        RatingBar rating;
        ReservasView reservas;
        TextView tvPuntos250;
        TextView tvPuntos500;
        TextView tvPuntos1000;
        TextView tvDiscount;
        TextView tvDiscountPercentage;
        TextView tvOwndelivery;
        TextView tvRating;
        LinearLayout llDiscounts;
    }

    public LocalAdapter(Activity context, String screen) {
        super(context, R.layout.item_local);
        contexto = context;
        this.screen = screen;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Local itemOriginal = getItem(position);
        Local temp = getItem(position);
        // Prefer the cached copy of the local from the database when there is one
        ArrayList<MSLocalAllRelation> msLocaleAllRelation = MSDataBaseInteractor.getAllLocalAllRelation();
        Local localRecacheado = null;
        for(MSLocalAllRelation relacionEncontrada : msLocaleAllRelation){
            if(temp.getId() == relacionEncontrada.getLocal().getId()){
                localRecacheado = relacionEncontrada.getLocal();
                break;
            }
        }
        // With no cached match, the adapter's own item is bound unchanged.
        if(localRecacheado != null){
            temp = localRecacheado;
        }
        // Kept in a final variable so the click listener below captures the exact local bound to
        // this row.
        final Local item = temp;
        LocalHolder holder = null;
        if (convertView == null) {
            // Rows are inflated from item_mslocal, so every id looked up below must exist in that
            // layout.
            convertView = mInflater.inflate(R.layout.item_mslocal, null);
            holder = new LocalHolder();
            holder.nombre = convertView.findViewById(R.id.nombre);
            holder.imagenFila =  convertView.findViewById(R.id.imagen_fila);
            holder.image =  convertView.findViewById(R.id.image);
            holder.loader = convertView.findViewById(R.id.loading);
            holder.imagenMilPuntos = convertView.findViewById(R.id.imagen_mil_puntos);
            holder.detalle = convertView.findViewById(R.id.detalle);
            holder.anticipacion = convertView.findViewById(R.id.anticipacion);
            holder.tvStart = convertView.findViewById(R.id.tvStart);
            holder.tvRating = convertView.findViewById(R.id.tvRating);
            holder.star = convertView.findViewById(R.id.star);
            holder.tvRatingTotal = convertView.findViewById(R.id.tvRatingTotal);
            holder.rating = convertView.findViewById(R.id.rating);
            holder.reservas = convertView.findViewById(R.id.botones_reservas);
            // Set only when the row is created, since the screen never changes for this adapter.
            holder.reservas.setScreen(this.screen);
            holder.imgLogoBBVA = convertView.findViewById(R.id.imgLogoBBVA);
            holder.tvPuntos250 = convertView.findViewById(R.id.txt250points);
            holder.tvPuntos500 = convertView.findViewById(R.id.txt500points);
            holder.tvPuntos1000 = convertView.findViewById(R.id.txt1000points);
            holder.tvDiscount = convertView.findViewById(R.id.txtdiscount);
            holder.tvDiscountPercentage = convertView.findViewById(R.id.tvDiscountPercentage);
            holder.llDiscounts = convertView.findViewById(R.id.llDiscounts);
            convertView.setTag(holder);
        } else {
            holder = (LocalHolder) convertView.getTag();
        }
        holder.nombre.setText(item.getNombre());

        mImageLoader.displayImage(item.getImagenFila(), holder.image, mOptions,
                new MesaImageLoadingListener(holder));
        holder.detalle.setText(item.getTipoComida());

        // String.format uses the default locale, so 4.66 shows as "4.7" or "4,7" depending on it.
        // tvRating instead gets the unrounded String.valueOf text.
        String formattedNumber_rating = String.format("%.1f", item.getRating());
        holder.tvStart.setText(formattedNumber_rating);
        // The null check lets layouts without a tvRating view still bind.
        if(holder.tvRating != null){
            holder.tvRating.setText(String.valueOf(item.getRating()));
        }


        holder.tvRatingTotal.setText(item.getComentariosConteo() + " " + MesaApp.getInstance().getString(R.string.comentarios_comensales));
        holder.rating.setRating(item.getRating());

        holder.reservas.setLocal(item);
        holder.anticipacion.setText(contexto.getString(R.string.local_tiempo_anticipacion) + " " + item.getAnticipacion());

        // Each branch sets both badges, so a recycled row never keeps the previous local's badge.
        // When both flags are true, the 1000-point badge wins.
        if ( item.isMilPuntos() || item.isQuinientosPuntos()) {
            if (item.isMilPuntos()) {
                holder.tvPuntos1000.setVisibility(View.VISIBLE);
                holder.tvPuntos500.setVisibility(View.GONE);
            } else {
                holder.tvPuntos500.setVisibility(View.VISIBLE);
                holder.tvPuntos1000.setVisibility(View.GONE);
            }
        } else {
            holder.tvPuntos500.setVisibility(View.GONE);
            holder.tvPuntos1000.setVisibility(View.GONE);
        }
        // These views are touched only when the layout has tvDiscountPercentage. The label and its
        // container are shown together only when a discount with a non-null percentage exists: a
        // percentage P is shown as "P off". Otherwise both are hidden.
        if(holder.tvDiscountPercentage != null) {
            if (item.getDiscount() != null) {
                if (item.getDiscount().getDiscountPercentage() != null) {
                    holder.tvDiscountPercentage.setVisibility(View.VISIBLE);
                    holder.tvDiscountPercentage.setText(item.getDiscount().getDiscountPercentage() + " off");
                    holder.llDiscounts.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDiscountPercentage.setVisibility(View.GONE);
                    holder.llDiscounts.setVisibility(View.GONE);
                }
            } else {
                holder.tvDiscountPercentage.setVisibility(View.GONE);
                holder.llDiscounts.setVisibility(View.GONE);
            }
        }
        // Hidden on every bind, whatever the local.
        holder.imgLogoBBVA.setVisibility(View.INVISIBLE);
        // A new listener is attached on each bind, replacing the one a recycled row had for its
        // previous local.
        holder.imagenFila.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;
                intent = new Intent(LocalAdapter.this.getContext(), LocalActivity.class);
                // The bound local, cached or original, goes under this extra key. The tracking
                // call records the screen, the local name and "Perfil" before the activity starts.
                intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", item);
                MesaApp.firebaseTracking(screen, item.getNombre(), "Perfil");
                LocalAdapter.this.getContext().startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Replaces the contents with the cached copies of the given locals, in the order of data. A
     * null or empty array leaves the adapter empty. Locals with no cached relation are dropped. A
     * local matching several relations is added once per match. For example, ids [3, 7] with only
     * 7 cached yield just the cached 7.
     */
    public void setLocales(Local[] data){
        this.clear();
        if(data == null || data.length == 0){
            notifyDataSetChanged();
            return;
        }
        ArrayList<MSLocalAllRelation> msLocaleAllRelation = MSDataBaseInteractor.getAllLocalAllRelation();
        List<Local> localDBList = new ArrayList<Local>();
        for(Local lcl : data){
            for (MSLocalAllRelation relacionEncontrada : msLocaleAllRelation) {
                if (lcl.getId() == relacionEncontrada.getLocal().getId()) {
                    localDBList.add(relacionEncontrada.getLocal());
                }
            }
        }
        // clear already ran above, so when nothing matched the list simply stays empty.
        if(localDBList.isEmpty()){
            this.clear();
        } else {
            this.addAll(localDBList.toArray(new Local[0]));
        }
        // Runs in both cases so the list redraws after the replacement.
        notifyDataSetChanged();
    }
}
