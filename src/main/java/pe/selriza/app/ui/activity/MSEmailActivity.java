/*
 * access validates the two fields, packs the credentials, device and app details and the A/B
 * values into a Bundle, and starts LoginTask. LoginTask shows a progress dialog, then calls
 * UsuarioGateway.login on a background thread and stores the returned Usuario in SessionStore.
 * Back on the main thread it either shows the error in a dialog or calls enterApplication.
 */
package pe.selriza.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.app.widget.ForgotPasswordDialog;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.UsuarioGateway;
import pe.selriza.server.model.Usuario;

/**
 * E-mail and password login. A successful login stores the session and restarts the app at
 * MainActivity. "testA" picks the A/B value sent with the login.
 */
public class MSEmailActivity extends FragmentActivity {

    private EditText wEmail, wPassword;
    private boolean testA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        wEmail = (EditText) findViewById(R.id.user_email);
        wPassword = (EditText) findViewById(R.id.user_password);
        // Defaults to false when the intent carries no extra, which selects "BA3".
        testA = getIntent().getBooleanExtra("testA", false);

        findViewById(R.id.imgClose).setOnClickListener(v -> finish());
        findViewById(R.id.txtForgotPassword).setOnClickListener(v ->
                new ForgotPasswordDialog().show(getSupportFragmentManager(), "frag_recuperar_password"));
        findViewById(R.id.action_enter_to_your_account).setOnClickListener(v -> access());
    }

    /**
     * Runs only when validarDatos passes. Both texts are sent exactly as typed, spaces included,
     * because only the emptiness checks trim them.
     */
    private void access() {
        if (validarDatos()) {
            Bundle datos = new Bundle();
            datos.putString("email", wEmail.getText().toString());
            datos.putString("password", wPassword.getText().toString());
            // so is sent as the int 1, while every other value is a string.
            datos.putInt("so", 1);
            datos.putString("versionso", Utils.getVersionSO());
            datos.putString("modelo", Utils.getModeloDispositivo());
            datos.putString("marca", Utils.getMarcaDispositivo());
            datos.putString("imei", Utils.getImei(getBaseContext()));
            datos.putString("operador", Utils.getOperador(getBaseContext()));
            datos.putString("versionapp", Utils.getVersionName(getBaseContext()));
            datos.putString("idioma", Utils.getIdioma());
            // Same A/B test as the other login ways: 1 Facebook, 2 Google, 3 e-mail, 4 registration.
            datos.putString("idTest", "2");
            datos.putString("valueTest", testA ? "AA3" : "BA3");
            new LoginTask().execute(datos);
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, putting the error text and focus
     * on that field. A blank email comes first, then an email that Utils.validateEmail rejects,
     * then a blank password. So an email of only spaces gets empty_email before any format check,
     * and the password's length is not checked.
     */
    private boolean validarDatos() {
        String email = wEmail.getText().toString();
        String password = wPassword.getText().toString();

        if (email.trim().length() == 0) {
            wEmail.setError(getString(R.string.empty_email));
            wEmail.requestFocus();
            return false;
        } else if (!Utils.validateEmail(email)) {
            wEmail.setError(getString(R.string.wrong_email));
            wEmail.requestFocus();
            return false;
        }
        if (password.trim().length() == 0) {
            wPassword.setError(getString(R.string.empty_password));
            wPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Returns null on success and an error text otherwise.
     */
    private class LoginTask extends AsyncTask<Bundle, Void, String> {

        /**
         * Created with the task, so each login attempt has its own dialog, whose text is set in
         * the constructor before show.
         */
        private MesaProgressDialog dialog = new MesaProgressDialog();

        public LoginTask() {
            dialog.setStringId(R.string.iniciando_sesion);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show(getSupportFragmentManager(), "frag_login");
        }

        /**
         * Runs on a background thread, and args[0] is the Bundle built by access. A
         * GatewayException's message becomes the error text as it is, and an IOException becomes
         * the no-network string.
         */
        @Override
        protected String doInBackground(Bundle... args) {
            String error = null;
            try {
                Usuario usuario = UsuarioGateway.login(args[0]);
                // The session is stored only when login returns without throwing.
                SessionStore.getInstance(getApplicationContext()).setUsuario(usuario);
            } catch (GatewayException e) {
                error = e.getMessage();
            } catch (IOException e) {
                error = getString(R.string.no_network_connection_toast);
            }
            return error;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only while it is still attached. State loss is allowed so
            // the dismissal does not throw after the activity has saved its state.
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            // null means the login and the session storage both completed.
            if (result != null) {
                new AlertDialog.Builder(MSEmailActivity.this)
                        .setMessage(result)
                        .setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            } else {
                enterApplication();
            }
        }
    }

    private void enterApplication() {
        // RESULT_OK is set before finishing, so an activity that started this one for a result
        // sees success.
        setResult(Activity.RESULT_OK);
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // MainActivity becomes the root of a fresh task, so Back cannot return to the login.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
