/*
 * Renders search-result rows for locals: a logo image, the name, a "district | cuisine" detail,
 * lead time, rating, average price and a discount label. Items are bound as given, with no
 * database lookup. The average-price view is colored by the local's points tier.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.Local;

public class LocalBusquedaAdapter extends MesaArrayAdapter<Local> {
    Activity contexto;

    public LocalBusquedaAdapter(Activity context) {
        super(context, R.layout.item_local_busqueda);
        contexto = context;
    }

    /**
     * Stored in the row tag. The base image and loader fields come from the logo widget, so the
     * shared image listener can drive them.
     */
    private static class LocalHolder extends MesaArrayAdapter.MesaHolder{
        TextView nombre, detalle, anticipacion, precioPromedio, tvDiscountPercentage;
        LoaderItemView imagenLogo;
        RatingBar rating;
        LinearLayout llDiscounts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Local item = getItem(position);
        LocalHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_local_busqueda, null);
            holder = new LocalHolder();
            holder.nombre = convertView.findViewById(R.id.nombre);
            holder.imagenLogo =  convertView.findViewById(R.id.imagen_logo);
            holder.image = holder.imagenLogo.getImageView();
            holder.loader = holder.imagenLogo.getLoaderView();
            holder.detalle = convertView.findViewById(R.id.detalle);
            holder.rating = convertView.findViewById(R.id.rating);
            holder.anticipacion = convertView.findViewById(R.id.anticipacion);
            holder.precioPromedio = convertView.findViewById(R.id.precio_promedio);
            holder.llDiscounts = convertView.findViewById(R.id.llDiscounts);
            holder.tvDiscountPercentage = convertView.findViewById(R.id.tvDiscountPercentage);
            convertView.setTag(holder);
        } else {
            holder = (LocalHolder) convertView.getTag();
        }
        holder.nombre.setText(item.getNombre());
        // Container visibility is set in both branches, so a recycled row drops an earlier local's
        // discount. The label text depends on a case-sensitive type check: "porcentual" shows the
        // percentage and "nominal" shows the amount, each followed by " off".
        if(item.getDiscount() != null){
            holder.llDiscounts.setVisibility(View.VISIBLE);
            // Guards layouts that lack the percentage view; the container visibility is still
            // applied.
            if (holder.tvDiscountPercentage != null) {
                if(item.getDiscount().getType().compareTo("porcentual") == 0) {
                    holder.tvDiscountPercentage.setText(item.getDiscount().getDiscountPercentage() + " off");
                } else if(item.getDiscount().getType().compareTo("nominal") == 0){
                    holder.tvDiscountPercentage.setText(item.getDiscount().getDiscountAmount() + " off");
                }
            }
        } else {
            holder.llDiscounts.setVisibility(View.GONE);
        }

        mImageLoader.displayImage(item.getImagenLogo(), holder.image, mOptions,
                new MesaImageLoadingListener(holder));
        // Joins district and cuisine with " | ", for example "district | cuisine".
        holder.detalle.setText(item.getDistrito().concat(" | ").concat(item.getTipoComida()));
        // The lead time comes from getTiempoAnticipado, prefixed by the localized label and a
        // space.
        holder.anticipacion.setText(contexto.getString(R.string.local_tiempo_anticipacion) + " " + item.getTiempoAnticipado());
        holder.rating.setRating(item.getRating());
        holder.precioPromedio.setText(item.getPrecioPromedio());
        // Every branch sets a background, so recycled rows are always recolored. Magenta marks
        // 1000 points and is checked first, so it wins when both flags are set. Orange marks 500,
        // and any other local gets text_resenha.
        if (item.isMilPuntos()){
            // Logs each thousand-point local at info level on every bind of its row.
            Log.i("MIL PUNTOS " , item.getNombre());
            holder.precioPromedio.setBackgroundColor(contexto.getResources().getColor(R.color.magenta));

        }else if (item.isQuinientosPuntos()){
            holder.precioPromedio.setBackgroundColor(contexto.getResources().getColor(R.color.background_orange));
        }else {
            holder.precioPromedio.setBackgroundColor(contexto.getResources().getColor(R.color.text_resenha));
        }
        return convertView;
    }
}
