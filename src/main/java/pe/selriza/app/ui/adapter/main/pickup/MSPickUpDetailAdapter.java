/*
 * Shows a pickup menu for one local as a single flat RecyclerView list: a header row at position
 * 0, then, for each category, a title row followed by that category's product rows. Positions are
 * mapped to rows by walking the category sizes on every call, so getItemViewType,
 * getProductCategory, getProduct, getItemCount and getPositionCategory all rely on that same
 * layout. The header also holds the delivery and takeout buttons and the day and hour spinners,
 * filled from fields the caller sets: the purchase type, the day lists, the saved date and hour,
 * and an optional banner. Only setCartBasicData refreshes the list, so values from the other
 * setters appear on the next bind. User actions go back to the caller through
 * PickUpDetailListener.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.FixedPreloadSizeProvider;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.domain.pickup.MSProductBasic;
import pe.selriza.app.domain.pickup.MSProductCategory;
import pe.selriza.app.domain.pickup.MSShedulePickup;
import pe.selriza.app.util.DeviceUtil;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.SimpleSpinnerView;

public class MSPickUpDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Glide preload size provider fixed at imageWidthPixels by imageHeightPixels (1024 by 768).
     * The constructor builds it.
     */
    ListPreloader.PreloadSizeProvider sizeProvider;
    private Context context;
    private MSPickupLocal pickupLocal;
    private ArrayList<MSProductCategory> productCategories;
    private boolean group;
    private PickUpDetailListener pickUpDetailListener;
    /**
     * Cart snapshot used for the per-product count badges. While it is null, getNumberId returns 0
     * and each badge is hidden.
     */
    private MSCartBasicData cartBasicData;

    private final int imageWidthPixels = 1024;
    private final int imageHeightPixels = 768;

    /**
     * Starts as an empty list, so showSchedule returns early until setDays supplies days. Passing
     * null to setDays has the same effect.
     */
    private List<MSDayPickup> days = new ArrayList<>();

    /**
     * Row kinds returned by getItemViewType. onCreateViewHolder builds the header layout for any
     * value that is neither TYPE_ITEM nor TYPE_SECTION.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_SECTION = 2;
    private static final int TYPE_ITEM = 3;
    /**
     * Null hides both purchase-type buttons and both spinners. A value of 2 highlights delivery,
     * and any other non-null value highlights takeout. The buttons' click handlers also rewrite
     * it.
     */
    private Integer typePurchase = null;

    /**
     * These two lists only decide whether the delivery and takeout buttons show. The spinners are
     * always filled from days.
     */
    private List<MSDayPickup> daysDelivery = null;
    private List<MSDayPickup> daysTakeout = null;
    /**
     * Selection that showSchedule restores into the spinners, but only when both strings are
     * non-null and non-empty.
     */
    private String currentDate = null;
    private String currentHour = null;
    private MSBannerCustom bannerCustom = null;

    /**
     * The category list is kept by reference. If the caller changes it, positions change too, and
     * the caller must notify the adapter.
     */
    public MSPickUpDetailAdapter(Context context, MSPickupLocal pickupLocal, boolean group, ArrayList<MSProductCategory> productCategories, PickUpDetailListener pickUpDetailListener) {
        this.context = context;
        this.pickupLocal = pickupLocal;
        this.productCategories = productCategories;
        this.group = group;
        this.pickUpDetailListener = pickUpDetailListener;
        this.sizeProvider = new FixedPreloadSizeProvider<>(imageWidthPixels, imageHeightPixels);
    }

    /**
     * Example with two categories of 2 and 3 products: position 0 is the header, 1 and 4 are
     * titles, and 2, 3, 5, 6 and 7 are products.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Each category block is its title row followed by its products
        int rgroup = 0;
        int rproduct = position - 1;
        // Each pass subtracts one whole block (its title plus its products). Ending at exactly 0
        // means a title row, and going below 0 means the position fell inside the last block
        // passed. For position 5 with sizes 2 and 3: 4 becomes 1, then -3, so it is an item. For
        // position 4: 3 becomes 0, so it is a section.
        while (rproduct > 0) {
            rproduct -= 1 + productCategories.get (rgroup).getProducts ().size ();
            ++rgroup;
        }
        if (rproduct == 0) {
            return TYPE_SECTION;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from (parent.getContext ())
                    .inflate (R.layout.item_pickup_body_item, parent, false);
            return new BodyPickUpViewHolder (v);
        } else if (viewType == TYPE_SECTION) {
            View v = LayoutInflater.from (parent.getContext ())
                    .inflate (R.layout.item_pickup_title_item, parent, false);
            return new TitleItemViewHolder (v);
        } else {
            View v = LayoutInflater.from (parent.getContext ())
                    .inflate (R.layout.item_pickup_body_local, parent, false);
            return new HeaderItemViewHolder (v);
        }
    }

    /**
     * Dispatches on the holder's view type. Holders are recycled, so any visibility that one
     * branch changes must be set again by the other branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType ()) {
            case TYPE_SECTION:
                TitleItemViewHolder titleItemViewHolder = (TitleItemViewHolder) holder;
                // Valid only at section positions, where the walk ends on exactly 0.
                final MSProductCategory productCategory = getProductCategory (position);
                titleItemViewHolder.txtTitle.setText (productCategory.getName ());

                // The category detail must be non-null, because isEmpty is called on it directly.
                if (!productCategory.getDetail ().isEmpty ()) {
                    titleItemViewHolder.txtDetail.setText (productCategory.getDetail ());
                    titleItemViewHolder.txtDetail.setVisibility (View.VISIBLE);
                } else {
                    titleItemViewHolder.txtDetail.setVisibility (View.GONE);
                }
                break;
            case TYPE_ITEM:
                final MSProduct product = getProduct (position);

                BodyPickUpViewHolder bodyPickUpViewHolder = (BodyPickUpViewHolder) holder;
                bodyPickUpViewHolder.txtName.setText (product.getName ().trim());

                // A discount counts only when the percent string is non-null, non-empty and not
                // exactly "0". A value such as "0.0" still shows the discount block.
                if (product.getDiscountPercent ()!=null && !product.getDiscountPercent ().isEmpty () && !product.getDiscountPercent ().equals ("0")) {
                    bodyPickUpViewHolder.txtTitlePriceOriginal.setVisibility (View.VISIBLE);
                    bodyPickUpViewHolder.txtTitleDiscount.setVisibility (View.VISIBLE);
                    bodyPickUpViewHolder.txtTitlePriceFinal.setVisibility (View.VISIBLE);

                    bodyPickUpViewHolder.txtPriceOriginal.setVisibility (View.VISIBLE);
                    bodyPickUpViewHolder.txtDiscount.setVisibility (View.VISIBLE);
                    bodyPickUpViewHolder.txtPriceFinal.setVisibility (View.VISIBLE);

                    bodyPickUpViewHolder.txtPriceOriginal.setText (product.getPriceOriginalCoin ());
                    bodyPickUpViewHolder.txtDiscount.setText (product.getDiscountString ());
                    bodyPickUpViewHolder.txtPriceFinal.setText (product.getPriceCoin ());

                    // Strikes through both the original-price label and the original price value.
                    DeviceUtil.strikeThrough (bodyPickUpViewHolder.txtTitlePriceOriginal,bodyPickUpViewHolder.txtTitlePriceOriginal.getText ().toString ());
                    DeviceUtil.strikeThrough (bodyPickUpViewHolder.txtPriceOriginal,product.getPriceOriginalCoin ());
                } else {
                    bodyPickUpViewHolder.txtTitlePriceOriginal.setVisibility (View.GONE);
                    bodyPickUpViewHolder.txtTitleDiscount.setVisibility (View.GONE);
                    // The final-price label is made INVISIBLE, not GONE, so it keeps its space
                    // while the other discount views collapse.
                    bodyPickUpViewHolder.txtTitlePriceFinal.setVisibility (View.INVISIBLE);

                    bodyPickUpViewHolder.txtPriceOriginal.setVisibility (View.GONE);
                    bodyPickUpViewHolder.txtDiscount.setVisibility (View.GONE);
                    bodyPickUpViewHolder.txtPriceFinal.setVisibility (View.VISIBLE);

                    // With no discount, the final-price field shows the original price.
                    bodyPickUpViewHolder.txtPriceFinal.setText (product.getPriceOriginalCoin ());
                }
                bodyPickUpViewHolder.txtDetail.setText (product.getDetail ().trim());
                // Shows how many of this product are in the cart. When the count is 0 the badge is
                // hidden.
                int numberId = getNumberId (product.getProductId ());
                if (numberId == 0) {
                    bodyPickUpViewHolder.txtCount.setVisibility (View.GONE);
                } else {
                    bodyPickUpViewHolder.txtCount.setVisibility (View.VISIBLE);
                    bodyPickUpViewHolder.txtCount.setText (String.valueOf (numberId));
                }

                // An empty photo string, or one containing "trans.png", hides the image card. Any
                // other value is loaded centre-cropped at high priority.
                if (product.getPhoto ().length () > 0) {
                    if (product.getPhoto ().contains ("trans.png")) {
                        bodyPickUpViewHolder.cvImgProduct.setVisibility (View.GONE);
                    } else {
                        bodyPickUpViewHolder.cvImgProduct.setVisibility (View.VISIBLE);
                        RequestOptions options = new RequestOptions ()
                                .centerCrop ()
                                .priority (Priority.HIGH);
                        Glide.with (MesaApp.getContext ()).load (product.getPhoto ())
                                .apply (options)
                                .into (bodyPickUpViewHolder.imgProduct);
                    }
                } else {
                    bodyPickUpViewHolder.cvImgProduct.setVisibility (View.GONE);
                }

                // The product is stored as the view tag, and the click handler reads it back from
                // the tag, so a recycled row reports the product it was last bound to.
                bodyPickUpViewHolder.viewContent.setTag (product);
                bodyPickUpViewHolder.viewContent.setOnClickListener (v -> {
                    MSProduct pro = (MSProduct) v.getTag ();
                    pickUpDetailListener.onClickPickup (pro);
                });
                break;
            case TYPE_HEADER:
                HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;

                headerItemViewHolder.txtAddress.setText (pickupLocal.getLocalAddress ());
                headerItemViewHolder.txtShedule.setText (pickupLocal.getLocalSchedule ());

                // An address that is exactly one space counts as absent. The address block is
                // hidden and spaceTop is shown. The schedule check below works the same way.
                if (headerItemViewHolder.txtAddress.getText ().toString ().equals (" ")) {
                    headerItemViewHolder.llAddressbl.setVisibility (View.GONE);
                    headerItemViewHolder.spaceTop.setVisibility (View.VISIBLE);
                } else {
                    headerItemViewHolder.llAddressbl.setVisibility (View.VISIBLE);
                }

                if (headerItemViewHolder.txtShedule.getText ().toString ().equals (" ")) {
                    headerItemViewHolder.llSchedulebl.setVisibility (View.GONE);
                    headerItemViewHolder.spaceTop.setVisibility (View.VISIBLE);
                } else {
                    headerItemViewHolder.llSchedulebl.setVisibility (View.VISIBLE);
                }

                headerItemViewHolder.txtName.setText (pickupLocal.getLocalName ());
                headerItemViewHolder.txtName.setTypeface (null, Typeface.BOLD);
                headerItemViewHolder.txtCategory.setText (pickupLocal.getLocalTypeFood ());
                RequestOptions options = new RequestOptions ()
                        .centerCrop ()
                        .priority (Priority.HIGH);

                Glide.with (MesaApp.getContext ()).load (pickupLocal.getLocalPhotoProfile ())
                        .apply (options)
                        .into (headerItemViewHolder.imgLocal);
                headerItemViewHolder.llRestaurant.setOnClickListener (new View.OnClickListener () {

                    @Override
                    public void onClick(View v) {
                        pickUpDetailListener.onClickChangeLocal ();
                    }
                });

                // The status frame is hidden when either the attention flag or the deferred flag
                // equals 1, and shown otherwise.
                if (pickupLocal.getLocalAttention () == 1 || pickupLocal.getLocalDeferred () == 1) {
                    headerItemViewHolder.frameStatus.setVisibility (View.GONE);
                } else {
                    headerItemViewHolder.frameStatus.setVisibility (View.VISIBLE);
                }

                headerItemViewHolder.llRestaurant.setVisibility (View.GONE);

                // These views are reset to visible on each bind, because the purchase-type checks
                // below hide some of them and the holder may be reused.
                headerItemViewHolder.btnDelivery.setVisibility (View.VISIBLE);
                headerItemViewHolder.btnTogo.setVisibility (View.VISIBLE);
                headerItemViewHolder.viewSeparatorPD.setVisibility (View.VISIBLE);
                headerItemViewHolder.spinnerDay.setVisibility (View.VISIBLE);
                headerItemViewHolder.spinnerHour.setVisibility (View.VISIBLE);

                // With no banner the image is hidden. Otherwise it is clipped to its outline and
                // loaded.
                if (bannerCustom != null) {
                    headerItemViewHolder.imgBannerCustom.setVisibility (View.VISIBLE);
                    headerItemViewHolder.imgBannerCustom.setClipToOutline (true);

                    RequestOptions optionsBannerCustom = new RequestOptions ()
                            .centerCrop ()
                            .priority (Priority.HIGH);

                    // A non-zero drawable resource takes precedence over the photo string.
                    if (bannerCustom.getPhotoRes () != 0) {
                        Glide.with (MesaApp.getContext ()).load (bannerCustom.getPhotoRes ())
                                .apply (optionsBannerCustom)
                                .into (headerItemViewHolder.imgBannerCustom);
                    } else {
                        Glide.with (MesaApp.getContext ()).load (bannerCustom.getPhoto ())
                                .apply (optionsBannerCustom)
                                .into (headerItemViewHolder.imgBannerCustom);
                    }
                } else {
                    headerItemViewHolder.imgBannerCustom.setVisibility (View.GONE);
                }

                if (typePurchase != null) {
                    // The separator between the two buttons is hidden as soon as either button is
                    // hidden.
                    if (daysDelivery == null || daysDelivery.isEmpty ()) {
                        headerItemViewHolder.btnDelivery.setVisibility (View.GONE);
                        headerItemViewHolder.viewSeparatorPD.setVisibility (View.GONE);
                    } else {
                        headerItemViewHolder.btnDelivery.setVisibility (View.VISIBLE);
                    }

                    if (daysTakeout == null || daysTakeout.isEmpty ()) {
                        headerItemViewHolder.btnTogo.setVisibility (View.GONE);
                        headerItemViewHolder.viewSeparatorPD.setVisibility (View.GONE);
                    } else {
                        headerItemViewHolder.btnTogo.setVisibility (View.VISIBLE);
                    }

                    // With neither delivery days nor takeout days, both spinners are hidden as
                    // well.
                    if ((daysDelivery == null || daysDelivery.isEmpty ())
                            && (daysTakeout == null || daysTakeout.isEmpty ())) {

                        headerItemViewHolder.btnDelivery.setVisibility (View.GONE);
                        headerItemViewHolder.btnTogo.setVisibility (View.GONE);
                        headerItemViewHolder.spinnerDay.setVisibility (View.GONE);
                        headerItemViewHolder.spinnerHour.setVisibility (View.GONE);
                    }

                    // This runs even when both day lists are empty. The spinners are filled from
                    // days either way.
                    showSchedule (headerItemViewHolder.spinnerDay, headerItemViewHolder.spinnerHour);

                    // Both buttons are first reset to the unselected style, so only the button
                    // chosen below ends up highlighted.
                    headerItemViewHolder.btnTogo.setBackgroundResource (R.drawable.background_green_corne_borde_circle);
                    headerItemViewHolder.btnDelivery.setBackgroundResource (R.drawable.background_green_corne_borde_circle);

                    headerItemViewHolder.btnTogo.setTextColor (ContextCompat.getColor (this.context, R.color.mesa_orange_strong));
                    headerItemViewHolder.btnDelivery.setTextColor (ContextCompat.getColor (this.context, R.color.mesa_orange_strong));

                    // 2 = delivery, 1 = takeout
                    if (typePurchase == 2) {
                        headerItemViewHolder.btnDelivery.setBackgroundResource (R.drawable.background_orange_allborders);
                        headerItemViewHolder.btnDelivery.setTextColor (ContextCompat.getColor (this.context, R.color.white_ff));
                    } else {
                        headerItemViewHolder.btnTogo.setBackgroundResource (R.drawable.background_orange_allborders);
                        headerItemViewHolder.btnTogo.setTextColor (ContextCompat.getColor (this.context, R.color.white_ff));
                    }

                    // Sets the field before refilling the spinners, so their delegates and later
                    // binds report 2. It then restyles the buttons and notifies the listener.
                    // showSchedule also registers new spinner delegates.
                    headerItemViewHolder.btnDelivery.setOnClickListener (v -> {
                        typePurchase = 2;
                        showSchedule (headerItemViewHolder.spinnerDay, headerItemViewHolder.spinnerHour);
                        reloadEnabledView (headerItemViewHolder.btnDelivery, headerItemViewHolder.btnTogo);

                        pickUpDetailListener.onClickChangeTypePurchase (typePurchase);
                    });

                    // Same as the delivery handler, but with typePurchase set to 1 and the takeout
                    // button highlighted.
                    headerItemViewHolder.btnTogo.setOnClickListener (v -> {
                        typePurchase = 1;
                        showSchedule (headerItemViewHolder.spinnerDay, headerItemViewHolder.spinnerHour);
                        reloadEnabledView (headerItemViewHolder.btnTogo, headerItemViewHolder.btnDelivery);

                        pickUpDetailListener.onClickChangeTypePurchase (typePurchase);
                    });
                } else {
                    // With no purchase type, the buttons and the schedule pickers are all hidden.
                    headerItemViewHolder.btnDelivery.setVisibility (View.GONE);
                    headerItemViewHolder.btnTogo.setVisibility (View.GONE);
                    headerItemViewHolder.spinnerDay.setVisibility (View.GONE);
                    headerItemViewHolder.spinnerHour.setVisibility (View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the day spinner from days and the hour spinner from the selected day's schedules. It
     * then attaches delegates that report date changes, and finally restores currentDate and
     * currentHour if both are set.
     */
    private void showSchedule(SimpleSpinnerView<MSDayPickup> spinnerDay, SimpleSpinnerView<MSShedulePickup> spinnerHour) {
        // Returns before touching the spinners, so they keep whatever entries they already held.
        if (days == null || days.isEmpty ()) {
            return;
        }

        spinnerDay.setText ("");
        spinnerDay.setEntriesList (days);
        spinnerHour.setText ("");
        // Clears the hour entries before loading the first day's hours, so no hours from the
        // previous list remain.
        spinnerHour.setEntries (null);

        if (days.size () > 0) {
            spinnerDay.setSelection (0);
            spinnerHour.setEntriesList (days.get (0).getShedules ());

            if (days.get (0).getShedules ().size () > 0) {
                spinnerHour.setSelection (0);
            }
        }

        // A new day swaps in that day's hours and selects the first before reporting, so the hour
        // sent with the date belongs to the newly chosen day. A day with no hours is not reported.
        spinnerDay.setDelegate (i -> {
            spinnerHour.setEntriesList (days.get (i).getShedules ());
            if (days.get (i).getShedules ().isEmpty ()) {
                return;
            }
            spinnerHour.setSelection (0);

            pickUpDetailListener.onClickChangeDate (typePurchase, spinnerDay.getSelectedItem ().getDate (), spinnerHour.getSelectedItem ().getHour ());
        });

        // Reports the current day's date and the chosen hour, using typePurchase as it stands when
        // the callback runs.
        spinnerHour.setDelegate (i -> pickUpDetailListener.onClickChangeDate (typePurchase, spinnerDay.getSelectedItem ().getDate (), spinnerHour.getSelectedItem ().getHour ()));

        // Restores the saved date and hour. If the saved date matches no day, the first day and
        // its first hour stay selected from the setup above.
        if (days.size () > 0 && currentDate != null && !currentDate.isEmpty () && currentHour != null && !currentHour.isEmpty ()) {
            for (MSDayPickup dayPickup : days) {
                if (dayPickup.getDate ().equals (currentDate)) {
                    int indexDay = days.indexOf (dayPickup);

                    spinnerDay.setSelection (indexDay);
                    spinnerHour.setEntriesList (days.get (indexDay).getShedules ());

                    // The loop does not break, so if several schedules share the saved hour, the
                    // last match stays selected.
                    for (MSShedulePickup shedulePickup : dayPickup.getShedules ()) {
                        if (shedulePickup.getHour ().equals (currentHour)) {
                            int indexHour = dayPickup.getShedules ().indexOf (shedulePickup);
                            spinnerHour.setSelection (indexHour);
                        }
                    }

                    // Stops at the first day whose date equals currentDate.
                    return;
                }
            }
        }
    }

    /**
     * Applies the selected style (orange fill, white text) to one button and the unselected style
     * to the other. These are the same styles the bind code sets.
     */
    private void reloadEnabledView(AppCompatButton enabledBtn, AppCompatButton disabledBtn) {
        enabledBtn.setBackgroundResource (R.drawable.background_orange_allborders);
        enabledBtn.setTextColor (ContextCompat.getColor (this.context, R.color.white_ff));

        disabledBtn.setBackgroundResource (R.drawable.background_green_corne_borde_circle);
        disabledBtn.setTextColor (ContextCompat.getColor (this.context, R.color.mesa_orange_strong));
    }

    /**
     * Uses the same walk as getItemViewType and returns the block where the walk stops. With sizes
     * 2 and 3, position 4 gives 3, then 0, so rgroup is 1, the second category.
     */
    private MSProductCategory getProductCategory(int position) {
        int rgroup = 0;
        int rproduct = position - 1;
        while (rproduct > 0) {
            rproduct -= 1 + productCategories.get (rgroup).getProducts ().size ();
            ++rgroup;
        }
        return productCategories.get (rgroup);
    }

    /**
     * Example with sizes 2 and 3 at position 5: rproduct 4 gives index 3 and rproduct 1, then
     * index 0 and rproduct -3, with rgroup 2. The result is product 0 of category 1. Position 3
     * gives index 1 and rproduct -1, which is product 1 of category 0.
     */
    private MSProduct getProduct(int position) {
        int rgroup = 0;
        int rproduct = position - 1;
        // Index of the product inside the last category block that was passed
        int index = 0;
        while (rproduct > 0) {
            index = rproduct - 1;
            rproduct = index - productCategories.get (rgroup).getProducts ().size ();
            ++rgroup;
        }
        return productCategories.get (--rgroup).getProducts ().get (index);
    }

    /**
     * One header row plus, for each category, a title row and its products. For sizes 2 and 3 that
     * is 1 + 3 + 4 = 8.
     */
    @Override
    public int getItemCount() {
        int count = 1;
        for(MSProductCategory category : productCategories){
            count += category.getProducts ().size () + 1;
        }

        return count;
    }

    /**
     * Returns the position just before the category's title row. For the first category that is 0,
     * the header. With sizes 2 and 3, the second category returns 3 while its title sits at 4.
     * Presence is checked with indexOf (equals), but the loop matches by identity; 0 is returned
     * when no identical category is found.
     */
    public int getPositionCategory(MSProductCategory productCategory){
        if(productCategories.indexOf (productCategory) >= 0){
            int count = 1;
            for(MSProductCategory category : productCategories){
                if(productCategory == category){
                    return count - 1;
                }
                count += category.getProducts ().size () + 1;
            }
        }

        return 0;
    }

    /**
     * None of these setters notifies the adapter. Their values appear only when the header is next
     * bound.
     */
    public void setTypePurchase(Integer typePurchase) {
        this.typePurchase = typePurchase;
    }

    public void setDays(List<MSDayPickup> days) {
        this.days = days;
    }

    public void setDaysDelivery(List<MSDayPickup> daysDelivery) {
        this.daysDelivery = daysDelivery;
    }

    public void setDaysTakeout(List<MSDayPickup> daysTakeout) {
        this.daysTakeout = daysTakeout;
    }

    public void setDatesSelected(String currentDate, String currentHour) {
        this.currentDate = currentDate;
        this.currentHour = currentHour;
    }

    public void setBannerCustom(MSBannerCustom bannerCustom) {
        this.bannerCustom = bannerCustom;
    }

    /**
     * Looks up its views once per holder. onBindViewHolder then fills them for each product it
     * shows.
     */
    public class BodyPickUpViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtDetail;
        TextView txtPriceOriginal;
        TextView txtDiscount;
        TextView txtPriceFinal;
        TextView txtCount;
        ImageView imgProduct;
        CardView cvImgProduct;
        View viewContent;
        TextView txtTitlePriceOriginal;
        TextView txtTitleDiscount;
        TextView txtTitlePriceFinal;

        public BodyPickUpViewHolder(View convertView) {
            super (convertView);

            txtName = convertView.findViewById (R.id.txtName);
            txtDetail = convertView.findViewById (R.id.txtDetail);
            txtPriceOriginal = convertView.findViewById (R.id.txtPriceOriginal);
            txtDiscount = convertView.findViewById (R.id.txtDiscount);
            txtPriceFinal = convertView.findViewById (R.id.txtPriceFinal);
            txtCount = convertView.findViewById (R.id.txtCount);
            imgProduct = convertView.findViewById (R.id.imgProduct);
            cvImgProduct = convertView.findViewById (R.id.cvImgProduct);
            viewContent = convertView.findViewById (R.id.viewContent);
            txtTitlePriceOriginal = convertView.findViewById (R.id.txtTitlePriceOriginal);
            txtTitleDiscount = convertView.findViewById (R.id.txtTitleDiscount);
            txtTitlePriceFinal = convertView.findViewById (R.id.txtTitlePriceFinal);
        }
    }

    public class TitleItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtTitle;
        TextView txtDetail;

        public TitleItemViewHolder(View convertView) {
            super (convertView);

            view = convertView.findViewById (R.id.viewContent);
            txtTitle = convertView.findViewById (R.id.txtTitle);
            txtDetail = convertView.findViewById (R.id.txtDetail);
        }
    }

    public class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        View llRestaurant;
        TextView txtShedule;
        TextView txtAddress;
        TextView txtName;
        TextView txtCategory;

        ImageView imgLocal;
        FrameLayout frameStatus;
        ImageView imgBannerCustom;
        LinearLayout llSchedulebl;
        LinearLayout llAddressbl;
        LinearLayout spaceTop;
        AppCompatButton btnTogo;
        AppCompatButton btnDelivery;
        View viewSeparatorPD;

        SimpleSpinnerView<MSDayPickup> spinnerDay;
        SimpleSpinnerView<MSShedulePickup> spinnerHour;

        ImageView ivArrowBack;

        /**
         * The back-arrow listener is attached once, when the holder is created, rather than on
         * each bind.
         */
        public HeaderItemViewHolder(View itemView) {
            super (itemView);
            view = itemView.findViewById (R.id.viewContent);
            llRestaurant = itemView.findViewById (R.id.llRestaurant);
            txtShedule = itemView.findViewById (R.id.txtShedule);
            txtAddress = itemView.findViewById (R.id.txtAddress);
            txtName = itemView.findViewById (R.id.txtName);
            txtCategory = itemView.findViewById (R.id.txtCategory);
            imgLocal = itemView.findViewById (R.id.imgLocal);
            frameStatus = itemView.findViewById (R.id.frameStatus);
            imgBannerCustom = itemView.findViewById (R.id.imgBannerCustom);
            llSchedulebl = itemView.findViewById (R.id.llSchedulebl);
            llAddressbl = itemView.findViewById (R.id.llAddressbl);
            spaceTop = itemView.findViewById (R.id.spaceTop);
            btnTogo = itemView.findViewById (R.id.btnTogo);
            btnDelivery = itemView.findViewById (R.id.btnDelivery);
            viewSeparatorPD = itemView.findViewById (R.id.viewSeparatorPD);

            spinnerDay = itemView.findViewById (R.id.spinnerDay);
            spinnerHour = itemView.findViewById (R.id.spinnerHour);

            ivArrowBack = itemView.findViewById (R.id.ivArrowBack);
            ivArrowBack.setOnClickListener (v -> pickUpDetailListener.onGoBack ());
        }
    }

    /**
     * Callbacks through which the adapter reports user actions to its owner.
     */
    public interface PickUpDetailListener {
        void onGoBack();

        void onClickPickup(MSProduct product);

        void onClickChangeLocal();

        /**
         * Sent when the day or hour changes, with the purchase type in effect at that moment.
         */
        void onClickChangeDate(Integer typePurchase, String date, String hour);

        void onClickChangeTypePurchase(Integer typePurchase);
    }

    /**
     * Returns the cart count of the first cart line whose product id equals idProduct. It returns
     * 0 when there is no cart or no line matches.
     */
    private int getNumberId(String idProduct) {
        if (cartBasicData == null) {
            return 0;
        }
        List<MSProductBasic> productBasics = cartBasicData.getProductBasics ();
        int result = 0;
        for (MSProductBasic line : productBasics) {
            if (line.getProductId ().compareTo (idProduct) == 0) {
                // The count string must be integer text. Otherwise Integer.parseInt throws
                // NumberFormatException during the bind.
                result = Integer.parseInt (line.getCount ());
                break;
            }
        }
        return result;
    }

    /**
     * Rebinds every row so the count badges reflect the new cart.
     */
    public void setCartBasicData(MSCartBasicData cartBasicData) {
        this.cartBasicData = cartBasicData;
        notifyDataSetChanged ();
    }

    /**
     * Returns at most two products, the first two in category order, taken across category
     * boundaries. An empty result means there are no products.
     */
    public ArrayList<MSProduct> getProducts(){
        ArrayList<MSProduct> products = new ArrayList<> ();

        for (MSProductCategory category : productCategories) {
            for (MSProduct product : category.getProducts ()) {
                if(products.size () < 2){
                    products.add (product);
                }
            }
        }

        return products;
    }
}
