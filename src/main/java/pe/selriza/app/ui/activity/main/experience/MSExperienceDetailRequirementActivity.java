/*
 * Shows an experience's requirement list and a price-and-headcount summary, then drives checkout.
 * Accepting asks the presenter for the cart, a cart arriving in onSuccessExperienceCart triggers a
 * credit-card request, and the card list opens the payment screen for a result. The detail and
 * cart are read lazily from the launching intent's "detail" and "cart" extras and cached in
 * fields. When the payment screen replies with extraClose set, that reply is passed back to this
 * activity's own caller and this screen finishes too.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperienceCartPresenter;
import pe.selriza.app.ui.adapter.main.experience.MSExperienceRequirementAdapter;
import pe.selriza.app.ui.viewmodel.IExperienceCartView;

public class MSExperienceDetailRequirementActivity extends MSBaseActivity implements IExperienceCartView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtDetail)
    TextView txtDetail;

    private MSExperienceDetail mExperienceDetail;

    private MSExperienceCart mExperienceCart;

    /**
     * Created lazily by getPresenter with this activity as its view, so the cart and card requests
     * all go through one instance.
     */
    private ExperienceCartPresenter experienceCartPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_persons;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected ExperienceCartPresenter getPresenter() {
        if (experienceCartPresenter == null)
            experienceCartPresenter = new ExperienceCartPresenter(this, new PickupIteractor());

        return experienceCartPresenter;
    }

    @Override
    protected void setupView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        setupLoader();
        // The requirement list comes from the "detail" extra, and getRequirements is called on it
        // directly, so setupView needs that extra to be present.
        MSExperienceRequirementAdapter adapter = new MSExperienceRequirementAdapter(getExperienceDetail().getRequirements());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The plural string is chosen only for more than one person. With 3 persons the text is
        // experience_personas formatted with the total and "3"; with 1 (or 0) it is
        // experience_persona.
        if (getExperienceCart().getPersons().size() > 1) {
            txtDetail.setText(getString(R.string.experience_personas, getExperienceCart().getExperiencePayment().getTotal(), String.valueOf(getExperienceCart().getPersons().size())));
        } else {
            txtDetail.setText(getString(R.string.experience_persona, getExperienceCart().getExperiencePayment().getTotal(), String.valueOf(getExperienceCart().getPersons().size())));
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    /**
     * Reads the extra once and caches it, so later calls return the same object without touching
     * the intent again.
     */
    private MSExperienceDetail getExperienceDetail() {
        if (mExperienceDetail == null)
            mExperienceDetail = getIntent().getParcelableExtra("detail");
        return mExperienceDetail;
    }

    /**
     * Reads "cart" on first use; onSuccessExperienceCart clears this cache so the next call picks
     * up the replaced extra.
     */
    private MSExperienceCart getExperienceCart() {
        if (mExperienceCart == null)
            mExperienceCart = getIntent().getParcelableExtra("cart");
        return mExperienceCart;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply finishes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccessExperienceCart(MSExperienceCart experienceCart) {
        // The new cart is written back into the intent and the cache is cleared, so onDetail and
        // onSuccessCards use the updated cart rather than the one this screen was opened with.
        getIntent().putExtra("cart", experienceCart);
        mExperienceCart = null;
        getPresenter().getCreditCards();
    }

    @OnClick(R.id.btnAccept)
    public void onAccept() {
        // Starts checkout with the experience id; the card request only follows once a cart comes
        // back through onSuccessExperienceCart.
        getPresenter().getCart(getExperienceDetail().getExperienceId());
    }

    @OnClick(R.id.viewDetail)
    public void onDetail() {
        // Opens the payment summary for the current cart without asking for a result.
        Intent intent = new Intent(this, MSExperiencePaymentShortActivity.class);
        intent.putExtra("cart", getExperienceCart());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used in onSuccessCards, so only a positive reply from that
        // payment screen is handled here.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // The payment screen asks for this screen to close as well by setting extraClose. Its
            // data is forwarded unchanged, so the caller sees the same extras.
            if (extras != null && extras.getBoolean("extraClose", false)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onSuccessPay() { }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> cards) {
        // Passes the detail, the current cart and the received cards to the payment screen;
        // request code 200 lets onActivityResult recognise its reply.
        Intent intent = new Intent(this, MSExperienceDetailPaymentActivity.class);
        intent.putExtra("detail", getExperienceDetail());
        intent.putExtra("cart", getExperienceCart());
        intent.putParcelableArrayListExtra("cards", cards);
        startActivityForResult(intent, 200);
    }
}
