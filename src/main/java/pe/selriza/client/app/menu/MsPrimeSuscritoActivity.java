/*
 * Shows the subscription plan chosen by the caller, either monthly or annual, and lets the user
 * pay for it with a saved card. setupView runs first: it fills the labels, applies the Amex
 * styling when asked, and requests the saved cards, which arrive in onSuccessCards. Adding a card
 * opens a web screen, and its result comes back through onActivityResult. Paying goes from
 * onClickComprarSub through MPickupPresenter.primePayment to primePaymentSuccess or
 * primePaymentError. These steps share currentCard, mensualS and amex, so initView and a card
 * selection must happen before a purchase tap.
 */
package pe.selriza.client.app.menu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import pe.selriza.app.ui.activity.webView.MSWebActivity;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.app.ui.viewmodel.IPickupCartView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

public class MsPrimeSuscritoActivity extends MSBaseActivity implements IPickupCartView, LocationView.PrimePayment, LocationView.PrimeCancel {
    /**
     * Request code given to startActivityForResult when onClickllAgregar opens the
     * card-registration web screen.
     */
    public static int PAYMENY_AMOUNT_ACTIVITY = 100;

    @BindView(R.id.txtPlanDetalleT)
    public MSTextView txtPlanDetalleT;
    @BindView(R.id.txtPlanMonto)
    public MSTextView txtPlanMonto;
    @BindView(R.id.txtPlanDetalle)
    public MSTextView txtPlanDetalle;
    @BindView(R.id.llAgregar)
    public LinearLayout llAgregar;
    @BindView(R.id.llTarjeta)
    public LinearLayout llTarjeta;
    @BindView(R.id.txtCard)
    public MSTextView txtCard;
    @BindView(R.id.imgCard)
    public ImageView imgCard;
    @BindView(R.id.btnComprar)
    public Button btnComprar;
    @BindView(R.id.txtMonedaA)
    public MSTextView txtMonedaA;
    @BindView(R.id.item1)
    public ImageView item1;
    @BindView(R.id.item2)
    public ImageView item2;
    @BindView(R.id.item3)
    public ImageView item3;
    @BindView(R.id.item4)
    public ImageView item4;
    @BindView(R.id.item5)
    public ImageView item5;
    @BindView(R.id.cvPlanActual)
    public CardView cvPlanActual;
    @BindView(R.id.txtSuscrip)
    public TextView txtSuscrip;
    @BindView(R.id.txtAmexCondition2)
    public TextView txtAmexCondition2;
    @BindView(R.id.toolbar)
    public RelativeLayout toolbar;
    @BindView(R.id.toolbarAmex)
    public RelativeLayout toolbarAmex;

    /**
     * Plans read from the local database, built once by mPrime; a non-null value means they are
     * already loaded.
     */
    private ArrayList<ClsPrime> msPrimes;
    /**
     * Saved cards, filled by onSuccessCards or by the "cards" list that the web screen returns.
     */
    ArrayList<ClsInforestTarjeta> inforestTarjetas;
    /**
     * Created in initView; it sends the payment and answers through the PrimePayment callbacks of
     * this activity.
     */
    private MPickupPresenter pickupPresenter;
    /**
     * mensualS is "Mensual" or "Anual" and picks the payment type; pagosS is set to "pago" in both
     * branches and only passed on to MsPrimePerfil.
     */
    private String mensualS, pagosS;
    /**
     * Card shown in the card row, set by selectCard; its hash is sent as the payment token.
     */
    private ClsInforestTarjeta currentCard;

    /**
     * A value of 1 turns on the Amex look and allows only Amex cards; it stays 0 when the intent
     * has no "amex" extra.
     */
    private int amex = 0;

    private PickupCartPresenter pickupCartPresenter;

    /**
     * Creates the cart presenter on first use and reuses it afterwards; its card list arrives in
     * onSuccessCards.
     */
    @Override
    protected PickupCartPresenter getPresenter() {
        if (pickupCartPresenter == null) {
            pickupCartPresenter = new PickupCartPresenter(this, new PickupIteractor());
        }
        return pickupCartPresenter;
    }

    /**
     * Opens MSWebActivity on the registration page for the signed-in user's id and the current
     * language, with izipay on and onceaday off; the result returns to onActivityResult.
     */
    public void onClickllAgregar(View v) {
        String url = "https://payments.example//registrar-tarjeta/" + SessionStore.getInstance(getApplicationContext()).getUsuario().getUsuarioId() + "?lang=" + Utils.getIdioma();
        Intent goweb = new Intent(this, MSWebActivity.class);
        goweb.putExtra("url", url);
        goweb.putExtra("izipay", true);
        goweb.putExtra("onceaday", false);
        startActivityForResult(goweb, PAYMENY_AMOUNT_ACTIVITY);
    }

    public void onClickBack(View v) {
        finish();
    }

    private void loadServiceCard() {
        getPresenter().getCreditCards();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_prime_paga_suscripcion;
    }

    /**
     * Left empty; the real setup happens in setupView, which calls the no-argument initView.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView() {
        // Labels and Amex styling are applied before the card request, so a quick card answer
        // finds the views already set up.
        initView();
        loadServiceCard();

        ImageView ivBackArrowPrime = (ImageView)findViewById(R.id.ivBackArrowPrime);
        ImageView ivBackArrowPrimeAmex = (ImageView)findViewById(R.id.ivBackArrowPrimeAmex);

        ivBackArrowPrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivBackArrowPrimeAmex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs for any returning activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data comes back, its "cards" extra replaces the list; if that extra is absent, the
        // list becomes null and nothing is shown.
        if (data != null)
            inforestTarjetas = data.getParcelableArrayListExtra("cards");
        else{
            // Without data, the cards are requested again and arrive later through onSuccessCards.
            getPresenter().getCreditCards();
        }
        // A non-empty list shows the card row and selects the first card.
        if (inforestTarjetas != null  && inforestTarjetas.size() > 0) {
            llTarjeta.setVisibility(View.VISIBLE);
            selectCard(inforestTarjetas.get(0));
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring reruns the whole setup, including a new card request.
        setupView();
    }

    /**
     * The cart, pay, delete, report, product and coupon callbacks of IPickupCartView are not used
     * by this screen and do nothing.
     */
    @Override
    public void onSuccessCart(MSCartData response) {

    }

    @Override
    public void onSuccessPay(Boolean response) {

    }

    @Override
    public void onSuccessDeleteUser(String response) {

    }

    @Override
    public void onSuccessReport(String response) {

    }

    @Override
    public void onSuccessProduct(MSProduct response) {

    }

    @Override
    public void onSuccessCupon(MSCartData response) {

    }

    @Override
    public void onErrorCart(String error) {

    }
    /**
     * Reads the "Mensual" extra: the exact value "Mensual" selects the monthly texts, and any
     * other value selects the annual ones. mPrime then overwrites the amount and currency with the
     * database price when a matching plan row exists. Without extras, only the button text is set.
     */
    public void initView() {
        pickupPresenter = new MPickupPresenter(this);
        Bundle b = getIntent().getExtras();
        btnComprar.setText(getString(R.string.prime_suscribite));

        if(b != null){
            String mensual = b.getString("Mensual");
            if (mensual.compareTo("Mensual") == 0) {
                txtPlanDetalleT.setText(R.string.prime_plan_mensual);
                txtPlanMonto.setText(R.string.prime_monto_mensual);
                txtPlanDetalle.setText(R.string.prime_mensualmente);

                mensualS = "Mensual";
                pagosS = "pago";
                mPrime(mensualS);
            } else {
                txtPlanDetalleT.setText(R.string.prime_plan_anual);
                txtPlanMonto.setText(R.string.prime_monto_anual);
                txtPlanDetalle.setText(R.string.prime_anualmente);

                mensualS = "Anual";
                pagosS = "pago";
                mPrime(mensualS);
            }

            // amex keeps its default of 0 unless the intent carries the extra.
            if (getIntent().hasExtra("amex")) {
                amex = getIntent().getExtras().getInt("amex");
            }

            // In the Amex variant the extra condition for the chosen period is shown, the Amex
            // toolbar replaces the normal one, and the icons, texts, card and button are
            // recoloured.
            if (amex == 1) {
                if (mensual.compareTo("Mensual") == 0) {
                    this.txtAmexCondition2.setVisibility(View.VISIBLE);
                    this.txtAmexCondition2.setText(R.string.prime_amex_condition_2_mensual);
                } else {
                    this.txtAmexCondition2.setVisibility(View.VISIBLE);
                    this.txtAmexCondition2.setText(R.string.prime_amex_condition_2_anual);
                }
                this.toolbar.setVisibility(View.GONE);
                this.toolbarAmex.setVisibility(View.VISIBLE);

                this.txtSuscrip.setText(R.string.prime_title_amex);
                this.txtSuscrip.setTextColor(ContextCompat.getColor(super.context(), R.color.mesa_new_amex_light_blue));
                this.item1.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
                this.item2.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
                this.item3.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
                this.item4.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
                this.item5.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
                this.txtPlanDetalleT.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
                this.txtPlanMonto.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
                this.txtMonedaA.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
                this.txtPlanDetalle.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
                this.cvPlanActual.setCardBackgroundColor(ContextCompat.getColor(super.context(), R.color.mesa_new_amex_light_blue));

                this.btnComprar.setText(R.string.prime_suscribite_amex);
                this.btnComprar.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
                this.btnComprar.setBackground(ContextCompat.getDrawable(super.context(), R.drawable.background_subscribe_prime_amex));
            }
        }
    }
    /**
     * Builds msPrimes only on the first call; later calls return at once. Example: with flag
     * "Anual" and rows for "Mensual" and "Anual", every row goes into the list, but only the
     * "Anual" row sets the currency and price. An empty table leaves the resource text from
     * initView in place.
     */
    private void mPrime(String flag) {
        if (msPrimes ==  null) {
            ArrayList<ClsPrime> list = new ArrayList<>();
            ArrayList<MSPrime> primeT = new ArrayList<>(MesaApp.getInstance().getAppDatabase().primeDao().loadPrime());
            if(primeT.size() >0) {
                for (MSPrime p : primeT) {
                    list.add(new ClsPrime(p.id, p.moneda, p.nombre, p.precio, p.temporalidad));
                    // The row is used only when its temporalidad equals the flag and is "Mensual"
                    // or "Anual"; if several rows match, the last one wins.
                    if(flag.compareTo(p.temporalidad)== 0) {
                        if (p.temporalidad.compareTo("Mensual") == 0) {
                            txtMonedaA.setText(p.moneda);
                            txtPlanMonto.setText(p.precio);
                        }
                        if (p.temporalidad.compareTo("Anual") == 0) {
                            txtMonedaA.setText(p.moneda);
                            txtPlanMonto.setText(p.precio);
                        }
                    }
                }
            }
            msPrimes = list;
        }
    }

    /**
     * A non-empty list selects its first card. An empty list hides the card row and leaves
     * currentCard as it was.
     */
    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> response) {
        if (response.size() > 0) {
            this.inforestTarjetas = response;
            llTarjeta.setVisibility(View.VISIBLE);
            selectCard(response.get(0));
        } else {
            llTarjeta.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the card as a masked number ending in its last four digits. The brand comparison is
     * exact and case-sensitive, so any brand other than "Visa", "Diners" or "Amex" gets the
     * Mastercard icon.
     */
    public void selectCard(ClsInforestTarjeta tarjeta) {
        currentCard = tarjeta;
        txtCard.setText("•••• •••• •••• " + tarjeta.getLastFourDigits());
        if (tarjeta.getTarjetaMarca().compareTo("Visa") == 0)
            imgCard.setImageResource(R.drawable.ic_card_visa);
        else if (tarjeta.getTarjetaMarca().compareTo("Diners") == 0)
            imgCard.setImageResource(R.drawable.ic_card_dinner);
        else if (tarjeta.getTarjetaMarca().compareTo("Amex") == 0)
            imgCard.setImageResource(R.drawable.ic_card_american);
        else
            imgCard.setImageResource(R.drawable.ic_card_master);
    }

    /**
     * In Amex mode, only a card whose brand is exactly "Amex" goes on to payment; any other card
     * gets an error dialog and the button stays as it was. tipo_pago is "1" for the monthly plan
     * and "2" otherwise. The button is disabled before the request so repeated taps cannot send it
     * twice, and primePaymentError enables it again.
     */
    public void onClickComprarSub(View view) {
        if (this.amex == 1) {
            if (this.currentCard.getTarjetaMarca().compareTo("Amex") == 0) {
                btnComprar.setText(getString(R.string.prime_procesando_pago));
                String token_card = currentCard.getTarjetaHash();
                String tipo_pago = "1";
                if (mensualS.compareTo("Mensual") != 0)
                    tipo_pago = "2";
                btnComprar.setEnabled(false);
                pickupPresenter.primePayment("Prime", tipo_pago, token_card);
            } else {
                new AlertDialog.Builder(this)
                    .setTitle(R.string.title_error)
                    .setMessage(R.string.prime_amex_error)
                    .setCancelable(false)
                    .setNeutralButton(R.string.aceptar, null)
                    .show();
            }
        } else {
            btnComprar.setText(getString(R.string.prime_procesando_pago));
            String token_card = currentCard.getTarjetaHash();
            String tipo_pago = "1";
            if (mensualS.compareTo("Mensual") != 0)
                tipo_pago = "2";
            btnComprar.setEnabled(false);
            pickupPresenter.primePayment("Prime", tipo_pago, token_card);
        }
    }

    /**
     * Opens MsPrimePerfil with the plan, the payment word and the amex flag; this activity is not
     * finished, so it stays on the back stack.
     */
    @Override
    public void primePaymentSuccess() {
        Intent prime = new Intent(this, MsPrimePerfil.class);

        prime.putExtra("MensualS", mensualS);
        prime.putExtra("Pagos", pagosS);
        prime.putExtra("amex", this.amex);

        startActivity(prime);
    }

    /**
     * Shows the server error and restores the button text and enabled state so the user can retry,
     * then logs the error.
     */
    @Override
    public void primePaymentError(String error) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_error)
                .setMessage(error)
                .setCancelable(false)
                .setNeutralButton(R.string.aceptar, null)
                .show();
        btnComprar.setEnabled(true);
        btnComprar.setText(getString(R.string.prime_suscribite));
        Log.e("AAPRIME", error );
    }

    /**
     * A successful cancellation leads to the same profile screen, with the same extras as a
     * successful payment.
     */
    @Override
    public void primeCancelSuccess() {

        Intent prime = new Intent(this, MsPrimePerfil.class);

        prime.putExtra("MensualS", mensualS);
        prime.putExtra("Pagos", pagosS);
        prime.putExtra("amex", this.amex);

        startActivity(prime);
    }

    /**
     * Handles a cancellation error the same way as a payment error: it shows a dialog, re-enables
     * the button and logs the error.
     */
    @Override
    public void primeCancelError(String error) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_error)
                .setMessage(error)
                .setCancelable(false)
                .setNeutralButton(R.string.aceptar, null)
                .show();
        btnComprar.setEnabled(true);
        btnComprar.setText(getString(R.string.prime_suscribite));
        Log.e("AAPRIME", error );    }

}
