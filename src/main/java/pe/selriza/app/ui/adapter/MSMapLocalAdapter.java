/*
 * Shows a list of Local places as numbered cards on a map screen. Each card has the name, food
 * type and price, rating, distance plus district, and a logo. On every bind, onBindViewHolder
 * reads the user's position from the LocationPresenter, computes the distance to the place and
 * writes it back into the Local, so the list's items carry the last computed distance. Tapping a
 * card hands its Local to the ResultListener given at construction.
 */
package pe.selriza.app.ui.adapter;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.presenter.LocationPresenter;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.Local;

public class MSMapLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference from the constructor and indexed directly by position, so the caller
     * must notify the adapter after changing it.
     */
    private ArrayList<Local> items;
    ResultListener resultListener;

    private static final int TYPE_ITEM = 1;

    LocationPresenter locationInAppPresenter;

    public MSMapLocalAdapter(ArrayList<Local> items, ResultListener resultListener, LocationPresenter locationInAppPresenter){
        this.items = items;
        this.resultListener = resultListener;
        this.locationInAppPresenter = locationInAppPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_local, parent, false);
        return new ItemLocalViewHolder(view);
    }

    private Local getLocal(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Row numbers are 1-based: position 0 shows "1- " before the name.
        int posicion = position + 1;
        String cA = "" + posicion;

        Local item = getLocal(position);

        ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;
        holder.txtName.setText(cA + "- " + item.getNombre());
        // String.concat throws on a null receiver or argument, so both the food type and the
        // average price must be non-null here.
        String concat = item.getTipoComida().concat(" ").concat(item.getPrecioPromedio());
        holder.txtDetail.setText(concat);

        // May be null when no position is known. Then any distance stored in the Local by an
        // earlier bind is kept and shown.
        LatLng latLng = locationInAppPresenter.getCurrentLocation();

        // Distance in meters from the user's current position to the local
        if(latLng != null){
            Location locationA = new Location("point");
            locationA.setLatitude(latLng.latitude);
            locationA.setLongitude(latLng.longitude);

            LatLng plocal = new LatLng(item.getLatitud(), item.getLongitud());
            Location locationB = new Location("point A");
            locationB.setLatitude(plocal.latitude);
            locationB.setLongitude(plocal.longitude);

            // distanceTo returns meters as a float and the cast truncates, so 152.8 m is stored as
            // 152.
            item.setDistance((int) locationB.distanceTo(locationA));
        }

        holder.nrating.setText(String.valueOf(item.getRating()));

        // Only positive distances are shown: 152 gives "152 m   " followed by the district, while
        // 0 or less leaves just the district, so a place under one meter away shows no distance.
        String distanceText = item.getDistance() > 0 ? item.getDistance() + " m   " : "";
        holder.txtDistance.setText(distanceText.concat("").concat(item.getDistrito()));


        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.centerCrop();
        requestOptions = requestOptions.priority(Priority.HIGH);
        Glide.with(MesaApp.getContext())
                .load(item.getImagenLogo())
                .apply(requestOptions)
                .into(holder.imgLogo);

        // The bound Local is kept as the view's tag and read back in onClick, so the callback gets
        // the item this view currently shows.
        holder.view.setTag(item);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultListener.onItemLocal((Local) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * With a single view type, onCreateViewHolder ignores viewType and always inflates the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class ItemLocalViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView txtName, txtDetail, txtDistance;
        MSTextView nrating;
        View view;

        public ItemLocalViewHolder(View convertView) {
            super(convertView);
            // Clicks are registered on this inner viewContent view rather than on the row root.
            view = convertView.findViewById(R.id.viewContent);
            imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            txtName = (TextView)convertView.findViewById(R.id.txtName);
            txtDetail = (TextView)convertView.findViewById(R.id.txtDetail);
            nrating = (MSTextView)convertView.findViewById(R.id.nrating);
            txtDistance = (TextView)convertView.findViewById(R.id.txtDistance);
        }
    }

    /**
     * Receives the Local of the tapped card.
     */
    public interface ResultListener {
        public void onItemLocal(Local item);
    }
}
