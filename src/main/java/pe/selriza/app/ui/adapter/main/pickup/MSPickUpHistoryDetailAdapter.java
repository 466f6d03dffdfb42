/*
 * Shows a finished pickup order as one scrolling list. The list has a header row, one row per
 * product, one row per amount line and a final total row. getItemViewType, onBindViewHolder and
 * getItemCount all rely on that same layout: 1 header, then products, then amounts, then 1 total.
 * When the header is attached to the window, it hosts a SupportMapFragment with a fixed,
 * non-interactive marker at the order's coordinates. A separate card list and a default card, read
 * from and written to SessionStore, are kept for callers through setCardsArrayList and the
 * getters. Taps on product rows are passed to the registered PickUpCartListener.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSItemSimple;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.domain.pickup.MSProductComplement;
import pe.selriza.app.domain.pickup.MSProductFull;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSPickUpHistoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MSPickUpRecommendAdapter.PickUpRecomendListener {
    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder; only the
     * fact that they are distinct matters.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_AMOUNT = 4;
    private static final int TYPE_TOTAL = 5;
    private Activity activity;
    private MSCartData cartData;
    /**
     * Products to display, filtered once in the constructor; it is indexed by position minus one
     * during binding.
     */
    private ArrayList<MSProductFull> productElements;
    private ArrayList<MSItemSimple> amountItems;
    private ViewGroup.LayoutParams layoutParams;
    private FragmentManager fragmentManager;
    /**
     * Chosen by loadCardDefault; stays null until setCardsArrayList runs, or if the card list is
     * empty.
     */
    private ClsInforestTarjeta cardSeleted;
    private int countTotal;
    private ArrayList<ClsInforestTarjeta> cardsArrayList;

    /**
     * Callbacks for the hosting screen; product-row taps reach onClickEditItem, and recommendation
     * taps reach onClickProductItem.
     */
    public interface PickUpCartListener {
        void onClickEditItem(MSProductFull item);
        void onClickProductItem(MSProduct product);
        void onChangeCard();
        void onRegisterCard();
    }

    private PickUpCartListener pickUpCartListener;

    /**
     * Copies every product except the one whose id equals isDelivery as text. For example, with
     * isDelivery 1, a product with id "1" is skipped, and with isDelivery 0, id "0" is skipped. A
     * null product id would throw from compareTo.
     */
    public MSPickUpHistoryDetailAdapter(Activity activity, MSCartData response, FragmentManager fragmentManager) {
        this.activity = activity;
        this.cartData = response;
        productElements = new ArrayList<>();
        for(MSProductFull productFull : response.getProductFulls()){
            if(productFull.getProductId().compareTo(String.valueOf(response.getIsDelivery()))!=0){
                productElements.add(productFull);
            }
        }
        // Must be non-null, because getItemCount and getItemViewType call size() on it.
        amountItems = response.getItemSimples();
        // Starts empty so getCardsArrayList never returns null before the setter runs.
        cardsArrayList = new ArrayList<>();
        this.fragmentManager = fragmentManager;
    }


    /**
     * Replaces the list and picks the default card again; it does not call any notify method on
     * the adapter.
     */
    public void setCardsArrayList(ArrayList<ClsInforestTarjeta> cardsArrayList) {
        this.cardsArrayList = cardsArrayList;
        loadCardDefault();
    }

    public void setPickUpCartListener(PickUpCartListener pickUpCartListener) {
        this.pickUpCartListener = pickUpCartListener;
    }


    /**
     * The map is set up only for a header that has been bound (item is true). The callback drops a
     * marker at the order's latitude and longitude, centres on it, zooms to 16 and turns off all
     * gestures, so the map acts as a static preview.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderItemViewHolder holderH = ((HeaderItemViewHolder) holder);
            if (holderH.item) {
                // The callback only takes effect the first time, because getMapFragmentAndCallback
                // registers it only while it is creating the fragment; later attaches just place
                // the same cached fragment again.
                holderH.getMapFragmentAndCallback(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        LatLng latlng = new LatLng(cartData.getLatitud(),cartData.getLongitud());
                        googleMap.addMarker(new MarkerOptions().position(latlng));
                        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
                        googleMap.animateCamera(CameraUpdateFactory.zoomTo(16f));
                        googleMap.getUiSettings().setAllGesturesEnabled(false);
                    }
                });
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderItemViewHolder holderH = ((HeaderItemViewHolder) holder);
            if (holderH.item) {
            }
        }
    }

    /**
     * Example with 2 products and 3 amount lines: position 0 is the header, 1–2 are items, 3–5 are
     * amounts and 6 is the total, which matches a getItemCount of 7.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==0)
            return TYPE_HEADER;
        else if (position < (productElements.size()+1))
            return TYPE_ITEM;
        else if (position < (productElements.size()+1)+amountItems.size())
            return TYPE_AMOUNT;
        else
            return TYPE_TOTAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The total row reuses AmountViewHolder with its own layout; any unrecognised type falls
        // through to the header layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_cart_product_history,parent,false);
            return new BodyPickUpViewHolder(view);
        }else if (viewType == TYPE_AMOUNT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_cart_amount,parent,false);
            return new AmountViewHolder(view);
        }else if (viewType == TYPE_TOTAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_cart_total,parent,false);
            return new AmountViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_cart_header_item_history,parent,false);
            return new HeaderItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderItemViewHolder holderH = ((HeaderItemViewHolder) holder);
            // Marks the holder as bound, which onViewAttachedToWindow checks before it loads the
            // map.
            holderH.item = true;
            holderH.txtName.setText(cartData.getName());
            holderH.txtDistrict.setText(cartData.getDistrict());
            holderH.txtAddress.setText(cartData.getAddress());
            holderH.txtDetail.setText(("Orden: #")+cartData.getOrderNumber() );
            // A delivery type of "2" hides the address block; nothing here sets it visible again.
            if(cartData.getDeliveryType().compareTo("2")==0)
                holderH.llAddress.setVisibility(View.GONE);
            // The delivery block is set both hidden and visible explicitly. When visible, it shows
            // the prebuilt address and the deferred date and hour joined by a space.
            if(cartData.getIsDelivery()==0){
                holderH.llDelivery.setVisibility(View.GONE);
            }else{
                holderH.llDelivery.setVisibility(View.VISIBLE);
                holderH.txtDeliveryAddress.setText(cartData.getPrebuildData().getPrebuildAddress());
                holderH.txtDateDelivery.setText(cartData.getPrebuildData().getDeferredDate()+" "+cartData.getPrebuildData().getDeferredHour());
            }
        }else if(holder.getItemViewType() == TYPE_AMOUNT){
            AmountViewHolder amountViewHolder = (AmountViewHolder) holder;
            // Subtracts the header and the product rows. With 2 products, position 3 maps to
            // amount index 3 − 1 − 2 = 0.
            MSItemSimple amountItem= amountItems.get(position-1-productElements.size());
            amountViewHolder.txtName.setText(amountItem.getTitle());
            amountViewHolder.txtPrice.setText(amountItem.getValue());
        }else if(holder.getItemViewType() == TYPE_TOTAL){
            AmountViewHolder amountViewHolder = (AmountViewHolder) holder;
            amountViewHolder.txtName.setText("Total");
            amountViewHolder.txtPrice.setText(cartData.getTotalCurrency());
        }else {
            BodyPickUpViewHolder cartViewHolder = (BodyPickUpViewHolder) holder;
            // Position 0 is the header, so product index = position − 1.
            MSProductFull productFull = productElements.get(position-1);
            cartViewHolder.txtName.setText(productFull.getName());
            String detail = "";
            // Builds one line per complement as "Title: Name", adding "(xN)" only when the count
            // is above 0, with lines joined by newlines. For example, two complements give "Size:
            // Large(x2)\nSauce: Mild".
            for(MSProductComplement item: productFull.getProductComplements()){
                if(detail.length()== 0) {
                    detail = item.getTitle() + ": " + item.getName() + ((item.getCount() > 0) ? "(x" + item.getCount() + ")" : "");
                }else{
                    detail = detail + "\n" + item.getTitle() + ": " + item.getName() + ((item.getCount() > 0) ? "(x" + item.getCount() + ")" : "");
                }
            }
            cartViewHolder.txtDetail.setText(detail);
            cartViewHolder.txtPrice.setText(productFull.getTotalCurrency());
            cartViewHolder.txtCount.setText(productFull.getCount());
            // The product is stored on the view so the click handler reads the row's current
            // product from the tag, not from a captured variable.
            cartViewHolder.viewContent.setTag(productFull);
            cartViewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until setPickUpCartListener has been called.
                    if(pickUpCartListener != null){
                        pickUpCartListener.onClickEditItem((MSProductFull) view.getTag());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Products plus amount lines, plus one header row and one total row.
        return productElements.size()+1+amountItems.size()+1;
    }

    /**
     * Picks the first card whose id matches the key stored in SessionStore. If none matches and
     * the list is not empty, it picks the first card and saves its id as the new key. An empty
     * list leaves the selection null. Ids and the stored key are compared with compareTo, which
     * throws on null.
     */
    private void loadCardDefault(){
        cardSeleted = null;
        String keySeleted = SessionStore.getInstance(MesaApp.getContext()).getKeySeleted();
        for(ClsInforestTarjeta cls: cardsArrayList){
            // The null check keeps the first match when several cards share the same id.
            if(cardSeleted == null && cls.getTarjetaId().compareTo(keySeleted)==0){
                cardSeleted = cls;
            }
        }
        if(cardSeleted==null && cardsArrayList.size()>0) {
            cardSeleted = cardsArrayList.get(0);
            SessionStore.getInstance(MesaApp.getContext()).setKeySeleted(cardSeleted.getTarjetaId());
        }
    }

    /**
     * Forwards taps from the recommendation adapter without a null check, so a listener must be
     * set first.
     */
    @Override
    public void onClickProductItem(MSProduct product) {
        this.pickUpCartListener.onClickProductItem(product);
    }

    /**
     * Used for both amount rows and the total row; both layouts must contain txtName and txtPrice.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder{
        View view;
        TextView txtName;
        TextView txtPrice;

        public AmountViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            txtName = itemView.findViewById(R.id.txtName);
            txtPrice = itemView.findViewById(R.id.txtPrice);
        }
    }


    public class HeaderItemViewHolder extends RecyclerView.ViewHolder{
        View view;
        /**
         * Set to true in onBindViewHolder; read on attach to decide whether to load the map.
         */
        public boolean item;
        public LinearLayout llAddress;
        public LinearLayout llDelivery;
        TextView txtName;
        TextView txtDetail;
        TextView txtDistrict;
        TextView txtAddress;
        public FrameLayout mapLayout;
        TextView txtDeliveryAddress;
        TextView txtDateDelivery;
        /**
         * Cached per holder so the fragment, and its getMapAsync registration, is created only
         * once.
         */
        private SupportMapFragment mapFragment;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            txtName = itemView.findViewById(R.id.txtName);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            txtDistrict = itemView.findViewById(R.id.txtDistrict);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            mapLayout = itemView.findViewById(R.id.map);
            llAddress = itemView.findViewById(R.id.llAddress);
            llDelivery = itemView.findViewById(R.id.llDelivery);
            txtDeliveryAddress = itemView.findViewById(R.id.txtDeliveryAddress);
            txtDateDelivery = itemView.findViewById(R.id.txtDateDelivery);
        }

        /**
         * Creates the fragment and registers the callback on the first call only. Every call then
         * commits a transaction that puts the fragment into the R.id.map container, and the
         * transaction runs later, not immediately.
         */
        public SupportMapFragment getMapFragmentAndCallback(OnMapReadyCallback callback) {
            if(mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                mapFragment.getMapAsync(callback);
            }
            fragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit();

            return mapFragment;
        }
    }

    /**
     * Product row views; viewContent carries the product tag and the click handler.
     */
    public class BodyPickUpViewHolder extends RecyclerView.ViewHolder{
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
     * Looks up the card registration and change containers, plus the card label and image, from an
     * inflated card row.
     */
    public class CardItemViewHolder extends RecyclerView.ViewHolder{
        View view;
        LinearLayout llRegistrar;
        LinearLayout llCambiar;
        TextView txtCard;
        ImageView imgCard;

        public CardItemViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            llRegistrar = itemView.findViewById(R.id.llRegistrar);
            llCambiar = itemView.findViewById(R.id.llCambiar);
            txtCard = itemView.findViewById(R.id.txtCard);
            imgCard = itemView.findViewById(R.id.imgCard);
        }
    }

    /**
     * Holds a nested RecyclerView found by id in its row.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder{
        View view;
        RecyclerView recyclerView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewContent);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    public MSCartData getCartData() {
        return cartData;
    }

    /**
     * May be null; see loadCardDefault.
     */
    public ClsInforestTarjeta getCardSeleted() {
        return cardSeleted;
    }

    /**
     * Returns the list object last given to setCardsArrayList, or the empty list created in the
     * constructor.
     */
    public ArrayList<ClsInforestTarjeta> getCardsArrayList() {
        return cardsArrayList;
    }
}
