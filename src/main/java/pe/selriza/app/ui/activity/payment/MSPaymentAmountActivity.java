package pe.selriza.app.ui.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.ClsFastPayment;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.ClsVoucher;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.presenter.PaymentPresenter;
import pe.selriza.app.ui.viewmodel.IPaymentView;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.os.util.SessionStore;

/**
 * Pays the bill read from the table's QR code ("reserva" extra). The user pays the total or types
 * a part of it, adds a card first when there is none, picks the voucher and the card in
 * MSPaymentComprobanteActivity, and then the payment is sent with the selected card; a bill paid
 * in full is then closed with that voucher.
 */
public class MSPaymentAmountActivity extends BaseActivity implements IPaymentView {

    public static int PAYMENY_AMOUNT_ACTIVITY = 100;
    public static int PAYMENY_CHANGE_ACTIVITY = 101;
    private static final int PAYMENY_VOUCHER_ACTIVITY = 102;

    private PaymentPresenter paymentPresenter;
    private ClsFastPayment fastPayment;
    private ArrayList<ClsInforestTarjeta> inforestTarjetas = new ArrayList<>();
    /**
     * Set when the voucher comes back; the payment then waits for the reloaded card list.
     */
    private ClsVoucher voucher;
    private EditText editAmount;
    private boolean partial;

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_amount;
    }

    @Override
    protected PaymentPresenter getPresenter() {
        if (paymentPresenter == null) {
            paymentPresenter = new PaymentPresenter(this, new PaymentIteractor());
        }
        return paymentPresenter;
    }

    @Override
    protected void setupView() {
        setupLoader();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fastPayment = getIntent().getParcelableExtra("reserva");
        editAmount = findViewById(R.id.editAmount);
        ((TextView) findViewById(R.id.txtTitle)).setText(fastPayment.getNameRestaurant());
        ((TextView) findViewById(R.id.txtTotal)).setText(fastPayment.getTotalPayment());
        editAmount.setText(fastPayment.getTotalPayment());

        findViewById(R.id.btnDetail).setOnClickListener(v -> {
            Intent intent = new Intent(this, MSPaymentDetailActivity.class);
            intent.putExtra("reserva", fastPayment);
            startActivity(intent);
        });
        findViewById(R.id.btnPagar).setOnClickListener(v -> onPagar());

        getPresenter().getTarjetasCulqi(SessionStore.getInstance(this).getToken());
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The amount must be a number above zero and not above the total.
     */
    private void onPagar() {
        float amount;
        try {
            amount = Float.parseFloat(editAmount.getText().toString());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || amount > Float.parseFloat(fastPayment.getTotalPayment())) {
            showErrorDialog(getString(R.string.pagos_monto_invalido));
            return;
        }
        if (inforestTarjetas.isEmpty()) {
            startActivityForResult(new Intent(this, MSPaymentRegisterCardActivity.class), PAYMENY_AMOUNT_ACTIVITY);
            return;
        }
        Intent intent = new Intent(this, MSPaymentComprobanteActivity.class);
        intent.putExtra("reserva", fastPayment);
        intent.putParcelableArrayListExtra("inforestTarjetas", inforestTarjetas);
        startActivityForResult(intent, PAYMENY_VOUCHER_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A card may have been added on the voucher screen, so the cards are read again before
        // paying.
        if (requestCode == PAYMENY_VOUCHER_ACTIVITY && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            voucher = (ClsVoucher) data.getExtras().get("voucher");
            getPresenter().getTarjetasCulqi(SessionStore.getInstance(this).getToken());
        } else if (requestCode == PAYMENY_AMOUNT_ACTIVITY && resultCode == RESULT_OK) {
            getPresenter().getTarjetasCulqi(SessionStore.getInstance(this).getToken());
        }
    }

    @Override
    public void onSuccesTarjetas(ArrayList<ClsInforestTarjeta> tarjetas) {
        inforestTarjetas = tarjetas;
        if (voucher != null) {
            pay();
        }
    }

    /**
     * Uses the card whose hash is the stored key, else the first card. The whole total goes as a
     * full payment, a smaller amount as a partial one.
     */
    private void pay() {
        if (inforestTarjetas.isEmpty()) {
            voucher = null;
            showErrorDialog(getString(R.string.pagos_sin_tarjeta));
            return;
        }
        ClsInforestTarjeta card = inforestTarjetas.get(0);
        String key = SessionStore.getInstance(this).getKeySeleted();
        for (ClsInforestTarjeta inforestTarjeta : inforestTarjetas) {
            if (inforestTarjeta.getTarjetaHash() != null && inforestTarjeta.getTarjetaHash().equals(key)) {
                card = inforestTarjeta;
            }
        }
        String token = SessionStore.getInstance(this).getToken();
        String amount = editAmount.getText().toString();
        partial = Float.parseFloat(amount) != Float.parseFloat(fastPayment.getTotalPayment());
        if (!partial) {
            getPresenter().postPayComplete(token, card.getTarjetaId(), fastPayment.getIdReservation());
        } else {
            getPresenter().postPagoParcial(token, card.getTarjetaId(), amount, fastPayment.getIdReservation());
        }
    }

    /** The bill is closed with the voucher once it is paid in full; a part payment leaves it open. */
    @Override
    public void onSuccesPayment() {
        if (partial) {
            onSuccesCloseBill(voucher);
        } else {
            getPresenter().postCloseBill(SessionStore.getInstance(this).getToken(), voucher, fastPayment.getIdFastPayment());
        }
    }

    @Override
    public void onSuccesCloseBill(ClsVoucher response) {
        voucher = null;
        MessageDialog.showMessageDialog(this, getString(R.string.app_name), getString(R.string.pagos_exito), (dialog, which) -> finish());
    }

    @Override
    public void showErrorQRDialog(String message) {
        showErrorDialog(message);
    }

    @Override
    public void onSuccesLoadFastPayment(ClsFastPayment response) {
    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> tarjetas) {
    }

    @Override
    public void onSuccesSelectCard(ArrayList<ClsInforestTarjeta> tarjetas) {
    }
}
