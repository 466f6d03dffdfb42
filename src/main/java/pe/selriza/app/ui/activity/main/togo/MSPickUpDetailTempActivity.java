/*
 * Shows one store's product catalog for ordering ahead, either to pick up or to be delivered, with
 * a cart bar, a category strip and a banner in the list header. Each load starts with fetchLocal
 * and then runs a chain of presenter requests: the store's widget data is checked for a takeout
 * schedule or a delivery zone, the purchase type is selected, takeout or delivery data is sent,
 * and the categories are loaded. Each step's success callback starts the next request, and each
 * error callback shows a dialog. The current store is read again from SessionStore on every
 * getPickupLocal call, so switching stores means writing it there first. The chosen date and hour,
 * the schedule lists and the purchase code are fields shared by the analyze methods, the adapter
 * and onCart.
 */
package pe.selriza.app.ui.activity.main.togo;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.MAddress;
import pe.selriza.app.domain.TypePurchase;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSDayPickup;
import pe.selriza.app.domain.pickup.MSLocalGroupShedule;
import pe.selriza.app.domain.pickup.MSLocalWidget;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.domain.pickup.MSProductCategory;
import pe.selriza.app.domain.pickup.MSUserAddress;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.AddressPresenter;
import pe.selriza.app.presenter.BannerPresenter;
import pe.selriza.app.presenter.MPickupPresenter;
import pe.selriza.app.presenter.PickupCategoryPresenter;
import pe.selriza.app.ui.activity.MSSocialActivity;
import pe.selriza.app.ui.activity.account.MSAccountMenuActivity;
import pe.selriza.app.ui.activity.local.LocalActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.activity.main.location.AddressBus;
import pe.selriza.app.ui.activity.main.location.LocationActivity;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.activity.main.news.MSNewsActivity;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.activity.main.reviews.MSReviewsActivity;
import pe.selriza.app.ui.activity.notification.MSNotificationActivity;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpDetailAdapter;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpDetailCategoryAdapter;
import pe.selriza.app.ui.view.ChangeLocalDialog;
import pe.selriza.app.ui.viewmodel.IBannerView;
import pe.selriza.app.ui.viewmodel.IPickupCategoryView;
import pe.selriza.app.util.MSAnimationUtil;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.menu.MisPuntosActivity;
import pe.selriza.client.app.menu.MisPuntosGratisActivity;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.app.menu.MsPrimeActivity;
import pe.selriza.client.app.menu.MsPrimePerfil;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.mvvm.model.DeliveryData;
import pe.selriza.mvvm.model.TakeoutData;
import pe.selriza.server.model.Coleccion;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Usuario;

/**
 * Implements the adapter, dialog, location and banner callback interfaces so that the presenters,
 * the list adapters and the store dialog all report back to this one screen.
 */
public class MSPickUpDetailTempActivity extends MSBaseActivity implements IPickupCategoryView,
        MSPickUpDetailAdapter.PickUpDetailListener,
        MSPickUpDetailCategoryAdapter.PickUpDetailCategoryListener,
        ChangeLocalDialog.MSChangeLocalDialogListener,
        LocationView.GetMSLocalWidget,
        LocationView.SelectTypeLocalType,
        LocationView.AddDeliveryItem,
        LocationView.UpdateAddress,
        LocationView.UpdateTakeout,
        LocationView.GetAddress,LocationView.GetStartType, IBannerView {

    /**
     * Created lazily by getPresenter, so it exists before the first category or cart request.
     */
    private PickupCategoryPresenter pickupCategotyPresenter;
    /**
     * Stays null until the first onSuccessCategories and is replaced by a new adapter on every
     * later categories response, which is why several methods check it before use.
     */
    MSPickUpDetailAdapter pickUpDetailAdapter;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.recyclerViewHorizontal) RecyclerView recyclerViewHorizontal;
    @BindView(R.id.toolbarExtra) Toolbar toolbarExtra;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.frmCar) FrameLayout frmCar;
    @BindView(R.id.txtCountProduct) TextView txtCountProduct;
    @BindView(R.id.txtAmount) TextView txtAmount;
    @BindView(R.id.btnCart) Button btnCart;
    @BindView(R.id.llHeaderHidden) LinearLayout llHeaderHidden;
    @BindView(R.id.tvAddress) TextView tvAddress;
    @BindView(R.id.ffAddress) FrameLayout ffAddress;

    /**
     * Request code used for both the product detail screen and the cart screen, so
     * onActivityResult handles their results the same way.
     */
    static final int ACTIVITY_PRODUCT = 100;
    LinearLayoutManager linearLayoutManager;

    /**
     * Cached copies that getPickupLocals and getPickupLocal overwrite from the session store on
     * every call.
     */
    private ArrayList<MSPickupLocal> pickupLocals;
    private MSPickupLocal pickupLocal;

    MSCartBasicData mBasicData;
    /**
     * Selected order date and hour. Null means no slot has been chosen yet, so the analyze methods
     * and onSuccessCategories fall back to the first slot.
     */
    private String currentDate;
    private String currentHour;

    private AddressPresenter addressPresenter;
    private MPickupPresenter pickupPresenter;
    private TypePurchase typePurchase;
    /**
     * Schedule list from the most recent getDatesDelivery or getDatesTakeout lookup, whichever ran
     * last. The two lists below keep each kind separately.
     */
    private List<MSDayPickup> days;
    private List<MSDayPickup> daysDelivery;
    private List<MSDayPickup> daysTakeout;
    private MSLocalWidget mLocalWidget;
    /**
     * Keeps the address screen from being opened twice by repeated taps. It is cleared again in
     * onResume.
     */
    private boolean isOpened = false;
    /**
     * Set by getAddressSuccess and cleared by the refetching branches in onActivityResult. A
     * cancelled address screen triggers a refetch only while it is still set.
     */
    private boolean isRestarted = false;
    /**
     * Last default address built by getCurrentAddress. Its id is compared with a newly picked
     * address to decide whether the data must be loaded again.
     */
    private MAddress mAddress = null;
    /**
     * Purchase code passed to the adapter: 1 is set by the takeout path and 2 by the delivery
     * path. It stays null until one of them or a type change runs.
     */
    private Integer purchase = null;
    /**
     * True until the first categories response arrives. While it is true, the error callbacks use
     * the dialog that closes the screen.
     */
    private boolean isFirstCalled = true;
    /**
     * Makes sure loadView attaches the scroll listener only once, even though loadView runs again
     * after store changes, restores and delivery restarts.
     */
    private boolean isScrollListenerAdded = false;

    BannerPresenter bannerPresenter;

    @Override
    protected PickupCategoryPresenter getPresenter() {
        // Lazy creation, so the base class and callbacks can call getPresenter at any time and
        // receive the same instance.
        if (pickupCategotyPresenter == null) {
            pickupCategotyPresenter = new PickupCategoryPresenter(this, new PickupIteractor());
        }
        return pickupCategotyPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pick_up_detail_temp;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The loader and both presenters must exist before setupView, because loadView calls
        // fetchLocal, which uses pickupPresenter.
        setupLoader();
        pickupPresenter = new MPickupPresenter(this);
        addressPresenter = new AddressPresenter(this);
        addressPresenter.initObservers();
    }

    @Override
    protected void setupView() {
        // Without the extra, typePurchase stays null, and getLocalWidgetsSuccess then shows the
        // error that closes the screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            typePurchase = (TypePurchase) bundle.getSerializable("BUNDLE_TYPE_PURCHASE");
        }
        loadView();
    }

    private BannerPresenter getBannerPresenter(){
        if (bannerPresenter == null) {
            bannerPresenter = new BannerPresenter(this, new PickupIteractor());
        }
        return bannerPresenter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the purchase type and the first-call flag so that a recreated activity picks the
        // same path and keeps the same error-dialog behaviour.
        outState.putSerializable("BUNDLE_TYPE_PURCHASE", typePurchase);
        outState.putBoolean("BUNDLE_IS_FIRST_CALLED", isFirstCalled);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restores the same two values that onSaveInstanceState wrote, then reloads the screen
        // from them.
        typePurchase = (TypePurchase) savedInstanceState.getSerializable("BUNDLE_TYPE_PURCHASE");
        isFirstCalled = savedInstanceState.getBoolean("BUNDLE_IS_FIRST_CALLED");
        loadView();
    }

    public void loadView(){
        // The title comes from the store currently held in the session, not from a field, so it
        // follows any store switch made before this call.
        txtTitle.setText(getPickupLocal().getLocalName());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
        // Logs a tracking event for the detail view of this store.
        MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "detalle");
        // Refreshes the cart bar from mBasicData first, then fetchLocal starts the request chain
        // that rebuilds the list.
        loadUICar();
        fetchLocal();
        btnCart.setBackgroundResource(R.drawable.background_green_corner_button_new);
        btnCart.setText(getResources().getString(R.string.see_cart));

        // The listener is added only on the first loadView call. Later calls, such as a local
        // change, a restore or a delivery restart, keep the same listener.
        if (!isScrollListenerAdded) {
        isScrollListenerAdded = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // animate1 means the compact header is showing and animate2 means it is hidden. The
            // screen starts in the hidden state, so the first scroll does not run a hide
            // animation.
            boolean animate1=false;
            boolean animate2 =true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Turns the pixel offset into dp using the system density. For example, an offset
                // of 400 px at density 2.0 gives 200 dp, which passes the 160 check below and
                // shows the header.
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int scrollPosition = (int) (verticalOffset / Resources.getSystem().getDisplayMetrics().density);
                // 110 dp in pixels for this activity's display metrics. It is used as the travel
                // distance of the header animation.
                float dp1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
                // The header slides in only on the first crossing, and toolbarExtra becomes the
                // action bar with an up arrow and a blank title. The up arrow is handled in
                // onOptionsItemSelected, which finishes the screen.
                if(scrollPosition > 160){
                    if(!animate1){
                        animate1 = true;
                        animate2 = false;
                        MSAnimationUtil.traslasteAnimationY(llHeaderHidden, 0,  dp1);
                        setSupportActionBar(toolbarExtra);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setTitle("");
                    }
                }else{
                    // Hiding also requires the first list item to be visible again. Scrolling back
                    // under the threshold while still further down the list leaves the header
                    // shown.
                    if(!animate2){
                        if(linearLayoutManager.findFirstVisibleItemPosition() == 0){
                            animate2 = true;
                            animate1 = false;
                            MSAnimationUtil.traslasteAnimationY(llHeaderHidden,  dp1, -dp1);
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        }
    }

    private MSPickupLocal getPickupLocal(){
        // Reads the store from the session each time and also refreshes the pickupLocal field,
        // which getMessageErrorIsNotTakeout and analyzeTakeout read directly.
        pickupLocal = SessionStore.getInstance(MesaApp.getContext()).getLocalTogo();
        return pickupLocal;
    }

    private ArrayList<MSPickupLocal> getPickupLocals(){
        pickupLocals = SessionStore.getInstance(MesaApp.getContext()).getLocalTogoArray();
        // A missing session list becomes an empty list, so callers can call size() or pass it on
        // without checking for null.
        if(pickupLocals == null) pickupLocals = new ArrayList<>();
        return pickupLocals;
    }

    @Override
    public void initListenType() { }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the event is still passed to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickPickup(MSProduct item) {
        Intent intent = new Intent(this, MSPickUpProductDetailActivity.class);
        // Writes the current store back to the session before opening the product screen, which is
        // started with ACTIVITY_PRODUCT so its cart result returns through onActivityResult.
        SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(getPickupLocal());
        intent.putExtra("product", item);
        startActivityForResult(intent, ACTIVITY_PRODUCT);
    }

    @Override
    public void onClickPickup(MSProductCategory category) {
        // A negative position means the adapter did not find the category, and nothing happens.
        // Otherwise the list scrolls smoothly until that category's row sits at the top.
        int position = pickUpDetailAdapter.getPositionCategory(category);
        if (position >= 0) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                @Override protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(position);
            linearLayoutManager.startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void onClickItemList(MSPickupLocal local) {
        // The store ids are compared as strings. Picking the store already shown does nothing.
        // Otherwise the new store is saved to the session and setupView runs again, which also
        // re-reads typePurchase from the launch extras.
        if(getPickupLocal().getLocalId().compareTo(local.getLocalId()) != 0){
            SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(local);
            pickupLocal = local;
            setupView();
        }
    }

    @Override
    public void onClickChangeLocal() {
        onUbicacionFilter();
    }

    @Override
    public void onClickChangeTypePurchase(Integer buyPart) {
        // A buyPart of 1 selects takeout and hides the address row. Any other value selects
        // delivery and shows it.
        if(buyPart == 1){
            typePurchase = new TypePurchase(false, true);
            ffAddress.setVisibility(View.GONE);
        }else{
            typePurchase = new TypePurchase(true, false);
            ffAddress.setVisibility(View.VISIBLE);
        }
        purchase = buyPart;
        // Clearing the slot makes the next analyze step pick the first available slot for the new
        // type. The cleared values are also pushed into the header row at adapter position 0.
        currentDate = null;
        currentHour = null;
        if (pickUpDetailAdapter != null && pickUpDetailAdapter.getItemCount() > 0) {
            pickUpDetailAdapter.setDatesSelected(currentDate, currentHour);
            pickUpDetailAdapter.notifyItemChanged(0);
        }
        // Runs the whole chain again for the new type.
        fetchLocal();
    }

    @Override
    public void onClickChangeDate(Integer buyPart, String date, String hour) {
        // Same type switch as onClickChangeTypePurchase, but the chosen date and hour are kept, so
        // analyzeDelivery or analyzeTakeout uses them instead of the first slot.
        if(buyPart == 1){
            typePurchase = new TypePurchase(false, true);
            ffAddress.setVisibility(View.GONE);
        }else{
            typePurchase = new TypePurchase(true, false);
            ffAddress.setVisibility(View.VISIBLE);
        }
        purchase = buyPart;
        currentDate = date;
        currentHour = hour;
        fetchLocal();
    }

    @Override
    public void onGoBack() {
        finish();
    }

    private void onUbicacionFilter(){
        // Non-cancelable dialog listing the session's stores. A selection comes back through
        // onClickItemList.
        ChangeLocalDialog dialog = new ChangeLocalDialog(this);
        dialog.setLista(getPickupLocals());
        dialog.setListener(this);
        dialog.setCancelable(false);
        dialog.build();
        dialog.show();
    }

    private void loadUICar(){
        // The cart bar is hidden when there is no cart data or the quantity is zero. For example,
        // a quantity of 3 shows the bar with "3" and the total, and the adapter receives the data.
        if(mBasicData == null){
            frmCar.setVisibility(View.GONE);
            if(pickUpDetailAdapter != null)  pickUpDetailAdapter.setCartBasicData(null);
        }else{
            if(mBasicData.getQty() > 0){
                frmCar.setVisibility(View.VISIBLE);
                txtCountProduct.setText(String.valueOf(mBasicData.getQty()));
                txtAmount.setText("S/ " +  mBasicData.getTotal());
                pickUpDetailAdapter.setCartBasicData(mBasicData);
            }else{
                frmCar.setVisibility(View.GONE);
                pickUpDetailAdapter.setCartBasicData(null);
            }
        }
    }

    @OnClick(R.id.btnCart)
    public void onCart(){
        // Opens the cart only when the store has its attention or deferred flag set to 1 and both
        // date and hour are non-empty. In any other case the tap does nothing.
        if (getPickupLocal().getLocalAttention() == 1
                || getPickupLocal().getLocalDeferred() == 1){
            if (currentDate != null && currentHour != null &&
                    !currentDate.isEmpty() && !currentHour.isEmpty()){
                Intent intent = new Intent(this, MSPickUpCartActivity.class);
                SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(getPickupLocal());
                // The cart screen receives the products from the current adapter and answers with
                // ACTIVITY_PRODUCT, like the product screen.
                intent.putParcelableArrayListExtra("products", pickUpDetailAdapter.getProducts());
                startActivityForResult(intent, ACTIVITY_PRODUCT);
            }
        }
    }

    //Success Products
    @Override
    public void onSuccessCategories(ArrayList<MSProductCategory> response, int localAtencion, int localDeferred) {
        // After the first successful load, later errors show dialogs that leave the screen open.
        isFirstCalled = false;
        Integer purchase = this.purchase;
        List<MSDayPickup> daysDelivery = this.daysDelivery;
        List<MSDayPickup> daysTakeout = this.daysTakeout;
        List<MSDayPickup> days = this.days;
        // Re-enables the cart button, because the out-of-zone branch of the delivery checks may
        // have disabled it and turned it gray.
        btnCart.setEnabled(true);
        btnCart.setBackgroundResource(R.drawable.background_green_corner_button_new);
        // A new adapter is built from the categories. Its boolean argument is true only when the
        // session holds more than one store.
        pickUpDetailAdapter = new MSPickUpDetailAdapter(this, getPickupLocal(), getPickupLocals().size() > 1,  response, this);
        // Requests the custom banner. The answer arrives in onSuccesBannerCustom, which writes it
        // into the adapter created just above.
        getBannerPresenter().getBannerCustom(SessionStore.getInstance(MesaApp.getContext()).getToken(), Utils.getIdioma(),  "3", "android");
        recyclerView.setAdapter(pickUpDetailAdapter);
        // Hands the adapter the purchase code, the schedule lists and the selected slot, all taken
        // from the fields as they stand at this point.
        pickUpDetailAdapter.setTypePurchase(purchase);
        pickUpDetailAdapter.setDaysDelivery(daysDelivery);
        pickUpDetailAdapter.setDaysTakeout(daysTakeout);
        pickUpDetailAdapter.setDays(days);
        pickUpDetailAdapter.setDatesSelected(currentDate, currentHour);
        // A new layout manager replaces the old one. The scroll listener and
        // onClickPickup(category) read this field, so they always use the current manager.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The horizontal strip shows the same categories. Its clicks go to
        // onClickPickup(category), which scrolls the main list.
        MSPickUpDetailCategoryAdapter adapterCategory = new MSPickUpDetailCategoryAdapter(response, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewHorizontal.setAdapter(adapterCategory);
        recyclerViewHorizontal.setHasFixedSize(true);
        recyclerViewHorizontal.setLayoutManager(manager);

        // When nothing is selected yet, the first day and its first schedule become the default
        // slot used by onCart.
        if (days != null && !days.isEmpty() && currentDate == null && currentHour == null){
            currentDate = days.get(0).getDate();
            currentHour = days.get(0).getShedules().get(0).getHour();
        }
        // Stores the attention and deferred flags returned with the categories on the session
        // store, because onCart reads them from there.
        getPickupLocal().setLocalAttention(localAtencion);
        getPickupLocal().setLocalDeferred(localDeferred);
        SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(getPickupLocal());
        // A store that takes orders also loads the cart summary, which ends in onSuccessBasicData.
        // Otherwise the loader stops here.
        if (localAtencion == 1 || localDeferred == 1){
            getPresenter().pickupCartLigth(getPickupLocal());
        }else{
            stopLoading();
        }

    }

    //Success Basic-Data
    @Override
    public void onSuccessBasicData(MSCartBasicData response) {
        // Keeps the summary so loadUICar can show it now and again after reloads.
        mBasicData = response;
        loadUICar();
    }

    //Errores product
    @Override
    public void onErrorProducts(String msg) {
        // The dialog is shown only while the activity is alive, and closing it finishes the
        // screen.
        if (!isFinishing() && !isDestroyed()){
            MessageDialog.showMessageDialog(this, "Disculpa", msg, (dialog, which) -> {
                finish();
            });
        }
    }

    @Override
    public void showErrorDialog(String msg) {
        super.showErrorDialog(msg);
    }

    private void fetchLocal(){
        // Starts the chain with the store id from the session.
        pickupPresenter.fetchLocalFromId(getPickupLocal().getLocalId());
    }

    @Override
    public void getLocalWidgetsSuccess(MSLocalWidget localWidget) {
        // Without a purchase type nothing can be chosen, so the dialog that closes the screen is
        // shown.
        if(typePurchase != null) {
            boolean delivery = typePurchase.isDelivery();
            boolean takeout = typePurchase.isTakeout();
            // Called for its side effects: it updates the address label and mAddress before any
            // checks run.
            getCurrentAddress(localWidget);
            // Finds the schedule group whose numeric id, as a string, equals the store's id. If
            // several match, the last one wins, and if none match, the previous lists stay.
            for (MSLocalGroupShedule schedule : localWidget.getGroupShedule()) {
                if (String.valueOf(schedule.getLocalId()).equals(getPickupLocal().getLocalId())){
                    daysDelivery = schedule.getSheduleDelivery();
                    daysTakeout = schedule.getSheduleTakeout();
                }
            }
            // When both flags or neither flag are set, delivery is tried first and takeout second.
            // If both fail, the two messages are shown together, numbered "1." and "2.".
            if ((delivery && takeout) || (!delivery && !takeout)){
                ffAddress.setVisibility(View.VISIBLE);
                String msgDelivery = getMessageErrorIsNotDelivery(localWidget);
                if (msgDelivery != null){
                    String msgTakeout = getMessageErrorIsNotTakeout(localWidget);
                    if (msgTakeout != null){
                        showMessageErrorNoClose("1. " + msgDelivery + "\n" + "2. " + msgTakeout);
                    }else{
                        analyzeTakeout(localWidget);
                    }
                }else{
                    analyzeDelivery(localWidget);
                }
            }else if (takeout){
                analyzeTakeout(localWidget);
            }else{
                analyzeDelivery(localWidget);
            }
        }else{
            showMessageErrorYesClose(MesaApp.getContext().getString(R.string.txt_problem_occurred));
        }
    }

    /**
     * Runs the same checks as analyzeDelivery but returns the message instead of showing it. Null
     * means delivery is possible. It can still gray out the cart button, hide the address row and
     * overwrite daysDelivery and days.
     */
    public String getMessageErrorIsNotDelivery(MSLocalWidget localWidget){
        String msg = null;
        if (localWidget.getGroupsDelivery() == null
                || localWidget.getGroupsDelivery().isEmpty()){
            msg = getString(R.string.restaurant_not_delivery);
        }else{
            MSUserAddress address = getCurrentAddress(localWidget);
            if (address == null){
                msg = MesaApp.getContext().getString(R.string.location_not_have_address_added);
            }else{
                // The presenter matches the default address against the widget's delivery groups.
                // A null group means the address is outside every delivery zone.
                DeliveryData deliveryData = pickupPresenter.userAddressToDeliveryData(localWidget, address);
                if (deliveryData.getGroupDelivery() == null){
                    msg = MesaApp.getContext().getString(R.string.empty_zone_out);
                    btnCart.setEnabled(false);
                    btnCart.setBackgroundResource(R.drawable.background_gray_corner_button_new);
                }else{
                    // Schedules are looked up by the delivery group's store id, which can differ
                    // from the store shown on screen.
                    List<MSDayPickup> schedules = getDatesDelivery(localWidget,
                            deliveryData.getGroupDelivery().getLocalId());
                    if (schedules == null){
                        ffAddress.setVisibility(View.GONE);
                        msg = getString(R.string.restaurant_not_delivery);
                    }else if (schedules.isEmpty()){
                        ffAddress.setVisibility(View.GONE);
                        msg = getString(R.string.restaurant_not_delivery);
                    }
                }
            }
        }
        return msg;
    }

    public String getMessageErrorIsNotTakeout(MSLocalWidget localWidget){
        String msg = null;
        // Uses the pickupLocal field, parsed as an int, to find this store's takeout schedule.
        // Both a missing group and an empty list give the "no takeout" message.
        List<MSDayPickup> schedules = getDatesTakeout(localWidget, Integer.parseInt(pickupLocal.getLocalId()));
        if (schedules == null){
            msg = getString(R.string.restaurant_not_takeout);
        }else if (schedules.isEmpty()){
            msg = getString(R.string.restaurant_not_takeout);
        }
        return msg;
    }

    /**
     * Returns the delivery schedule of the first group with the given id, or null when no group
     * matches. daysDelivery and days are overwritten even when the result is null.
     */
    public List<MSDayPickup> getDatesDelivery(MSLocalWidget localWidget, int localId) {
        List<MSDayPickup> dates = null;
        for (MSLocalGroupShedule schedule : localWidget.getGroupShedule()){
            if (schedule.getLocalId() == localId){
                dates = schedule.getSheduleDelivery();
                break;
            }
        }
        daysDelivery = dates;
        days = dates;
        return dates;
    }

    /**
     * Takeout counterpart of getDatesDelivery, with the same first-match rule. It overwrites
     * daysTakeout and days even on null.
     */
    public List<MSDayPickup> getDatesTakeout(MSLocalWidget localWidget, int localId) {
        List<MSDayPickup> dates = null;
        for (MSLocalGroupShedule schedule : localWidget.getGroupShedule()){
            if (schedule.getLocalId() == localId){
                dates = schedule.getSheduleTakeout();
                break;
            }
        }
        daysTakeout = dates;
        days = dates;
        return dates;
    }

    private void analyzeDelivery(MSLocalWidget localWidget) {
        ffAddress.setVisibility(View.VISIBLE);
        // A store with no delivery groups gets a dialog that leaves the screen open.
        if (localWidget.getGroupsDelivery() == null
                || localWidget.getGroupsDelivery().isEmpty()) {
            showMessageErrorNoClose(getString(R.string.restaurant_not_delivery));
        }else{
            MSUserAddress address = getCurrentAddress(localWidget);
            if (address == null){
                // With no default address, the dialog's positive button opens the address screen
                // with request code 501.
                showMessageErrorMultiple2(MesaApp.getContext().getString(R.string.location_not_have_address_added));
            }else{
                DeliveryData deliveryData = pickupPresenter.userAddressToDeliveryData(localWidget, address);
                if (deliveryData.getGroupDelivery() == null){
                    // An address outside every zone gets a dialog that offers to change the
                    // address, and the cart button is disabled until the next categories response.
                    showMessageErrorMultiple(MesaApp.getContext().getString(R.string.empty_zone_out));
                    btnCart.setEnabled(false);
                    btnCart.setBackgroundResource(R.drawable.background_gray_corner_button_new);
                }else{
                    List<MSDayPickup> schedules = getDatesDelivery(localWidget,
                            deliveryData.getGroupDelivery().getLocalId());
                    if (schedules == null){
                        showMessageErrorNoClose(getString(R.string.restaurant_not_delivery));
                    }else if (schedules.isEmpty()){
                        showMessageErrorNoClose(getString(R.string.restaurant_not_delivery));
                    }else{
                        // Uses the chosen slot when both parts are set. Otherwise it uses the
                        // first schedule of the first day.
                        if(currentDate != null && currentHour != null){
                            deliveryData.setOrderDate(currentDate);
                            deliveryData.setOrderHour(currentHour);
                        }else{
                            deliveryData.setOrderDate(schedules.get(0).getDate());
                            deliveryData.setOrderHour(schedules.get(0).getShedules().get(0).getHour());
                        }
                        // Records the widget and marks the delivery path with code 2 before the
                        // type is selected.
                        mLocalWidget = localWidget;
                        purchase = 2;
                        // When the delivery data is flagged as restarted, the session store
                        // switches to the store matching the delivery group, and loadView starts
                        // the chain again instead of selecting a type. If no store matches, the
                        // session store is left as it was.
                        if(deliveryData.isRestarted()){
                            for (MSPickupLocal pickup : SessionStore.getInstance(MesaApp.getContext()).getLocalTogoArray()){
                                if (pickup.getLocalId().equals(String.valueOf(deliveryData.getGroupDelivery().getLocalId()))){
                                    SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(pickup);
                                    break;
                                }
                            }
                            pickupLocal = SessionStore.getInstance(MesaApp.getContext()).getLocalTogo();
                            loadView();
                            return;
                        }
                        // Selects delivery for the delivery group's store. The answer comes back
                        // through selectTypeSuccess or selectTypeError.
                        pickupPresenter.selectTypeLocal(String.valueOf(
                                deliveryData.getGroupDelivery().getLocalId()),
                                2, 2,
                                deliveryData, null);
                    }
                }
            }
        }
    }

    private void analyzeTakeout(MSLocalWidget localWidget){
        // Takeout needs no address, so the address row is hidden before the schedule check.
        ffAddress.setVisibility(View.GONE);
        List<MSDayPickup> schedules = getDatesTakeout(localWidget,
                Integer.parseInt(pickupLocal.getLocalId()));
        if (schedules == null){
            showMessageErrorNoClose(getString(R.string.restaurant_not_takeout));
        }else if (schedules.isEmpty()){
            showMessageErrorNoClose(getString(R.string.restaurant_not_takeout));
        }else{
            TakeoutData takeoutData;
            // Same slot rule as the delivery path: the chosen slot, or the first schedule of the
            // first day.
            if(currentDate != null && currentHour != null){
                takeoutData = new TakeoutData(currentDate, currentHour);
            }else{
                takeoutData = new TakeoutData(schedules.get(0).getDate(), schedules.get(0).getShedules().get(0).getHour());
            }
            mLocalWidget = localWidget;
            purchase = 1;
            // The type is selected with the widget's store id, while the schedule lookup above
            // used the pickupLocal id.
            pickupPresenter.selectTypeLocal(String.valueOf(localWidget.getLocalId()),
                    1, 2, null, takeoutData);
        }
    }

    /**
     * Picks the first user address whose default flag is "1" and joins its non-empty parts with
     * spaces. For example, street "Main", number "12" and reference "corner" give "Main 12
     * (corner)".
     */
    private MSUserAddress getCurrentAddress(MSLocalWidget localWidget){
        List<MSUserAddress> addresses = new ArrayList<>();
        MSUserAddress selectAddress = null;
        boolean exist = false;
        String address = "";
        if (localWidget != null && localWidget.getUserAdresses() != null){
            for (MSUserAddress address1 : localWidget.getUserAdresses()){
                // The flag is compared with equals on the returned value, so each address is
                // expected to carry a non-null default flag.
                if (address1.getMDefault().equals("1")){
                    addresses.add(address1);
                    selectAddress = address1;
                    exist = true;
                    break;
                }
            }
        }
        if (exist){
            if (selectAddress.getStreetName() != null
                    && !selectAddress.getStreetName().isEmpty()){
                address = address + selectAddress.getStreetName() + " ";
            }
            if (selectAddress.getStreetNumber() != null
                    && !selectAddress.getStreetNumber().isEmpty()){
                address = address + selectAddress.getStreetNumber() + " ";
            }
            if (selectAddress.getInteriorType() != null
                    && !selectAddress.getInteriorType().isEmpty()){
                address = address + selectAddress.getInteriorType()+ " ";
            }
            if (selectAddress.getInteriorNumber() != null
                    && !selectAddress.getInteriorNumber().isEmpty()){
                address = address + selectAddress.getInteriorNumber() + " ";
            }
            if (selectAddress.getDistrict() != null
                    && !selectAddress.getDistrict().isEmpty()){
                address = address + selectAddress.getDistrict() + " ";
            }
            if (selectAddress.getReference() != null
                    && !selectAddress.getReference().isEmpty()){
                address = address + "(" + selectAddress.getReference() + ")";
            }
            // Copies the chosen address into an MAddress, keeps it in mAddress for the id
            // comparison in onActivityResult, and publishes it on AddressBus.
            MAddress mAddress = new MAddress();
            mAddress.setId(selectAddress.getAddressId());
            mAddress.setAlias(selectAddress.getAlias());
            mAddress.setLatitude(selectAddress.getLatitude());
            mAddress.setLongitude(selectAddress.getLongitude());
            mAddress.setmDefault(selectAddress.getMDefault());
            mAddress.setAddress(address);
            this.mAddress = mAddress;
            AddressBus.getInstance().setEvents(mAddress);
            tvAddress.setText(address);
        }else{
            // With no default address, the label is cleared and mAddress keeps its previous value.
            tvAddress.setText("");
        }
        // The list holds at most one entry, the default address, so this returns that address or
        // null.
        if (addresses.isEmpty()){
            return null;
        }else{
            return addresses.get(0);
        }
    }

    @Override
    public void getLocalWidgetsError(String error) {
        // The same rule is used by every error callback here: before the first categories response
        // an error closes the screen, and afterwards it only shows a message.
        if (isFirstCalled){
            showMessageErrorYesClose(error);
        }else{
            showMessageErrorNoClose(error);
        }
    }

    @Override
    public void selectTypeSuccess(String localId, int typePay,
                                  DeliveryData deliveryData, TakeoutData takeoutData) {
        // A typePay of 1 takes the takeout path and sends the takeout data. Any other value sends
        // the delivery item, which is then followed by updateAddress.
        if (typePay == 1){
            pickupPresenter.updateTakeout(localId, takeoutData);
        }else{
            pickupPresenter.addDeliveryItem(localId, deliveryData);
        }
    }

    @Override
    public void selectTypeError(String error) {
        if (isFirstCalled){
            showMessageErrorYesClose(error);
        }else{
            showMessageErrorNoClose(error);
        }
    }

    @Override
    public void addDeliveryItemSuccess(String localId, DeliveryData deliveryData) {
        // Delivery needs a second step: after the item is added, the address is sent before the
        // categories load.
        pickupPresenter.updateAddress(localId, deliveryData);
    }

    @Override
    public void addDeliveryItemError(String error) {
        if (isFirstCalled){
            showMessageErrorYesClose(error);
        }else{
            showMessageErrorNoClose(error);
        }
    }

    @Override
    public void updateAddressSuccess(String localId) {
        // Last step of the delivery path: the store's categories are loaded, which ends in
        // onSuccessCategories.
        getPresenter().pickupLocalsCategory(getPickupLocal());
    }

    @Override
    public void updateAddressError(String error) {
        if (isFirstCalled){
            showMessageErrorYesClose(error);
        }else{
            showMessageErrorNoClose(error);
        }
    }

    @Override
    public void updateTakeoutSuccess() {
        // Last step of the takeout path, the same as updateAddressSuccess.
        getPresenter().pickupLocalsCategory(getPickupLocal());
    }

    @Override
    public void updateTakeoutError(String error) {
        if (isFirstCalled){
            showMessageErrorYesClose(error);
        }else{
            showMessageErrorNoClose(error);
        }
    }

    private void showMessageErrorYesClose(String messageError){
        // Every error dialog stops the loader first, so the spinner never stays on screen behind a
        // dialog.
        stopLoading();
        MessageDialog.showMessageDialogNegative(this,
                getString(R.string.title_error),
                messageError,
                (dialog, which) -> {
                    finish();
                });
    }

    private void showMessageErrorNoClose(String messageError){
        stopLoading();
        MessageDialog.showMessageDialog2(this,
                getString(R.string.title_error),
                messageError);
    }

    /**
     * Adds the change-address hint to the message. The positive button opens the address screen
     * and the negative button only closes the dialog.
     */
    private void showMessageErrorMultiple(String messageError){
        stopLoading();
        MessageDialog.showMessageDialogNegative(this,
                getString(R.string.title_error),
                messageError + "\n" +
                        getString(R.string.location_change_address),
                (dialog, which) -> {
                    isOpened = true;
                    startActivityForResult(new Intent(this, LocationActivity.class), 501);
                },
                (dialog, which) -> {
                });
    }

    /**
     * Same as showMessageErrorMultiple without the added hint, used when there is no default
     * address.
     */
    private void showMessageErrorMultiple2(String messageError){
        stopLoading();
        MessageDialog.showMessageDialogNegative(this,
                getString(R.string.title_error),
                messageError,
                (dialog, which) -> {
                    isOpened = true;
                    startActivityForResult(new Intent(this, LocationActivity.class), 501);
                },
                (dialog, which) -> {
                });
    }

    @Override
    public void getAddressSuccess(MAddress address) {
        // Any address arriving here marks the screen as restarted. onActivityResult clears the
        // flag when it refetches.
        isRestarted = true;
        if (address != null){
            if (address.getAddress() != null){
                tvAddress.setText(address.getAddress());
            }else{
                tvAddress.setText("");
            }
        }else{
            tvAddress.setText("");
        }
    }

    @OnClick(R.id.ffAddress)
    public void showListAddress(){
        // Ignores taps while the address screen is already opening. onResume clears the flag when
        // the user returns.
        if (!isOpened){
            isOpened = true;
            startActivityForResult(new Intent(this, LocationActivity.class), 501);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOpened = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // A product or cart result carrying extraClose passes the same result to this screen's
            // caller and finishes. Otherwise the returned cart summary refreshes the cart bar.
            case ACTIVITY_PRODUCT:
                if (resultCode == RESULT_OK){
                    Bundle bundle = data.getExtras();
                    if (bundle != null){
                        boolean extraClose = bundle.getBoolean("extraClose", false);
                        if (extraClose){
                            setResult(RESULT_OK, data);
                            finish();
                        }else{
                            mBasicData = bundle.getParcelable("basicData");
                            loadUICar();
                        }
                    }
                }
                break;
            case 501:
                if (resultCode == RESULT_OK){
                    if (data != null){
                        // The picked address updates the label. The data is loaded again with a
                        // cleared slot when there was no earlier address or the id changed, and
                        // picking the same id reloads nothing.
                        MAddress address = (MAddress) data.getExtras().get("BUNDLE_LOCATION_OBJ_ADDRESS");
                        getAddressSuccess(address);
                        if (mAddress != null && address != null){
                            if (!mAddress.getId().equals(address.getId())){
                                currentDate = null;
                                currentHour = null;
                                isRestarted = false;
                                fetchLocal();
                            }
                        }else{
                            currentDate = null;
                            currentHour = null;
                            isRestarted = false;
                            fetchLocal();
                        }
                    }
                }else{
                    // A cancelled or failed address pick still reloads with a cleared slot if an
                    // address arrived earlier without a reload following it.
                    if (isRestarted){
                        currentDate = null;
                        currentHour = null;
                        fetchLocal();
                        isRestarted = false;
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscriptions held by the pickup and address presenters when the screen is
        // destroyed.
        pickupPresenter.removeComposeDisposable();
        addressPresenter.removeComposeDisposable();
    }

    /**
     * Banner used by clickActionBannerCustom. It is null until a non-empty custom banner response
     * arrives.
     */
    private MSBannerCustom bannerCustom;
    @Override
    public void onSuccesBanners(ArrayList<MSBanner> response) {

    }

    @Override
    public void onSuccesBannerCustom(ArrayList<MSBannerCustom> response) {

        // Only the first banner is used. It is shown in the header row at position 0, and an empty
        // response leaves any earlier banner in place.
        if(response.size() > 0){
            MSBannerCustom bannerCustom = response.get(0);
            pickUpDetailAdapter.setBannerCustom(bannerCustom);
            pickUpDetailAdapter.notifyItemChanged(0);
            this.bannerCustom = bannerCustom;
        }
        Log.e("asd", "asd else zona 3");
    }

    /**
     * Takes a View so it can be used as a click handler and forwards to the banner action.
     */
    public void onClickBannerCustompb(View v) {
        clickActionBannerCustom();
    }

    /**
     * Dispatches on the banner type, then on the main-menu code. Type 1 opens the main sections, 2
     * a collection, 3 a store profile, 4 account menus, 5 a store listing, 6 the value as a URI
     * and 8 an experience category. Type 7 and unknown codes do nothing.
     */
    public void clickActionBannerCustom(){
        if(bannerCustom.getType().compareTo("1") == 0){
            if(bannerCustom.getMainMenu().compareTo("1") == 0){
                onReservation();
            }else if(bannerCustom.getMainMenu().compareTo("2") == 0){
                onLlTakeout();
            }else if(bannerCustom.getMainMenu().compareTo("3") == 0){
                onReviews();
            }else if(bannerCustom.getMainMenu().compareTo("4") == 0){
                onNews();
            }else if(bannerCustom.getMainMenu().compareTo("5") == 0){
                onExperience();
            }else if(bannerCustom.getMainMenu().compareTo("6") == 0){
                onLlDelivery();
            }else if(bannerCustom.getMainMenu().compareTo("7") == 0){
                openPrime();
            }
        } else if (bannerCustom.getType().compareTo("2") == 0) {
            // The collection id field is parsed as an int and passed as the collection id with an
            // empty name.
            Coleccion coleccion = new Coleccion(Integer.parseInt(bannerCustom.getCollectionID()),"");
            Intent intent = new Intent(this, LocalesColeccionActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);
            MesaApp.firebaseTracking("Inicio", coleccion.getNombre(), "Colecciones-banner");
            startActivity(intent);
        } else if (bannerCustom.getType().compareTo("3") == 0) {
            // The same id field is reused here as the store id for the profile screen.
            Local local = new Local(Integer.parseInt(bannerCustom.getCollectionID()),"");
            Intent intent = new Intent(MesaApp.getContext(), LocalActivity.class);
            intent.putExtra("pe.selriza.extras.EXTRA_LOCAL", local);
            MesaApp.firebaseTracking("Inicio", local.getNombre(), "Ver Perfil-banner");
            startActivity(intent);
        } else if(bannerCustom.getType().compareTo("4") == 0){
            if(bannerCustom.getMainMenu().compareTo("1") == 0){
                MesaApp.firebaseTracking("Banner", "Mi cuenta", "Ver");
                openMenuMyAccount();
            }else if(bannerCustom.getMainMenu().compareTo("2") == 0){
                MesaApp.firebaseTracking("Banner", "Mis reservas", "Ver");
                openMenuMyReservations();
            }else if(bannerCustom.getMainMenu().compareTo("3") == 0){
                MesaApp.firebaseTracking("Banner", "Mis puntos", "Ver");
                openMenuMyPoints();
            }else if(bannerCustom.getMainMenu().compareTo("4") == 0){
                MesaApp.firebaseTracking("Banner", "Gana Puntos Gratis", "Ver");
                openMenuEarnFree();
            }else if(bannerCustom.getMainMenu().compareTo("5") == 0){
                MesaApp.firebaseTracking("Banner", "Notificaciones", "Ver");
                openMenuNotification();
            }else if(bannerCustom.getMainMenu().compareTo("6") == 0){
                MesaApp.firebaseTracking("Banner", "Amigos", "Ver");
                openMenuFriend();
            }
        } else if (bannerCustom.getType().compareTo("5") == 0) {
            onECommerceWithLocal(bannerCustom.getCollectionID());
        }else if (bannerCustom.getType().compareTo("6") == 0) {
            // Only a non-empty value is opened, through an ACTION_VIEW intent that lets the system
            // choose the app.
            if(bannerCustom.getValue() != null){
                if(bannerCustom.getValue().length()>0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerCustom.getValue()));
                    startActivity(browserIntent);
                }
            }
        }else if (bannerCustom.getType().compareTo("7") == 0){
            // type 7 has no action
        }else if (bannerCustom.getType().compareTo("8") == 0) {
            onExperience(bannerCustom.getCollectionID());
        }
    }

    public void onReservation() {
        MesaApp.firebaseTracking("main", "nuevo", "Reservas");
        startActivity(new Intent(this, MSMainReservationBDActivity.class));
    }

    public void onLlTakeout() {
        // Opens the pickup list with filters enabled and the takeout flag set. onLlDelivery does
        // the same with the delivery flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        bundle.putBoolean("BUNDLE_IS_TAKE_OUT", true);
        MesaApp.firebaseTracking("main", "nuevo", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void onReviews() {
        MesaApp.firebaseTracking("main", "nuevo", "Reviews");
        startActivity(new Intent(this, MSReviewsActivity.class));
    }

    public void onNews(){
        MesaApp.firebaseTracking("main", "nuevo", "Noticias");
        startActivity(new Intent(this, MSNewsActivity.class));
    }

    public void onExperience(){
        MesaApp.firebaseTracking("main", "nuevo", "Experiencia");
        Intent intent = new Intent(this, MSMainExperienceActivity.class);
        intent.putExtra("categoryId", "");
        startActivity(intent);
    }

    public void onLlDelivery() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_FILTER_ENABLE", true);
        bundle.putBoolean("BUNDLE_IS_DELIVERY", true);
        MesaApp.firebaseTracking("main", "nuevo", "ToGo");
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openPrime() {
        // A prime value of "0" opens the sign-up screen. "1" opens the profile when a subscription
        // is present and the sign-up screen otherwise, and any other value does nothing.
        Usuario usuario = SessionStore.getInstance(this).getUsuario();
        if(usuario.getMesaPrime().compareTo("0") == 0){
            startActivity(new Intent(this, MsPrimeActivity.class), null);
        }else if(usuario.getMesaPrime().compareTo("1") == 0){
            if(usuario.getMesaPrimeSuscription() != null){
                Intent intent = new Intent(this, MsPrimePerfil.class);
                intent.putExtra("MensualS", usuario.getMesaPrimeSuscription());
                startActivity(intent, null);
            }else{
                startActivity(new Intent(this, MsPrimeActivity.class), null);
            }
        }
    }

    public void openMenuMyAccount() {
        startActivity(new Intent(this, MSAccountMenuActivity.class));
    }

    public void openMenuMyReservations() {
        startActivity(new Intent(this, MisReservasActivity.class));
    }

    public void openMenuMyPoints() {
        startActivity(new Intent(this, MisPuntosActivity.class));
    }

    public void openMenuEarnFree() {
        startActivity(new Intent(this, MisPuntosGratisActivity.class));
    }

    public void openMenuFriend() {
        startActivity(new Intent(this, MSSocialActivity.class));
    }

    public void openMenuNotification() {
        startActivity(new Intent(this, MSNotificationActivity.class));
    }

    public void onECommerceWithLocal(String idLocal) {
        // Passes the store id string unchanged as the "idLocal" extra.
        Intent intent = new Intent(this, MSMainPickUpActivity.class);
        intent.putExtra("idLocal", idLocal);
        startActivity(intent);
    }

    /**
     * Variant that passes a category id. The version without arguments sends an empty categoryId.
     */
    public void onExperience(String idCategoria){
        MesaApp.firebaseTracking("main", "nuevo", "Experiencia");
        Intent intent = new Intent(this, MSMainExperienceActivity.class);
        intent.putExtra("categoryId", idCategoria);
        startActivity(intent);
    }
}
