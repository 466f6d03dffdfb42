/*
 * Shows one pickup product with its option groups, lets the user choose options, and adds the
 * product to the cart or updates an existing cart line. initView picks the header style based on
 * whether the product has a photo. In edit mode it builds the list at once from the intent's
 * product; otherwise it asks PickupProductPresenter to load the product, which answers in
 * onSuccessProduct. The adapter holds the working product that loadAmount prices and onAddCar
 * validates. Presenter results arrive in onSuccessAdd or onSuccessCart, which return data to the
 * caller with RESULT_OK and close the screen.
 */
package pe.selriza.app.ui.activity.main.togo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Locale;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.pickup.MSCartBasicData;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSGroupOption;
import pe.selriza.app.domain.pickup.MSOptionItem;
import pe.selriza.app.domain.pickup.MSPickupLocal;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.PickupProductPresenter;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpProductDetailAdapter;
import pe.selriza.app.ui.viewmodel.IPickupProductView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSPickUpProductDetailActivity extends MSBaseActivity implements MSPickUpProductDetailAdapter.PickUpDetailListener, IPickupProductView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.toolbarImage)
    ImageView toolbarImage;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtAmount)
    TextView txtAmount;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.frButton)
    FrameLayout frButton;

    @BindView(R.id.simpleToolbar)
    Toolbar simpleToolbar;
    private MSProduct product;
    private MSPickUpProductDetailAdapter pickUpProductDetailAdapter;
    private LinearLayoutManager linearLayoutManager;
    private MSPickupLocal pickupLocal;
    private PickupProductPresenter productPresenter;

    /**
     * Created lazily and reused, so every request goes through one presenter bound to this view.
     */
    @Override
    protected PickupProductPresenter getPresenter() {
        if (productPresenter == null) {
            productPresenter = new PickupProductPresenter(this, new PickupIteractor());
        }
        return productPresenter;
    }

    @Override
    protected void setupView() {
        initView();
    }

    /**
     * Read from the SessionStore once and cached. This one local supplies the id for each
     * presenter call and the name for tracking.
     */
    private MSPickupLocal getPickupLocal() {
        if (pickupLocal == null) {
            pickupLocal = SessionStore.getInstance(MesaApp.getContext()).getLocalTogo();
        }
        return pickupLocal;
    }

    public void initView() {
        setupLoader();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH);
        // With a photo, the collapsing app bar shows it; without one, the app bar is hidden and
        // simpleToolbar is used. Either way setSupportActionBar runs before the
        // getSupportActionBar calls below, which depend on it.
        if (getProduct().getPhoto() !=null && !getProduct().getPhoto().isEmpty()) {
            setSupportActionBar(toolbar);
            Glide.with(MesaApp.getContext())
                    .load(getProduct().getPhoto())
                    .apply(options)
                    .into(toolbarImage);
        } else {
            appBar.setVisibility(View.GONE);
            simpleToolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(simpleToolbar);

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // In edit mode the intent's product already carries its selections, so the adapter is
        // built directly with its edit flag set. Otherwise the adapter exists only after
        // onSuccessProduct runs.
        if (isEdit()) {
            MSProduct response = getProduct();
            pickUpProductDetailAdapter = new MSPickUpProductDetailAdapter(this, response, response.getGroupOptions(),true,this);
            recyclerView.setAdapter(pickUpProductDetailAdapter);
            recyclerView.setHasFixedSize(true);
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            loadAmount();
        } else {
            getPresenter().pickupProduct(getPickupLocal().getLocalId(), getProduct());
        }

        MesaApp.firebaseTracking("ToGo",getPickupLocal().getLocalName(),"ver-"+getProduct().getName());

        // The button gets its active look only when the local's attention or deferred value is 1.
        // onAddCar repeats the same check, so the gray button does nothing.
        if(getPickupLocal().getLocalAttention() == 1 || getPickupLocal().getLocalDeferred() == 1) {
            btnAdd.setBackgroundResource(R.drawable.background_green_corner_button);
            btnAdd.setText(R.string.add_cart);
        } else {
            btnAdd.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.gray_disable_text));
            btnAdd.setText(R.string.add_cart_disable);

        }
    }

    private MSProduct getProduct() {
        if (product == null) {
            product = getIntent().getParcelableExtra("product");
        }
        return product;
    }

    private boolean isEdit() {
        return getIntent().getBooleanExtra("edit", false);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pick_up_product_detail;
    }

    @Override
    public void initView(Bundle extras) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    public void onToBottom() {

    }

    @Override
    public void onClickRemove() {
        getPresenter().deleteProductToCard(getPickupLocal().getLocalId(), getProduct().getItemId());
    }

    @Override
    public void onReload() {
        loadAmount();
    }

    /**
     * Needs pickUpProductDetailAdapter to be built. Stops at the first required group whose
     * selected option counts add up to less than its countOptions, then scrolls that group to the
     * top and has the adapter flag it.
     */
    @OnClick(R.id.btnAdd)
    public void onAddCar() {
        if (getPickupLocal().getLocalAttention() == 1 || getPickupLocal().getLocalDeferred() == 1) {
            // position follows the adapter index: it goes up by one for each group's own row and
            // then by that group's option count. For groups with 3 and 2 options, the first
            // group's row is index 1 and the second's is 1 + 1 + 3 = 5.
            int position = 1;
            for (MSGroupOption item : pickUpProductDetailAdapter.getProduct().getGroupOptions()) {
                position++;
                if (item.getGroupRequired() == 1) {
                    int count = 0;
                    for (MSOptionItem optionItem : item.getElementItems()) {
                        count += optionItem.getCount();
                    }
                    if (count < item.getCountOptions()) {
                        LinearSmoothScroller smoothScroller =
                                new LinearSmoothScroller(this) {
                                    @Override
                                    protected int getVerticalSnapPreference() {
                                        // SNAP_TO_START brings the incomplete group's row to the
                                        // top of the list rather than just into view.
                                        return LinearSmoothScroller.SNAP_TO_START;
                                    }
                                };
                        smoothScroller.setTargetPosition(position - 1);
                        linearLayoutManager.startSmoothScroll(smoothScroller);
                        pickUpProductDetailAdapter.setPositionAlert(position - 1);
                        pickUpProductDetailAdapter.notifyItemChanged(position - 1);
                        return;
                    }
                }
                position = position + item.getElementItems().size();
            }
            // Reached only when every required group is complete. Edit mode updates the existing
            // line; otherwise a new line is added, both using the adapter's product.
            if (isEdit()) {
                getPresenter().updateProductToCard(getPickupLocal().getLocalId(), pickUpProductDetailAdapter.getProduct());
            } else {
                getPresenter().addProductToCard(getPickupLocal().getLocalId(), pickUpProductDetailAdapter.getProduct());
            }
        }
    }

    @Override
    public void onSuccessProduct(MSProduct response) {
        // A freshly loaded product starts at a quantity of one with an empty comment.
        response.setCountOrder(1);
        response.setComment("");
        pickUpProductDetailAdapter = new MSPickUpProductDetailAdapter(this, response, response.getGroupOptions(),false,this);
        recyclerView.setAdapter(pickUpProductDetailAdapter);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        loadAmount();
    }

    @Override
    public void onSuccessAdd(MSCartBasicData response) {
        Intent data = new Intent();
        data.putExtra("basicData", response);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSuccessCart(MSCartData response) {
        Intent  data = new Intent();
        setResult(RESULT_OK, data);
        data.putExtra("cartData", response);
        finish();
    }
    /**
     * The unit price is the base price plus each option's price multiplied by its count, in
     * required and optional groups alike; the total is the unit price times the order count. For
     * example, base "10.00" plus one option at "2.50" with count 2, at an order count of 2, gives
     * (10 + 5) × 2 = 30. Prices are strings, so a non-numeric one throws NumberFormatException.
     */
    private void loadAmount() {
        double price = Double.parseDouble(pickUpProductDetailAdapter.getProduct().getPrice());
        for (MSGroupOption item: pickUpProductDetailAdapter.getProduct().getGroupOptions()) {
            if (item.getGroupRequired() == 1) {
                for (MSOptionItem optionItem:item.getElementItems()) {
                    if (optionItem.getCount() > 0) {
                        for(int i=0;i<optionItem.getCount();i++) {
                            price = price + Double.parseDouble(optionItem.getOptionPrice());
                        }
                    }
                }
            } else {
                for (MSOptionItem optionItem:item.getElementItems()) {
                    if (optionItem.getCount() > 0) {
                        for(int i=0;i<optionItem.getCount();i++) {
                            price = price + Double.parseDouble(optionItem.getOptionPrice());
                        }
                    }
                }
            }
        }
        double amount = price * pickUpProductDetailAdapter.getProduct().getCountOrder();
        // Locale.US keeps a period as the decimal separator whatever the device locale is, giving
        // "S/ 30.00" for the example above.
        txtAmount.setText("S/ " + String.format(Locale.US ,"%.2f",amount));
    }

}
