/*
 * Screen that collects a table reservation through a hosted ReservaFragment and sends it to the
 * server, either as a new reservation or as a rescheduling depending on an intent extra.
 * hacerReserva first checks the session user's email. If the email is missing or a placeholder, it
 * fetches user data through the presenter, shows an email dialog, saves the corrected profile, and
 * resumes in onSuccesUpdate. Otherwise it submits straight away. loadProccessReservation copies
 * the fragment's form into a Bundle and runs ConfirmacionReservaTask. That task calls the gateway
 * off the main thread, turns the returned confirmation state into a message, and shows it in an
 * alert whose button either opens a calendar entry or logs the failure.
 */
package pe.selriza.client.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.facebook.appevents.AppEventsLogger;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragmentActivity;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.AccountPresenter;
import pe.selriza.app.ui.viewmodel.IAccountView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.reserva.ReservaFragment;
import pe.selriza.client.app.widget.DatePickerFragment;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.Usuario;

public class ReservaActivity extends BaseFragmentActivity implements IAccountView{

    /**
     * Form fragment that every reservation value is read from. It stays null when the layout has
     * no fragment container, and most methods assume it is set.
     */
    private ReservaFragment mFragment;
    /**
     * Action code from the launching intent. Only 1 means a new reservation. Any other value
     * reprograms an existing one, and only 2 also sends idReserva.
     */
    private int mAccion;
    /**
     * Created on first use in getPresenter, so it is null until something asks for it.
     */
    private AccountPresenter presenter;
    /**
     * Email dialog kept in a field so the button listener created in openDialog can dismiss it.
     */
    private Dialog dialogLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserva);

        // getInt returns 0 when the key is absent, and 0 is then handled as a rescheduling because
        // only 1 selects the new-reservation paths.
        mAccion = getIntent().getExtras().getInt("pe.selriza.extras.EXTRA_RESERVA_ACCION");

        if (findViewById(R.id.fragment_reserva_container) != null) {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up instead of adding a second copy to the container.
            if (savedInstanceState != null) {
                mFragment = (ReservaFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_reserva_container);
                return;
            }
            mFragment = ReservaFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_reserva_container, mFragment)
                    .commit();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * elapsedRealtime stamp of the last accepted submission, used to ignore taps that arrive
     * within one second of it.
     */
    private long mLastClickTime = 0;

    @Override
    protected AccountPresenter getPresenter() {


        // Lazy creation keeps one presenter per activity instance, tied to this view and a
        // LocalIteractor.
        if (this.presenter == null) {
            this.presenter = new AccountPresenter (this, new LocalIteractor());
        }
        return this.presenter;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The up button counts as abandoning the reservation, so it is tracked before the
            // screen closes.
            MesaApp.firebaseTracking("Intencion Reserva",mFragment.getmReserva().getNombre(),"Abandono");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * The date picker is given the fragment as parent, so the chosen date is delivered to the form
     * and not to the activity.
     */
    public void seleccionarFecha(View view) {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setParent(mFragment);
        newFragment.show(getSupportFragmentManager(), "frag_date_picker");
    }

    /**
     * Submission entry point. It only checks whether the stored email is usable; the actual
     * sending always happens in loadProccessReservation, either now or after the email has been
     * fixed.
     */
    public void hacerReserva(View view) {


        SessionStore sessionStore = SessionStore.getInstance(getApplicationContext());
        Usuario usuario = sessionStore.getUsuario();
        String email = usuario.getEmail();

            // An empty email or one containing either placeholder address counts as missing, so
            // the user's data is fetched before asking for a real email.
            if (email.length()==0 || email.contains("@app-domain.example") || email.contains("test.user@mail.example")) {

                // Request for the current user's data: the session token, app version name and
                // language.
                HashMap<String, String> params = new HashMap<>();
                params.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
                params.put("versionApp", Utils.getVersionName(MesaApp.getContext()));
                params.put("idioma", Utils.getIdioma());
                getPresenter().postGetUserData(params);
            } else {
                loadProccessReservation();
            }

    }

    /**
     * Builds the request from the session user, the Local passed in the intent and the fragment's
     * fields. Nothing happens when the fragment reports the form as invalid.
     */
    private void loadProccessReservation()
    {
        SessionStore sessionStore = SessionStore.getInstance(getApplicationContext());
        Usuario usuario = sessionStore.getUsuario();

        Local local = getIntent().getParcelableExtra("pe.selriza.extras.EXTRA_LOCAL");

        if (mFragment.isValid()) {

            Bundle params = new Bundle();

            // The date is sent in year-month-day form. The calendar listener formats it the same
            // way so the two stay consistent.
            params.putString("fecha", DateFormat.format("yyyy-MM-dd", mFragment.getCurrentDate()).toString());

            params.putString("hora", mFragment.getHora());
            params.putInt("comensales", mFragment.getMaximo());
            params.putLong("idLocal", local.getId());
            params.putString("token", usuario.getToken());
            // Full name is first name, a space, then last name. For example, "Ana" and "Ruiz"
            // become "Ana Ruiz".
            params.putString("nombreUsuario", usuario.getNombre().concat(" ").concat(usuario.getApellido()));
            params.putString("emailUsuario", usuario.getEmail());
            params.putString("celularUsuario", mFragment.getCelular());
            params.putString("telefonoFijoUsuario", mFragment.getTelefono());
            params.putString("comentarioUsuario", mFragment.getComentario());
            params.putInt("requerimientoEspecial", mFragment.getRequerimiento());

            // A promo code is added, and tracked, only when the field is non-empty. Otherwise the
            // key is left out of the bundle.
            if(mFragment.getwCodePromo().getText().toString().length() > 0){
                MesaApp.firebaseTracking("Intencion Reserva", mFragment.getmReserva().getNombre(), "Codigo Promocional");
                params.putString("codigoPromocion",mFragment.getwCodePromo().getText().toString());
            }

            params.putString("idioma", Utils.getIdioma());

            // A tag of "0" on the companion button means the reservation is for the user, so the
            // other-person fields are sent blank. Any other tag sends the companion's name,
            // surname and company from the fragment.
            if(((String) mFragment.getImgBtnComensal().getTag()).compareTo("0") == 0) {
                params.putString("otraPersona", "0");
                params.putString("cboOtraPersona", "0");
                params.putString("nombreReservaOtraPersona", "");
                params.putString("apellidoReservaOtraPersona", "");
                params.putString("empresaReservaOtraPersona", "");

            } else {
                            MesaApp.firebaseTracking("Intencion Reserva",mFragment.getmReserva().getNombre(), "Reserva para otros");
                            params.putString("otraPersona", "1");
                            params.putInt("cboOtraPersona", mFragment.getmReserva().getReservaOtraPersonaId());
                            params.putString("nombreReservaOtraPersona", mFragment.getwNombreComensal().getText().toString());
                            params.putString("apellidoReservaOtraPersona", mFragment.getwApellidoComensal().getText().toString());
                            params.putString("empresaReservaOtraPersona", mFragment.getwEmpresaComensal().getText().toString());
            }

            // Rescheduling needs the existing reservation id and is tracked under the edit intent
            // with the local's name. New reservations are tracked with the reservation's name.
            if(mAccion == 2) {
                params.putLong("idReserva", mFragment.getIdReserva());
                MesaApp.firebaseTracking("Intencion Editar",mFragment.getmNombreLocal(),"Reserva Click boton");
            } else {
                MesaApp.firebaseTracking("Intencion Reserva",mFragment.getmReserva().getNombre(),"Reserva Click boton");
            }


            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return;
            }
            // The stamp is recorded only after the one-second check passes. For example, taps at
            // 5000 ms and 5600 ms differ by 600, so the second returns, while a tap at 6100 ms is
            // accepted. The bundle is still rebuilt on ignored taps.
            mLastClickTime = SystemClock.elapsedRealtime();

            // A fresh task is created for each submission, because an AsyncTask instance can be
            // executed only once.
            ConfirmacionReservaTask confirmacionReservaTask = new ConfirmacionReservaTask();
            confirmacionReservaTask.execute(params);
        }
    }

    /**
     * Profile-save callback. Submission resumes here, and loadProccessReservation rereads the
     * session user.
     */
    @Override
    public void onSuccesUpdate() {
        loadProccessReservation();
    }

    /**
     * User-data callback. The fetched user is handed to the email dialog so the remaining profile
     * fields can be resent unchanged.
     */
    @Override
    public void onSuccesGetData(final Usuario usuario) {

        openDialog(usuario);

    }

    // custom dialog
    public void openDialog(final Usuario usuario) {
        // Cancelable dialog sized to its content. Cancelling it leaves the reservation unsent
        // until the user taps reserve again.
        dialogLoader = new Dialog(this, R.style.AppTheme_Dialog);
        dialogLoader.setContentView(R.layout.dialog_email);
        dialogLoader.setCancelable(true);
        dialogLoader.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Button button = (Button)dialogLoader.findViewById(R.id.button_enviar);
        final EditText editTextEmail = (EditText)dialogLoader.findViewById(R.id.editTextEmail);

        // if the email is valid, close the dialog and save the user data
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a valid address closes the dialog. Every profile field comes from the
                // fetched user except the email, which is the typed value, and the token comes
                // from the session.
                String mail = editTextEmail.getText().toString();
                boolean isMail = Utils.validateEmail(mail);
                if(isMail) {
                    SessionStore sessionStore = SessionStore.getInstance(getApplicationContext());
                    dialogLoader.dismiss();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", sessionStore.getToken());
                    params.put("nombre", usuario.getNombre());
                    params.put("apellido", usuario.getApellido());
                    params.put("email", mail);
                    params.put("celular", usuario.getCelular());
                    params.put("telefono", usuario.getTelefono());
                    params.put("sexo", usuario.getSexo());
                    params.put("direccion",usuario.getDireccion());
                    params.put("idioma", Utils.getIdioma());
                    getPresenter().postSaveUserData(params);
                } else {
                    // On an invalid address the dialog stays open and the field shows the error.
                    editTextEmail.setError("Ingrese un email válido");

                }
            }
        });

        dialogLoader.show();
    }

    /**
     * Shows or hides the companion section according to the button's tag and swaps the icon to
     * match. It reads the tag but does not change it.
     */
    public void onComensal(View view) {

        ImageButton imgButton = (ImageButton)view;

        String tag = (String)imgButton.getTag();
        if(tag.compareTo("0") == 0){
            mFragment.mostrarComensales(true);
            imgButton.setImageResource(R.drawable.otra_persona_on);
        }else{

            mFragment.mostrarComensales(false);
            imgButton.setImageResource(R.drawable.otra_persona_off);

        }
    }

    @Override
    public void onBackPressed() {
        // Abandonment is tracked only when both the fragment and its reservation exist. finish is
        // called directly, without the default back handling.
        if(mFragment!=null){
            if(mFragment.getmReserva()!= null) {
                MesaApp.firebaseTracking("Intencion Reserva",mFragment.getmReserva().getNombre(),"Abandono");
            }
        }
        finish();
    }

    /**
     * Runs in AsyncTask order: the progress dialog opens in onPreExecute on the main thread, the
     * gateway call runs in doInBackground on a worker thread, and onPostExecute back on the main
     * thread shows the result alert. The alert's button then runs listener.
     */
    private class ConfirmacionReservaTask extends AsyncTask<Bundle, Void, String> {

        /**
         * Set in doInBackground and read later by listener. It remains null when the gateway
         * throws.
         */
        private Reserva reserva;
        private MesaProgressDialog dialog = new MesaProgressDialog();
        /**
         * Runs when the alert's button is pressed. State 1 opens a calendar event editor. Any
         * other case logs an error tagged with the state number, or "A" when no reservation came
         * back.
         */
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(reserva != null && reserva.getEstadoConfirmacion()==1){
                        Intent intentCalendar = new Intent(Intent.ACTION_EDIT);
                        intentCalendar.setType("vnd.android.cursor.item/event");
                        // The date and the fragment's time are joined and parsed as yyyy-MM-dd
                        // HH:mm:ss, so the time must look like "20:30:00". On a ParseException the
                        // trace is printed and the calendar keeps the current time.
                        String fechaMesa247 = DateFormat.format("yyyy-MM-dd", mFragment.getCurrentDate()).toString();
                        String hora = fechaMesa247+" "+mFragment.getHora();

                        SimpleDateFormat formatCalendar =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        GregorianCalendar endDateCalendar = new GregorianCalendar();
                        try {
                            endDateCalendar.setTime(formatCalendar.parse(hora));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // An empty stored user id is replaced by "0" before being passed to the
                        // A/B tracking call.
                        String IdUsuario = SessionStore.getInstance( MesaApp.getInstance()).getKeyUserId();
                        if(IdUsuario.length() == 0){
                            IdUsuario = "0";
                        }
                        Integer.parseInt(IdUsuario);

                        MesaApp.getInstance();
                        MesaApp.firebaseTrackingAB(IdUsuario,"alfa","reserva-completa");
                        // The event starts at the reservation time and lasts one hour: 60*60*1000
                        // = 3,600,000 ms are added for the end time.
                        intentCalendar.putExtra("beginTime", endDateCalendar.getTimeInMillis());
                        intentCalendar.putExtra("allDay", false);
                        intentCalendar.putExtra("endTime", (endDateCalendar.getTimeInMillis()+60*60*1000));
                        intentCalendar.putExtra("title", "Reserva en " + mFragment.getmNombreLocal());
                        // The location is added only for new reservations, taken from the
                        // fragment's Local.
                        if(mAccion == 1) {
                            intentCalendar.putExtra("eventLocation", mFragment.getLocal().getDireccion());
                        }
                        startActivity(intentCalendar);
                }else{
                        String reservaState = "A";
                        if(reserva != null){
                            reservaState = Integer.toString(reserva.getEstadoConfirmacion());
                        }
                        if (mAccion == 1) {
                            MesaApp.firebaseTracking("Intencion Reserva",mFragment.getmReserva().getNombre(), "Error-" + reservaState);
                        }else {
                            MesaApp.firebaseTracking("Intencion Editar",mFragment.getmReserva().getNombre(), "Error-" + reservaState);
                        }
                }
            }
        };

        public ConfirmacionReservaTask() {
            // The progress text depends on the action: confirming for 1, editing otherwise.
            if (mAccion == 1) {
                dialog.setStringId(R.string.reserva_confirmando);
            } else {
                dialog.setStringId(R.string.reserva_editando);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown before the network call and dismissed in onPostExecute.
            dialog.show(getSupportFragmentManager(), "frag_confirmar_reserva");
        }

        @Override
        protected String doInBackground(Bundle... params) {
            String message = "";

            try {
                if (mAccion == 1) {
                    reserva = ReservaGateway.confirmarReserva(params[0]);
                } else {
                    reserva = ReservaGateway.reprogramarReserva(params[0]);
                }
                // Maps the server's confirmation state to the alert text. State 1 is success, 2 to
                // 7 are specific refusals, and any other value leaves the message empty.
                switch (reserva.getEstadoConfirmacion()) {
                    case 1:
                        if (mAccion == 1) {
                            MesaApp.firebaseTracking("Intencion Reserva",mFragment.getmReserva().getNombre(),"Reserva Exitosa");
                            logReservaExitosaEvent(mFragment.getmReserva().getNombre());
                            message = getString(R.string.reserva_confirmacion_succes);
                        }else {
                            MesaApp.firebaseTracking("Intencion Editar",mFragment.getmReserva().getNombre(),"Reserva Exitosa");
                            message = getString(R.string.reserva_reprogramacion_succes);
                        }
                        break;
                    case 2:
                        message = getString(R.string.reserva_confirmacion_no_mesas);
                        break;
                    case 3:
                        message = getString(R.string.reserva_confirmacion_no_mesas_datos, reserva.getMaximoPersonas());
                        break;
                    case 4:
                        String anticipacion;
                        // Required advance notice arrives in hours and is split into days and
                        // hours to pick singular or plural wording. For example, 49 gives 2 days
                        // and 1 hour, 25 gives 1 and 1, and 48 gives 2 and 0, which falls to the
                        // plural-plural text.
                        if (reserva.getAnticipacion() >= 24) {
                            int dias = reserva.getAnticipacion() / 24;
                            int horas = reserva.getAnticipacion() % 24;

                            if (dias == 1 && horas == 1) {
                                anticipacion = getString(R.string.reserva_error_anticipacion_dia_hora, dias, horas);
                            } else if (dias == 1 && horas > 1) {
                                anticipacion = getString(R.string.reserva_error_anticipacion_dia_horas, dias, horas);
                            } else if (dias > 1 && horas == 1) {
                                anticipacion = getString(R.string.reserva_error_anticipacion_dias_hora, dias, horas);
                            } else {
                                anticipacion = getString(R.string.reserva_error_anticipacion_dias_horas, dias, horas);
                            }
                        } else {
                            // Under 24 hours only hours are shown, using singular wording for
                            // exactly 1.
                            int horas = reserva.getAnticipacion();
                            if (horas == 1) {
                                anticipacion = getString(R.string.reserva_error_anticipacion_hora, horas);
                            } else {
                                anticipacion = getString(R.string.reserva_error_anticipacion_horas, horas);
                            }
                        }

                        message = getString(R.string.reserva_confirmacion_no_mesa_fecha, anticipacion);
                        break;
                    case 5:
                        message = getString(R.string.reserva_confirmacion_no_mesa_turno);
                        break;
                    case 6:
                        message = getString(R.string.reserva_confirmacion_no_mesa_disponible);
                        break;
                    case 7:
                        message = getString(R.string.reserva_confirmacion_no_mesa_programacion);
                        break;
                    default:
                        break;
                }

            } catch (GatewayException e) {
                // A gateway error shows the server's own message, and an IOException shows the
                // no-connection text. In both cases reserva keeps its previous value, null on a
                // first run.
                message = e.getMessage();
            } catch (IOException e) {
                message = getString(R.string.no_network_connection_toast);
            }

            // For new reservations any non-empty promo message from the server is appended after a
            // space, whatever the confirmation state.
            if (reserva != null && mAccion == 1) {
                if (reserva.getMensajePromo() != null && reserva.getMensajePromo().length() > 0) {
                    message += " " + reserva.getMensajePromo();
                }
            }
            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
            // The alert cannot be cancelled, so the user must press the neutral button, which is
            // the only way listener runs.
            new AlertDialog.Builder(ReservaActivity.this)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNeutralButton(R.string.aceptar, listener)
                    .show();

            dialog.dismiss();
        }
    }

    /**
     * Sends a Facebook app event named "Reserva Exitosa" with the local's name under RESERVA. It
     * is called from doInBackground after a successful new reservation.
     */
    public void logReservaExitosaEvent(String NombreLocal) {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle customAudiencebun = new Bundle();
        customAudiencebun.putString("RESERVA", NombreLocal);
        logger.logEvent("Reserva Exitosa",customAudiencebun);
    }

}
