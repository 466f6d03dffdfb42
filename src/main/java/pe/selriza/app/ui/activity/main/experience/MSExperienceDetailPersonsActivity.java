/*
 * Shows the participants already in an experience cart and moves the booking on to requirements or
 * payment. The detail and cart arrive as parcelable intent extras and are read lazily into fields.
 * The adapter lists the cart's persons and calls back into this screen to add or edit one. Accept
 * checks the person count against the first hour's pax limits. It then opens the requirement
 * screen, or has the presenter reload the cart, fetch cards and open payment. A result under
 * request 200 carrying extraClose is passed up, and this screen finishes with it.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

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
import pe.selriza.app.domain.experience.MSExperiencePerson;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperienceCartPresenter;
import pe.selriza.app.ui.adapter.main.experience.MSExperiencePersonAdapter;
import pe.selriza.app.ui.viewmodel.IExperienceCartView;
import pe.selriza.client.MesaApp;

public class MSExperienceDetailPersonsActivity
        extends MSBaseActivity
        implements MSExperiencePersonAdapter.ExperiencePersonListener, IExperienceCartView {

    /**
     * Request code for the register-person screen; onActivityResult compares against it to tell
     * that result from the request-200 results.
     */
    public static int PAYMENY_PERSON_DATA_ACTIVITY = 501;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.txtDetail)
    TextView txtDetail;
    /**
     * Created on first use by getPresenter.
     */
    private ExperienceCartPresenter experienceCartPresenter;
    /**
     * Caches of the "detail" and "cart" intent extras; setting mExperienceCart to null makes the
     * next getExperienceCart read the cart again from the current intent.
     */
    private MSExperienceDetail mExperienceDetail;
    private MSExperienceCart mExperienceCart;

    @Override
    protected ExperienceCartPresenter getPresenter() {
        // The presenter is built lazily so every caller in this class gets the same instance, with
        // this screen as its view.
        if (experienceCartPresenter == null) {
            experienceCartPresenter = new ExperienceCartPresenter(this, new PickupIteractor());
        }
        return experienceCartPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_persons;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView() {
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("");
        setupLoader();
        // The adapter is built from the current cart and reports row actions back here through
        // experiencePersonEdit and experiencePersonAdd.
        MSExperiencePersonAdapter msExperiencePersonAdapter = new MSExperiencePersonAdapter(getExperienceCart());
        msExperiencePersonAdapter.setExperiencePersonListener(this);
        recyclerView.setAdapter(msExperiencePersonAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Picks the plural or singular string by person count: 3 persons use experience_personas
        // with the payment total and "3", while 1 or 0 use experience_persona.
        if (getExperienceCart().getPersons().size() > 1) {
            txtDetail.setText(getString(R.string.experience_personas, getExperienceCart().getExperiencePayment().getTotal(), String.valueOf(getExperienceCart().getPersons().size())));
        } else {
            txtDetail.setText(getString(R.string.experience_persona, getExperienceCart().getExperiencePayment().getTotal(), String.valueOf(getExperienceCart().getPersons().size())));
        }
        // The colour only signals whether the party fits the first hour's max pax; onAccept
        // repeats the check itself. With max "4", 5 persons give the gray background and 4 give
        // blue. parseInt throws if the max is not numeric, and get(0) needs at least one hour.
        if (getExperienceCart().getPersons().size() <= Integer.parseInt(getExperienceCart().getExperienceDate().getHours().get(0).getHourMaxPax())) {
            btnAccept.setBackgroundResource(R.drawable.background_blue_corner);
        } else {
            btnAccept.setBackgroundResource(R.drawable.background_gray_mesa_corner_22);
        }

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // A restored screen is rebuilt exactly as on first setup.
        setupView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a tracking event with the experience title each time the screen comes to the
        // front.
        MesaApp.firebaseTracking("Experiencia", getExperienceDetail().getTitle(), "Participantes");
    }

    private MSExperienceDetail getExperienceDetail() {
        // Cached on first read. The intent set in onActivityResult carries only the cart, so the
        // detail comes from this field, which onResume has already filled.
        if (mExperienceDetail == null) mExperienceDetail = getIntent().getParcelableExtra("detail");
        return mExperienceDetail;
    }

    private MSExperienceCart getExperienceCart() {
        // Re-read after mExperienceCart is cleared, which picks up a cart placed in a replaced or
        // updated intent.
        if (mExperienceCart == null)
            mExperienceCart = getIntent().getParcelableExtra("cart");
        return mExperienceCart;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnAccept)
    public void onAccept() {
        // Proceeds only when the count lies within the first hour's min and max pax. With min "2"
        // and max "6", 1 or 7 persons do nothing, while 4 persons continue. There is no message
        // when the count is out of range.
        if ((getExperienceCart().getPersons().size() <= Integer.parseInt(getExperienceCart().getExperienceDate().getHours().get(0).getHourMaxPax())) && (getExperienceCart().getPersons().size() >= Integer.parseInt(getExperienceCart().getExperienceDate().getHours().get(0).getHourMinPax()))) {
            // With requirements the flow goes to the requirement screen under request 200.
            // Otherwise the presenter loads the cart, and the flow resumes in
            // onSuccessExperienceCart.
            if (getExperienceDetail().getRequirements().size() > 0) {
                Intent intent = new Intent(this, MSExperienceDetailRequirementActivity.class);
                intent.putExtra("detail", getExperienceDetail());
                intent.putExtra("cart", getExperienceCart());
                startActivityForResult(intent, 200);
            } else {
                getPresenter().getCart(getExperienceDetail().getExperienceId());
            }
        }
    }

    @Override
    public void experiencePersonEdit(MSExperiencePerson person) {
        // Editing sends the chosen person along; adding, below, sends only the detail. Both come
        // back under PAYMENY_PERSON_DATA_ACTIVITY.
        Intent intent = new Intent(this, MSExperienceRegisterPersonActivity.class);
        intent.putExtra("detail", getExperienceDetail());
        intent.putExtra("person", person);
        startActivityForResult(intent, PAYMENY_PERSON_DATA_ACTIVITY);
    }

    @Override
    public void experiencePersonAdd() {
        Intent intent = new Intent(this, MSExperienceRegisterPersonActivity.class);
        intent.putExtra("detail", getExperienceDetail());
        startActivityForResult(intent, PAYMENY_PERSON_DATA_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with extras, the returned "cartUpdate" becomes the only extra of a new
        // activity intent. The cache is then cleared and the view rebuilt, so the list, totals and
        // button colour follow the new cart.
        if (requestCode == PAYMENY_PERSON_DATA_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("loglog", "onActivityResult 1");
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Log.i("loglog", "onActivityResult 2");
                    MSExperienceCart cartUpdate = extras.getParcelable("cartUpdate");
                    Intent intent = new Intent();
                    intent.putExtra("cart", cartUpdate);
                    setIntent(intent);
                    mExperienceCart = null;
                    setupView();
                }
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    boolean extraClose = extras.getBoolean("extraClose", false);
                    if (extraClose) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            }
        }
    }

    @OnClick(R.id.viewDetail)
    public void onDetail() {
        // Opens the payment summary for the current cart; no result is expected.
        Intent intent = new Intent(this, MSExperiencePaymentShortActivity.class);
        intent.putExtra("cart", getExperienceCart());
        startActivity(intent);
    }

    @Override
    public void onSuccessExperienceCart(MSExperienceCart experienceCart) {
        // The new cart is written into the intent and the cache cleared before cards are
        // requested, so onSuccessCards sends this cart rather than the old one.
        getIntent().putExtra("cart", experienceCart);
        mExperienceCart = null;
        getPresenter().getCreditCards();
    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> inforestTarjetas) {
        // Opens payment with the detail, the refreshed cart and the card list. It uses request 200
        // so that the payment screen's extraClose is handled in onActivityResult.
        Intent intent = new Intent(this, MSExperienceDetailPaymentActivity.class);
        intent.putExtra("detail", getExperienceDetail());
        intent.putExtra("cart", getExperienceCart());
        intent.putParcelableArrayListExtra("cards", inforestTarjetas);
        this.startActivityForResult(intent, 200);
    }

    /**
     * Nothing happens here when the presenter reports a payment.
     */
    @Override
    public void onSuccessPay() {

    }

}
