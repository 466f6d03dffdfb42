/*
 * Shows a fast payment's breakdown: the restaurant name, the ordered items in a list, and the
 * subtotal, service, IGV, online commission, total and discount. Each value is taken straight from
 * the ClsFastPayment passed under "reserva". The screen has no presenter. An arrow button shows or
 * hides the details block, and the toolbar's up arrow closes the screen.
 */
package pe.selriza.app.ui.activity.payment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsFastPayment;
import pe.selriza.app.ui.adapter.MSPaymentAdapter;

public class MSPaymentDetailActivity extends BaseActivity {


    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtSubTotal)
    TextView txtSubTotal;
    @BindView(R.id.txtService)
    TextView txtService;
    @BindView(R.id.txtIGV)
    TextView txtIGV;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.llDatos)
    LinearLayout llDatos;
    @BindView(R.id.txtDiscount)
    TextView txtDiscount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnArrow)
    ImageButton btnArrow;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtComision)
    TextView txtComision;

    /**
     * Read lazily from the intent extras by getFastPayment.
     */
    ClsFastPayment fastPayment;
    MSPaymentAdapter adapter;

    @Override
    protected void setupView() {

        setupLoader();

        // getFastPayment is called many times here, but the extras are read only on the first
        // call.
        adapter = new MSPaymentAdapter(getFastPayment().getItems());
        recyclerView.setAdapter(adapter);
        // Marks the list's own size as not depending on its item changes, letting RecyclerView
        // skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        txtTitle.setText(getFastPayment().getNameRestaurant());
        // Amounts are shown as the strings held by the payment, with no formatting here.
        txtSubTotal.setText(getFastPayment().getSubTotalPayment());
        txtService.setText(getFastPayment().getService());
        txtIGV.setText(getFastPayment().getIgv());
        txtComision.setText(getFastPayment().getOnlineCommission());
        txtTotal.setText(getFastPayment().getTotalPayment());
        txtDiscount.setText(getFastPayment().getDiscount());

        // The toolbar becomes the action bar with an empty title and an up arrow, whose press
        // arrives as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @OnClick(R.id.btnArrow)
    public void onArrow(){

        // Toggles the details block; the arrow points down while it is shown and up while it is
        // hidden.
        if(llDatos.getVisibility() == View.GONE){
            llDatos.setVisibility(View.VISIBLE);
            btnArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        }
        else{
            llDatos.setVisibility(View.GONE);
            btnArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_detail;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter, since this screen only displays data it already holds.
        return null;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    private ClsFastPayment getFastPayment() {
        if(fastPayment == null) {

            Bundle b = getIntent().getExtras();

            if(b != null) {
                fastPayment = b.getParcelable("reserva");
            }
        }

        return fastPayment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            // The up arrow closes the screen, as back would; other items go to the default
            // handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected ( item );
        }
    }
}
