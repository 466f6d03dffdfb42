/*
 * Lets the user pick a receipt type for a fast payment: a factura needs an RUC and a business
 * name, and a boleta needs a DNI. It then checks the entered data and hands a ClsVoucher back to
 * the calling activity through setResult. The payment data and the card list are read lazily from
 * the launching intent's extras "reserva" and "inforestTarjetas". The card to pay with is the one
 * whose hash matches the key kept in SessionStore, or else the first card. The factura flag, set
 * when a type is picked, decides which form onPagar validates. After a card is registered, the
 * cards are requested again from CloseBillPresenter.
 */
package pe.selriza.app.ui.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.domain.ClsFastPayment;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.ClsVoucher;
import pe.selriza.app.iteractor.PaymentIteractor;
import pe.selriza.app.presenter.CloseBillPresenter;
import pe.selriza.app.ui.viewmodel.ICloseBillView;
import pe.selriza.client.os.util.SessionStore;

public class MSPaymentComprobanteActivity extends BaseActivity implements ICloseBillView {

    @BindView(R.id.viewSelector)
    View viewSelector;
    @BindView(R.id.viewFacturaForm)
    View viewFacturaForm;
    @BindView(R.id.viewBoletaForm)
    View viewBoletaForm;
    @BindView(R.id.llPagar)
    LinearLayout llPagar;
    @BindView(R.id.llAgregar)
    LinearLayout llAgregar;
    @BindView(R.id.txtCard)
    TextView txtCard;
    @BindView(R.id.editRuc)
    EditText editRuc;
    @BindView(R.id.editSocial)
    EditText editSocial;
    @BindView(R.id.editDni)
    EditText editDni;

    /**
     * Payment being settled; filled on first use by getFastPayment from the "reserva" extra.
     */
    ClsFastPayment fastPayment;
    /**
     * Cards to choose from; set from the intent extras or replaced by the list passed to
     * onSuccesTarjetas.
     */
    ArrayList<ClsInforestTarjeta> inforestTarjetas;
    /**
     * Card used for payment; onPagar does nothing while this is null.
     */
    ClsInforestTarjeta inforestTarjetaSeleted;
    /**
     * True after onFactura and false after onBoleta; it selects whether onPagar checks the RUC
     * form or the DNI form.
     */
    boolean factura;

    CloseBillPresenter paymentPresenter;

    @Override
    protected CloseBillPresenter getPresenter() {

        // Created once on first request, so every later call returns the same presenter and
        // interactor.
        if(paymentPresenter == null)
            paymentPresenter = new CloseBillPresenter(this, new PaymentIteractor());

        return paymentPresenter;
    }

    @Override
    protected void setupView() {
        setupLoader();

        // Both forms and both action rows start hidden, so only the type selector shows until the
        // user picks one.
        viewFacturaForm.setVisibility(View.GONE);
        viewBoletaForm.setVisibility(View.GONE);
        llAgregar.setVisibility(View.GONE);
        llPagar.setVisibility(View.GONE);
    }


    @Override
    public void onSuccesTarjetas(ArrayList<ClsInforestTarjeta> items) {

        // A non-empty list shows the pay row and picks a card again from the new list; an empty
        // list shows only the add-card row.
        if(items.size() > 0) {
            llAgregar.setVisibility(View.GONE);
            llPagar.setVisibility(View.VISIBLE);
            inforestTarjetas = items;
            loadCardSeleted();


        } else {
            llAgregar.setVisibility(View.VISIBLE);
            llPagar.setVisibility(View.GONE);
        }

    }

    private ArrayList<ClsInforestTarjeta> getInforestTarjetas() {
        // Extras are read only while the field is null; with no extras, or no such key, the result
        // stays null.
        if(inforestTarjetas == null) {

            Bundle b = getIntent().getExtras();

            if(b != null) {
                inforestTarjetas = b.getParcelableArrayList("inforestTarjetas");
            }
        }

        return inforestTarjetas;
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

    /**
     * Scans every card and keeps the last one whose hash equals the stored key, then falls back to
     * index 0; e.g. with hashes A and B and key B the second card is chosen, and with key C the
     * first.
     */
    public void loadCardSeleted() {

        String key;

        inforestTarjetaSeleted = null;

        key = SessionStore.getInstance(this).getKeySeleted();

        for(ClsInforestTarjeta inforestTarjeta : inforestTarjetas){

            if(inforestTarjeta.getTarjetaHash().compareTo(key) == 0){
                inforestTarjetaSeleted = inforestTarjeta;
            }
        }

        if(inforestTarjetaSeleted == null){
            inforestTarjetaSeleted = inforestTarjetas.get(0);
        }

        txtCard.setText(getString(R.string.pagos_tarjeta_formato, inforestTarjetaSeleted.getTarjetaNumero() ));

    }

    @OnClick(R.id.frFactura)
    public void onFactura(){
        // Factura always shows the RUC form, whatever the total.
        factura = true;
        viewSelector.setVisibility(View.GONE);
        viewFacturaForm.setVisibility(View.VISIBLE);
        llPagar.setVisibility(View.VISIBLE);
        inforestTarjetas = getInforestTarjetas();

        loadCardSeleted();
    }

    @OnClick(R.id.frBoleta)
    public void onBoleta(){
        factura = false;
        // The total string is parsed as a float; e.g. "750.00" shows the DNI form, while "120.50"
        // returns a voucher with empty RUC, DNI and name at once, without a card or form.
        if(Float.parseFloat(getFastPayment().getTotalPayment()) >= 700) {
            viewSelector.setVisibility(View.GONE);
            viewBoletaForm.setVisibility(View.VISIBLE);
            llPagar.setVisibility(View.VISIBLE);
            inforestTarjetas = getInforestTarjetas();

            loadCardSeleted();
        } else {
            ClsVoucher voucher = new ClsVoucher();
            voucher.setRuc("");
            voucher.setDni("");
            voucher.setName("");

            sendVoucher(voucher);
        }
    }

    @OnClick(R.id.frClose)
    public void onClose(){
        finish();
    }

    @OnClick(R.id.btnPagar)
    public void onPagar(){
        Log.i("onPagar", "onPagar");

        // Factura needs an RUC of exactly 11 characters plus a non-empty business name; only
        // length is checked, not the kind of characters.
        if(inforestTarjetaSeleted != null){

            if(factura){
                if(editRuc.getText().toString().length() == 11 && editSocial.getText().toString().length() > 0){

                    ClsVoucher voucher = new ClsVoucher();
                    voucher.setName(editSocial.getText().toString());
                    voucher.setDni("");
                    voucher.setRuc(editRuc.getText().toString());

                    sendVoucher(voucher);
                } else {

                    // Errors are checked in order: empty RUC, then wrong RUC length, then missing
                    // name; e.g. a 10-character RUC gives the invalid message even if the name is
                    // blank.
                    if(editRuc.getText().toString().length() == 0){
                        showErrorDialog(getString(R.string.pagos_ruc_ingrese));
                    } else if (editRuc.getText().toString().length() != 11){
                        showErrorDialog(getString(R.string.pagos_ruc_invalido));
                    } else {
                        showErrorDialog(getString(R.string.pagos_razon_ingrese));
                    }

                }

            } else {
                // A boleta DNI must be exactly 8 characters; an empty field gets its own message,
                // and any other length gets the invalid one.
                if(editDni.getText().toString().length() == 8){

                    ClsVoucher voucher = new ClsVoucher();
                    voucher.setName("");
                    voucher.setDni(editDni.getText().toString());
                    voucher.setRuc("");

                    sendVoucher(voucher);
                } else {
                    if(editDni.getText().toString().length() == 0){
                        showErrorDialog(getString(R.string.pagos_dni_ingrese));
                    } else {
                        showErrorDialog(getString(R.string.pagos_dni_invalido));
                    }
                }
            }
        }
    }

    /**
     * The voucher goes back under the key "voucher" with RESULT_OK, and the screen closes in the
     * same step.
     */
    private void sendVoucher(ClsVoucher voucher) {

        Intent data = new Intent();
        data.putExtra("voucher", voucher);

        setResult(RESULT_OK,data);
        finish();
    }

    @OnClick(R.id.btnAgregar)
    public void onAgregar(){

        Intent intent =  new Intent(this, MSPaymentRegisterCardActivity.class);

        // Uses the request code that onActivityResult listens for, so registering a card leads to
        // a new card fetch.
        startActivityForResult(intent, MSPaymentAmountActivity.PAYMENY_AMOUNT_ACTIVITY);
    }

    @OnClick(R.id.btnChange)
    public void onChange(){

        Intent intent =  new Intent(this, MSPaymentChangeCardActivity.class);
        intent.putParcelableArrayListExtra("inforestTarjetas",inforestTarjetas);

        startActivityForResult(intent, MSPaymentAmountActivity.PAYMENY_CHANGE_ACTIVITY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return under PAYMENY_AMOUNT_ACTIVITY reloads the cards, using the
        // session token.
        if(requestCode == MSPaymentAmountActivity.PAYMENY_AMOUNT_ACTIVITY && resultCode == RESULT_OK){
            String token = SessionStore.getInstance(this).getToken();
            getPresenter().getTarjetasCulqi(token);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_payment_voucher;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> response) {

    }

    @Override
    public void onSuccesSelectCard(ArrayList<ClsInforestTarjeta> items) {

    }

}
