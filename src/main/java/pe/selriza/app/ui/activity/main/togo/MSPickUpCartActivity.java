/*
 * Shows the to-go cart for the pickup local stored in the session and drives checkout from it.
 * Each successful cart load builds a new cart adapter, copies the user's typed fields over from
 * the previous adapter, and then asks for saved cards and a custom banner. Tip changes go through
 * the view model, and its network-status observer reloads the cart. The coupon, product-edit,
 * card-change and card-registration flows return here and reload. The two pay buttons check the
 * document fields in the adapter before calling payCart, or payCartDeferred with a form map.
 */
package pe.selriza.app.ui.activity.main.togo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.domain.banner.MSBannerCustom;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSPrebuildData;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.domain.pickup.MSProductFull;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.BannerPresenter;
import pe.selriza.app.presenter.PickupCartPresenter;
import pe.selriza.app.ui.activity.main.card.MSCardChangeActivity;
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpCartAdapter;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpTipAdapter;
import pe.selriza.app.ui.viewmodel.IBannerView;
import pe.selriza.app.ui.viewmodel.IPickupCartView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.mvvm.ui.ecommerce.MSPickUpCartViewModel;

public class MSPickUpCartActivity extends MSBaseActivity implements IPickupCartView, MSPickUpCartAdapter.PickUpCartListener, MSPickUpTipAdapter.TipListener, MSPickUpCartAdapter.PickUpCreditListener, IBannerView {

    /**
     * Request codes for startActivityForResult; onActivityResult matches on these, so each flow
     * needs its own distinct value.
     */
    static final int ACTIVITY_PRODUCT = 100;
    static final int ACTIVITY_CHANGE_CARD = 101;
    static final int ACTIVITY_REGISTER_CARD = 102;

    public static int PAYMENY_AMOUNT_ACTIVITY = 100;

    /**
     * Read lazily from the "products" extra of the launching intent and passed to every new
     * adapter.
     */
    private ArrayList<MSProduct> products;
    private PickupCartPresenter pickupCartPresenter;
    private LinearLayoutManager linearLayoutManager;
    private MSPickUpCartAdapter pickUpCartAdapter;
    /**
     * Cached from the session on first use; its id goes with every presenter and view-model call.
     */
    private MSPickupLocal pickupLocal;

    private MSBannerCustom bannerCustom;
    BannerPresenter bannerPresenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.frPayment)
    FrameLayout frPayment;
    @BindView(R.id.frLater)
    FrameLayout frLater;

    private MSPickUpCartViewModel cartViewModel;

    /**
     * Index into listCredits: 0 picks the no-credits option and 1 picks the use-credits option.
     * Payment sends it as use_credits, and each cart load resets it.
     */
    private int selectTypeCredit = 1;

    /**
     * Resolved from the app context when the activity is constructed. Each adapter gets its own
     * copy, with the order fixed as no-credits first.
     */
    private final List<String> listCredits = Arrays.asList(MesaApp.getContext().getString(R.string.txt_no_credits),
            MesaApp.getContext().getString(R.string.txt_yes_credits));


    @Override
    protected int getLayout() {
        return R.layout.activity_pick_up_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected PickupCartPresenter getPresenter() {
        // Created on first request, so every caller in this activity shares one presenter.
        if (pickupCartPresenter == null) {
            pickupCartPresenter = new PickupCartPresenter(this, new PickupIteractor());
        }
        return pickupCartPresenter;
    }

    @Override
    protected void setupView() {
        // Also runs on restore and after a coupon is accepted, so each of those repeats the full
        // view setup and cart request.
        initView();
    }

    private MSPickupLocal getPickupLocal() {
        if (pickupLocal == null) {
            pickupLocal = SessionStore.getInstance(MesaApp.getContext()).getLocalTogo();
        }
        return pickupLocal;
    }

    private ArrayList<MSProduct> getProducts() {
        if (products == null) {
            products = getIntent().getParcelableArrayListExtra("products");
        }
        return products;
    }

    private BannerPresenter getBannerPresenter() {
        if (bannerPresenter == null) {
            bannerPresenter = new BannerPresenter(this, new PickupIteractor());
        }
        return bannerPresenter;
    }

    /**
     * Can run more than once. It resets the credit choice, configures the toolbar, hooks the view
     * model and then requests the cart for the current local.
     */
    public void initView() {
        selectTypeCredit = 1;

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);

        setupLoader();

        MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "carrito");

        // ViewModelProvider returns the same view model for this activity on repeated calls, so
        // later calls reuse the existing instance.
        cartViewModel = new ViewModelProvider(this).get(MSPickUpCartViewModel.class);

        // Only the later-order container starts visible; the immediate payment container is
        // hidden.
        frPayment.setVisibility(View.GONE);
        frLater.setVisibility(View.VISIBLE);

        // Without this guard, each repeat of initView would add another observer, and every tip
        // update would then reload the cart several times.
        if (!cartViewModel.getNetworkStatusUpdate().hasObservers()) {
            cartViewModel.getNetworkStatusUpdate().observe(this, (resultNetwork) -> {
                if (resultNetwork.getLoading()) {
                    startLoading();
                }else{
                    stopLoading();
                    // An empty error message means the tip update succeeded, so the cart is
                    // fetched again to show the new totals.
                    if (resultNetwork.getMessageError().isEmpty()) {
                        getPresenter().getCart(getPickupLocal().getLocalId());
                    }else {
                        showErrorDialog(resultNetwork.getMessageError());
                    }
                }
            });
        }

        getPresenter().getCart(getPickupLocal().getLocalId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBack();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    public void onSuccessCart(MSCartData response) {
        // Credits start selected on each load. A max usable value of "0.00" parses to 0 and forces
        // 0, while "15.50" keeps 1.
        selectTypeCredit = 1;

        // Credits can only be used when the cart reports a positive usable maximum
        if (response.getCredit() == null ||
                response.getCredit().getMaxUsableCredits() == null ||
                response.getCredit().getMaxUsableCredits().isEmpty() ||
                Float.parseFloat(response.getCredit().getMaxUsableCredits()) <= 0)
            selectTypeCredit = 0;

        // A fresh adapter is built from each cart response instead of updating the old one.
        MSPickUpCartAdapter pickUpCartAdapter = new MSPickUpCartAdapter(this, response, getSupportFragmentManager(), getProducts(), new ArrayList<>(listCredits), this);

        pickUpCartAdapter.setPickUpCartListener(this);
        pickUpCartAdapter.setTipDelegate(this);
        pickUpCartAdapter.setTypeCredit(selectTypeCredit);

        // Null only on the first load. After that, the note, allergies, people count and pickup
        // date and hour the user entered survive reloads caused by tips, coupons or edits.
        if (this.pickUpCartAdapter != null) {
            pickUpCartAdapter.setNoteAdditional(this.pickUpCartAdapter.getNoteAdditional());
            pickUpCartAdapter.setAllergies(this.pickUpCartAdapter.getAllergies());
            pickUpCartAdapter.setAmountPeople(this.pickUpCartAdapter.getAmountPeople());
            pickUpCartAdapter.setDateTogo(this.pickUpCartAdapter.getDateTogo());
            pickUpCartAdapter.setHourTogo(this.pickUpCartAdapter.getHourTogo());
            pickUpCartAdapter.setDateTogoText(this.pickUpCartAdapter.getDateTogoText());
            pickUpCartAdapter.setHourTogoText(this.pickUpCartAdapter.getHourTogoText());
        }

        this.pickUpCartAdapter = pickUpCartAdapter;

        recyclerView.setAdapter(this.pickUpCartAdapter);
        // Keeps up to 20 off-screen rows bound, so form rows are not rebound while scrolling.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);

        linearLayoutManager = new LinearLayoutManager(MSPickUpCartActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Requested after the adapter is installed, so onSuccessCards can push the cards into this
        // adapter.
        getPresenter().getCreditCards();

        // An emptied cart returns its basic data to the caller and closes the screen. finish()
        // does not return early, so the banner request below still runs.
        if(response.getProductFulls().size() == 0)
        {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("basicData", response.getBasicData());
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }

        // The reply arrives in onSuccesBannerCustom, which places the first banner into adapter
        // row 0.
        getBannerPresenter().getBannerCustom(SessionStore.getInstance(MesaApp.getContext()).getToken(), Utils.getIdioma(), "4", "android");

    }

    @Override
    public void onSuccessCupon(MSCartData response) {
        // Pressing OK runs setupView, which fetches the cart again from the server.
        MessageDialog.showMessageDialog(MSPickUpCartActivity.this, getString(R.string.title_listo), getString(R.string.message_cuopon),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setupView();
                    }
                });
    }

    private void showProduct(MSProduct product) {

        Intent intent = new Intent(MSPickUpCartActivity.this, MSPickUpProductDetailActivity.class);
        // Stores the current local in the session before the detail screen opens.
        SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(getPickupLocal());
        intent.putExtra("product", product);

        startActivityForResult(intent, ACTIVITY_PRODUCT);
    }

    /**
     * Reply to editProduct. It opens the detail screen in edit mode under ACTIVITY_PRODUCT, so its
     * result follows the same reload path as adding a product.
     */
    @Override
    public void onSuccessProduct(MSProduct response) {

        Intent intent = new Intent(MSPickUpCartActivity.this, MSPickUpProductDetailActivity.class);
        intent.putExtra("product", response);
        intent.putExtra("edit", true);
        SessionStore.getInstance(MesaApp.getContext()).setLocalTogo(getPickupLocal());

        startActivityForResult(intent, ACTIVITY_PRODUCT);
    }

    @Override
    public void onSuccessPay(Boolean response) {

        // The result is set with extraClose before finishing, and then the orders screen is
        // started with push=true.
        MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "pagar-correcto");

        MessageDialog.showMessageDialog(MSPickUpCartActivity.this, getString(R.string.title_togo_order), getString(R.string.message_request),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("extraClose", true);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();

                        goToOrders();
                    }
                });
    }

    public void goToOrders()
    {
        Intent myIntent = new Intent(MSPickUpCartActivity.this, MSMainPickUpActivity.class);
        myIntent.putExtra("push", true);
        startActivity(myIntent);
    }


    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> response) {

        // Any card whose getPorDefecto is 1 becomes the selected key in the session; if several
        // are flagged, the last one in the list wins.
        for(ClsInforestTarjeta tarjeta : response){
            if(tarjeta.getPorDefecto() == 1)
                SessionStore.getInstance(this).setKeySeleted(tarjeta.getTarjetaId());
        }

        if (pickUpCartAdapter != null) {
            pickUpCartAdapter.setCardsArrayList(response);
            // The credit choice is applied again along with the new cards before the whole list is
            // redrawn.
            pickUpCartAdapter.setTypeCredit(selectTypeCredit);
            pickUpCartAdapter.notifyDataSetChanged();
        }

        // A non-empty coupon saved in the session is validated again. On success, that path goes
        // through onSuccessCupon back to setupView.
        if(SessionStore.getInstance(MesaApp.getInstance()).getTogoCupon().length() > 0){
            onValidateCupon(SessionStore.getInstance(MesaApp.getInstance()).getTogoCupon());
        }
    }

    @Override
    public void onSuccessReport(String response) {

    }

    @Override
    public void onErrorCart(String message) {
        showErrorDialog(message);
    }


    @Override
    public void onSuccessDeleteUser(String response) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For product results, returned cart data triggers a cart reload only, and its absence
        // reruns the full initView. A cancelled result or one without extras changes nothing.
        if (requestCode == ACTIVITY_PRODUCT) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    MSCartData response = bundle.getParcelable("cartData");
                    if (response != null) {
                        getPresenter().getCart(getPickupLocal().getLocalId());
                    } else {
                        initView();
                    }
                }
            }
        } else if (requestCode == ACTIVITY_CHANGE_CARD) {
            // Returned cards replace the adapter's list in place. A missing list falls back to the
            // full initView.
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<ClsInforestTarjeta> cards = bundle.getParcelableArrayList("cards");
                    if (cards != null) {
                        pickUpCartAdapter.setCardsArrayList(cards);
                        pickUpCartAdapter.notifyDataSetChanged();
                    } else {
                        initView();
                    }
                }
            }
        } else if (requestCode == ACTIVITY_REGISTER_CARD) {
            // Cards are fetched again whatever the result code, since registration happens in a
            // web screen that sends back no data here.
            getPresenter().getCreditCards();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Basic data is returned only when a cart has loaded. Otherwise the activity finishes with no
     * result set, which the caller sees as cancelled.
     */
    private void onBack() {
        if (pickUpCartAdapter != null) {
            if (pickUpCartAdapter.getCartData() != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("basicData", pickUpCartAdapter.getCartData().getBasicData());
                setResult(Activity.RESULT_OK, returnIntent);
            }
        }

        finish();
    }

    private void showBottomItems() {
        // Scrolls so the last adapter row snaps to the top of the list.
        RecyclerView.SmoothScroller smoothScroller = new
                LinearSmoothScroller(this) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };
        smoothScroller.setTargetPosition(pickUpCartAdapter.getItemCount() - 1);
        linearLayoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void onClickEditItem(MSProductFull product) {
        MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "editar-producto");
        // Builds a minimal product holding only the product and item ids; the full product comes
        // back through onSuccessProduct.
        MSProduct editedProduct = new MSProduct(product.getProductId());
        editedProduct.setItemId(product.getItemId());
        getPresenter().editProduct(getPickupLocal().getLocalId(), editedProduct, product.getItemId());
    }

    @Override
    public void onClickProductItem(MSProduct product) {
        showProduct(product);
    }

    @Override
    public void onValidateCupon(String cupon) {
        MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "validar-cupon");
        // A second event carries the coupon text itself, so each coupon code is tracked under its
        // own label.
        MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "cupon-" + cupon);
        getPresenter().validateCupon(cupon, getPickupLocal().getLocalId());
    }

    @Override
    public void onChangeCard() {
        MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "cambiar-tarjeta");
        Intent intent = new Intent(this, MSCardChangeActivity.class);
        // The current card list goes to the change screen, and its choice returns through the
        // ACTIVITY_CHANGE_CARD branch.
        intent.putParcelableArrayListExtra("cards", pickUpCartAdapter.getCardsArrayList());
        startActivityForResult(intent, ACTIVITY_CHANGE_CARD);
    }

    @Override
    public void onRegisterCard() {


        // The registration page address is built from the session user's id and the app language.
        String url = "https://cards.example//registrar-tarjeta/" + SessionStore.getInstance(getApplicationContext()).getUsuario().getUsuarioId() + "?lang="+Utils.getIdioma();

        Intent intent = new Intent(this, MSWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("izipay", true);
        // The registration result comes back under ACTIVITY_REGISTER_CARD, which fetches the cards
        // again.
        intent.putExtra("onceaday", false);

        startActivityForResult(intent, ACTIVITY_REGISTER_CARD);
    }

    @Override
    public void onPercentTip(String tipPercent) {
        // Tips go through the view model, not the presenter. Its loading and error state reaches
        // the observer set up in initView, which reloads the cart.
        cartViewModel.updateTip(getPickupLocal().getLocalId(), "tip_percent", tipPercent);
    }

    @Override
    public void onCustomTip(String tipString) {
        cartViewModel.updateTip(getPickupLocal().getLocalId(), "tip_amount", tipString);
    }

    @Override
    public void onClickSelectCredit(int count, boolean refreshList) {
        // This value is what the payment calls later send as use_credits.
        selectTypeCredit = count;
        pickUpCartAdapter.setTypeCredit(count);
        // The refresh is posted to the list because RecyclerView throws if notified while it is
        // computing a layout or scrolling, which can happen when the call comes from inside a row.
        if(refreshList)
            recyclerView.post(()->{
                pickUpCartAdapter.notifyDataSetChanged();
            });
    }

    @OnClick(R.id.btnPayment)
    public void onPayment() {

        // With no selected card, tapping pay opens card registration instead of paying.
        if(pickUpCartAdapter.getCardSeleted() == null){
            onRegisterCard();
        }else {
            // For document type "B", an 8-character identity number is required only when the
            // total exceeds 700. A total of 650 passes with any id, while 750 with a 7-character
            // id stops here. Other document types must have an 11-character business number, a
            // name and an address, checked in that order, and the first failure is the one shown.
            if (pickUpCartAdapter.getDocumentType().compareTo("B") == 0) {
                if (Double.parseDouble(pickUpCartAdapter.getCartData().getTotal()) > 700)
                    if (pickUpCartAdapter.getIdentityNumber().length() != 8) {
                        showErrorDialog("Ingrese un DNI válido");
                        return;
                    }
            } else {
                if (pickUpCartAdapter.getBussinessNumber().length() != 11) {
                    showErrorDialog("Ingrese un RUC válido");
                    return;
                } else if (pickUpCartAdapter.getBussinessName().length() == 0) {
                    showErrorDialog("Ingrese su razón social");
                    return;
                } else if (pickUpCartAdapter.getBussinessAddress().length() == 0) {
                    showErrorDialog("Ingrese su dirección fiscal");
                    return;
                }
            }

            MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "pagar-acepto");

            // The delivery address is sent empty. use_credits is sent as the string of
            // selectTypeCredit, and the credits type is empty when the cart has no credit block.
            getPresenter().payCart(getPickupLocal().getLocalId(),
                    pickUpCartAdapter.getCardSeleted().getTarjetaHash(),
                    pickUpCartAdapter.getDocumentType(), pickUpCartAdapter.getIdentityNumber(),
                    pickUpCartAdapter.getBussinessNumber(), pickUpCartAdapter.getBussinessName(),
                    pickUpCartAdapter.getBussinessAddress(), "",
                    String.valueOf(selectTypeCredit), pickUpCartAdapter.getCartData().getCredit() != null ? pickUpCartAdapter.getCartData().getCredit().getCreditsType() : "");
        }
    }

    @OnClick(R.id.btnLater)
    public void onLater() {

        // Runs the same card and document checks as onPayment, then also requires a pickup date
        // and hour.
        if(pickUpCartAdapter.getCardSeleted() == null){
            onRegisterCard();
        }else {

            if (pickUpCartAdapter.getDocumentType().compareTo("B") == 0) {
                if (Double.parseDouble(pickUpCartAdapter.getCartData().getTotal()) > 700)
                    if (pickUpCartAdapter.getIdentityNumber().length() != 8) {
                        showErrorDialog("Ingrese un DNI válido");
                        return;
                    }
            } else {
                if (pickUpCartAdapter.getBussinessNumber().length() != 11) {
                    showErrorDialog("Ingrese un RUC válido");
                    return;
                } else if (pickUpCartAdapter.getBussinessName().length() == 0) {
                    showErrorDialog("Ingrese su razón social");
                    return;
                } else if (pickUpCartAdapter.getBussinessAddress().length() == 0) {
                    showErrorDialog("Ingrese su dirección fiscal");
                    return;
                }
            }

            if(pickUpCartAdapter.getDateTogo().isEmpty() || pickUpCartAdapter.getHourTogo().isEmpty()){
                showErrorDialog("Debe ingresar la fecha y hora");
                return;
            }


            // Form fields for the deferred order. The note, allergies, date and hour come straight
            // from the adapter's current values.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "To-Go");
            hashMap.put("card_hash", pickUpCartAdapter.getCardSeleted().getTarjetaHash());
            hashMap.put("document_type", pickUpCartAdapter.getDocumentType());
            hashMap.put("identity_number", pickUpCartAdapter.getIdentityNumber());
            hashMap.put("bussiness_number", pickUpCartAdapter.getBussinessNumber());
            hashMap.put("bussiness_name", pickUpCartAdapter.getBussinessName());
            hashMap.put("bussiness_address", pickUpCartAdapter.getBussinessAddress());
            hashMap.put("delivery_address", "");
            hashMap.put("date", pickUpCartAdapter.getDateTogo());
            hashMap.put("hour", pickUpCartAdapter.getHourTogo());
            hashMap.put("additional_data", pickUpCartAdapter.getNoteAdditional());
            hashMap.put("additional_alergias", pickUpCartAdapter.getAllergies());

            // The people count is added only after the user has picked one.
            if (pickUpCartAdapter.getAmountPeople() != null) {
                hashMap.put("additional_pax", pickUpCartAdapter.getAmountPeople().getCount());
            }
            hashMap.put("deferred_order", "1");


            // For delivery type "2", the street, interior, district, reference and coordinates
            // from the cart's prebuild data are added to the form.
            if (pickUpCartAdapter.getCartData().getDeliveryType().compareTo("2") == 0) {

                MSPrebuildData prebuild = pickUpCartAdapter.getCartData().getPrebuildData();

                hashMap.put("delivery_street_name", prebuild.getDeliveryStreetName());
                hashMap.put("delivery_street_number", prebuild.getDeliveryStreetNumber());

                hashMap.put("delivery_interior_type", prebuild.getDeliveryInteriorType());
                hashMap.put("delivery_interior_number", prebuild.getDeliveryInteriorNumber());

                hashMap.put("delivery_district_name", prebuild.getDeliveryDistrictName());
                hashMap.put("delivery_reference", prebuild.getDeliveryReference());

                hashMap.put("delivery_address_latitude", prebuild.getDeliveryAddressLatitude());
                hashMap.put("delivery_address_longitude", prebuild.getDeliveryAddressLongitude());
            }

            MesaApp.firebaseTracking("ToGo", getPickupLocal().getLocalName(), "pagar-acepto");

            // Credit fields follow the same rules as in onPayment: the selection index as a
            // string, and an empty credits type when the cart has no credit block.
            hashMap.put("use_credits", String.valueOf(selectTypeCredit));
            hashMap.put("credits_type", pickUpCartAdapter.getCartData().getCredit() != null ? pickUpCartAdapter.getCartData().getCredit().getCreditsType() : "");

            getPresenter().payCartDeferred(getPickupLocal().getLocalId(),
                    hashMap);
        }
    }
    @Override
    public void onSuccesBanners(ArrayList<MSBanner> response) {

    }
    @Override
    public void onSuccesBannerCustom(ArrayList<MSBannerCustom> response) {

        // Only the first banner is used, and only adapter row 0 is refreshed. An empty list leaves
        // the adapter unchanged.
        if(response.size() > 0) {
            MSBannerCustom bannerCustom = response.get(0);

            pickUpCartAdapter.setBannerCustom(bannerCustom);
            pickUpCartAdapter.notifyItemChanged(0);
        }

        Log.e("asd","asd else zona 4");
    }
}
