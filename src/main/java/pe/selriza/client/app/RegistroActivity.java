/*
 * Account sign-up screen: it collects name, surname, email and a password typed twice, checks them
 * in order, and then sends a registration request on a background task. On success the returned
 * user is saved in SessionStore and MainActivity starts as a fresh task. On failure an alert shows
 * either the gateway's message or a no-network message. The testA extra from the starting intent
 * decides which test value goes out with the request.
 */
package pe.selriza.client.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.UsuarioGateway;
import pe.selriza.server.model.Usuario;

public class RegistroActivity extends FragmentActivity {

    private EditText wNombre, wApellido, wEmail, wPassword, wRepetirPassword;
    /**
     * 1 for the yes option and 0 for no; it starts at 1 in onCreate and is sent as eresasistente.
     */
    private int mAsistente;
    /**
     * Read from the "testA" extra, defaulting to false; it selects the valueTest sent on
     * registration.
     */
    private boolean testA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);

        wNombre = (EditText) findViewById(R.id.user_name);
        wApellido = (EditText) findViewById(R.id.user_lastname);
        wEmail = (EditText) findViewById(R.id.user_email);
        wPassword = (EditText) findViewById(R.id.user_password);
        wRepetirPassword = (EditText) findViewById(R.id.user_repeat_password);
        mAsistente = 1;

        testA = getIntent().getBooleanExtra("testA", false);

        TextView action_conditions = (TextView) findViewById(R.id.action_conditions);
        // Makes links inside the conditions text respond to taps.
        action_conditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * option_no sets 0 and option_yes sets 1; any other view id leaves the current value
     * unchanged.
     */
    public void seleccionarOpcionAsistente(View view) {
        switch (view.getId()) {
            case R.id.option_no:
                this.mAsistente = 0;
                break;
            case R.id.option_yes:
                this.mAsistente = 1;
                break;
            default:
                break;
        }
    }


    /**
     * Builds the request only when validarDatos passes, combining form values with device and app
     * details, then runs it off the main thread.
     */
    public void crearCuenta(View view) {

        if (validarDatos()) {

            Bundle params = new Bundle();
            params.putString("nombre", wNombre.getText().toString());
            params.putString("apellido", wApellido.getText().toString());
            params.putString("email", wEmail.getText().toString());
            params.putString("password", wPassword.getText().toString());
            // Fixed values for fields that this form does not ask for.
            params.putString("sexo", "");
            params.putInt("eresasistente", mAsistente);
            params.putInt("redsocial", 0);
            params.putInt("so", 1);
            params.putString("versionso", Utils.getVersionSO());
            params.putString("modelo", Utils.getModeloDispositivo());
            params.putString("marca", Utils.getMarcaDispositivo());
            params.putString("imei", Utils.getImei(getBaseContext()));
            params.putString("operador", Utils.getOperador(getBaseContext()));
            params.putString("versionapp",
                    Utils.getVersionName(getBaseContext()));
            params.putString("idioma", Utils.getIdioma());

            // Test id "2" is always sent; its value is "AA4" when testA is true and "BA4"
            // otherwise.
            params.putString("idTest", "2");

            if (testA) {
                params.putString("valueTest", "AA4");
            } else {
                params.putString("valueTest", "BA4");
            }

            // A new task is created per call, because an AsyncTask instance can execute only once.
            new RegistroTask().execute(params);
        }
    }

    /**
     * Checks run in this order and stop at the first failure, which sets an error, focuses the
     * field and returns false. Emptiness is tested on trimmed text, so "   " counts as empty, and
     * email emptiness is checked before its format.
     */
    private boolean validarDatos() {
        String nombre = wNombre.getText().toString();
        String apellido = wApellido.getText().toString();
        String email = wEmail.getText().toString();
        String password = wPassword.getText().toString();
        String re_password = wRepetirPassword.getText().toString();

        if (nombre.trim().length() == 0) {
            wNombre.setError(getString(R.string.empty_name));
            wNombre.requestFocus();
            return false;
        }

        if (apellido.trim().length() == 0) {
            wApellido.setError(getString(R.string.empty_lastname));
            wApellido.requestFocus();
            return false;
        }

        if (email.trim().length() == 0) {
            wEmail.setError(getString(R.string.empty_email));
            wEmail.requestFocus();
            return false;
        }

        if (!Utils.validateEmail(email)) {
            wEmail.setError(getString(R.string.wrong_email));
            wEmail.requestFocus();
            return false;
        }

        // Password fields are cleared when rejected, so the user retypes them.
        if (password.trim().length() == 0) {
            wPassword.setText("");
            wPassword.setError(getString(R.string.empty_password));
            wPassword.requestFocus();
            return false;
        }

        if (re_password.trim().length() == 0) {
            wRepetirPassword.setText("");
            wRepetirPassword.setError(getString(R.string.empty_re_password));
            wRepetirPassword.requestFocus();
            return false;
        }

        // The passwords are compared untrimmed, so "abc" and "abc " count as different and fail
        // here.
        if (password.compareTo(re_password) != 0) {
            wRepetirPassword.setText("");
            wRepetirPassword.setError(getString(R.string.same_password));
            wRepetirPassword.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Returns null on success or the text to show on failure; the dialog and result handling run
     * on the main thread.
     */
    private class RegistroTask extends AsyncTask<Bundle, Void, String> {

        /**
         * Each task owns its progress dialog, with its message set in the constructor.
         */
        private MesaProgressDialog dialog = new MesaProgressDialog();
        private Usuario usuario;

        public RegistroTask() {
            dialog.setStringId(R.string.creando_cuenta);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show(getSupportFragmentManager(), "frag_registro");
        }

        @Override
        protected String doInBackground(Bundle... params) {

            String message = null;
            try {
                // usuario is assigned only if registro returns, so it stays null when registro
                // throws; the session is stored right after.
                usuario = UsuarioGateway.registro(params[0]);
                SessionStore.getInstance(getApplicationContext()).setUsuario(
                        usuario);
            } catch (GatewayException ex) {
                message = ex.getMessage();
            } catch (IOException ex) {
                // A GatewayException's own message is shown as is, while any IOException becomes
                // the generic no-network string.
                message = getString(R.string.no_network_connection_toast);
            }
            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
            // Dismissing with state loss allowed avoids an exception if the activity's state was
            // already saved while the task ran.
            dialog.dismissAllowingStateLoss();

            if (message == null) {
                enterApplication();
            } else {
                // The alert is not cancelable, so only its button closes it and runs the listener.
                new AlertDialog.Builder(RegistroActivity.this)
                        .setMessage(message).setCancelable(false)
                        .setNeutralButton(R.string.aceptar, listener).show();
            }
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // RESULT_OK is set and the screen finished only when a user came back; on a thrown
                // failure usuario is null and the form stays open for another try.
                if (usuario != null) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        };
    }

    private void enterApplication() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity becomes its only
        // activity and Back cannot return to registration.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();

    }
}
