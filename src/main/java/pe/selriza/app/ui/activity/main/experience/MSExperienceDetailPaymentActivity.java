/*
 * Checkout screen for an experience. It builds MSExperiencePaymentAdapter from the "cart",
 * "detail" and "cards" intent extras plus the session country, and onAccept reads the form back
 * from that adapter. When the session country abbreviation is "CL", the typed card is checked
 * field by field and tokenized through CardPayUPresenter, and onSuccesRawPayU then sends the token
 * JSON through ExperiencePayPresenter. In every other country a stored card's hash is sent
 * instead, or, with no stored cards, a web page for card registration opens. The card list is
 * refreshed from the change-card result or, after registration, through LocalReservationPresenter
 * into onSuccessCards. onSuccessPay returns RESULT_OK with "extraClose", which the earlier screens
 * forward.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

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
import pe.selriza.app.domain.payu.MSPayUDataCard;
import pe.selriza.app.domain.pickup.MSAmexCupon;
import pe.selriza.app.domain.pickup.MSAmexToken;
import pe.selriza.app.io.model.PaxDataResponse;
import pe.selriza.app.io.model.ReservationSheduleResponse;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.iteractor.PayUIteractor;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.CardPayUPresenter;
import pe.selriza.app.presenter.ExperiencePayPresenter;
import pe.selriza.app.presenter.LocalReservationPresenter;
import pe.selriza.app.ui.activity.main.card.MSCardChangeActivity;
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.app.ui.adapter.main.experience.MSExperiencePaymentAdapter;
import pe.selriza.app.ui.viewmodel.IExperiencePayView;
import pe.selriza.app.ui.viewmodel.ILocalReservationsView;
import pe.selriza.app.ui.viewmodel.IRegisterCardPayUView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

public class MSExperienceDetailPaymentActivity extends MSBaseActivity implements
        MSExperiencePaymentAdapter.ExperienceCartListener,
        IExperiencePayView, IRegisterCardPayUView, ILocalReservationsView {

    //region Member variables
    private MSExperienceDetail mExperienceDetail;
    private MSExperienceCart mExperienceCart;
    private MSExperiencePaymentAdapter adapter;
    private ExperiencePayPresenter experiencePayPresenter;
    private CardPayUPresenter cardPayUPresenter;
    private LocalReservationPresenter localReservationPresenter;
    private ArrayList<ClsInforestTarjeta> inforestTarjetas;

    public static int PAYMENY_AMOUNT_ACTIVITY = 100;
    /**
     * The request codes matched in onActivityResult: 101 is the card-change screen and 102 is the
     * web card registration.
     */
    static final int ACTIVITY_CHANGE_CARD = 101;
    static final int ACTIVITY_REGISTER_CARD = 102;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //endregion

    //region Presenters
    @Override
    protected ExperiencePayPresenter getPresenter() {
        // All three presenters are created lazily, and each one takes this activity as its view.
        if (experiencePayPresenter == null)
            experiencePayPresenter = new ExperiencePayPresenter(this, new PickupIteractor());
        return experiencePayPresenter;
    }

    /**
     * In the code shown, this presenter is used only for getCreditCards after card registration,
     * and its answer arrives in onSuccessCards.
     */
    protected LocalReservationPresenter getPresenterCard() {
        if (localReservationPresenter == null)
            localReservationPresenter = new LocalReservationPresenter(this, new LocalIteractor(), new PickupIteractor());
        return localReservationPresenter;
    }
    private CardPayUPresenter getPresenterPayU() {
        if (cardPayUPresenter == null)
            cardPayUPresenter = new CardPayUPresenter(this, new PayUIteractor());
        return cardPayUPresenter;
    }
    //endregion

    //region MSBaseActivity

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_payment;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    protected void setupView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        setupLoader();

        // The adapter holds the form state, such as the document, the selected card and the typed
        // card data, and onAccept reads all of it from here. Because setupView can run again, each
        // call replaces the adapter and discards what the user typed.
        adapter = new MSExperiencePaymentAdapter(getExperienceCart(), SessionStore.getInstance(this).getCountry());
        adapter.setCardsArrayList(getInforestTarjetas());
        adapter.setExperienceDetail(getExperienceDetail());
        // This listener routes the adapter's change-card and register-card actions to onChangeCard
        // and onRegisterCard.
        adapter.setExperienceCartListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the checkout view under "Carrito" on every resume, which includes returns from the
        // card screens.
        MesaApp.firebaseTracking("Experiencia", getExperienceDetail().getTitle(), "Carrito");
    }

    private MSExperienceDetail getExperienceDetail() {
        if (mExperienceDetail == null) {
            mExperienceDetail = getIntent().getParcelableExtra("detail");
        }
        return mExperienceDetail;
    }

    private MSExperienceCart getExperienceCart() {
        if (mExperienceCart == null) {
            mExperienceCart = getIntent().getParcelableExtra("cart");
        }
        return mExperienceCart;
    }

    /**
     * Reads the "cards" extra lazily. onActivityResult writes a new list both into this field and
     * back into the intent extra, so both sources stay the same.
     */
    private ArrayList<ClsInforestTarjeta> getInforestTarjetas() {
        if (inforestTarjetas == null) {
            inforestTarjetas = getIntent().getParcelableArrayListExtra("cards");
        }
        return inforestTarjetas;
    }
    //endregion

    //region Actions
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnAccept)
    public void onAccept() {

        // The document is required on both payment paths, so it is checked before the country
        // branch.
        if (adapter.getDocument().length() == 0) {
            showErrorDialog("Ingresa tu documento");
            return;
        }

        // The session country decides the path: "CL" tokenizes a typed card, and any other country
        // uses stored cards.
        if (SessionStore.getInstance(MesaApp.getInstance()).getCountry().getAbreviacion().compareTo("CL") == 0) {

            Log.i("loglog", "onAccept");

            //Check card data:
            MSPayUDataCard payUDataCard = adapter.getPayUDataCard();

            // A card number shorter than 12 characters is rejected, for example an 11-digit entry.
            // The checks stop at the first missing field, so only one dialog shows at a time.
            if (payUDataCard.getNumberCard().length() < 12) { //Numero de tarjeta
                showErrorDialog("Ingresa tu número de tarjeta");
                return;
            }

            // An empty payment method is reported to the user as an invalid card number.
            if (payUDataCard.getPaymentMethod().length() == 0) { //Numero de tarjeta
                showErrorDialog("Ingresa tu número de tarjeta válido");
                return;
            }

            if (payUDataCard.getOwnerCard().length() == 0) { //Owner card
                showErrorDialog("Ingresa el nombre del titular que aparece en la tarjeta");
                return;
            }

            if (payUDataCard.getExpired().length() == 0) { //expired
                showErrorDialog("Ingresa la fecha de vencimiento que aparece en la tarjeta");
                return;
            }

            if (payUDataCard.getOwnerDocument().length() == 0) { //document
                showErrorDialog("Ingresa el número de documento de indentidad asociado a tu tarjeta");
                return;
            }

            if (payUDataCard.getOwnerAddress().length() == 0) { //address
                showErrorDialog("Ingresa la dirección asociada a su tarjeta");
                return;
            }

            if (payUDataCard.getOwnerPhone().length() == 0) { //phone
                showErrorDialog("Ingresa el teléfono asociado a su tarjeta");
                return;
            }

            if (payUDataCard.getOwnerCVV().length() == 0) { //cvv
                showErrorDialog("Ingresa el CVV de tu tarjeta");
                return;
            }

            // The JSON built from the validated card goes to tokenization. Payment continues in
            // onSuccesRawPayU only if that succeeds.
            getPresenterPayU().payuCreateToken(payUDataCard.getJsonForPayU());
        } else {
            //No cards yet: open card registration
            if (inforestTarjetas.size() == 0) {
                // Reached only with no stored cards. When cards exist, the selected card pays.
                String url = "https://host.example//registrar-tarjeta/" + SessionStore.getInstance(getApplicationContext()).getUsuario().getUsuarioId() + "?lang=" + Utils.getIdioma();
                // Opens card registration in the web screen with request code 102. When it
                // returns, the card list is reloaded whatever the result code.
                Intent intent = new Intent(this, MSWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("izipay", true);
                intent.putExtra("onceaday", false);
                startActivityForResult(intent, ACTIVITY_REGISTER_CARD);
            } else {
                // Pays with the selected stored card's hash, the chosen document type's id, and
                // the typed document number. The result comes back in onSuccessPay.
                getPresenter().postPayExperience(getExperienceDetail().getExperienceId(), adapter.getCardSeleted().getTarjetaHash(),
                        adapter.getExperienceDocument().getDocumentId(), adapter.getDocument());
            }
        }
    }


    @Override
    public void onChangeCard() {
        // The change-card screen gets the current list and is expected to return an updated
        // "cards" list.
        Intent intent = new Intent(this, MSCardChangeActivity.class);
        intent.putParcelableArrayListExtra("cards", getInforestTarjetas());
        startActivityForResult(intent, ACTIVITY_CHANGE_CARD);
    }

    @Override
    public void onRegisterCard() {
        // The same registration page and extras as in onAccept's no-card branch. The return is
        // handled by the 102 branch of onActivityResult.
        String url = "https://host.example//registrar-tarjeta/" + SessionStore.getInstance(getApplicationContext()).getUsuario().getUsuarioId() + "?lang=" + Utils.getIdioma();
        Intent intent = new Intent(this, MSWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("izipay", true);
        intent.putExtra("onceaday", false);
        startActivityForResult(intent, ACTIVITY_REGISTER_CARD);
    }

    @Override
    public void onSuccessPay() {
        // The result is set and the screen closes only after the user presses the dialog's button.
        MessageDialog.showMessageDialog(this,
                getString(R.string.experience_congratulations),
                getString(R.string.experience_thanks_purchase), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        // "extraClose" set to true is the flag that the persons, calendar and
                        // detail screens check before forwarding the result and finishing, so the
                        // whole purchase flow closes.
                        intent.putExtra("extraClose", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }

    //endregion

    //region Activities
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_CHANGE_CARD) {
            //Card Change
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<ClsInforestTarjeta> cards = bundle.getParcelableArrayList("cards");
                    if (cards != null) {
                        // The returned list is written back into the intent and into the field, so
                        // a later rebuild through setupView reads the same cards.
                        Intent intent = getIntent();
                        intent.putParcelableArrayListExtra("cards", cards);
                        setIntent(intent);
                        inforestTarjetas = cards;

                        adapter.setCardsArrayList(getInforestTarjetas());
                        adapter.notifyDataSetChanged();
                    } else {
                        // If the result has no card list, the screen is rebuilt from its intent
                        // extras instead.
                        setupView();
                    }
                }
            }
        } else if (requestCode == ACTIVITY_REGISTER_CARD) {
            //Card register: reload cards
            getPresenterCard().getCreditCards();
        }
    }
    //endregion

    //region Presenter callbacks
    @Override
    public void onSuccesRawPayU(String jsonString) {
        // Sends the token JSON together with the document type id and the typed document number
        // for the second step of the payment.
        getPresenter().postPayPayUExperience(getExperienceDetail().getExperienceId(), jsonString,
                adapter.getExperienceDocument().getDocumentId(), adapter.getDocument());
    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> response) {
        // A non-null list replaces the cards in place. A null list makes setupView rebuild the
        // adapter from the intent extra.
        if (response != null) {
            inforestTarjetas = response;
            adapter.setCardsArrayList(getInforestTarjetas());
            adapter.notifyDataSetChanged();
        } else {
            setupView();
        }
    }
    //endregion

    //region ILocalReservationsView
    @Override
    public void onSuccesLocalReservation(ReservationSheduleResponse response) { }

    /**
     * Every ILocalReservationsView callback here is empty, because this screen uses that presenter
     * only to reload cards.
     */
    @Override
    public void onSuccesLocalSearchReservation(ReservationSheduleResponse response) { }

    @Override
    public void onSuccesReservationDirect(PaxDataResponse response) { }

    @Override
    public void onSuccesGuaranteeReservation(PaxDataResponse response) { }

    @Override
    public void onSuccesZoneReservation(PaxDataResponse response) { }

    @Override
    public void onSuccessAmexCupon(MSAmexCupon response) { }

    @Override
    public void onSuccessAmexToken(MSAmexToken response) { }

    @Override
    public void showErrorLocalReservation(String error) { }

    @Override
    public void showErrorFinishDialog(String error) { }

    @Override
    public void showLocalReservation(ReservationSheduleResponse response) { }

    @Override
    public void showLocalEditReservation(ReservationSheduleResponse response) { }

    //endregion
}
