/*
 * Shows a subscription purchase screen with a monthly and an annual plan, whose currency and price
 * come from the local database through mPrime. onClickMensual and onClickAnual store the chosen
 * period in valuesM and recolor the two plan cards so the chosen one stands out. A purchase tap
 * either opens MsPrimeSuscritoActivity with the period and an amex flag, or, when the session user
 * has an empty DNI, swaps the buttons for a DNI field. The next tap then sends the typed DNI
 * through MPickupPresenter, whose callbacks userDNISuccess and userDNIError end the flow. The card
 * callbacks store the default card key in SessionStore and pick a selected card from the list.
 */
package pe.selriza.client.app.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.io.database.domain.prime.MSPrime;
import pe.selriza.app.io.model.ClsPrime;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.MPickupPresenter;
import pe.selriza.app.presenter.PickupCartPresenter;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.view.MSEditText;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.app.ui.viewmodel.IPickupCartView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.Usuario;

public class MsPrimeActivity extends MSBaseActivity implements IPickupCartView, LocationView.UserDNI {

    @BindView(R.id.primeScrollView)
    ScrollView primeScrollView;
    @BindView(R.id.btnComprar)
    Button btnComprar;
    @BindView(R.id.ivArrowBack)
    ImageView ivArrowBack;
    @BindView(R.id.txtMonedaM)
    TextView txtMonedaM;
    @BindView(R.id.txtPlanMensual)
    TextView txtPlanMensual;
    @BindView(R.id.txtPlanM)
    TextView txtPlanM;
    @BindView(R.id.cvMensual)
    CardView cvMensual;
    @BindView(R.id.cvAnual)
    CardView cvAnual;
    @BindView(R.id.llPopular)
    LinearLayout llPopular;
    @BindView(R.id.txtPopular)
    TextView txtPopular;
    @BindView(R.id.txtMonedaA)
    TextView txtMonedaA;
    @BindView(R.id.txtPlanAnual)
    TextView txtPlanAnual;
    @BindView(R.id.txtPlanA)
    TextView txtPlanA;
    @BindView(R.id.txtCondiciones)
    MSTextView txtCondiciones;

    @BindView(R.id.btnsButton)
    LinearLayout btnsButton;
    @BindView(R.id.llDNI)
    LinearLayout llDNI;
    @BindView(R.id.msDNI)
    MSEditText msDNI;
    /**
     * Becomes true once a purchase tap finds the user without a DNI and shows the DNI field; from
     * then on a purchase tap submits the typed DNI instead of opening the subscription screen.
     */
    private Boolean dniflag;

    @BindView(R.id.txtIdealPlan)
    MSTextView txtIdealPlan;

    @BindView(R.id.btnComprarAmex)
    Button btnComprarAmex;

    @BindView(R.id.txtCondicionesAmex)
    TextView txtCondicionesAmex;

    @BindView(R.id.amexSeparator)
    TextView amexSeparator;

    @BindView(R.id.amexO)
    TextView amexO;

    /**
     * Chosen period, either "Mensual" or "Anual"; it starts as "Anual" in initView and is sent to
     * MsPrimeSuscritoActivity under the extra key "Mensual".
     */
    private String valuesM;
    /**
     * Plans built by mPrime; once non-null, later mPrime calls skip the database.
     */
    private ArrayList<ClsPrime> msPrimes;
    protected Dialog mProgress;
    private PickupCartPresenter pickupCartPresenter;
    IPickupCartView iPickupCartView;
    private MPickupPresenter pickupPresenter;
    /**
     * 0 for the standard purchase button, 1 for the Amex one; sent as the "amex" extra.
     */
    private int amex;

    private ArrayList<ClsInforestTarjeta> cardsArrayList;
    private int selectTypeCredit = 1;
    /**
     * Card chosen by loadCardDefault: the one whose id matches the stored key, else the first in
     * the list, else null.
     */
    private ClsInforestTarjeta cardSeleted;
    private Usuario mUsuario;

    @Override
    protected int getLayout() {
        return R.layout.activity_main_prime;
    }

    /**
     * Left empty; the screen is built in the no-argument initView, which setupView and
     * onRestoreView call.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Creates the presenter used for DNI updates, scrolls to the bottom, makes links in the
     * conditions text clickable, and preselects the annual plan before loading prices. It reads
     * the session user, so a user must already be stored in SessionStore.
     */
    public void initView() {
        pickupPresenter = new MPickupPresenter(this);
        primeScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        ivArrowBack.setVisibility(View.VISIBLE);
        txtCondiciones.setMovementMethod(LinkMovementMethod.getInstance());
        valuesM = "Anual";
        dniflag = false;

        mPrime();

        ArrayList<String> ofertasPrime = new ArrayList<>();
        ofertasPrime.add("35863");
        ofertasPrime.add("174899");
        ofertasPrime.add("233305");
        ofertasPrime.add("192402");
        ofertasPrime.add("389411");
        ofertasPrime.add("110613");

        mUsuario = SessionStore.getInstance(getApplicationContext()).getUsuario();

        if (ofertasPrime.contains(mUsuario.getUsuarioId())) {
            btnComprarAmex.setVisibility(View.GONE);
            txtCondicionesAmex.setVisibility(View.GONE);
            amexSeparator.setVisibility(View.GONE);
            amexO.setVisibility(View.GONE);
        } else {
            btnComprarAmex.setVisibility(View.GONE);
            txtCondicionesAmex.setVisibility(View.GONE);
            amexSeparator.setVisibility(View.GONE);
            amexO.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the monthly card with yellow text on salmon and turns the annual card grey on
     * white, then loads the monthly Amex conditions text. mPrime reads the database only the first
     * time it runs.
     */
    public void onClickMensual(View view) {
        valuesM = "Mensual";
        mPrime();
        txtMonedaM.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_yellow_prime));
        txtPlanMensual.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_yellow_prime));
        txtPlanM.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_yellow_prime));
        cvMensual.setCardBackgroundColor(ContextCompat.getColor(super.context(), R.color.mesa_new_salmon));
        txtPopular.setTextColor(ContextCompat.getColor(super.context(), R.color.black));
        txtMonedaA.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_Light_gray));
        txtPlanAnual.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_Light_gray));
        txtPlanA.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_Light_gray));
        cvAnual.setCardBackgroundColor(ContextCompat.getColor(super.context(), R.color.white));
        llPopular.setBackground(ContextCompat.getDrawable(super.context(), R.drawable.background_prime_popular_2corners_gray));

        //Amex
        txtCondicionesAmex.setText(R.string.prime_amex_condition_1_mensual);
    }

    /**
     * Mirror of onClickMensual: the annual card gets yellow text on salmon, the popular badge gets
     * salmon text and its rounded background, and the annual Amex conditions text is loaded.
     */
    public void onClickAnual(View view) {
        valuesM = "Anual";
        mPrime();
        txtMonedaM.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_Light_gray));
        txtPlanMensual.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_Light_gray));
        txtPlanM.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_Light_gray));
        cvMensual.setCardBackgroundColor(ContextCompat.getColor(super.context(), R.color.white));
        txtPopular.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_salmon));
        txtMonedaA.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_yellow_prime));
        txtPlanAnual.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_yellow_prime));
        txtPlanA.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_yellow_prime));
        cvAnual.setCardBackgroundColor(ContextCompat.getColor(super.context(), R.color.mesa_new_salmon));
        llPopular.setBackground(ContextCompat.getDrawable(super.context(), R.drawable.background_prime_popular_2corners));

        //AMEX
        txtCondicionesAmex.setText(R.string.prime_amex_condition_1_anual);
    }

    // Loads the prime plans from the local database once and shows their prices
    private void mPrime() {
        // Plans are read once per activity instance; after that the price labels already hold
        // their values.
        if (msPrimes != null) {
            return;
        }
        ArrayList<ClsPrime> primes = new ArrayList<>();
        ArrayList<MSPrime> primeArray = new ArrayList<MSPrime>(MesaApp.getInstance().getAppDatabase().primeDao().loadPrime());
        for (MSPrime item : primeArray
        ) {
            primes.add(new ClsPrime(item.id, item.moneda, item.nombre, item.precio, item.temporalidad));
            // Matching is exact and case-sensitive, so a row whose temporalidad is neither
            // "Mensual" nor "Anual" is kept in msPrimes but shown nowhere. If two rows share a
            // period, the later row's text is the one shown.
            if (item.temporalidad.compareTo("Mensual") == 0) {
                txtMonedaM.setText(item.moneda);
                txtPlanMensual.setText(item.precio);
            }
            if (item.temporalidad.compareTo("Anual") == 0) {
                txtMonedaA.setText(item.moneda);
                txtPlanAnual.setText(item.precio);
            }
        }
        msPrimes = primes;
    }

    /**
     * Stores the id of each card with porDefecto == 1 as the selected key, so with several
     * defaults the last one wins. setCardsArrayList then picks cardSeleted by that key.
     */
    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> response) {
        selectTypeCredit = 1;
        for (ClsInforestTarjeta item : response) {
            if (item.getPorDefecto() == 1) {
                SessionStore.getInstance(this).setKeySeleted(item.getTarjetaId());
            }
        }
        setCardsArrayList(response);
        setTypeCredit(selectTypeCredit);
    }

    /**
     * The pay, product, cart, coupon, error, delete-user and report callbacks do nothing on this
     * screen.
     */
    @Override
    public void onSuccessPay(Boolean response) {

    }

    @Override
    public void onSuccessProduct(MSProduct response) {

    }

    @Override
    public void onSuccessCart(MSCartData response) {

    }

    @Override
    public void onSuccessCupon(MSCartData response) {

    }

    @Override
    public void onErrorCart(String msg) {

    }

    @Override
    public void onSuccessDeleteUser(String response) {

    }

    @Override
    public void onSuccessReport(String response) {

    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Creates the cart presenter on the first call and returns the same instance after that.
     */
    @Override
    protected PickupCartPresenter getPresenter() {
        if (pickupCartPresenter == null) {
            pickupCartPresenter = new PickupCartPresenter(this, new PickupIteractor());
        }
        return pickupCartPresenter;
    }

    /**
     * Shows the loading indicator and asks the presenter for cards; the result arrives through
     * onSuccessCards.
     */
    public void loadServiceCreditCards() {
        startLoading();
        getPresenter().getCreditCards();
    }

    public void setTypeCredit(int selectTypeCredit) {
        this.selectTypeCredit = selectTypeCredit;
    }

    public void setCardsArrayList(ArrayList<ClsInforestTarjeta>  cardsArrayList) {
        this.cardsArrayList = cardsArrayList;
        loadCardDefault();
    }

    /**
     * Example: with stored key "B" and list [A, B, C] the result is B. With stored key "Z" the
     * result is A, and A's id overwrites the stored key. An empty list leaves cardSeleted null and
     * the key unchanged. Only the first match is kept.
     */
    private void loadCardDefault(){
        cardSeleted = null;
        String keySelected = SessionStore.getInstance(MesaApp.getContext()).getKeySeleted();
        for(ClsInforestTarjeta item: cardsArrayList) {
            if (cardSeleted == null && item.getTarjetaId().compareTo(keySelected) == 0) {
                cardSeleted = item;
            }
        }
        if ((cardSeleted == null) && cardsArrayList.size() > 0) {
            cardSeleted = cardsArrayList.get(0);
            SessionStore.getInstance(MesaApp.getContext()).setKeySeleted(cardSeleted.getTarjetaId());
        }
    }

    @Override
    protected void setupView() {
        initView();
    }

    /**
     * Rebuilds the screen the same way as the first setup.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * With dniflag unset and a stored DNI, the tap opens MsPrimeSuscritoActivity at once. With an
     * empty stored DNI it hides the plan buttons and text, shows the DNI field, relabels the
     * button to continue and sets dniflag. After that, an empty field shows an error dialog, and
     * any other text goes to updateUsersDNI, which answers through userDNISuccess or userDNIError.
     */
    public void onClickComprar(View view) {
        amex = 0;
        Usuario client = SessionStore.getInstance(this).getUsuario();
        if (dniflag) {
            if (msDNI.getText().toString().compareTo("") == 0) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.pagos_dni_invalido)
                        .setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            } else {
                pickupPresenter.updateUsersDNI(msDNI.getText().toString());
            }
        } else {
            if (client.getDni().compareTo("") == 0) {
                btnsButton.setVisibility(View.GONE);
                txtIdealPlan.setVisibility(View.GONE);
                llDNI.setVisibility(View.VISIBLE);
                btnComprar.setText(R.string.continuar);
                msDNI.setFocusable(true);
                dniflag = true;
            } else {
                Intent intent = new Intent(this, MsPrimeSuscritoActivity.class);
                intent.putExtra("Mensual", valuesM);
                intent.putExtra("amex", amex);
                startActivity(intent);
            }
        }
    }

    /**
     * Same flow as onClickComprar, but sets amex to 1 before deciding.
     */
    public void onClickComprarAmex(View view) {
        amex = 1;
        Usuario client = SessionStore.getInstance(this).getUsuario();
        if (dniflag) {
            if (msDNI.getText().toString().compareTo("") == 0) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.pagos_dni_invalido)
                        .setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            } else {
                pickupPresenter.updateUsersDNI(msDNI.getText().toString());
            }
        } else {
            if (client.getDni().compareTo("") == 0) {
                btnsButton.setVisibility(View.GONE);
                txtIdealPlan.setVisibility(View.GONE);
                llDNI.setVisibility(View.VISIBLE);
                btnComprar.setText(R.string.continuar);
                msDNI.setFocusable(true);
                dniflag = true;
            } else {
                Intent intent = new Intent(this, MsPrimeSuscritoActivity.class);
                intent.putExtra("Mensual", valuesM);
                intent.putExtra("amex", amex);
                startActivity(intent);
            }
        }
    }

    public void onClickCambiar(View view) {
    }

    public void onClickTengoTarjeta(View view) {
    }

    /**
     * Called after updateUsersDNI succeeds; opens the subscription screen with the chosen period.
     */
    @Override
    public void userDNISuccess() {
        Intent intent = new Intent(this, MsPrimeSuscritoActivity.class);
        intent.putExtra("Mensual", valuesM);
        startActivity(intent);
    }

    /**
     * Shows the presenter's error text in a dialog whose button only closes it. dniflag stays
     * true, so the DNI field stays up for another try.
     */
    @Override
    public void userDNIError(String messageError) {
        new AlertDialog.Builder(this)
                .setMessage(messageError)
                .setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}
