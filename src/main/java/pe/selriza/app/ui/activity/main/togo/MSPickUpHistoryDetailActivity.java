/*
 * Displays a past pickup order taken from the "cart" intent extra and lists it through
 * MSPickUpHistoryDetailAdapter, with no presenter behind it. setupView and onRestoreView both lead
 * to initView, which sets up the toolbar and fills the list directly from the extra. The options
 * menu gets an info entry only when the tracker state is 7. Choosing that entry shows the
 * restaurant's rejection message in an error dialog. Back and the toolbar close icon both finish
 * the activity.
 */
package pe.selriza.app.ui.activity.main.togo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.presenter.PickupCartPresenter;
import pe.selriza.app.ui.adapter.main.pickup.MSPickUpHistoryDetailAdapter;

public class MSPickUpHistoryDetailActivity extends MSBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MSPickUpHistoryDetailAdapter pickUpCartAdapter;
    private MSCartData cartData;

    @Override
    protected PickupCartPresenter getPresenter() {
        // There is no presenter because all data comes from the intent and nothing is loaded
        // remotely.
        return null;
    }

    @Override
    protected void setupView() {
        initView();
    }

    /**
     * Reads the extra once and caches it, so initView and the menu handlers share the same object.
     */
    private MSCartData getPickupCartData() {
        if (cartData == null) {
            cartData = getIntent().getParcelableExtra("cart");
        }
        return cartData;
    }

    public void initView(){
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // "Order detail" goes into the custom title view, while the action bar's own title stays
        // blank.
        txtTitle.setText("Detalle del pedido");

        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        setupLoader();
        onSuccessCart(getPickupCartData());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBack();
        } else if(item.getItemId() == R.id.action_menu_info) {
            String message;
            // With a non-empty message, the dialog quotes it after the heading; otherwise only the
            // heading "It has been rejected by the restaurant:" is shown.
            if (getPickupCartData().getRejectionMessage().length()>0) {
                message = "Ha sido rechazado por el restaurante:\n\n\"" + getPickupCartData().getRejectionMessage() + "\"";
            } else {
                message = "Ha sido rechazado por el restaurante:";
            }
            showErrorDialog(message);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The tracker state arrives as a string and is parsed before the comparison, so the info
        // menu exists only for state 7.
        if (Integer.parseInt(getPickupCartData().getTrackerState()) == 7) {
            getMenuInflater().inflate(R.menu.history, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pick_up_history_detail;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    public void onSuccessCart(MSCartData response) {
        pickUpCartAdapter = new MSPickUpHistoryDetailAdapter(this, response, getSupportFragmentManager());
        recyclerView.setAdapter(pickUpCartAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initView(Bundle extras) {

    }
}
