/*
 * Fills a horizontal list with one card per local: photo, name, food type and address, rating, and
 * badges switched on from string flags. The owning group adapter builds it, sets the list with
 * setGroupRestaurantArrayList and attaches it. A tap on a card passes its MSPickupLocal to the
 * ILocalView.IRestaurantView callback. The flag fields are compared as strings, mostly against
 * "1", and every visibility is set in both branches so recycled cards show no badges left over
 * from earlier items.
 */
package pe.selriza.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.ui.viewmodel.ILocalView;
import pe.selriza.app.util.DeviceUtil;

public class RvRestaurantAdapter extends RecyclerView.Adapter<RvRestaurantAdapter.RestaurantViewHolder> {
    private Context context;
    /**
     * Layout resource inflated for each card.
     */
    private int idRestaurant;
    private ArrayList<MSPickupLocal> msPickupLocalArrayList;
    private ILocalView.IRestaurantView callback1;

    public RvRestaurantAdapter(Context context, int idRestaurant, ILocalView.IRestaurantView callback1) {
        this.context = context;
        this.idRestaurant = idRestaurant;
        this.callback1 = callback1;
        this.msPickupLocalArrayList = new ArrayList<>();
    }

    @Override
    public RestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.idRestaurant, parent, false);
        return new RestaurantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RestaurantViewHolder holder, int position) {
        holder.bind(msPickupLocalArrayList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return msPickupLocalArrayList.size();
    }

    public ArrayList<MSPickupLocal> getGroupRestaurantArrayList() {
        return msPickupLocalArrayList;
    }

    /**
     * Stores the reference only and calls no notify method.
     */
    public void setGroupRestaurantArrayList(ArrayList<MSPickupLocal> msPickupLocalArrayList) {
        this.msPickupLocalArrayList = msPickupLocalArrayList;
    }

    private void selectRestaurant(int position) {
        if (position >= 0 && position < getItemCount()) {
            MSPickupLocal msPickupLocal = msPickupLocalArrayList.get(position);
            callback1.onSelectRestaurant(msPickupLocal);
        }
    }
    /**
     * The card listener uses this overload with the bound object, so the click needs no lookup by
     * position.
     */
    private void selectRestaurant(MSPickupLocal msPickupLocal) {
        callback1.onSelectRestaurant(msPickupLocal);
    }

    public class RestaurantViewHolder extends RecyclerView.ViewHolder {
        private CardView cvRestaurant;
        private ImageView ivRestaurant;
        private TextView tvName;
        private TextView tvDetail;
        private TextView tvOwndelivery, tvPuntos250, tvPuntos500, tvPuntos1000, tvDiscount;
        private LinearLayout llPrime_tag,llCoverageImage;
        private TextView tvRating, tvRatingTotal;
        private ImageView star;

        private LinearLayout llDiscounts;
        private TextView tvDiscountPercentage;
        private TextView tvTypeConsumptionName;

        public RestaurantViewHolder(View itemView) {
            super(itemView);

            this.cvRestaurant = itemView.findViewById(R.id.cvRestaurant);
            this.ivRestaurant = itemView.findViewById(R.id.ivRestaurant);
            this.tvName = itemView.findViewById(R.id.tvName);
            this.tvDetail = itemView.findViewById(R.id.tvDetail);
            this.tvOwndelivery = itemView.findViewById(R.id.txtOwnDelivery);
            this.tvPuntos250 = itemView.findViewById(R.id.txt250points);
            this.tvPuntos500 = itemView.findViewById(R.id.txt500points);
            this.tvPuntos1000 = itemView.findViewById(R.id.txt1000points);
            this.tvDiscount = itemView.findViewById(R.id.txtdiscount);
            this.llPrime_tag = itemView.findViewById(R.id.llPrime_tag);
            this.llCoverageImage = itemView.findViewById(R.id.llCoverageImage);
            this.tvRating = itemView.findViewById(R.id.tvRating);
            this.tvRatingTotal = itemView.findViewById(R.id.tvRatingTotal);
            this.star = itemView.findViewById(R.id.star);
            this.llDiscounts = itemView.findViewById(R.id.llDiscounts);
            this.tvDiscountPercentage = itemView.findViewById(R.id.tvDiscountPercentage);
            this.tvTypeConsumptionName = itemView.findViewById(R.id.tvTypeConsumptionName);

        }

        public void bind(MSPickupLocal msPickupLocal, int position) {
            // Cleared first so a recycled card never forwards a tap for the item it held before.
            this.cvRestaurant.setOnClickListener(null);

            DeviceUtil.setImageUrl(ivRestaurant, msPickupLocal.getLocalPhotoProfile());

            tvName.setText(msPickupLocal.getLocalName());

            String localTypeFood = msPickupLocal.getLocalTypeFood();
            String localAddress = msPickupLocal.getLocalAddress();
            // The separator appears only when both parts exist: "Pizza" and "Av. Lima" give "Pizza
            // | Av. Lima", "Pizza" alone gives "Pizza", and both null give an empty string.
            String text = (localTypeFood != null ? localTypeFood : "") + (localTypeFood != null && localAddress != null ? " | " : "") + (localAddress != null ? localAddress : "");
            tvDetail.setText(text);

            tvRating.setText(msPickupLocal.getRating());
            // The total must be a decimal integer string or Integer.parseInt throws
            // NumberFormatException. Exactly 1 selects the singular reviews label, so "1" reads "1
            // " plus that label while "12" uses the plural one.
            if(Integer.parseInt(msPickupLocal.getRatingTotal()) == 1) {
                tvRatingTotal.setText(msPickupLocal.getRatingTotal() + " " +  context.getString(R.string.reviews_home_singular));
            }else{
                tvRatingTotal.setText(msPickupLocal.getRatingTotal() + " " +  context.getString(R.string.reviews_home));
            }
            this.cvRestaurant.setOnClickListener(view -> {
                selectRestaurant(msPickupLocal);
            });

            // The badge text comes from getOwnDeliveryString; the flag only decides whether it
            // shows.
            if(msPickupLocal.getOwnDelivery().compareTo("1") == 0) {
                tvOwndelivery.setText(msPickupLocal.getOwnDeliveryString());
                tvOwndelivery.setVisibility(View.VISIBLE);
            }else{
                tvOwndelivery.setVisibility(View.GONE);
            }

            if(msPickupLocal.getPoints250().compareTo("1") == 0) {
                tvPuntos250.setVisibility(View.VISIBLE);
            }else{
                tvPuntos250.setVisibility(View.GONE);
            }

            if(msPickupLocal.getPoints500().compareTo("1") == 0) {
                tvPuntos500.setVisibility(View.VISIBLE);
            }else{
                tvPuntos500.setVisibility(View.GONE);
            }

            if(msPickupLocal.getPoints1000().compareTo("1") == 0) {
                tvPuntos1000.setVisibility(View.VISIBLE);
            }else{
                tvPuntos1000.setVisibility(View.GONE);
            }

            // A discount counts as absent when it is "0", empty or a single space; any other
            // value, such as "15", shows the getDiscountString text.
            if(msPickupLocal.getDiscount().compareTo("0") != 0 && msPickupLocal.getDiscount().compareTo("") != 0 && msPickupLocal.getDiscount().compareTo(" ") != 0) {
                tvDiscount.setText(msPickupLocal.getDiscountString());
                tvDiscount.setVisibility(View.VISIBLE);
            }else{
                tvDiscount.setVisibility(View.GONE);
            }
            if(msPickupLocal.getPrime().compareTo("1") == 0) {
                llPrime_tag.setVisibility(View.VISIBLE);
            }else{
                llPrime_tag.setVisibility(View.GONE);
            }
            // A null etiquetas hides the coverage icon just as a missing "Con Cobertura" entry
            // does.
            if(msPickupLocal.getEtiquetas() != null) {
                if (msPickupLocal.getEtiquetas().contains("Con Cobertura")) {
                    llCoverageImage.setVisibility(View.VISIBLE);
                } else {
                    llCoverageImage.setVisibility(View.GONE);
                }
            }else{
                llCoverageImage.setVisibility(View.GONE);
            }

            if(msPickupLocal.getReservationDiscount() != null) {
                llDiscounts.setVisibility(View.VISIBLE);
                // The percentage is joined with " off", so 20 shows as "20 off".
                tvDiscountPercentage.setText(msPickupLocal.getReservationDiscount().getDiscountPercentage() +" off");
                tvTypeConsumptionName.setText(msPickupLocal.getReservationDiscount().getTypeCosumptionName());
            }
            else{
                llDiscounts.setVisibility(View.GONE);
            }
        }
    }
}
