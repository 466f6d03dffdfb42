/*
 * Lets the user choose a party size and whether the booking is for themselves or for others, then
 * sends that choice to the presenter before requirements or payment. The count spinner is filled
 * from the first hour's pax tiers, and each change re-renders the price texts. Accept passes the
 * experience id, the "for me" flag and the chosen count to updatePersons. The returned cart goes
 * into the intent. The flow then opens the requirement screen, or fetches cards and opens payment,
 * both under request 200. A result from either carrying extraClose is passed up, and this screen
 * finishes with it.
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

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperiencePerson;
import pe.selriza.app.domain.experience.MSPersonCount;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperiencePersonAdminPresenter;
import pe.selriza.app.ui.adapter.main.experience.MSExperiencePersonAdapter;
import pe.selriza.app.ui.viewmodel.IExperiencePersonAdminView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.SimpleSpinnerView;

public class MSExperienceDetailPersonsAdminActivity
        extends MSBaseActivity
        implements MSExperiencePersonAdapter.ExperiencePersonListener, IExperiencePersonAdminView {

    /**
     * Request code for the register-person screen, matched in onActivityResult.
     */
    public static int PAYMENY_PERSON_DATA_ACTIVITY = 501;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnAccept)
    Button btnAccept;
    @BindView(R.id.txtDetail)
    TextView txtDetail;
    @BindView(R.id.txtTitleW)
    TextView txtTitleW;
    @BindView(R.id.txtSubMessage)
    TextView txtSubMessage;
    @BindView(R.id.spinnerCount)
    SimpleSpinnerView<MSPersonCount> spinnerCount;
    @BindView(R.id.spinnerType)
    SimpleSpinnerView<String> spinnerType;

    private ExperiencePersonAdminPresenter experiencePersonAdminPresenter;
    private MSExperienceDetail mExperienceDetail;
    private MSExperienceCart mExperienceCart;

    @Override
    protected ExperiencePersonAdminPresenter getPresenter() {
        if (experiencePersonAdminPresenter == null) {
            experiencePersonAdminPresenter = new ExperiencePersonAdminPresenter(this, new PickupIteractor());
        }
        return experiencePersonAdminPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_persons_admin;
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
        // setup spinner control

        ArrayList<MSPersonCount> arrayListDatum = new ArrayList<>();
        // The count spinner lists the first hour's MSPersonCount tiers, each with a count and a
        // price. Selecting index 0 makes sure updateSubMessage has a selected item to read.
        arrayListDatum = getExperienceCart().getExperienceDate().getHours().get(0).getHourPaxs();
        spinnerCount.setEntriesArray(arrayListDatum);
        spinnerCount.setSelection(0);

        // Order matters: position 0 is "for me" and position 1 is "for other", and onAccept
        // derives personsForMe from position 0.
        ArrayList<String> arrayListDatum1 = new ArrayList<>();
        arrayListDatum1.add(getString(R.string.experience_person_for_me));
        arrayListDatum1.add(getString(R.string.experience_person_for_other));
        spinnerType.setEntriesArray(arrayListDatum1);
        spinnerType.setSelection(0);

        // Each new count selection re-renders the title, detail and sub-message.
        spinnerCount.setDelegate(new SimpleSpinnerView.OnClickItemSpinner() {
            @Override
            public void onItemClick(Integer position) {
                updateSubMessage();
            }
        });

        // Unlike the participant list screen, the button is always shown as enabled; the count
        // comes from the offered tiers.
        btnAccept.setBackgroundResource(R.drawable.background_green_experience_corner);

        // Initial render for the preselected tier.
        updateSubMessage();
    }

    private void updateSubMessage() {
        // The sub-message shows the hour's per-person price, while the title and detail below use
        // the selected tier's price.
        txtSubMessage.setText(getString(R.string.experience_person_for_person) + " " + getExperienceCart().getExperienceDate().getHours().get(0).getHourCurrency() + " " + getExperienceCart().getExperienceDate().getHours().get(0).getHourPrice());

        String perPrice = spinnerCount.getSelectedItem().getPrice();
        // The tier count is text; parseInt throws if it is not numeric.
        int paxs = Integer.parseInt(spinnerCount.getSelectedItem().getCount());
        String currency = getExperienceCart().getExperienceDate().getHours().get(0).getHourCurrency();

        // For a tier with price "90", the title gets the hour currency, a space and "90".
        txtTitleW.setText(getString(R.string.experience_personas_title,currency + " " + perPrice));

        // A tier with count "3" uses experience_personas with that price and "3"; a count of 1
        // uses experience_persona.
        if (paxs > 1) {
            txtDetail.setText(getString(R.string.experience_personas, currency + " " + perPrice, String.valueOf(paxs)));
        } else {
            txtDetail.setText(getString(R.string.experience_persona, currency + " " + perPrice, String.valueOf(paxs)));
        }

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // A restored screen is rebuilt as on first setup, which resets both spinners to index 0.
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
        // Cached on first read; an intent replaced in onActivityResult holds only the cart, so the
        // detail comes from this field.
        if (mExperienceDetail == null) mExperienceDetail = getIntent().getParcelableExtra("detail");
        return mExperienceDetail;
    }

    private MSExperienceCart getExperienceCart() {
        // Re-read after mExperienceCart is cleared, which picks up the cart written in
        // onSuccessExperienceCart.
        if (mExperienceCart == null)
            mExperienceCart = getIntent().getParcelableExtra("cart");
        return mExperienceCart;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnAccept)
    public void onAccept() {
        // Position 0 is the "for me" entry added first in setupView.
        boolean personsForMe = spinnerType.getSelectedItemPosition() == 0;
        int paxs = Integer.parseInt(spinnerCount.getSelectedItem().getCount());

        // The presenter's answer arrives in onSuccessExperienceCart.
        getPresenter().updatePersons(getExperienceDetail().getExperienceId(), personsForMe, paxs);
    }

    @Override
    public void experiencePersonEdit(MSExperiencePerson person) {
        // Opens the register screen with the detail and the chosen person; the add handler below
        // omits the person. Both return under PAYMENY_PERSON_DATA_ACTIVITY.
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
        // On RESULT_OK with extras, "cartUpdate" becomes the only extra of a new activity intent.
        // The cache is cleared and setupView runs again, which refills the spinners from the new
        // cart's first hour.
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
        // The updated cart is stored before branching, so both the requirement screen and, through
        // onSuccessCards, the payment screen receive it. Both branches use request 200, whose
        // close signal is handled in onActivityResult.
        getIntent().putExtra("cart", experienceCart);
        mExperienceCart = null;
        if (getExperienceDetail().getRequirements().size() > 0) {
            Intent requirementIntent = new Intent(this, MSExperienceDetailRequirementActivity.class);
            requirementIntent.putExtra("detail", getExperienceDetail());
            requirementIntent.putExtra("cart", getExperienceCart());
            this.startActivityForResult(requirementIntent, 200);
        } else {
            getPresenter().getCreditCards();
        }
    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> inforestTarjetas) {
        // Opens payment with the detail, the updated cart and the fetched cards.
        Intent intent = new Intent(this, MSExperienceDetailPaymentActivity.class);
        intent.putExtra("detail", getExperienceDetail());
        intent.putExtra("cart", getExperienceCart());
        intent.putParcelableArrayListExtra("cards", inforestTarjetas);
        this.startActivityForResult(intent, 200);
    }

    @Override
    public void onSuccessPay() {

    }

}
