/*
 * Lists pickup restaurants, one row per group of nearby locals, with the group's first entry
 * supplying everything shown. onBindViewHolder fills the row from that entry: name, distance in
 * metres or kilometres, food category, a photo loaded with Glide, and several badges whose
 * visibility depends on string flags. The whole group is stored as the row view's tag. A tap
 * passes the group's first entry and the whole group to the PickUpListener given to the
 * constructor. Only one layout is inflated, so every holder is a PickUpViewHolder.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.client.MesaApp;

public class MSPickUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each inner list is one row. onBindViewHolder reads element 0, so every inner list must hold
     * at least one entry.
     */
    private ArrayList<ArrayList<MSPickupLocal>> arrayList;
    private final static int TYPE_ITEM = 1;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Receives the tapped group's first local together with the full group it came from.
     */
    public interface PickUpListener {
        void onClickPickup(MSPickupLocal restaurant, ArrayList<MSPickupLocal> nearby);
    }

    private PickUpListener pickUpListener;

    public MSPickUpAdapter(ArrayList<ArrayList<MSPickupLocal>> arrayList, PickUpListener pickUpListener) {
        this.arrayList = arrayList;
        this.pickUpListener = pickUpListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup, parent, false);
        return new PickUpViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PickUpViewHolder pickUpViewHolder = (PickUpViewHolder) holder;
        ArrayList<MSPickupLocal> nearby = this.arrayList.get(position);
        // Element 0 of the group is the local whose data fills the row.
        MSPickupLocal restaurant = nearby.get(0);

        //set click
        pickUpViewHolder.viewContent.setTag(nearby);

        //set name
        pickUpViewHolder.txtName.setText(restaurant.getRestaurantName());

        //set distance
        if(restaurant.getDistance() == 0) {
            pickUpViewHolder.txtDistance.setText("");
        } else {
            if (restaurant.getDistance() > 1000) {
                double ratio = restaurant.getDistance() / 1000.0F;
                pickUpViewHolder.txtDistance.setText(String.format("%.2f", ratio) + " km");
            } else {
                pickUpViewHolder.txtDistance.setText(restaurant.getDistance() + " m");
            }
        }


        //set category
        pickUpViewHolder.txtCategory.setText(restaurant.getLocalTypeFood());

        //set price
        pickUpViewHolder.txtPrice.setText("");

        //set image
        RequestOptions requestOption = new RequestOptions().centerCrop().priority(Priority.HIGH);

        Glide.with(MesaApp.getContext())
                .load(restaurant.getLocalPhotoList())
                .apply(requestOption)
                .into(pickUpViewHolder.imgPickup);

        //set click event
        pickUpViewHolder.viewContent.setOnClickListener((view) -> {
            // The group is read back from the tag set above, so its first entry is the same local
            // the row displays.
            ArrayList<MSPickupLocal> sortNearby = (ArrayList<MSPickupLocal>)view.getTag();
            pickUpListener.onClickPickup(sortNearby.get(0), sortNearby);
        });

        // Attention value 1 hides the availability overlay. For other values, the overlay and the
        // "coming soon" message are shown when the schedule string is exactly "PROXIMAMENTE".
        if(restaurant.getLocalAttention() == 1) {
            pickUpViewHolder.viewDisponibilidad.setVisibility(View.GONE);
        } else {
            pickUpViewHolder.viewDisponibilidad.setVisibility(View.VISIBLE);
            if(restaurant.getLocalSchedule().compareTo("PROXIMAMENTE") == 0) {
                pickUpViewHolder.txtMessage.setText(R.string.message_prox);
            } else {
                pickUpViewHolder.viewDisponibilidad.setVisibility(View.GONE);
                pickUpViewHolder.txtMessage.setText(R.string.message_disable_togo);
            }
        }

        //Settear owndelivery
        if(restaurant.getOwnDelivery() != null) {
            if (restaurant.getOwnDelivery().compareTo("1") == 0) {
                pickUpViewHolder.tvOwndelivery.setText(restaurant.getOwnDeliveryString());
                pickUpViewHolder.tvOwndelivery.setVisibility(View.VISIBLE);
            } else {
                pickUpViewHolder.tvOwndelivery.setVisibility(View.GONE);
            }
        } else {
            pickUpViewHolder.tvOwndelivery.setVisibility(View.GONE);
        }

        if(restaurant.getPoints250() != null) {
            if (restaurant.getPoints250().compareTo("1") == 0) {
                pickUpViewHolder.tvPuntos250.setVisibility(View.VISIBLE);
            } else {
                pickUpViewHolder.tvPuntos250.setVisibility(View.GONE);
            }
        } else {
            pickUpViewHolder.tvPuntos250.setVisibility(View.GONE);
        }

        if(restaurant.getPoints500() != null) {
            if (restaurant.getPoints500().compareTo("1") == 0) {
                pickUpViewHolder.tvPuntos500.setVisibility(View.VISIBLE);
            } else {
                pickUpViewHolder.tvPuntos500.setVisibility(View.GONE);
            }
        } else {
            pickUpViewHolder.tvPuntos500.setVisibility(View.GONE);
        }

        if(restaurant.getPoints1000() != null) {
            if (restaurant.getPoints1000().compareTo("1") == 0) {
                pickUpViewHolder.tvPuntos1000.setVisibility(View.VISIBLE);
            } else {
                pickUpViewHolder.tvPuntos1000.setVisibility(View.GONE);
            }
        } else {
            pickUpViewHolder.tvPuntos1000.setVisibility(View.GONE);
        }

        // The discount badge is hidden for null, "0", an empty string or a single space. Any other
        // value, such as "10", shows the text from getDiscountString.
        if(restaurant.getDiscount() != null) {
            if (restaurant.getDiscount().compareTo("0") == 0 || restaurant.getDiscount().compareTo("") == 0 || restaurant.getDiscount().compareTo(" ") == 0) {
                pickUpViewHolder.tvDiscount.setVisibility(View.GONE);
            } else {
                pickUpViewHolder.tvDiscount.setText(restaurant.getDiscountString());
                pickUpViewHolder.tvDiscount.setVisibility(View.VISIBLE);
            }
        } else {
            pickUpViewHolder.tvDiscount.setVisibility(View.GONE);
        }

        if(restaurant.getPrime() != null) {
            if (restaurant.getPrime().compareTo("1") == 0) {
                pickUpViewHolder.llPrime_tag.setVisibility(View.VISIBLE);
            } else {
                pickUpViewHolder.llPrime_tag.setVisibility(View.GONE);
            }
        } else {
            pickUpViewHolder.llPrime_tag.setVisibility(View.GONE);
        }

        // The coverage image shows when getEtiquetas() contains "Con Cobertura", and is hidden
        // when that value is null.
        if(restaurant.getEtiquetas() != null) {
            if (restaurant.getEtiquetas().contains("Con Cobertura")) {
                pickUpViewHolder.llCoverageImage.setVisibility(View.VISIBLE);
            } else {
                pickUpViewHolder.llCoverageImage.setVisibility(View.GONE);
            }
        } else {
            pickUpViewHolder.llCoverageImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One row per group, with no header or trailing rows.
        return this.arrayList.size();
    }

    /**
     * Looks up every child view once per holder, so binding does not repeat findViewById. The
     * later lookups use itemView, which super(convertView) sets to the same view as convertView.
     */
    public class PickUpViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtDistance, txtCategory, txtPrice, txtMessage;
        TextView tvOwndelivery;
        TextView tvPuntos250;
        TextView tvPuntos500;
        TextView tvPuntos1000;
        TextView tvDiscount;
        LinearLayout llPrime_tag;
        LinearLayout llCoverageImage;
        ImageView imgPickup;
        View viewContent;
        View viewDisponibilidad;

        public PickUpViewHolder(View convertView) {
            super(convertView);
            txtName = convertView.findViewById(R.id.txtName);
            txtDistance = convertView.findViewById(R.id.txtDistance);
            txtCategory = convertView.findViewById(R.id.txtCategory);
            txtPrice = convertView.findViewById(R.id.txtPrice);
            txtMessage = convertView.findViewById(R.id.txtMessage);
            imgPickup = convertView.findViewById(R.id.imgPickup);
            viewContent = convertView.findViewById(R.id.viewContent);
            viewDisponibilidad = convertView.findViewById(R.id.viewDisponibilidad);
            tvOwndelivery = itemView.findViewById(R.id.txtOwnDelivery);
            tvPuntos250 = itemView.findViewById(R.id.txt250points);
            tvPuntos500 = itemView.findViewById(R.id.txt500points);
            tvPuntos1000 =itemView.findViewById(R.id.txt1000points);
            tvDiscount = itemView.findViewById(R.id.txtdiscount);
            llPrime_tag = itemView.findViewById(R.id.llPrime_tag);
            llCoverageImage = itemView.findViewById(R.id.llCoverageImage);
        }
    }
}
