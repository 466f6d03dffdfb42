/*
 * Binds a searchable list of Local objects to rows of item_local_busqueda and narrows it with an
 * accent- and case-insensitive name filter. mLocalesOrig holds the full list and mLocales the list
 * currently shown. The filter searches mLocalesOrig on a worker thread, and publishResults swaps
 * mLocales on the UI thread before refreshing. For each row, getView replaces the row's Local with
 * the matching record from MSDataBaseInteractor's relations, reads the pickup extract from the
 * GroupLocal extra in the hosting activity's intent, and sets a tap that opens LocalActivity. Both
 * lists start as the same object passed to the constructor.
 */
package pe.selriza.client.app.widget.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.domain.GroupLocal;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.LoaderItemView;
import pe.selriza.client.os.widget.MesaArrayAdapter;
import pe.selriza.client.os.widget.bitmap.MesaImageLoadingListener;
import pe.selriza.server.model.Local;

public class LocalFiltroAdapter extends MesaArrayAdapter<Local> implements
		Filterable {
	// inner interface
	public interface FiltroDelegate {
		public void call(String filtro);
	}

	private Filter mFilter;
	/**
	 * List the adapter currently shows; getCount, getItem and getItemId all read it, and
	 * publishResults replaces it with each filter result.
	 */
	private ArrayList<Local> mLocales;
	/**
	 * Full unfiltered list; every filter pass searches it and an empty query restores it. It is
	 * the same object as mLocales until a filtered result is published.
	 */
	private ArrayList<Local> mLocalesOrig;
	Activity contexto;
	/**
	 * Item from the shown list for the row being bound; its id drives both the database lookup and
	 * the pickup lookup.
	 */
	Local locals;
    /**
     * Database copy of the row's local, found by id in getView; the displayed fields and the
     * object handed to the click come from it, not from locals.
     */
    Local local;
	private FiltroDelegate filtroDelegate;

	private static class LocalHolder extends MesaHolder {
		View view;
		TextView nombre;
		LoaderItemView imagenLogo;
		TextView detalle;
		MSTextView nrating;
		MSTextView precioPromedio;
		TextView anticipacion;
		TextView txtExtract;
		TextView tvDiscountPercentage;
		LinearLayout llDiscounts;
	}

	public LocalFiltroAdapter(Activity context,
			ArrayList<Local> objects, FiltroDelegate filtroDelegate) {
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
	public Local getItem(int position) {
		return mLocales.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the hashCode of the Local at that position, so it follows the object rather
		// than its index in the filtered list.
		return mLocales.get(position).hashCode();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        locals = getItem(position);
        LocalHolder holder;

        // Scans every stored relation for the row's id. The loop does not stop at a match, so if
        // several relations share an id the last one wins.
        for (MSLocalAllRelation uiviewallLocals : MSDataBaseInteractor.getAllLocalAllRelation()) {
            if (locals.getId() == uiviewallLocals.getLocal().getId()) {
                local = uiviewallLocals.getLocal();

            }
        }

        if (local.isMilPuntos()) {
            Log.i("MIL PUNTOS ",local.getNombre());
        } else {
            Log.i("NO MIL PUNTOS ",local.getNombre());
        }

        // Defaults to a fresh GroupLocal when the hosting activity's intent has no groupLocal
        // extra; the pickup lookup below is skipped while its list is null.
        GroupLocal xp = new GroupLocal();

        if(contexto.getIntent().hasExtra("groupLocal") ){
            xp = (GroupLocal) contexto.getIntent().getExtras().getSerializable("groupLocal");
        }
        // Views are recycled: a row is inflated and its children cached in a LocalHolder tag only
        // when convertView is null. Otherwise the cached holder is reused, so every field below
        // must be set again on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_local_busqueda, null);
            holder = new LocalHolder();
            holder.view = convertView.findViewById(R.id.viewContent);
            holder.nombre = (TextView) convertView.findViewById(R.id.nombre);
            holder.imagenLogo = (LoaderItemView) convertView
                    .findViewById(R.id.imagen_logo);
            // image and loader are inherited MesaHolder fields, filled from the LoaderItemView's
            // inner views and passed to the image loader below through the holder.
            holder.image = holder.imagenLogo.getImageView();
            holder.loader = holder.imagenLogo.getLoaderView();
            holder.detalle = (TextView) convertView.findViewById(R.id.detalle);
            holder.nrating = (MSTextView) convertView.findViewById(R.id.nrating);
            holder.precioPromedio = (MSTextView) convertView
                    .findViewById(R.id.precio_promedio);
            holder.txtExtract = (TextView) convertView.findViewById(R.id.txtExtract);
            holder.tvDiscountPercentage = (TextView) convertView.findViewById(R.id.tvDiscountPercentage);
            holder.llDiscounts = (LinearLayout) convertView.findViewById(R.id.llDiscounts);
            convertView.setTag(holder);
        } else {
            holder = (LocalHolder) convertView.getTag();
        }

        holder.nombre.setText(local.getNombre());

        // Marketing

        if(local.getDiscount() != null) {
            holder.llDiscounts.setVisibility(View.VISIBLE);
            // A type of "porcentual" shows the percentage and "nominal" the amount, each followed
            // by " off"; any other type leaves whatever text the recycled view last had.
            if (local.getDiscount().getType().compareTo("porcentual")==0){ //es Porcentual
                holder.tvDiscountPercentage.setText(local.getDiscount().getDiscountPercentage()+" off");
            } else if(local.getDiscount().getType().compareTo("nominal")==0) { //es nominal
                holder.tvDiscountPercentage.setText(local.getDiscount().getDiscountAmount()+" off");
            }
        } else {
            holder.llDiscounts.setVisibility(View.GONE);
        }

        // The pickup local is looked up by the row's local id, since the rows are sorted and
        // filtered. An empty extract hides the text. No match leaves its visibility as it was.
        MSPickupLocal pickupLocal = null;
        if(xp.getMsPickupLocalArrayList() != null) {
            for (MSPickupLocal p : xp.getMsPickupLocalArrayList()) {
                if (String.valueOf(locals.getId()).equals(p.getLocalId())) {
                    pickupLocal = p;
                    break;
                }
            }
        }
        if(pickupLocal != null) {
            if (pickupLocal.getLocalExtract().compareTo("") == 0) {
                holder.txtExtract.setVisibility(View.GONE);
            } else {
                holder.txtExtract.setVisibility(View.VISIBLE);

                holder.txtExtract.setText(pickupLocal.getLocalExtract());
            }
        }

        // Loads the logo asynchronously into the holder's image view, using the display options
        // inherited from MesaArrayAdapter.
        mImageLoader.displayImage(local.getImagenLogo(),
                holder.image, mOptions, new MesaImageLoadingListener(holder));

        holder.detalle.setText(local.getDistrito().concat(" | ")
                .concat(local.getTipoComida()));
        // Formats with two decimals in the default locale, so a rating of 4.5 shows as "4.50", or
        // "4,50" where the locale uses a decimal comma.
        String rating = String.format("%.2f", local.getRating());
        holder.nrating.setText(rating);
        holder.precioPromedio.setText(local.getPrecioPromedio());

        // Compares the schedule message with the guest-code string resource. Both branches tag the
        // row with local and attach the same click handling, which opens LocalActivity.
        if (local.getMensajeHorarios() != null
                && local.getMensajeHorarios().compareTo(
                contexto.getString(R.string.codigo_mesa_invitado)) == 0) {

            // The tag is reset on every bind so a recycled row opens the local it now shows, not
            // the one it was created for.
            holder.view.setTag(local);
            holder.view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Local indLocal = (Local) v.getTag();
                    Intent intent = new Intent(contexto, LocalActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", indLocal);
                    // Records the tap through MesaApp.firebaseTracking with the local's name
                    // before starting the activity.
                    MesaApp.firebaseTracking("Listado", indLocal.getNombre(),
                            "Perfil");
                    contexto.startActivity(intent);

                }
            });

        } else {

            // Trimmed anticipation text, left empty when the local has none.
            String mensaje = "";
            if (local.getAnticipacion() != null) {
                mensaje = local.getAnticipacion();
                mensaje = mensaje.trim();
            }

            holder.view.setTag(local);
            holder.view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Local indLocal = (Local) v.getTag();
                    Intent intent = new Intent(contexto, LocalActivity.class);
                    intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", indLocal);
                    MesaApp.firebaseTracking("Listado", indLocal.getNombre(),
                            "Perfil");
                    contexto.startActivity(intent);

                }
            });
        }

        return convertView;
    }

    /**
     * Restores the full list as the shown list without notifying observers; callers must call
     * notifyDataSetChanged for the rows to update.
     */
    public void resetData() {
        mLocales = mLocalesOrig;
    }

    @Override
    public android.widget.Filter getFilter() {
        // A single filter is created on first use and returned on every later call.
        if (mFilter == null) {
            mFilter = new LocalFilter();
        }
        return mFilter;
    }

    private class LocalFilter extends android.widget.Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query returns the full list itself, not a copy.
            if (constraint != null && constraint.length() != 0) {
                List<Local> filterList = new ArrayList<Local>();

                // Searches mLocalesOrig, the full list, not the currently shown mLocales.
                for (Local objetobaseLocal : mLocalesOrig) {
                    // Accent-insensitive comparison: strip diacritics after NFD decomposition
                    String nombre = Normalizer.normalize(objetobaseLocal.getNombre().toUpperCase(), Normalizer.Form.NFD);
                    nombre = nombre.replaceAll("[^\\p{ASCII}]", "");

                    // The query is normalized the same way, so "cafe" becomes "CAFE". It matches a
                    // name stored as "Café", which NFD splits into C, A, F, E and a combining
                    // accent that the regex then removes.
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
            // Runs on the UI thread. The cast holds because performFiltering only ever stores
            // ArrayList instances in results.values.
            mLocales = (ArrayList<Local>) results.values;
            notifyDataSetChanged();

        }
    }


}
