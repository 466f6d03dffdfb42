/*
 * Shows the signed-in user's subscription profile: name, email, avatar, the plan named by the
 * "MensualS" extra, and whether auto-renewal was cancelled, with a blue restyle when the user's
 * campaign is "AMEX". setupView runs initView, which reads the session user and the intent extras,
 * calls mPrime to fill the plan card from the local database, then picks which status texts and
 * which cancel row to show. cambiarPlan and cancelarSub both ask for confirmation in a dialog
 * before acting. Cancelling goes through the pickup presenter, whose result comes back in
 * primeCancelSuccess or primeCancelError. Success, like the back arrow, replaces the task with a
 * fresh MainActivity.
 */
package pe.selriza.client.app.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.pickup.MSCartData;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.io.database.domain.prime.MSPrime;
import pe.selriza.app.io.model.ClsPrime;
import pe.selriza.app.presenter.MPickupPresenter;
import pe.selriza.app.ui.activity.main.location.interfaces.LocationView;
import pe.selriza.app.ui.view.MSTextView;
import pe.selriza.app.ui.viewmodel.ILocalsView;
import pe.selriza.app.ui.viewmodel.IPickupCartView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.Data;

public class MsPrimePerfil extends MSBaseActivity  implements IPickupCartView, LocationView.PrimeCancel, ILocalsView {

    @BindView(R.id.primeScrollView)
    ScrollView primeScrollView;
    @BindView(R.id.txtAhorra)
    public MSTextView txtAhorra;
    @BindView(R.id.txtPlanDetalleT)
    public MSTextView txtPlanDetalleT;
    @BindView(R.id.txtPlanMonto)
    public MSTextView txtPlanMonto;
    @BindView(R.id.txtPlanDetalle)
    public MSTextView txtPlanDetalle;
    @BindView(R.id.txtNombre)
    public MSTextView txtNombre;
    @BindView(R.id.txtEmail)
    public MSTextView txtEmail;
    @BindView(R.id.btnComprar)
    public Button btnComprar;
    @BindView(R.id.imgAvatar)
    public ImageView imgAvatar;
    @BindView(R.id.txtTextoPrime)
    public MSTextView txtTextoPrime;
    @BindView(R.id.cancelSubs)
    public LinearLayout cancelSubs;
    @BindView(R.id.txtMonedaA)
    public MSTextView txtMonedaA;
    @BindView(R.id.txtTextoPrimeAutoSubCancel)
    public MSTextView txtTextoPrimeAutoSubCancel;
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
    @BindView(R.id.llPopular)
    public LinearLayout llPopular;
    @BindView(R.id.txtPopular)
    public MSTextView txtPopular;
    /**
     * Set to "Anual" in initView and sent unchanged as the "Mensual" extra when the user confirms
     * a plan change.
     */
    private String valuesM;
    /**
     * Holds the "amex" int extra when the intent carries one, otherwise stays 0.
     */
    private int amex=0;
    /**
     * Plan list; mPrime fills it only while it is still null, so a list stored earlier by
     * onSuccesMain makes mPrime skip its work and leaves the plan card with its layout defaults.
     */
    private ArrayList<ClsPrime> msPrimes;
    private MSPrime msPrime;
    //presenter
    private MPickupPresenter pickupPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_prime_perfil;
    }

    @Override
    protected void setupView() {
        this.initView();
        // The back arrow is looked up directly rather than bound, so it must exist in
        // activity_prime_perfil or this line throws a NullPointerException.
        ImageView ivClose = (ImageView)findViewById(R.id.ivBackArrowPrimeExit);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // NEW_TASK together with CLEAR_TASK discards every activity in the task and starts
                // MainActivity alone, so Back cannot return to this screen.
                Intent intent = new Intent(MesaApp.getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle extras) {

    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public Boolean isViewExists() {
        return true;
    }

    @Override
    public void showErrorDialog(String message) {

    }

    @Override
    public void showErrorFinishDialog(String message) {

    }

    @Override
    public void onTokenError() {

    }

    public void initView() {

        primeScrollView.fullScroll(ScrollView.FOCUS_DOWN);


        // Later lines call compareTo on getMesaPrimeCampana and getMesaPrimeSuscriptionCancel, so
        // both must be non-null or initView throws.
        Usuario usuario = SessionStore.getInstance(MsPrimePerfil.this).getUsuario();
        valuesM ="Anual";


        txtNombre.setText(usuario.getNombre());
        txtEmail.setText(usuario.getEmail());
        if(this.getIntent().hasExtra("amex")){
            Bundle bundle = getIntent().getExtras();
            amex = bundle.getInt("amex");
        }

        // compareTo == 0 is an exact, case-sensitive match, so "amex" does not trigger the blue
        // theme.
        if(usuario.getMesaPrimeCampana().compareTo("AMEX")==0){
            item1.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
            item2.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
            item3.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
            item4.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
            item5.setColorFilter(getResources().getColor(R.color.mesa_new_amex_blue));
            llPopular.setBackground(ContextCompat.getDrawable(super.context(), R.drawable.background_prime_amex_2corners));
            txtPopular.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
            txtPlanDetalleT.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
            txtPlanMonto.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
            txtPlanDetalle.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
            cvPlanActual.setCardBackgroundColor(ContextCompat.getColor(super.context(), R.color.mesa_new_amex_light_blue));
            btnComprar.setText(R.string.prime_suscribite_amex);
            btnComprar.setTextColor(ContextCompat.getColor(super.context(), R.color.white));
            btnComprar.setBackground(ContextCompat.getDrawable(super.context(), R.drawable.background_subscribe_prime_amex));


        }

        // The presenter is created here, so cancelarSub's Yes button only works after initView has
        // run.
        pickupPresenter = new MPickupPresenter(this);
        Bundle extras = getIntent().getExtras();
        // The "MensualS" extra is required: mPrime calls compareTo on it for every database row,
        // and a null value throws as soon as one row exists.
        mPrime(extras.getString("MensualS"));
        String pagos = extras.getString("Pagos");
        if (extras != null) {
            // A "Pagos" extra marks arrival straight after a payment, so the success text replaces
            // the auto-renewal notice and the cancel row.
            if(pagos != null){
                txtTextoPrime.setText(R.string.prime_suscripcion_pago_exito);
                txtTextoPrimeAutoSubCancel.setVisibility(View.GONE);
                cancelSubs.setVisibility(View.GONE);
            } else {
                // "1" means auto-renewal was cancelled; the notice shows the localized text
                // followed by a space and the active-until date.
                if(usuario.getMesaPrimeSuscriptionCancel().compareTo("1")==0){
                    String texto = getString(R.string.prime_auto_renovacion_cancelada) + " " + usuario.getMesaPrimeActivoHastaFecha();
                    txtTextoPrimeAutoSubCancel.setVisibility(View.VISIBLE);
                    txtTextoPrimeAutoSubCancel.setText(texto);
                }else{
                    txtTextoPrimeAutoSubCancel.setVisibility(View.GONE);
                    txtTextoPrime.setText(R.string.prime_suscripcion_exito);

                    cancelSubs.setVisibility(View.VISIBLE);
                }

            }


            // These options apply only to the placeholder icon; a real avatar gets just the circle
            // crop.
            RequestOptions mOptions = RequestOptions.circleCropTransform()
                    .centerCrop()
                    .priority(Priority.HIGH);
            if (usuario.getAvatar()!= null && usuario.getAvatar().length() > 0) {
                Glide.with(this)
                        .load(usuario.getAvatar())
                        .apply(RequestOptions.circleCropTransform())

                        .into(imgAvatar);
            } else {
                Glide.with(getBaseContext())
                        .load(R.drawable.ic_person_black_48dp)
                        .apply(mOptions)
                        .into(imgAvatar);

            }
            // This runs after both branches above and overrides them. For example, with "Pagos"
            // present and the flag "0", the row hidden after the payment branch becomes visible
            // again here.
            if(usuario.getMesaPrimeSuscriptionCancel().compareTo("1")==0){
                cancelSubs.setVisibility(View.GONE);
            }else{
                cancelSubs.setVisibility(View.VISIBLE);
            }



        }


    }

    /**
     * Takes a View so it can act as a click handler. Yes opens MsPrimeSuscritoActivity without
     * finishing this screen; No only closes the dialog.
     */
    public void cambiarPlan(View view) {
        new AlertDialog.Builder(MsPrimePerfil.this)
                .setMessage(R.string.prime_cambiar_plan)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(MsPrimePerfil.this, MsPrimeSuscritoActivity.class);
                        intent.putExtra("Mensual",valuesM);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) { // just dismiss the dialog
                    }
                }).show();
    }
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    /**
     * Loads every stored plan row and copies each one into a ClsPrime. The row whose temporalidad
     * equals s exactly fills the plan card: "Mensual" shows the savings text and the buy button,
     * and any other matching value shows annual text and hides both. For example, with s="Anual"
     * and rows Mensual and Anual, only the Anual row touches the views and btnComprar ends up
     * GONE. With no match the card keeps its defaults; with several matches the last one wins.
     */
    private void mPrime( String s) {
        if(msPrimes == null) {
            ArrayList<ClsPrime> prime = new ArrayList<>();
            // This local list has the same name as the field; the field is assigned only after the
            // loop, from prime.
            ArrayList<MSPrime> msPrimes = new ArrayList<>(MesaApp.getInstance().getAppDatabase().primeDao().loadPrime());
            for (MSPrime msPrime : msPrimes) {
                prime.add(new ClsPrime(msPrime.id, msPrime.moneda, msPrime.nombre, msPrime.precio, msPrime.temporalidad));
                if(s.compareTo(msPrime.temporalidad)==0){
                    if(msPrime.temporalidad.compareTo("Mensual")==0){
                        txtPlanDetalleT.setText(R.string.prime_plan_mensual);
                        txtMonedaA.setText(msPrime.moneda);
                        txtPlanMonto.setText(msPrime.precio);
                        txtPlanDetalle.setText(R.string.prime_mensualmente);
                        txtAhorra.setVisibility(View.VISIBLE);
                        btnComprar.setVisibility(View.VISIBLE);
                    }else {
                        txtPlanDetalleT.setText(R.string.prime_plan_anual);
                        txtMonedaA.setText(msPrime.moneda);
                        txtPlanMonto.setText(msPrime.precio);
                        txtPlanDetalle.setText(R.string.prime_anualmente);
                        txtAhorra.setVisibility(View.GONE);
                        btnComprar.setVisibility(View.GONE);
                    }
                }
            }
            this.msPrimes = prime;
        }
    }

    /**
     * Yes asks the presenter to unsubscribe. Nothing changes on screen until primeCancelSuccess or
     * primeCancelError is called back.
     */
    public void cancelarSub(View view) {
        new AlertDialog.Builder(MsPrimePerfil.this)
                .setMessage(R.string.prime_cancelar_sub_texto)
                .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pickupPresenter.primeUnsubscribe();

                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) { // just dismiss the dialog
                    }
                }).show();
    }

    @Override
    public void onSuccessCart(MSCartData response) {

    }

    @Override
    public void onErrorCart(String message) {

    }

    @Override
    public void onSuccessProduct(MSProduct response) {

    }

    @Override
    public void onSuccessCards(ArrayList<ClsInforestTarjeta> response) {

    }

    @Override
    public void onSuccesUpdate() {

    }

    @Override
    public void onSuccessPay(Boolean response) {

    }

    @Override
    public void primeCancelSuccess() {
        // Same restart as the back arrow, so after a cancellation the user lands on a fresh
        // MainActivity with no way back here.
        finish();
        Intent intent = new Intent(MesaApp.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void primeCancelError(String messageError) {
        // The dialog cannot be dismissed by Back or by tapping outside; only the accept button
        // closes it. The message is also logged under "AAPRIME".
        new AlertDialog.Builder(MsPrimePerfil.this)
                .setTitle(R.string.title_error)
                .setMessage(messageError)
                .setCancelable(false)
                .setNeutralButton(R.string.aceptar, null).show();
        Log.e("AAPRIME", messageError);
    }

    @Override
    public void onSuccessCupon(MSCartData response) {

    }

    @Override
    public void onSuccessReport(String response) {

    }

    @Override
    public void onSuccessDeleteUser(String response) {

    }

    @Override
    public void onSuccesLocals(ArrayList<Local> localsResponse) {

    }

    @Override
    public void onSuccesMain(Data response) {
        // Replaces the plan list with the server's list. If this runs before mPrime, mPrime then
        // skips loading from the database.
        this.msPrimes = response.getPrime();
    }
}
