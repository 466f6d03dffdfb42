/*
 * Lists the payment detail of one MSExperienceCart taken from the launching intent. setupView
 * gives the toolbar a back arrow and an empty title, then hands the cart to an
 * MSExperiencePaymentShortAdapter shown in a vertical list. onRestoreView repeats the same setup,
 * reusing the cached cart.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.ui.adapter.main.experience.MSExperiencePaymentShortAdapter;

/**
 * Shows the short payment detail of the experience cart passed in the "cart" extra.
 */
public class MSExperiencePaymentShortActivity extends MSBaseActivity {

    /**
     * Filled by MSExperiencePaymentShortActivity_ViewBinding. setupView uses both views, so
     * binding has to happen before it.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MSExperiencePaymentShortAdapter adapter;
    private MSExperienceCart mExperienceCart;

    @Override
    protected BasePresenter getPresenter() {
        // This screen makes no requests of its own.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_payment_short;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView() {
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("");
        // If there is no "cart" extra, null is passed to the adapter.
        adapter = new MSExperiencePaymentShortAdapter(getExperienceCart());
        recyclerView.setAdapter(adapter);
        // Tells the RecyclerView that adapter content changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    private MSExperienceCart getExperienceCart() {
        // The cart is cached after the first read. While the extra is absent, the field stays null
        // and each call reads the intent again.
        if (mExperienceCart == null)
            mExperienceCart = getIntent().getParcelableExtra("cart");
        return mExperienceCart;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finish(), the call still falls through to super, so for home the method
            // returns the parent's result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
