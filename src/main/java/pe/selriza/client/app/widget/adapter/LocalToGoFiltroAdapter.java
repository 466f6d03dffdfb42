/*
 * Shows pickup locals in a filterable list and hands a tapped row's MSPickupLocal to the owner
 * through FiltroDelegate.fetchLocal instead of opening a screen itself. As in LocalFiltroAdapter,
 * mLocalesOrig keeps the full list and mLocales the shown one. The filter matches the query
 * against each local's tags, ignoring case and accents, and publishResults swaps the shown list.
 * Rows are recycled through a LocalToGoHolder, and each bind sets name, discount badge, photo,
 * food type and a distance in metres or kilometres.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;

public class LocalToGoFiltroAdapter extends MesaArrayAdapter<MSPickupLocal> implements
        Filterable {

    static final int ACTIVITY_PICKUP = 100;

    // inner interface
    public interface FiltroDelegate {
        public void call(String filtro);
        /**
         * Called from a row's click on the UI thread with the MSPickupLocal bound to that row.
         */
        public void fetchLocal(MSPickupLocal pickupLocal);
    }

    private Filter mFilter;
    /**
     * List currently shown; getCount, getItem and getItemId read it, and each published filter
     * result replaces it.
     */
    private ArrayList<MSPickupLocal> mLocales;
    /**
     * Full list that every filter pass searches; it is the same object as mLocales until a
     * filtered result is published.
     */
    private ArrayList<MSPickupLocal> mLocalesOrig;
    Activity contexto;
    private FiltroDelegate filtroDelegate;

    private static class LocalToGoHolder extends MesaHolder {
        View view;
        TextView nombre;
        LoaderItemView imagenLogo;
        TextView detalle;
        TextView distancia;
        TextView tvDiscountPercentage;
        LinearLayout llDiscounts;
    }

    public LocalToGoFiltroAdapter(Activity context,
                                  ArrayList<MSPickupLocal> objects, FiltroDelegate filtroDelegate) {
        super(context, R.layout.item_local_busqueda, objects);
        this.mLocales = objects;
        this.mLocalesOrig = objects;
        this.filtroDelegate = filtroDelegate;
        contexto = context;
    }

    @Override
    public int getCount() {
        return mLocales.size();
    }

    @Override
    public MSPickupLocal getItem(int position) {
        return mLocales.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the hashCode of the pickup local at that position, so it follows the object
        // rather than its index.
        return mLocales.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MSPickupLocal pickupLocal = getItem(position);
        LocalToGoHolder holder;
        // A row is inflated and its views cached in the holder tag only when convertView is null;
        // recycled rows reuse the holder, so each field below is reset on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_local_togo_busqueda, null);
            holder = new LocalToGoHolder();
            holder.view = convertView.findViewById(R.id.viewContent);
            holder.nombre = (TextView) convertView.findViewById(R.id.nombre);
            holder.imagenLogo = (LoaderItemView) convertView
                    .findViewById(R.id.imagen_logo);
            holder.image = holder.imagenLogo.getImageView();
            holder.loader = holder.imagenLogo.getLoaderView();
            // Set once at inflation; recycled rows keep the crop and outline clipping.
            holder.imagenLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imagenLogo.setClipToOutline(true);
            holder.detalle = (TextView) convertView.findViewById(R.id.detalle);
            holder.distancia = (TextView) convertView.findViewById(R.id.distancia);
            holder.tvDiscountPercentage = (TextView) convertView.findViewById(R.id.tvDiscountPercentage);
            holder.llDiscounts = (LinearLayout) convertView.findViewById(R.id.llDiscounts);
            convertView.setTag(holder);
        } else {
            holder = (LocalToGoHolder) convertView.getTag();
        }

        holder.nombre.setText(pickupLocal.getLocalName());

        //Marketing

        if(pickupLocal.getReservationDiscount() != null) {
            holder.llDiscounts.setVisibility(View.VISIBLE);
            // "porcentual" shows the percentage and "nominal" the amount, each with " off"; any
            // other type keeps the recycled view's previous text.
            if (pickupLocal.getReservationDiscount().getType().compareTo("porcentual")==0){ //es Porcentual
                holder.tvDiscountPercentage.setText(pickupLocal.getReservationDiscount().getDiscountPercentage()+" off");
            } else if(pickupLocal.getReservationDiscount().getType().compareTo("nominal")==0) { //es nominal
                holder.tvDiscountPercentage.setText(pickupLocal.getReservationDiscount().getDiscountAmount()+" off");
            }
        } else {
            holder.llDiscounts.setVisibility(View.GONE);
        }

        // The value of getLocalPhotoList is passed as the single image URI for the row.
        mImageLoader.displayImage(pickupLocal.getLocalPhotoList(),
                        holder.image, mOptions, new MesaImageLoadingListener(holder));

        holder.detalle.setText(pickupLocal.getLocalTypeFood());

        // Distances above 1000 m are shown in kilometres
        if(pickupLocal.getDistance() > 1000){
        // 1500 m gives 1.5 and shows "1.5 km" in the default locale's format. Exactly 1000 m is
        // not above the limit, so it shows "1000.0 m".
        double distanceTMP = (pickupLocal.getDistance()/1000.0F);
        holder.distancia.setText(String.format("%.1f", distanceTMP).concat(" km"));
        }else if (pickupLocal.getDistance() > 0){
            // For example, 850 m shows "850.0 m".
            double distanceTMP = pickupLocal.getDistance();
            holder.distancia.setText(String.format("%.1f", distanceTMP).concat(" m"));
        }else{
            // A zero or negative distance clears the text so a recycled row shows no stale value.
            holder.distancia.setText("");
        }

        // The tag is reset on every bind so the click sends the pickup local this row now shows.
        holder.view.setTag(pickupLocal);
        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MSPickupLocal indLocal = (MSPickupLocal) v.getTag();

                // filtroDelegate is used without a null check, so taps need a non-null delegate
                // from the constructor.
                filtroDelegate.fetchLocal(indLocal);

            }
        });

        return convertView;
    }

    /**
     * Restores the full list without notifying observers; callers must call notifyDataSetChanged
     * for the rows to update.
     */
    public void resetData() {
        mLocales = mLocalesOrig;
    }

    @Override
    public android.widget.Filter getFilter() {
        // A single filter is created on first use and reused on every later call.
        if (mFilter == null) {
            mFilter = new LocalToGoFilter();
        }
        return mFilter;
    }

    private class LocalToGoFilter extends android.widget.Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query returns the full list itself rather than a copy.
            if (constraint != null && constraint.length() != 0) {
                List<MSPickupLocal> filterList = new ArrayList<MSPickupLocal>();

                // Matches against the tags from getEtiquetas(), not the name, and searches the
                // full original list mLocalesOrig.
                for (MSPickupLocal objetobaseLocal : mLocalesOrig) {
                    // Accent-insensitive comparison: strip diacritics after NFD decomposition
                    String nombre = Normalizer.normalize(objetobaseLocal.getEtiquetas().toUpperCase(), Normalizer.Form.NFD);
                    nombre = nombre.replaceAll("[^\\p{ASCII}]", "");

                    // For example, tags "Cocina Peruana" become "COCINA PERUANA", and the query
                    // "perú" becomes "PERU" after accent removal, so the local matches.
                    if (nombre.contains(Normalizer.normalize(constraint.toString().toUpperCase(), Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", ""))) {
                        filterList.add(objetobaseLocal);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            } else {
                results.values = mLocalesOrig;
                results.count = mLocalesOrig.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread. The cast holds because performFiltering stores only ArrayList
            // instances in results.values.
            mLocales = (ArrayList<MSPickupLocal>) results.values;
            notifyDataSetChanged();

        }
    }


}
