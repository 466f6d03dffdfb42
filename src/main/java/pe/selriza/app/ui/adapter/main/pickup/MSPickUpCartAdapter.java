/*
 * Builds a checkout screen for a pickup or delivery cart as a single RecyclerView list of mixed
 * rows. The list holds a header with the store, a map, mode buttons and day, hour, note and people
 * pickers. After it come product and delivery lines, price lines, the total, and rows for credit,
 * tips, card, receipt type and coupon. getItemViewType maps each position to a row kind,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from the
 * MSCartData given to the constructor. The user's choices live in adapter fields, written by
 * spinner delegates, button clicks and text watchers, so they survive row recycling and can be
 * read back through the getters. Actions that need the host go out through the listener interfaces
 * declared at the end.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.domain.experience.MSPersonCount;
import pe.selriza.app.domain.pickup.Credit;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSCreditOption;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSDeliveryItem;
import pe.selriza.app.domain.pickup.MSItemSimple;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.domain.pickup.MSProductComplement;
import pe.selriza.app.domain.pickup.MSProductFull;
import pe.selriza.app.domain.pickup.MSShedulePickup;
import pe.selriza.app.domain.pickup.MSTipData;
import pe.selriza.app.ui.view.MSButton;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.app.ui.view.tips.ListTipItemViewListener;
import pe.selriza.app.ui.view.tips.MSListTipItemView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.SimpleSpinnerView;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.Usuario;

/**
 * Implements the recommendation listener so that product taps in a nested recommendation list come
 * back here and are passed on to pickUpCartListener.
 */
public class MSPickUpCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MSPickUpRecommendAdapter.PickUpRecomendListener {

    /**
     * These ids only need to be distinct. The order of rows on screen comes from getItemViewType,
     * not from these numbers: tips, numbered 11, appear before the card row, numbered 6.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_RECOMMEND = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_AMOUNT = 4;
    private static final int TYPE_TOTAL = 5;
    private static final int TYPE_TIPS = 11;
    private static final int TYPE_CARD = 6;
    private static final int TYPE_VOUNCHER = 7;
    private static final int TYPE_CUPON = 8;
    private static final int TYPE_CUPON_ADDRESS = 9;
    private static final int TYPE_DELIVERY = 10;
    private static final int TYPE_CREDIT = 12;

    private Activity activity;
    private PickUpCartListener pickUpCartListener;

    /**
     * The sizes of productElements and amountItems fix the position of every row after them, in
     * getItemViewType, getPositionTotal and getItemCount alike.
     */
    private MSCartData cartData;
    private ArrayList<MSProductFull> productElements;
    private ArrayList<MSItemSimple> amountItems;

    private ArrayList<MSProduct> products;

    private ArrayList<ClsInforestTarjeta> cardsArrayList;

    /**
     * The card shown in the card row, picked by loadCardDefault. It stays null until
     * setCardsArrayList receives a non-empty list.
     */
    private ClsInforestTarjeta cardSeleted;

    private int typeBuy = 0; // 1:recojo--2:delivery

    //Datos de Recijo
    private FragmentManager fragmentManager;
    /**
     * dateTogo and hourTogo are keys compared against getDate and getHour of the schedule entries.
     * The two Text fields hold the matching display labels shown in the spinners. An empty key
     * means no choice has been made yet.
     */
    private String dateTogo = "";
    private String hourTogo = "";
    private String dateTogoText = "";
    private String hourTogoText = "";

    /**
     * Written by the text watchers that the header holder's constructor attaches, and read back
     * through getNoteAdditional and getAllergies.
     */
    private String noteAdditional = "";
    private String allergies = "";

    /**
     * Cleared and refilled in place on each bind of the credit row, so the list the caller passed
     * in sees the same contents.
     */
    private ArrayList<String> listCredits;
    private Credit credit;
    /**
     * Index preselected in the credit spinner on each bind; changed only through setTypeCredit.
     */
    private int selectTypeCredit = 1;

    //Vouncher
    private String[] vounchesTypes;
    /**
     * 0 selects the first receipt type and 1 the second. The document getters at the end branch on
     * this value.
     */
    private Integer indexVouncher = 0;
    private String dni = "";
    private String ruc = "";
    private String address = "";
    private String razonSocial = "";
    private PickUpCreditListener pickUpCreditListener;
    /**
     * personCounts holds 20 choices for the people spinner; amountPeople stays null until one is
     * picked or set.
     */
    private ArrayList<MSPersonCount> personCounts;
    private MSPersonCount amountPeople;

    /**
     * When null, the banner image in the header is hidden.
     */
    private MSBannerCustom bannerCustom = null;

    private String addressHome = "";
    /**
     * Starts from the cart's coupon code and follows every edit of the coupon field.
     */
    private String cupon;

    private String addressDelivery = "";

    private MSPickUpTipAdapter.TipListener tipDelegate;

        /**
         * typeBuy must be settled before dateDidLoad runs, because dateDidLoad picks the schedule
         * list by mode.
         */
        public MSPickUpCartAdapter(Activity activity, MSCartData response, FragmentManager fragmentManager,
                                    ArrayList<MSProduct> products, ArrayList<String> listCredits,
                                    PickUpCreditListener pickUpCreditListener) {

            this.activity = activity;
            this.cartData = response;
            this.productElements = response.getProductFulls();
            this.amountItems = response.getItemSimples();
            this.products = products;
            this.credit = response.getCredit();
            this.cardsArrayList = new ArrayList<>();
            this.fragmentManager = fragmentManager;
            this.listCredits = listCredits;

            this.pickUpCreditListener = pickUpCreditListener;

            this.dni = response.getDni();

            // The two spinner entries of the receipt row. Index 0 makes getDocumentType return "B"
            // and index 1 makes it return "F".
            vounchesTypes = new String[2];
            vounchesTypes[0] = "Boleta";
            vounchesTypes[1] = "Factura";
            indexVouncher = 0;
            cupon = response.getCouponCode();

            // Pickup is the default, but the mode becomes delivery when the pickup schedule list
            // is empty.
            typeBuy = 1;
            if(cartData.getShedules2().isEmpty()){
                typeBuy = 2;
            }

            // The cart also starts in delivery mode when any offered delivery item has the same id
            // as the cart's delivery product. In that case the delivery address field is filled
            // from the prebuilt data.
            if(response.getDeliveryItem() != null){
                for(MSDeliveryItem ii : response.getDeliveryItems()){
                    if(ii.getIdItem().compareTo(response.getDeliveryItem().getProductId()) == 0){
                        typeBuy = 2;
                        addressHome = cartData.getPrebuildData().getPrebuildAddress();
                    }
                }
            }

            // The prebuilt deferred date and hour are stored as keys here; dateDidLoad then
            // resolves them into the labels shown in the header spinners.
            dateTogo = cartData.getPrebuildData().getDeferredDate();
            hourTogo = cartData.getPrebuildData().getDeferredHour();
            dateDidLoad();

            // Entry ids run from "1" to "20". Only the first uses the singular label, e.g. "1
            // Persona", then "2 Personas" up to "20 Personas".
            personCounts = new ArrayList<>();
            personCounts.add(new MSPersonCount("1","1 Persona"));
            for (int i = 2; i<21; i++){
                personCounts.add(new MSPersonCount(String.valueOf(i),i + " Personas"));
            }
        }

    /**
     * Looks up dateTogo among the days of the current mode's list, shedules3 for delivery and
     * shedules2 for pickup, then resolves the hour within that day. The loop does not stop at a
     * match, so with repeated dates the last matching day supplies the label and hours. If no day
     * matches, both labels stay as they were.
     */
    private void dateDidLoad(){

        Log.i("loglog","dateDidLoad");

        // With no stored date there is nothing to resolve, and hourDidLoad is never reached
        // either.
        if(dateTogo.isEmpty()) return;

        if(typeBuy == 2){
            for(MSDayPickup msDayPickup : cartData.getShedules3()){
                if(msDayPickup.getDate().compareTo(dateTogo) == 0){
                    dateTogoText = msDayPickup.getFechaText();
                    hourDidLoad(msDayPickup.getShedules());
                }
            }
        }else{
            for(MSDayPickup msDayPickup : cartData.getShedules2()){
                if(msDayPickup.getDate().compareTo(dateTogo) == 0){
                    dateTogoText = msDayPickup.getFechaText();
                    hourDidLoad(msDayPickup.getShedules());
                }
            }
        }
    }

    /**
     * Sets hourTogoText from the entry whose hour equals hourTogo. As with days, the last match
     * wins, and no match leaves the label unchanged.
     */
    private void hourDidLoad(ArrayList<MSShedulePickup> shedulePickups){
        Log.i("loglog","hourDidLoad");
        if(hourTogo.isEmpty()) return;
        for(MSShedulePickup sheduleItem : shedulePickups){
            if(sheduleItem.getHour().compareTo(hourTogo) == 0){
                hourTogoText = sheduleItem.getHourText();
            }
        }
    }

    /**
     * Returns the hours of the first day whose date equals dateTogo in the current mode's list.
     * When no day matches, it returns a new empty list, so callers can test isEmpty instead of
     * checking for null.
     */
    private ArrayList<MSShedulePickup> getSheduleForDay(){

            if(typeBuy == 2){
                for(MSDayPickup msDayPickup : cartData.getShedules3()){
                    if(msDayPickup.getDate().compareTo(dateTogo) == 0){
                        return  msDayPickup.getShedules();
                    }
                }
            }else{
                for(MSDayPickup msDayPickup : cartData.getShedules2()){
                    if(msDayPickup.getDate().compareTo(dateTogo) == 0){
                        return  msDayPickup.getShedules();
                    }
                }
            }
            return  new ArrayList<MSShedulePickup>();
    }

    /**
     * Replaces the card list and picks the selected card again. Nothing is redrawn here; the card
     * row shows the change on its next bind.
     */
    public void setCardsArrayList(ArrayList<ClsInforestTarjeta> cardsArrayList) {
        this.cardsArrayList = cardsArrayList;
        loadCardDefault();
    }

    public void setPickUpCartListener(PickUpCartListener pickUpCartListener) {
        this.pickUpCartListener = pickUpCartListener;
    }

    public void setTipDelegate(MSPickUpTipAdapter.TipListener tipDelegate) {
        this.tipDelegate = tipDelegate;
    }

    /**
     * Only a header holder that has been bound, with item set to true, gets a map. The callback
     * puts a marker at the store's coordinates, centres on it at zoom 15 and turns off all
     * gestures, so the map is a fixed preview. Since getMapFragmentAndCallback registers only the
     * first callback per holder, later attaches just re-host the same fragment.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_HEADER) {
            final HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;
            if(headerItemViewHolder.item){
                headerItemViewHolder.getMapFragmentAndCallback(googleMap -> {

                    LatLng sydney = new LatLng(cartData.getLatitud(), cartData.getLongitud());
                    googleMap.animateCamera( CameraUpdateFactory.zoomTo( 15.0f ) );
                    googleMap.addMarker(new MarkerOptions().position(sydney));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
                    googleMap.getUiSettings().setAllGesturesEnabled(false);
                });
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == TYPE_HEADER) {
            final HeaderItemViewHolder headerItemViewHolder = (HeaderItemViewHolder) holder;
        }
    }

    /**
     * Position 0 is the header. Positions 1 to P are the products, where P is the product count; a
     * product whose delivery flag equals "1" becomes a delivery row. The next A positions are
     * price lines, where A is their count, and the total follows at P+A+1. Later positions are
     * placed relative to getPositionTotal.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEADER;
        }else if(position <  productElements.size()+1){
            if(productElements.get(position-1).getDelivery().compareTo("1") == 0){
                return TYPE_DELIVERY;
            }else{
                return TYPE_ITEM;
            }
        }else if(position < productElements.size()+1+amountItems.size()){
            return TYPE_AMOUNT;
        }else if(position == productElements.size()+1+amountItems.size()){
            return TYPE_TOTAL;
        }else if(position == getPositionTotal()){
            return TYPE_TIPS;
        }else if(position == getPositionTotal()+1){
            return TYPE_CARD;
        }else if(position == getPositionTotal()+1+1){
            return TYPE_VOUNCHER;
        }else if(position == getPositionTotal()+1+1+1){
            return TYPE_CUPON;
        }else{
            return TYPE_CREDIT;
        }
    }

    /**
     * Returns P+A+3, two places past the total row. Tips sit there, followed by card, voucher and
     * coupon. Position P+A+2, and any position past the coupon, falls to the final else and
     * becomes a credit row. Example with P=2 and A=3: total at 6, credit at 7, tips at 8, card at
     * 9, voucher at 10, coupon at 11.
     */
    private int getPositionTotal() {
        return productElements.size()+1+amountItems.size()+1+1;
    }

    /**
     * The total row reuses AmountViewHolder with its own layout, since it needs only a name and a
     * price. Any type not listed, TYPE_HEADER included, gets the header layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_product, parent, false);
            return new BodyPickUpViewHolder(v);
        }else if (viewType == TYPE_DELIVERY) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_delivery, parent, false);
            return new DeliveryPickUpViewHolder(v);
        } else if (viewType == TYPE_RECOMMEND) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_sugerencias, parent, false);
            return new RecommendViewHolder(v);
        }else if (viewType == TYPE_AMOUNT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_amount, parent, false);
            return new AmountViewHolder(v);
        }else if (viewType == TYPE_TOTAL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_total, parent, false);
            return new AmountViewHolder(v);
        }else if (viewType == TYPE_TIPS) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_tips, parent, false);
            return new TipItemViewHolder(v);
        }else if (viewType == TYPE_CARD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_card, parent, false);
            return new CardItemViewHolder(v);
        }else if (viewType == TYPE_VOUNCHER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_vouncher, parent, false);
            return new VouncherViewHolder(v);
        }else if (viewType == TYPE_CUPON) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_cupon, parent, false);
            return new CuponViewHolder(v);
        } else if (viewType == TYPE_CREDIT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_credit, parent, false);
            return new CreditViewHolder(v);
        }else{
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pickup_cart_header_item, parent, false);
            return new HeaderItemViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {

        if (holder_.getItemViewType() == TYPE_HEADER) {
            HeaderItemViewHolder holder = (HeaderItemViewHolder) holder_;

            // Marks the holder as bound, so that onViewAttachedToWindow, which runs after binding,
            // starts the map.
            holder.item = true;
            holder.txtName.setText(cartData.getName());
            holder.txtDistrict.setText(cartData.getDistrict());
            holder.txtDetail.setText(MesaApp.getContext().getString(R.string.pickup_pedido_listo,String.valueOf(cartData.getTime())));
            holder.txtAddress.setText(cartData.getAddress());

            // The button for the current mode is disabled so it reads as selected, and the other
            // stays enabled for switching.
            holder.btnTogo.setEnabled(typeBuy != 1);

            holder.btnDelivery.setEnabled(typeBuy != 2);

            // The visible panel and the day list both follow the mode: delivery uses shedules3 and
            // pickup uses shedules2.
            if(typeBuy == 2){
                holder.viewDelivery.setVisibility(View.VISIBLE);
                holder.viewTakeOut.setVisibility(View.GONE);
                holder.spinnerDay.setEntriesArray(cartData.getShedules3());
            }else{
                holder.viewDelivery.setVisibility(View.GONE);
                holder.viewTakeOut.setVisibility(View.VISIBLE);
                holder.spinnerDay.setEntriesArray(cartData.getShedules2());
            }

            // Picking a day stores its date key and label and loads that day's hours into the hour
            // spinner. The hour choice is then cleared, because the old hour may not exist on the
            // new day.
            holder.spinnerDay.setDelegate(position1 -> {
                if(typeBuy == 2){
                    holder.spinnerHour.setEntriesArray(cartData.getShedules3().get(position1).getShedules());
                    dateTogo = cartData.getShedules3().get(position1).getDate();
                    dateTogoText = cartData.getShedules3().get(position1).getFechaText();
                }else{
                    holder.spinnerHour.setEntriesArray(cartData.getShedules2().get(position1).getShedules());
                    dateTogo = cartData.getShedules2().get(position1).getDate();
                    dateTogoText = cartData.getShedules2().get(position1).getFechaText();
                }
                holder.spinnerHour.setText("");
                hourTogo = "";
                hourTogoText = "";
            });

            // The hour index applies to the hours of the chosen day (dateTogo), within the
            // current mode's schedule list.
            holder.spinnerHour.setDelegate(new SimpleSpinnerView.OnClickItemSpinner() {
                @Override
                public void onItemClick(Integer position) {

                    MSShedulePickup shedule = getSheduleForDay().get(position);
                    hourTogo = shedule.getHour();
                    hourTogoText = shedule.getHourText();
                }
            });

            // A non-zero local resource id takes precedence over the remote photo. Both are loaded
            // by Glide with centre crop and high priority.
            if(bannerCustom != null){
                holder.imgBannerCustom.setVisibility(View.VISIBLE);
                RequestOptions options;
                options = new RequestOptions().centerCrop().priority(Priority.HIGH);
                if(bannerCustom.getPhotoRes() != 0){
                    Glide.with(MesaApp.getContext()).load(bannerCustom.getPhotoRes())
                            .apply(options).into(holder.imgBannerCustom);
                }else{
                    Glide.with(MesaApp.getContext()).load(bannerCustom.getPhoto())
                            .apply(options).into(holder.imgBannerCustom);
                }
            }else{
                holder.imgBannerCustom.setVisibility(View.GONE);
            }

            // Puts the saved address, day and hour back into a holder that may have been recycled.
            holder.editAddressDelivery.setText(addressHome);
            holder.spinnerDay.setText(dateTogoText);
            holder.spinnerHour.setText(hourTogoText);

            // Once a day label is set, the hour spinner gets that day's hours. When the day has
            // none, it gets null entries instead of an empty list.
            if(!dateTogoText.isEmpty()){
                if(getSheduleForDay().isEmpty()){
                    holder.spinnerHour.setEntries(null);
                }else{
                    holder.spinnerHour.setEntriesArray(getSheduleForDay());
                }
            }

            // The label is written only after a count has been chosen; otherwise the spinner keeps
            // whatever it already shows.
            if(amountPeople != null){
                holder.amountPeopleSpinner.setText(amountPeople.getShowLabel());
            }

        }else if (holder_.getItemViewType() == TYPE_RECOMMEND) {
            RecommendViewHolder holder = (RecommendViewHolder) holder_;
            // A new recommendation adapter is built on every bind, with this adapter as its
            // listener, and laid out horizontally.
            MSPickUpRecommendAdapter adapter = new MSPickUpRecommendAdapter(activity, products,this);
            holder.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }else if(holder_.getItemViewType() == TYPE_CARD){
            CardItemViewHolder holder = (CardItemViewHolder) holder_;
            // The click listener is cleared first because a recycled holder may still carry the
            // change-card listener from an earlier binding. In the no-card state only the register
            // button reacts.
            holder.view.setOnClickListener(null);
            // This branch relies on cardSeleted being set whenever the list is non-empty, which
            // loadCardDefault ensures when the list arrives through setCardsArrayList.
            if (cardsArrayList != null && cardsArrayList.size()>0) {
                holder.btnRegister.setVisibility(View.GONE);
                holder.llRegistrar.setVisibility(View.VISIBLE);
                holder.tvRegister.setText("Tarjeta de crédito");
                holder.llCambiar.setVisibility(View.VISIBLE);
                holder.txtCard.setText("•••• " + cardSeleted.getLastFourDigits());
                // Maps the card brand to an icon; any brand other than Visa, Diners or Amex gets
                // the Mastercard icon.
                if (cardSeleted.getTarjetaMarca().compareTo("Visa") == 0) {
                    holder.imgCard.setImageResource(R.drawable.ic_card_visa);
                } else if (cardSeleted.getTarjetaMarca().compareTo("Diners") == 0) {
                    holder.imgCard.setImageResource(R.drawable.ic_card_dinner);
                } else if (cardSeleted.getTarjetaMarca().compareTo("Amex") == 0) {
                    holder.imgCard.setImageResource(R.drawable.ic_card_american);
                } else {
                    holder.imgCard.setImageResource(R.drawable.ic_card_master);
                }
                holder.view.setOnClickListener(view -> pickUpCartListener.onChangeCard());
            } else {
                holder.btnRegister.setVisibility(View.VISIBLE);
                holder.llRegistrar.setVisibility(View.VISIBLE);
                holder.tvRegister.setText("Registrar tarjeta");
                holder.llCambiar.setVisibility(View.GONE);
                holder.btnRegister.setOnClickListener(view -> pickUpCartListener.onRegisterCard());
            }
        }else if (holder_.getItemViewType() == TYPE_AMOUNT) {
            AmountViewHolder holder = (AmountViewHolder) holder_;
            // Skips the header and the products. With P=2, position 3 reads amountItems[0] and
            // position 5 reads amountItems[2].
            MSItemSimple item = amountItems.get(position-1-productElements.size());
            holder.txtName.setText(item.getTitle());
            holder.txtPrice.setText(item.getValue());
        } else if (holder_.getItemViewType() == TYPE_TOTAL) {
            AmountViewHolder holder = (AmountViewHolder) holder_;
            holder.txtName.setText("Total a pagar");
            holder.txtPrice.setText(cartData.getTotalCurrency());
        } else if (holder_.getItemViewType() == TYPE_TIPS) {
            TipItemViewHolder holder = (TipItemViewHolder) holder_;
            holder.listTipItemView.initList(cartData.getTips());

            // A stored percent selects every preset whose percent equals it and updates the list
            // at that index; e.g. "10" selects the tip with getPercent 10. The text must be a
            // whole number, or Integer.parseInt throws NumberFormatException. Without a percent, a
            // custom amount is shown when a tip currency is present.
            if(!cartData.getTipPercent().isEmpty()){
                for(int i=0; i < cartData.getTips().size(); i++){
                    MSTipData tipData = cartData.getTips().get(i);
                    if(tipData.getPercent() == Integer.parseInt(cartData.getTipPercent())){
                        holder.listTipItemView.setItemSeleted(tipData);
                        holder.listTipItemView.updateItems(i);
                    }
                }
            }else{
                if(!cartData.getTipCurrency().isEmpty()){
                    holder.listTipItemView.setTipText(cartData.getTip());
                }

            }

            // A custom amount is passed on as the text typed. A tapped preset sends its percent as
            // text, so a 15 percent tip sends "15".
            holder.listTipItemView.setListener(new ListTipItemViewListener() {
                @Override
                public void onTipAmount(String tipValue) {
                    tipDelegate.onCustomTip(tipValue);
                }

                @Override
                public void onItemListPosition(int i) {
                    tipDelegate.onPercentTip(String.valueOf(cartData.getTips().get(i).getPercent()));
                }
            });
        }else if (holder_.getItemViewType() == TYPE_CUPON) {
            CuponViewHolder holder = (CuponViewHolder) holder_;
            // setText runs while the previous watcher is still attached, which only writes the
            // text just set back into cupon. Removing that watcher and then adding a new one keeps
            // exactly one watcher per recycled holder, so each edit is reported once.
            holder.editCupon.setText(cupon);
            holder.editCupon.removeTextChangedListener(holder.cuponWatcher);
            holder.editCupon.addTextChangedListener(holder.cuponWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    cupon = s.toString();
                }
            });
            // Sends the coupon text held at the moment of the tap, not the text shown when the row
            // was bound.
            holder.btnValidar.setOnClickListener(v -> pickUpCartListener.onValidateCupon(cupon));
        } else if (holder_.getItemViewType() == TYPE_VOUNCHER) {
            VouncherViewHolder holder = (VouncherViewHolder) holder_;

            holder.spnVouncher.setEntries(vounchesTypes);
            holder.spnVouncher.setSelection(indexVouncher);
            // The delegate stores the index and swaps the panels: index 0 shows the ticket fields
            // and index 1 shows the invoice fields.
            holder.spnVouncher.setDelegate(index -> {
                indexVouncher =index;
                if(index == 0){
                    holder.llInvoce.setVisibility(View.GONE);
                    holder.llTicket.setVisibility(View.VISIBLE);
                }else if(indexVouncher == 1){
                    holder.llInvoce.setVisibility(View.VISIBLE);
                    holder.llTicket.setVisibility(View.GONE);
                }
            });

            // Applies the same panel choice on bind, so a recycled holder matches the stored
            // receipt type.
            if(indexVouncher == 0){
                holder.llInvoce.setVisibility(View.GONE);
                holder.llTicket.setVisibility(View.VISIBLE);
            }else if(indexVouncher == 1){
                holder.llInvoce.setVisibility(View.VISIBLE);
                holder.llTicket.setVisibility(View.GONE);
            }

            // The DNI, RUC, fiscal address and business-name fields all follow the same pattern as
            // the coupon: restore the text, drop the holder's old watcher, then attach a new one
            // that writes into the matching field.
            holder.editDni.setText(dni);
            holder.editDni.removeTextChangedListener(holder.dniWatcher);
            holder.editDni.addTextChangedListener(holder.dniWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    dni = s.toString();
                }
            });

            holder.editRuc.setText(ruc);
            holder.editRuc.removeTextChangedListener(holder.rucWatcher);
            holder.editRuc.addTextChangedListener(holder.rucWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    ruc = s.toString();

                }
            });

            holder.editAddressFiscal.setText(address);
            holder.editAddressFiscal.removeTextChangedListener(holder.addressFiscalWatcher);
            holder.editAddressFiscal.addTextChangedListener(holder.addressFiscalWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    address = s.toString();
                }
            });

            holder.editRazonSocial.setText(razonSocial);
            holder.editRazonSocial.removeTextChangedListener(holder.razonSocialWatcher);
            holder.editRazonSocial.addTextChangedListener(holder.razonSocialWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    razonSocial = s.toString();
                }
            });

        } else if (holder_.getItemViewType() == TYPE_DELIVERY) {
            // Delivery rows share the product index with item rows, so the delivery line is read
            // from productElements at position-1.
            final MSProductFull item = productElements.get(position-1);
            final Usuario usuario = SessionStore.getInstance(activity).getUsuario();
            DeliveryPickUpViewHolder holder = (DeliveryPickUpViewHolder) holder_;
            holder.txtPrice.setText(item.getTotalCurrency());
            holder.txtName.setText(item.getName());

            // The label follows the user's prime flag, "0" for the standard text and "1" for the
            // prime text. Any other value leaves the text from the layout or from an earlier
            // binding.
            if(usuario.getMesaPrime().compareTo("0") == 0){
                holder.idDeliveryCase.setText(R.string.delivery_button);
            }else if(usuario.getMesaPrime().compareTo("1") == 0){
                holder.idDeliveryCase.setText(R.string.prime_delivery_prime);
            }
        } else if (holder_.getItemViewType() == TYPE_CREDIT) {
            CreditViewHolder holder = (CreditViewHolder) holder_;
            // A non-empty credit type shows the section with its title and text. Otherwise the row
            // is collapsed.
            if (!credit.getCreditsType().equals("")) {
                holder.llCredits.setVisibility(View.VISIBLE);
                holder.tvTitleCredit.setText(credit.getCreditsTitle());
                holder.tvSubTitleCredit.setText(credit.getCreditsText());

                listCredits.clear();

                for(MSCreditOption item : cartData.getCreditOptions()){
                    // Each label is inserted at the index given by its option value. The options
                    // must therefore arrive so that each value is at most the current list size,
                    // e.g. values 0, 1, 2 in that order; otherwise ArrayList.add throws
                    // IndexOutOfBoundsException.
                    listCredits.add(Integer.parseInt(item.getValue()),item.getLabel());
                }

                if (listCredits.size() > 0) {
                    holder.creditSpinner.setEntriesArray(listCredits);
                    // Preselects selectTypeCredit. A later pick reports its index to
                    // pickUpCreditListener with isCredit set to true.
                    holder.creditSpinner.setSelection(selectTypeCredit);
                    holder.creditSpinner.setDelegate(index -> pickUpCreditListener.onClickSelectCredit(index, true));
                } else {
                    holder.creditSpinner.setVisibility(View.GONE);
                }
            } else {
                // Zero-size layout params make the hidden row take no space. The listener is then
                // told that no credit is in use, and this happens again on every bind of this row.
                holder.llCredits.setVisibility(View.GONE);
                holder.llCredits.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                pickUpCreditListener.onClickSelectCredit(0,false);
            }
        } else {
            // Any remaining position is a plain product row, again read at position-1.
            final MSProductFull item = productElements.get(position-1);
            BodyPickUpViewHolder holder = (BodyPickUpViewHolder) holder_;
            holder.txtName.setText(item.getName());

            // Joins the complements one per line, adding a count suffix only when the count is
            // above zero. Complements ("Size", "Large", 2) and ("Drink", "Water", 0) give "Size:
            // Large(x2)\nDrink: Water".
            String labelComplement = "";
            for(MSProductComplement complement : item.getProductComplements()){
                if(labelComplement.length() == 0){
                    labelComplement = complement.getTitle() + ": " + complement.getName() + "" +
                            (complement.getCount() > 0 ? "(x"+complement.getCount()+")" : "");
                }else{
                    labelComplement = labelComplement + "\n" + complement.getTitle() + ": " + complement.getName() + "" +
                            (complement.getCount() > 0 ? "(x"+complement.getCount()+")" : "");
                }
            }

            holder.txtDetail.setText(labelComplement);
            holder.txtPrice.setText(item.getTotalCurrency());
            holder.txtCount.setText(item.getCount());

            // The tap handler reads the product from the view tag, so a recycled holder always
            // reports the product it was bound to last.
            holder.viewContent.setTag(item);
            holder.viewContent.setOnClickListener(v -> {
                if(pickUpCartListener != null){
                    pickUpCartListener.onClickEditItem((MSProductFull) v.getTag());
                }
            });

        }
    }

    /**
     * Holds the header views and its own map fragment. Its constructor also attaches the handlers
     * that write into the adapter's fields.
     */
    public class HeaderItemViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtDetail;
        TextView txtDistrict;
        TextView txtAddress;
        View view;

        public FrameLayout mapLayout;

        private SupportMapFragment mapFragment;

        /**
         * False until the first bind. onViewAttachedToWindow checks it before loading the map.
         */
        public boolean item;

        EditText editAddressDelivery;

        Button btnTogo;
        Button btnDelivery;
        View viewDelivery;
        View viewSeparator;
        View viewTakeOut;
        ImageView imgBannerCustom;

        SimpleSpinnerView spinnerDay;
        SimpleSpinnerView spinnerHour;

        EditText noteAdditionalEditText;
        EditText allergiesEditText;
        SimpleSpinnerView amountPeopleSpinner;



        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            txtName = itemView.findViewById(R.id.txtName);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            txtDistrict = itemView.findViewById(R.id.txtDistrict);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            mapLayout = itemView.findViewById(R.id.map);

            editAddressDelivery = itemView.findViewById(R.id.editAddressDelivery);
            btnTogo = itemView.findViewById(R.id.btnTogo);
            btnDelivery = itemView.findViewById(R.id.btnDelivery);
            viewDelivery = itemView.findViewById(R.id.viewDelivery);
            viewSeparator = itemView.findViewById(R.id.viewSeparator);
            viewTakeOut = itemView.findViewById(R.id.viewTakeOut);
            imgBannerCustom = itemView.findViewById(R.id.imgBannerCustom);
            spinnerDay = itemView.findViewById(R.id.spinnerDay);
            spinnerHour = itemView.findViewById(R.id.spinnerHour);

            noteAdditionalEditText = itemView.findViewById(R.id.noteAdditionalEditText);
            allergiesEditText = itemView.findViewById(R.id.allergiesEditText);
            amountPeopleSpinner = itemView.findViewById(R.id.amountPeopleSpinner);

            // A mode button is hidden when that mode has no schedule. The separator is hidden as
            // soon as either button is hidden.
            if(cartData.getShedules2().isEmpty()){
                btnTogo.setVisibility(View.GONE);
                viewSeparator.setVisibility(View.GONE);
            }

            if(cartData.getShedules3().isEmpty()){
                btnDelivery.setVisibility(View.GONE);
                viewSeparator.setVisibility(View.GONE);
            }

            // The mode buttons switch typeBuy, the visible panel and the day and hour lists to
            // the new mode's schedule.
            btnTogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeBuy = 1;
                    btnTogo.setEnabled(false);
                    btnDelivery.setEnabled(true);

                    viewDelivery.setVisibility(View.GONE);
                    viewTakeOut.setVisibility(View.VISIBLE);
                    spinnerDay.setEntriesArray(cartData.getShedules2());
                    // The hours are looked up with the dateTogo already stored, now in the new
                    // mode's list. If that date is not offered in the new mode, the hour list is
                    // empty. The day and hour labels are not cleared.
                    spinnerHour.setEntriesArray(getSheduleForDay());
                }
            });

            btnDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    typeBuy = 2;
                    btnTogo.setEnabled(true);
                    btnDelivery.setEnabled(false);
                    viewDelivery.setVisibility(View.VISIBLE);
                    viewTakeOut.setVisibility(View.GONE);
                    spinnerDay.setEntriesArray(cartData.getShedules3());
                    spinnerHour.setEntriesArray(getSheduleForDay());
                }
            });

            // The note and allergy fields get their text from the adapter fields only when the
            // holder is created. The watchers are attached here, once per holder, and are not set
            // up again on bind.
            noteAdditionalEditText.setText(noteAdditional);
            noteAdditionalEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    noteAdditional = s.toString();
                }
            });

            allergiesEditText.setText(allergies);
            allergiesEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    allergies = s.toString();
                }
            });



            // The chosen count is stored in amountPeople, which the header bind uses for the
            // spinner label and getAmountPeople returns.
            amountPeopleSpinner.setEntriesArray(personCounts);
            amountPeopleSpinner.setDelegate(new SimpleSpinnerView.OnClickItemSpinner() {
                @Override
                public void onItemClick(Integer position) {
                    amountPeople = personCounts.get(position);
                }
            });

        }

        /**
         * The fragment is created, and getMapAsync called, only once per holder, so only the first
         * callback passed in is ever registered. Each call then re-hosts the same fragment into
         * the R.id.map container, at once, while that container is attached.
         */
        public SupportMapFragment getMapFragmentAndCallback(OnMapReadyCallback onMapReadyCallback) {
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                mapFragment.getMapAsync(onMapReadyCallback);
            }
            fragmentManager.beginTransaction()
                    .replace(R.id.map, mapFragment)
                    .commitNow();
            return mapFragment;
        }

    }

    /**
     * Views of a product row. viewContent is the tap target that reports the product for editing.
     */
    public class BodyPickUpViewHolder extends RecyclerView.ViewHolder {


        TextView txtName;
        TextView txtPrice;
        TextView txtDetail;
        TextView txtCount;

        View viewContent;

        public BodyPickUpViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            txtCount = itemView.findViewById(R.id.txtCount);
            viewContent = itemView.findViewById(R.id.viewContent);
        }
    }

    /**
     * Views of the delivery line row; idDeliveryCase carries the standard or prime delivery label.
     */
    public class DeliveryPickUpViewHolder extends RecyclerView.ViewHolder {


        TextView txtName;
        TextView txtPrice;

        TextView idDeliveryCase;

        View viewContent;

        public DeliveryPickUpViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
            idDeliveryCase = itemView.findViewById(R.id.idDeliveryCase);
            viewContent = itemView.findViewById(R.id.viewContent);
        }
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        View view;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Used for both price lines and the total row. Only the layout differs between the two, so the
     * same fields work for both.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        TextView txtPrice;
        View view;

        public AmountViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            txtName = itemView.findViewById(R.id.txtName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
        }
    }

    /**
     * The tip section is hidden when the cart offers no tips. This is decided once, when the
     * holder is created.
     */
    public class TipItemViewHolder extends RecyclerView.ViewHolder {

        MSListTipItemView listTipItemView;
        View view;

        LinearLayout llTips;

        public TipItemViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            listTipItemView = itemView.findViewById(R.id.listTipItemView);

            llTips = itemView.findViewById(R.id.llTips);

            if(cartData.getTips().size() == 0){
                llTips.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The card row either shows the selected card with a change option or shows a register button.
     */
    public class CardItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRegistrar, llCambiar;
        MSTextView tvRegister;
        TextView txtCard;
        ImageView imgCard;
        MSButton btnRegister;
        View view;

        public CardItemViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            llRegistrar = itemView.findViewById(R.id.llRegistrar);
            tvRegister = itemView.findViewById(R.id.tvRegister);
            llCambiar = itemView.findViewById(R.id.llCambiar);
            txtCard = itemView.findViewById(R.id.txtCard);
            imgCard = itemView.findViewById(R.id.imgCard);
            btnRegister = itemView.findViewById(R.id.btnRegister);
        }
    }

    /**
     * The watcher fields keep the watcher attached at the last bind, so the next bind can remove
     * it before adding a new one.
     */
    public class VouncherViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llTicket;
        LinearLayout llInvoce;
        EditText editDni;
        EditText editRazonSocial;
        EditText editRuc;
        EditText editAddressFiscal;
        SimpleSpinnerView<String> spnVouncher;
        TextWatcher dniWatcher, rucWatcher, addressFiscalWatcher, razonSocialWatcher;
        View view;

        public VouncherViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            spnVouncher = itemView.findViewById(R.id.spnVouncher);
            llTicket = itemView.findViewById(R.id.llTicket);
            llInvoce = itemView.findViewById(R.id.llInvoce);
            editDni = itemView.findViewById(R.id.editDni);
            editRazonSocial = itemView.findViewById(R.id.editRazonSocial);
            editRuc = itemView.findViewById(R.id.editRuc);
            editAddressFiscal =itemView.findViewById(R.id.editAddressFiscal);
        }

    }

    /**
     * cuponWatcher plays the same role for the coupon field.
     */
    public class CuponViewHolder extends RecyclerView.ViewHolder {

        EditText editCupon;
        Button btnValidar;
        TextWatcher cuponWatcher;
        View view;

        public CuponViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            editCupon = itemView.findViewById(R.id.editCupon);
            btnValidar = itemView.findViewById(R.id.btnValidar);
        }

    }

    /**
     * The credit row's title, subtitle and spinner of credit options.
     */
    public class CreditViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCredits;
        TextView tvTitleCredit, tvSubTitleCredit;
        SimpleSpinnerView<String> creditSpinner;

        public CreditViewHolder(View itemView) {
            super(itemView);
            llCredits = itemView.findViewById(R.id.llCredits);
            tvTitleCredit = itemView.findViewById(R.id.tvTitleCredit);
            tvSubTitleCredit = itemView.findViewById(R.id.tvSubTitleCredit);
            creditSpinner = itemView.findViewById(R.id.creditSpinner);
        }
    }

    /**
     * Counts the header, products and price lines, one more row when the coupon-delivery flag is
     * not "0", then six fixed rows. With P=2 and A=3 that gives 2+1+3+6 = 12 rows when the flag is
     * "0", and 13 otherwise.
     */
    @Override
    public int getItemCount() {
        int amount = 0;
        if(cartData.getCouponDelivery().compareTo("0") == 0){
            amount = productElements.size()+1+amountItems.size();
        }else{
            amount = productElements.size()+1+amountItems.size()+1;
        }
        amount++;
        amount++;
        amount++;
        amount++;
        amount = amount  + 1 + 1;
       return amount;
    }

    //Metodos USO COMUN

    private void loadCardDefault() {
        // The first card whose id equals the stored key becomes selected. When none matches and
        // the list has cards, the first card is selected and its id saved as the new key, so the
        // next load picks it again. With an empty list, the selection stays null.
        cardSeleted = null;

        String keySeleted = SessionStore.getInstance(MesaApp.getContext()).getKeySeleted();
        for (ClsInforestTarjeta item : cardsArrayList) {
            if (cardSeleted == null && item.getTarjetaId().compareTo(keySeleted) == 0) {
                cardSeleted = item;
            }
        }

        if (cardSeleted == null && cardsArrayList.size() > 0) {
            cardSeleted = cardsArrayList.get(0);
            SessionStore.getInstance(MesaApp.getContext()).setKeySeleted(cardSeleted.getTarjetaId());
        }
    }

    /**
     * onChangeCard comes from tapping the card row when a card exists, and onRegisterCard from the
     * register button. onValidateCupon carries the coupon text, onClickEditItem the tapped product
     * row, and onClickProductItem a tap relayed from the recommendation list.
     */
    public interface PickUpCartListener{
        void onChangeCard();
        void onRegisterCard();
        void onValidateCupon(String cupon);
        void onClickEditItem(MSProductFull item);

        void onClickProductItem(MSProduct item);

    }

    /**
     * Receives the picked index with true from the credit spinner, or 0 with false when the cart
     * has no credit type.
     */
    public interface PickUpCreditListener{
        void onClickSelectCredit(int position, boolean isCredit);
    }

    @Override
    public void onClickProductItem(MSProduct item) {
        // Relays a recommendation tap to the host's cart listener.
        pickUpCartListener.onClickProductItem(item);
    }

    /**
     * Takes effect only on the next bind of the credit row; this method does not notify the list.
     */
    public void setTypeCredit(int selectTypeCredit) {
        this.selectTypeCredit = selectTypeCredit;
    }

    /**
     * "B" for the first receipt type and "F" for any other index.
     */
    public String getDocumentType(){
        if(this.indexVouncher==0){
            return "B";
        }else{
            return "F";
        }
    }

    /**
     * The DNI is returned only for the first receipt type, and the business getters below return
     * their values only for the second. The fields of the inactive type are kept, but are never
     * returned.
     */
    public String getIdentityNumber(){
        if(this.indexVouncher==0){
            return this.dni;
        }else{
            return "";
        }
    }

    public String getBussinessNumber(){
        if(this.indexVouncher==0){
            return "";
        }else{
            return this.ruc;
        }
    }

    public String getBussinessName(){
        if(this.indexVouncher==0){
            return "";
        }else{
            return this.razonSocial;
        }
    }

    public String getBussinessAddress(){
        if(this.indexVouncher==0){
            return "";
        }else{
            return this.address;
        }
    }

    public MSCartData getCartData() {
        return cartData;
    }

    public ClsInforestTarjeta getCardSeleted() {
        return cardSeleted;
    }

    /**
     * Returns the field itself, the same list that loadCardDefault searched.
     */
    public ArrayList<ClsInforestTarjeta> getCardsArrayList() {
        return cardsArrayList;
    }

    public String getDateTogo() {
        return dateTogo;
    }

    /**
     * The date and hour setters only store their value. They neither look up labels nor redraw, so
     * a caller changing a key should also set the matching text before the header is bound again.
     */
    public void setDateTogo(String dateTogo) {
        this.dateTogo = dateTogo;
    }

    public String getHourTogo() {
        return hourTogo;
    }

    public void setHourTogo(String hourTogo) {
        this.hourTogo = hourTogo;
    }

    public String getDateTogoText() {
        return dateTogoText;
    }

    public void setDateTogoText(String dateTogoText) {
        this.dateTogoText = dateTogoText;
    }

    public String getHourTogoText() {
        return hourTogoText;
    }

    public void setHourTogoText(String hourTogoText) {
        this.hourTogoText = hourTogoText;
    }

    /**
     * Shown or hidden on the next bind of the header row.
     */
    public void setBannerCustom(MSBannerCustom bannerCustom) {
        this.bannerCustom = bannerCustom;
    }

    public String getNoteAdditional() {
        return noteAdditional;
    }

    public String getAllergies() {
        return allergies;
    }

    /**
     * Null until a count is picked in the spinner or set through setAmountPeople.
     */
    public MSPersonCount getAmountPeople() {
        return amountPeople;
    }

    public void setNoteAdditional(String noteAdditional) {
        this.noteAdditional = noteAdditional;
    }

    public void setAllergies(String allergies) {
        this.allergies = allergies;
    }

    public void setAmountPeople(MSPersonCount amountPeople) {
        this.amountPeople = amountPeople;
    }
}
