/*
 * Runs the screen where a user books a table at a local: a form fragment collects the booking
 * details, and a background task sends them to the reservation gateway. hacerReserva first checks
 * the session user's email. An empty or listed address makes the presenter fetch the profile,
 * onSuccesGetData opens an email dialog, saving it calls postSaveUserData, and onSuccesUpdate then
 * resumes the booking. loadProccessReservation packs the fragment's fields into a Bundle for
 * ConfirmacionReservaTask. That task shows a progress dialog, calls the gateway, shows the result
 * in an alert and opens the reservations list on success.
 */
package pe.selriza.app.ui.activity.main.reservation.local;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.facebook.appevents.AppEventsLogger;

import java.io.IOException;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.AccountPresenter;
import pe.selriza.app.ui.fragment.main.reservation.local.MSReservaFragment;
import pe.selriza.app.ui.viewmodel.IAccountView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.app.widget.OldDatePickerFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.Usuario;

public class MSReservaActivity extends MSBaseActivity implements IAccountView {

    /**
     * Picks the gateway call in ConfirmacionReservaTask: 1 confirms a new booking, any other value
     * reprograms one; setupView sets it to 1.
     */
    private int mAccion;
    /**
     * Form fragment whose getters and views supply every booking field read on submit.
     */
    private MSReservaFragment mFragment;
    private AccountPresenter presenter;
    /**
     * Email-entry dialog, kept in a field so the send button's listener can dismiss it.
     */
    private Dialog dialogLoader = null;
    /**
     * elapsedRealtime of the last booking actually sent, used for the one-second tap guard;
     * starting at 0 lets the first tap through.
     */
    private long mLastClickTime = 0;
    /**
     * Companion checkbox tag captured at submit; the background task reads it to decide whether to
     * store the phone on the session user.
     */
    private String tagReservation = "";
    /**
     * Phone typed in the form, captured at submit and written to the session user after a
     * successful booking for oneself.
     */
    private String phone = "";

    /**
     * Puts a new fragment into the container; commitAllowingStateLoss lets the commit run even
     * after the activity state was saved, and onRestoreView reuses this method.
     */
    @Override
    protected void setupView() {
        setupLoader();
        mAccion = 1;
        mFragment = MSReservaFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_reserva_container, mFragment).commitAllowingStateLoss();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    /**
     * Lazily creates one presenter with this activity as its view, so onSuccesGetData and
     * onSuccesUpdate are called back here.
     */
    @Override
    protected AccountPresenter getPresenter() {
        if (presenter == null) {
            presenter = new AccountPresenter(this, new LocalIteractor());
        }

        return presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reserva;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Needs the EXTRA_LOCAL parcelable in the launch intent, since its name labels the
                // abandonment event.
                MesaApp.firebaseTracking("Intencion Reserva", ((Local) getIntent().getParcelableExtra("pe.selriza.extras.EXTRA_LOCAL")).getNombre(), "Abandono");

                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void seleccionarFecha(View view) {
        OldDatePickerFragment datePickerFragment = new OldDatePickerFragment();
        datePickerFragment.setParent(mFragment);
        datePickerFragment.show(getSupportFragmentManager(), "frag_date_picker");
    }

    /**
     * Email gate before booking: a usable email goes straight to loadProccessReservation,
     * otherwise the profile is fetched so the user can supply one.
     */
    public void hacerReserva(View view) {

        Usuario usuario = SessionStore.getInstance(getApplicationContext()).getUsuario();
        String email = usuario.getEmail();

        // An empty email or one containing either fixed address counts as missing, e.g. "" takes
        // the fetch branch.
        if (email.length() == 0 || email.contains("@nomail.example") || email.contains("tester@mail.example")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
            params.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
            params.put("idioma", Utils.getIdioma());

            // The reply arrives asynchronously in onSuccesGetData; the booking itself is not sent
            // from this branch.
            getPresenter().postGetUserData(params);

        } else {
            loadProccessReservation();
        }

    }

    public void amexValidate(View v) {
        mFragment.amexValidates();

    }

    /**
     * Builds the request Bundle from the fragment, session user and intent's local; nothing
     * happens when the fragment reports invalid input.
     */
    private void loadProccessReservation() {

        Usuario usuario = SessionStore.getInstance(getApplicationContext()).getUsuario();
        Local local = getIntent().getParcelableExtra("pe.selriza.extras.EXTRA_LOCAL");

        if (mFragment.isValid()) {

            phone = mFragment.getCelular();

            Bundle params = new Bundle();
            params.putString("fecha", mFragment.getFechai());
            params.putString("hora", mFragment.getHorai());
            params.putInt("comensales", mFragment.getTotali());
            params.putLong("idLocal", local.getId());
            params.putString("token", usuario.getToken());
            // Full name is first and last name joined by one space, e.g. "Ana" and "Ruiz" give
            // "Ana Ruiz".
            params.putString("nombreUsuario", usuario.getNombre().concat(" ").concat(usuario.getApellido()));
            params.putString("emailUsuario", usuario.getEmail());
            params.putString("celularUsuario", mFragment.getCelular());
            params.putString("telefonoFijoUsuario", "");
            params.putString("comentarioUsuario", String.valueOf(mFragment.getComentario()));
            params.putInt("requerimientoEspecial", mFragment.getRequerimiento());

            // The promo code key is only added when the field has text, so an empty field sends no
            // codigoPromocion at all.
            if (mFragment.getwCodePromo().getText().toString().length() > 0) {
                MesaApp.firebaseTracking("Intencion Reserva", "", "Codigo Promocional");

                params.putString("codigoPromocion", mFragment.getwCodePromo().getText().toString());
            }

            params.putString("idioma", Utils.getIdioma());
            // The checkbox tag "0" means booking for oneself and sends blank other-person fields;
            // any other tag sends the companion's typed details.
            tagReservation = (String) mFragment.getImgBtnComensal().getTag();
            if (tagReservation.compareTo("0") == 0) {
                params.putString("otraPersona", "0");
                params.putString("cboOtraPersona", "0");
                params.putString("nombreReservaOtraPersona", "");
                params.putString("apellidoReservaOtraPersona", "");
                params.putString("empresaReservaOtraPersona", "");
                params.putString("correoReservaOtraPersona", "");
                params.putString("celularReservaOtraPersona", "");
            } else {
                MesaApp.firebaseTracking("Intencion Reserva", "", "Reserva para otros");

                params.putString("otraPersona", "1");
                params.putInt("cboOtraPersona", 0);
                params.putString("nombreReservaOtraPersona", mFragment.getwNombreComensal().getText().toString());
                params.putString("apellidoReservaOtraPersona", mFragment.getwApellidoComensal().getText().toString());
                params.putString("empresaReservaOtraPersona", mFragment.getwEmpresaComensal().getText().toString());
                params.putString("emailReservaOtraPersona", mFragment.getwCorreoComensal().getText().toString());
                params.putString("celularReservaOtraPersona", mFragment.getwCelularComensal().getText().toString());
            }

            // Card hash and amount are only sent when the fragment requires a guarantee.
            if (mFragment.isGuaranteValidation()) {
                params.putString("tarjetaHash", mFragment.getCardSeleted().getTarjetaHash());
                params.putString("pagoTarjetaMontoCalculado", mFragment.getAmountCard());
            }

            if (mFragment.isZoneValidation()) {
                params.putString("ambienteId", mFragment.getZoneSeleted().getZoneId());

                // Consumption type is only considered when a zone is required, as it sits inside
                // the zone branch.
                if (mFragment.isComsuptionTypeValidation()) {
                    params.putString("tipoComidaId", mFragment.getConsumptionTypeSelected().getConsumpId());
                }

            }

            Log.i("loglog", "params = " + params.keySet());
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Siguiente paso…
            new ConfirmacionReservaTask().execute(params);
        }

    }


    /**
     * After the presenter saves the new email, the booking restarts at loadProccessReservation,
     * skipping the email gate.
     */
    @Override
    public void onSuccesUpdate() {
        loadProccessReservation();
    }

    @Override
    public void onSuccesGetData(Usuario usuario) {

        openDialog(usuario);
    }


    /**
     * Shows a cancelable email dialog; cancelling it leaves the booking unsent, and an invalid
     * address keeps it open with an error on the field.
     */
    public void openDialog(final Usuario usuario) {
        dialogLoader = new Dialog(MSReservaActivity.this, R.style.AppTheme_Dialog);
        dialogLoader.setContentView(R.layout.dialog_email);
        dialogLoader.setCancelable(true);
        dialogLoader.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);


        Button button = dialogLoader.findViewById(R.id.button_enviar);
        final EditText editTextEmail = dialogLoader.findViewById(R.id.editTextEmail);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String email = editTextEmail.getText().toString();
                if (Utils.validateEmail(email)) {

                    SessionStore sessionStore = SessionStore.getInstance(getApplicationContext());
                    dialogLoader.dismiss();


                    // Resends the profile fetched by the presenter unchanged except for the new
                    // email, then waits for onSuccesUpdate.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", sessionStore.getToken());
                    params.put("nombre", usuario.getNombre());
                    params.put("apellido", usuario.getApellido());
                    params.put("email", email);
                    params.put("celular", usuario.getCelular());
                    params.put("telefono", usuario.getTelefono());
                    params.put("sexo", usuario.getSexo());
                    params.put("direccion", usuario.getDireccion());

                    params.put("idioma", Utils.getIdioma());

                    getPresenter().postSaveUserData(params);


                } else {
                    editTextEmail.setError("Ingrese un email válido");
                }


            }

        });


        dialogLoader.show();

    }

    /**
     * Mirrors the tag's current value: "0" shows the companion fields and the checked image,
     * anything else hides them. This method reads the tag but does not change it.
     */
    public void onComensal(View view) {
        ImageButton imgBtn = (ImageButton) view;
        String tag = (String) imgBtn.getTag();
        if (tag.compareTo("0") == 0) {
            mFragment.mostrarComensales(true);
            imgBtn.setImageResource(R.drawable.ic_checkbox_yes);
        } else {
            mFragment.mostrarComensales(false);
            imgBtn.setImageResource(R.drawable.ic_checkbox_no);
        }
    }

    /**
     * Progress dialog before the call, gateway request off the main thread, then tracking and a
     * result alert on the main thread.
     */
    private class ConfirmacionReservaTask extends AsyncTask<Bundle, Void, String> {

        private MesaProgressDialog dialog = new MesaProgressDialog();
        private Reserva reserva;

        /**
         * The progress text is chosen once at construction from mAccion.
         */
        public ConfirmacionReservaTask() {
            if (mAccion == 1) {
                dialog.setStringId(R.string.reserva_confirmando);
            } else {
                dialog.setStringId(R.string.reserva_editando);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show(getSupportFragmentManager(), "frag_confirmar_reserva");
        }

        /**
         * Returns the success text (plus any promo message for new bookings), the server's message
         * when the status is not 1, or an error or no-network text after an exception.
         */
        @Override
        protected String doInBackground(Bundle... params) {

            String text;


            try {
                if (mAccion == 1) {
                    reserva = ReservaGateway.confirmarReserva(params[0]);
                } else {
                    reserva = ReservaGateway.reprogramarReserva(params[0]);
                }

                // Status 1 means the server accepted the booking; other values are treated as
                // failures.
                if (reserva.getEstadoConfirmacion() == 1) {
                    if (mAccion == 1) {
                        MesaApp.firebaseTracking("Intencion Reserva", "", "Reserva Exitosa");


                        logReservaExitosaEvent("");


                        // Only a booking for oneself stores the typed phone on the session user.
                        if (tagReservation.compareTo("0") == 0) {
                            Usuario usuario = SessionStore.getInstance(MesaApp.getInstance()).getUsuario();
                            usuario.setCelular(phone);
                            SessionStore.getInstance(MesaApp.getInstance()).setUsuario(usuario);
                        }
                        text = getString(R.string.reserva_confirmacion_succes);
                    } else {
                        MesaApp.firebaseTracking("Intencion Editar", "", "Reserva Exitosa");


                        text = getString(R.string.reserva_reprogramacion_succes);
                    }

                    if (mAccion == 1 && reserva.getMensajePromo() != null && reserva.getMensajePromo().length() > 0) {
                        text = text + " " + reserva.getMensajePromo();
                    }

                    return text;

                } else {
                    // On a rejected booking only the service message is shown, without the promo
                    // text.
                    return reserva.getMensajeService();
                }
            } catch (GatewayException ge) {
                text = ge.getMessage();
            } catch (IOException e) {
                text = getString(R.string.no_network_connection_toast);
            }

            // The promo text is added here only if a Reserva was assigned before the exception.
            if (reserva != null && mAccion == 1 && reserva.getMensajePromo() != null && reserva.getMensajePromo().length() > 0) {
                text = text + " " + reserva.getMensajePromo();
            }

            return text;
        }

        /**
         * Tracking runs first, then the progress dialog closes and a non-cancelable alert appears,
         * so only its neutral button dismisses it.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            processReservation();
            dialog.dismissAllowingStateLoss();
            new AlertDialog.Builder(MSReservaActivity.this).setMessage(result).setCancelable(false).setNeutralButton(R.string.aceptar, listener).show();
        }

        /**
         * On success an A/B event is sent with the stored user id, with "" replaced by "0". On
         * failure the label is "Error-A" when no Reserva came back, or the status code, e.g. 3
         * gives "Error-3".
         */
        private void processReservation() {

            if (reserva != null && reserva.getEstadoConfirmacion() == 1) {
                String keyUserId = SessionStore.getInstance(MesaApp.getInstance()).getKeyUserId();
                if (keyUserId.length() == 0) keyUserId = "0";
                Integer.parseInt(keyUserId);
                MesaApp.getInstance();
                MesaApp.firebaseTrackingAB(keyUserId, "alfa", "reserva-completa");
            } else {
                String status = "A";
                if (reserva != null) {
                    status = Integer.toString(reserva.getEstadoConfirmacion());
                }

                if (mAccion == 1) {
                    MesaApp.firebaseTracking("Intencion Reserva", "", "Error-" + status);
                } else {
                    MesaApp.firebaseTracking("Intencion Editar", "", "Error-" + status);

                }

            }

        }


        /**
         * On success it opens the reservations list with CLEAR_TOP and the booking id; on failure
         * the alert just closes and the form stays.
         */
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (reserva != null && reserva.getEstadoConfirmacion() == 1) {
                    final Intent intent = new Intent(MSReservaActivity.this, MisReservasActivity.class);
                    intent.putExtra("reserva", true);
                    intent.putExtra("reservaid", reserva.getId());
                    // The int cast keeps only the low 32 bits of an id beyond int range.
                    intent.putExtra("reservaidint", (int) reserva.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Abandonment is logged only when the fragment holds a reservation object; the activity
     * finishes either way.
     */
    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.getmReserva() != null) {
            MesaApp.firebaseTracking("Intencion Reserva", "", "Abandono");
        }
        finish();
    }

    /**
     * Logs a Facebook app event whose RESERVA parameter is the given name; doInBackground passes
     * "".
     */
    public void logReservaExitosaEvent(String nombreRestaurante) {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        final Bundle params = new Bundle();
        params.putString("RESERVA", nombreRestaurante);

        logger.logEvent("Reserva Exitosa", params);
    }
}
