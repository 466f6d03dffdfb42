/*
 * Binds a caller-owned country list to rows, reading the name, the flag image and the selected
 * mark from each MSCountry. The adapter keeps no selection of its own, because the mark follows
 * isSeleccionado(). After the listener handles a tap, the check moves only when the caller updates
 * the countries and notifies the adapter.
 */
package pe.selriza.app.ui.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.MSCountry;

/**
 * Country chooser rows: flag and name, the selected country marked. A tap hands the country to the
 * listener.
 */
public class MSListPaisAdapter extends RecyclerView.Adapter<MSListPaisAdapter.PaisViewHolder> {

    private Context context;
    /**
     * Held by reference rather than copied, so changes the caller makes show up after a notify
     * call.
     */
    private ArrayList<MSCountry> paises;
    private ListenerPais listenerPais;

    public interface ListenerPais {
        void onSeletedPais(MSCountry pais);
    }

    public MSListPaisAdapter(Context context, ArrayList<MSCountry> paises, ListenerPais listenerPais) {
        this.context = context;
        this.paises = paises;
        this.listenerPais = listenerPais;
    }

    @Override
    public PaisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pais, parent, false);
        return new PaisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaisViewHolder holder, int position) {
        final MSCountry pais = paises.get(position);
        holder.txtName.setText(pais.getNombre());
        Glide.with(context).load(pais.getBandera()).into(holder.imgFlag);
        // INVISIBLE keeps the check's space, unlike GONE, so names line up whether or not a row is
        // marked.
        holder.imgCheck.setVisibility(pais.isSeleccionado() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor's third argument must not be null, because this call has no
                // guard.
                listenerPais.onSeletedPais(pais);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before the countries
        // arrive.
        return paises == null ? 0 : paises.size();
    }

    public class PaisViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFlag, imgCheck;
        TextView txtName;

        public PaisViewHolder(View convertView) {
            super(convertView);
            imgFlag = (ImageView) convertView.findViewById(R.id.imgFlag);
            imgCheck = (ImageView) convertView.findViewById(R.id.imgCheck);
            txtName = (TextView) convertView.findViewById(R.id.txtName);
        }
    }
}
