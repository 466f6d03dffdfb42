/*
 * Shows pickup places as cards on a map screen, each with a name, food type and schedule on two
 * lines, a distance and a photo. Each bind asks the LocationPresenter for the user's position,
 * computes the distance to the place and stores it on the MSPickupLocal, and the distance label
 * then reads that stored value. A tap passes the bound MSPickupLocal to the ResultListener
 * supplied to the constructor.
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
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.presenter.LocationPresenter;
import pe.selriza.client.MesaApp;

public class MSMapLocalPickupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor and read directly by getItemCount and getLocal, so
     * changes to it need a notify call.
     */
    private ArrayList<MSPickupLocal> items;
    ResultListener resultListener;

    private static final int TYPE_ITEM = 1;

    LocationPresenter locationInAppPresenter;

    public MSMapLocalPickupAdapter(ArrayList<MSPickupLocal> items, ResultListener resultListener, LocationPresenter locationInAppPresenter){
        this.items = items;
        this.resultListener = resultListener;
        this.locationInAppPresenter = locationInAppPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_local_pickup, parent, false);
        return new ItemLocalViewHolder(view);
    }

    private MSPickupLocal getLocal(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MSPickupLocal item = getLocal(position);

        ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;

        holder.txtName.setText(item.getLocalName());
        // The newline puts the schedule on a second line of the detail text.
        String concat = item.getLocalTypeFood() + "\n" + item.getLocalSchedule();
        holder.txtDetail.setText(concat);

        // Null when no position is available. The MSPickupLocal then keeps whatever distance it
        // already held, and that value still decides the label below.
        LatLng latLng = locationInAppPresenter.getCurrentLocation();

        // Distance in meters from the user's current position to the local
        if(latLng != null){
            Location locationA = new Location("point");
            locationA.setLatitude(latLng.latitude);
            locationA.setLongitude(latLng.longitude);

            LatLng plocal = new LatLng(item.getLocalLat(), item.getLocalLon());
            Location locationB = new Location("point A");
            locationB.setLatitude(plocal.latitude);
            locationB.setLongitude(plocal.longitude);

            // The float meter value from distanceTo is truncated, so 87.9 m becomes 87.
            item.setDistance((int) locationB.distanceTo(locationA));
        }

        // Unlike the place list, no district follows the distance, so a distance of 0 or less
        // leaves the label empty.
        String distanceText = item.getDistance() > 0 ? item.getDistance() + " m   " : "";
        holder.txtDistance.setText(distanceText.concat(""));


        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.centerCrop();
        requestOptions = requestOptions.priority(Priority.HIGH);
        // Glide loads whatever getLocalPhotoList returns into the logo view, center-cropped and at
        // high priority.
        Glide.with(MesaApp.getContext())
                .load(item.getLocalPhotoList())
                .apply(requestOptions)
                .into(holder.imgLogo);

        // The tag carries the bound item, so onClick forwards exactly what this row shows even
        // after the holder is rebound.
        holder.view.setTag(item);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultListener.onItemLocal((MSPickupLocal) v.getTag());
            }
        });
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
     * Uses the same view ids as the place card minus the rating, and clicks go to viewContent
     * rather than the root.
     */
    public class ItemLocalViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView txtName, txtDetail, txtDistance;
        View view;

        public ItemLocalViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            txtName = (TextView)convertView.findViewById(R.id.txtName);
            txtDetail = (TextView)convertView.findViewById(R.id.txtDetail);
            txtDistance = (TextView)convertView.findViewById(R.id.txtDistance);
        }
    }

    public interface ResultListener {
        public void onItemLocal(MSPickupLocal item);
    }
}
