/*
 * Shows the restaurants (Local objects) of one CategoriaNetflix as cards in a RecyclerView,
 * reading both the row count and each row from categoriaNetflix.getLocales() by position.
 * getItemViewType gives TYPE_ITEM_RATING for every position, so onCreateViewHolder inflates
 * item_restaurant_white_bg into an ItemLocalRatingViewHolder and onBindViewHolder fills it through
 * its rating branch. Binding writes the name, image, district and food type, rating and review
 * count, points badge and discount strip. It then tags the card with its Local so a click handler
 * can open LocalActivity for that place. Because holders are recycled, a bind has to set both the
 * visible and the hidden state of any view it toggles.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import pe.selriza.R;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.util.DeviceUtil;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Local;

public class MSCaruselNetflixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the review-count strings and as the Context of the Intent that starts
     * LocalActivity; the click handlers reach it through the adapter instance.
     */
    Activity activity;
    private static final int TYPE_ITEM = 1;
    /**
     * The only value getItemViewType returns; onCreateViewHolder picks the layout and holder class
     * from it, and onBindViewHolder picks the matching cast from the same value.
     */
    private static final int TYPE_ITEM_RATING = 2;
    ImageLoader mImageLoader = ImageLoader.getInstance();

    DisplayImageOptions mOptions;
    private ViewGroup.LayoutParams layoutParams;

    /**
     * Source of every row: getItemCount and both bind branches read getLocales() by position on
     * each call, so the list must not change size without the adapter being notified.
     */
    private CategoriaNetflix categoriaNetflix;

    public MSCaruselNetflixAdapter(Activity activity, CategoriaNetflix categoriaNetflix) {
        this.categoriaNetflix = categoriaNetflix;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type decides both the layout and the holder subclass, and onBindViewHolder
        // casts by the same type, so these two choices must stay paired or the cast fails.
        if (viewType == TYPE_ITEM_RATING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant_white_bg, parent, false);
            return new ItemLocalRatingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_netflix, parent, false);
            return new ItemLocalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder.getItemViewType() == TYPE_ITEM_RATING) {
            // position indexes getLocales() directly, so it must be below getItemCount().
            final Local dataFila = categoriaNetflix.getLocales().get(position);
            final ItemLocalRatingViewHolder holder = (ItemLocalRatingViewHolder) viewHolder;

            holder.tvName.setText(dataFila.getNombre());

            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);

            // Image loading is handed to DeviceUtil with the row's image URL; the RequestOptions
            // built just above are not passed to it.
            DeviceUtil.setImageUrl(holder.ivRestaurant, dataFila.getImagenFila());

            // concat needs getDistrito() non-null and getTipoComida() non-null, or this throws
            // NullPointerException; a district and a food type give "<district> | <type>".
            holder.tvDetail.setText(dataFila.getDistrito().concat(" | ").concat(dataFila.getTipoComida()));
            holder.tvRatingTotal.setText(String.format("%.1f", dataFila.getRating()));

            // tvRatingTotal ends up holding the review count: exactly "0" clears it, a count that
            // parses to 1 uses reviews_home_singular, and anything else uses reviews_home, so "12"
            // shows "12 " followed by that string. A count that is not an integer string makes
            // Integer.parseInt throw NumberFormatException, and "00" passes the first test, parses
            // to 0 and gets the plural.
            if(dataFila.getComentariosConteo().compareTo("0")==0){
                holder.tvRatingTotal.setText("");
            }else if(Integer.parseInt(dataFila.getComentariosConteo()) == 1) {
                holder.tvRatingTotal.setText(dataFila.getComentariosConteo()+ " " +activity.getString(R.string.reviews_home_singular));
            }else {
                holder.tvRatingTotal.setText(dataFila.getComentariosConteo()+ " " + activity.getString(R.string.reviews_home));
            }


            holder.star.setVisibility(View.VISIBLE);
            // The star is shown on every card in this branch, next to the rating converted with
            // String.valueOf, so it is not rounded like the one-decimal format above.
            holder.tvRating.setText(String.valueOf(dataFila.getRating()));

            // At most one points badge is shown: the thousand-points flag wins when both flags are
            // set, and both badges are hidden when neither is. Every case sets both views, so a
            // recycled card never keeps a badge from its previous row.
            if (dataFila.isMilPuntos() || dataFila.isQuinientosPuntos()) {
                if (dataFila.isMilPuntos()) {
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

            // The card carries its Local as a tag, and the handler reads it back from the clicked
            // view instead of capturing the position, so a recycled card opens the row it
            // currently shows.
            holder.cvRestaurant.setTag(dataFila);
            holder.cvRestaurant.setOnClickListener(view -> {
                Local local = (Local) view.getTag();
                if (local != null) {
                    Intent i = new Intent(activity, LocalActivity.class);
                    // The receiving side must read the Local under this same key; putExtra accepts
                    // a Local only because it is Parcelable or Serializable.
                    i.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                    // The tracking event is logged before startActivity, with two fixed strings
                    // and the place's name.
                    MesaApp.firebaseTracking("Inicio", local.getNombre(), "Netflix");
                    activity.startActivity(i);
                }
            });

            // Below API 21 the card is drawn flat and square: no corner-overlap padding, no
            // elevation and a zero radius.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                holder.cvRestaurant.setPreventCornerOverlap(false);
                holder.cvRestaurant.setCardElevation(0);
                holder.cvRestaurant.setRadius(0);
            }

            //DESCUENTOS
            if(dataFila.getDiscount()!=null){
                // The strip shows the percentage followed by " off", so 20 gives "20 off".
                holder.llDiscounts.setVisibility(View.VISIBLE);
                holder.tvDiscountPercentage.setText(dataFila.getDiscount().getDiscountPercentage() + " off");
                // A consumption name of "N/A" is not written, so the label is left empty.
                if(dataFila.getDiscount().getTypeCosumptionName().compareTo("N/A")!=0){
                    holder.tvTypeConsumptionName.setText(dataFila.getDiscount().getTypeCosumptionName());
                }else{
                    holder.tvTypeConsumptionName.setText("");
                }
            }else{
                // Hidden when there is no discount, so a recycled card does not keep the previous
                // row's strip.
                holder.llDiscounts.setVisibility(View.GONE);
            }
        } else {
            // Plain-card branch for holders built from item_netflix; it binds the same fields as
            // the rating branch except the review count, the star and the "N/A" check on the
            // consumption name.
            final Local dataFila = categoriaNetflix.getLocales().get(position);
            final ItemLocalViewHolder holder = (ItemLocalViewHolder) viewHolder;

            holder.tvName.setText(dataFila.getNombre());

            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);

            DeviceUtil.setImageUrl(holder.ivRestaurant, dataFila.getImagenFila());

            holder.tvDetail.setText(dataFila.getDistrito().concat(" | ").concat(dataFila.getTipoComida()));

            holder.tvRating.setText(String.valueOf(dataFila.getRating()));

            if (dataFila.isMilPuntos() || dataFila.isQuinientosPuntos()) {
                if (dataFila.isMilPuntos()) {
                    holder.tvPuntos1000.setVisibility(View.VISIBLE);
                } else {
                    holder.tvPuntos500.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvPuntos1000.setVisibility(View.GONE);
                holder.tvPuntos500.setVisibility(View.GONE);
            }

            //DESCUENTOS
            if (dataFila.getDiscount() != null) {
                holder.llDiscounts.setVisibility(View.VISIBLE);
                holder.tvDiscountPercentage.setText(dataFila.getDiscount().getDiscountPercentage() + " off");
                holder.tvTypeConsumptionName.setText(dataFila.getDiscount().getTypeCosumptionName());
            } else {
                holder.llDiscounts.setVisibility(View.GONE);
            }

            // Same tag-and-read-back click pattern as the rating branch, written as an anonymous
            // class.
            holder.cvRestaurant.setTag(dataFila);
            holder.cvRestaurant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Local local = (Local) v.getTag();
                    if (local != null) {
                        Intent i = new Intent(activity, LocalActivity.class);
                        i.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
                        MesaApp.firebaseTracking("Inicio", local.getNombre(), "Netflix");
                        activity.startActivity(i);
                    }
                }
            });
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                holder.cvRestaurant.setPreventCornerOverlap(false);
                holder.cvRestaurant.setCardElevation(0);
                holder.cvRestaurant.setRadius(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size from getLocales() on every call, so it tracks the list as it is at that
        // moment.
        return categoriaNetflix.getLocales().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets TYPE_ITEM_RATING, so every row is built from
        // item_restaurant_white_bg as an ItemLocalRatingViewHolder.
        return TYPE_ITEM_RATING;
    }

    /**
     * Common static ViewHolder parent that lets both card holders share one base type.
     */
    public static class ItemMesaHolder extends RecyclerView.ViewHolder {
        public ImageView ivRestaurant;
        public RelativeLayout loader;

        public ItemMesaHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inner holder for the item_netflix layout; the constructor looks up every child view once by
     * id so binding does not search the view tree again. An id missing from the layout leaves its
     * field null.
     */
    public class ItemLocalViewHolder extends ItemMesaHolder {
        private CardView cvRestaurant;
        private ImageView ivRestaurant;
        private TextView tvName;
        private TextView tvDetail;
        private TextView tvOwndelivery;
        private TextView tvRating;
        private TextView tvPuntos250;
        private TextView tvPuntos500;
        private TextView tvPuntos1000;
        private TextView tvDiscount;

        private LinearLayout llPrime_tag;
        private LinearLayout llCoverageImage;

        private TextView tvRatingTotal;
        private LinearLayout llDiscounts;
        private TextView tvDiscountPercentage;
        private TextView tvTypeConsumptionName;

        private ImageView star;

        public ItemLocalViewHolder(View convertView) {
            super(convertView);
            cvRestaurant = (CardView) itemView.findViewById(R.id.cvRestaurant);
            ivRestaurant = (ImageView) itemView.findViewById(R.id.ivRestaurant);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
            tvOwndelivery = (TextView) itemView.findViewById(R.id.txtOwnDelivery);
            tvPuntos250 = (TextView) itemView.findViewById(R.id.txt250points);
            tvPuntos500 = (TextView) itemView.findViewById(R.id.txt500points);
            tvPuntos1000 = (TextView) itemView.findViewById(R.id.txt1000points);
            tvDiscount = (TextView) itemView.findViewById(R.id.txtdiscount);

            llPrime_tag = (LinearLayout) itemView.findViewById(R.id.llPrime_tag);
            llCoverageImage = (LinearLayout) itemView.findViewById(R.id.llCoverageImage);

            tvRating = (TextView) itemView.findViewById(R.id.tvRating);
            tvRatingTotal = (TextView) itemView.findViewById(R.id.tvRatingTotal);

            star = (ImageView) itemView.findViewById(R.id.star);

            llDiscounts = (LinearLayout) itemView.findViewById(R.id.llDiscounts);
            tvDiscountPercentage = (TextView) itemView.findViewById(R.id.tvDiscountPercentage);
            tvTypeConsumptionName = (TextView) itemView.findViewById(R.id.tvTypeConsumptionName);

        }
    }

    /**
     * Same lookups as ItemLocalViewHolder, applied to item_restaurant_white_bg; that layout must
     * provide every id the rating branch uses, including star, tvRatingTotal and the discount
     * views.
     */
    public class ItemLocalRatingViewHolder extends ItemMesaHolder {
        private CardView cvRestaurant;
        private ImageView ivRestaurant;
        private TextView tvName;
        private TextView tvDetail;
        private TextView tvOwndelivery;
        private TextView tvRating;
        private TextView tvPuntos250;
        private TextView tvPuntos500;
        private TextView tvPuntos1000;
        private TextView tvDiscount;

        private LinearLayout llPrime_tag;
        private LinearLayout llCoverageImage;

        private TextView tvRatingTotal;
        private LinearLayout llDiscounts;
        private TextView tvDiscountPercentage;
        private TextView tvTypeConsumptionName;

        private ImageView star;

        public ItemLocalRatingViewHolder(View convertView) {
            super(convertView);
            cvRestaurant = (CardView) itemView.findViewById(R.id.cvRestaurant);
            ivRestaurant = (ImageView) itemView.findViewById(R.id.ivRestaurant);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
            tvOwndelivery = (TextView) itemView.findViewById(R.id.txtOwnDelivery);
            tvPuntos250 = (TextView) itemView.findViewById(R.id.txt250points);
            tvPuntos500 = (TextView) itemView.findViewById(R.id.txt500points);
            tvPuntos1000 = (TextView) itemView.findViewById(R.id.txt1000points);
            tvDiscount = (TextView) itemView.findViewById(R.id.txtdiscount);

            llPrime_tag = (LinearLayout) itemView.findViewById(R.id.llPrime_tag);
            llCoverageImage = (LinearLayout) itemView.findViewById(R.id.llCoverageImage);

            tvRating = (TextView) itemView.findViewById(R.id.tvRating);
            tvRatingTotal = (TextView) itemView.findViewById(R.id.tvRatingTotal);

            star = (ImageView) itemView.findViewById(R.id.star);

            llDiscounts = (LinearLayout) itemView.findViewById(R.id.llDiscounts);
            tvDiscountPercentage = (TextView) itemView.findViewById(R.id.tvDiscountPercentage);
            tvTypeConsumptionName = (TextView) itemView.findViewById(R.id.tvTypeConsumptionName);

        }
    }

}
