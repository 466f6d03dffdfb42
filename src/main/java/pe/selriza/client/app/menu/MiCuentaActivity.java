/*
 * Hosts the account form fragment. onCreate adds it, or finds it again after recreation. guardar
 * copies every field, with the session token and user id, into a Bundle for GuardarTask. The task
 * sends the Bundle, merges the answer into the stored user, then closes the screen, or shows the
 * error in a dialog.
 */
package pe.selriza.client.app.menu;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.app.menu.main.MiCuentaFragment;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.UsuarioGateway;
import pe.selriza.server.model.Usuario;

/**
 * Hosts the account form. Once the form has loaded, the toolbar offers Save, which sends the
 * form's values to guardarDatos and keeps them in the session.
 */
public class MiCuentaActivity extends MesaFragmentActivity {

    private MiCuentaFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_toolbar_host);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.action_menu_cuenta);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A fresh start adds the fragment. After recreation the fragment manager has already
        // restored it, so it is looked up instead, and mFragment points at the live fragment that
        // guardar reads.
        if (savedInstanceState == null) {
            mFragment = MiCuentaFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_menu_container, mFragment).commit();
        } else {
            mFragment = (MiCuentaFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_menu_container);
        }
    }

    /**
     * The fragment turns its options menu on only after the form is filled, so Save appears then.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mFragment != null && mFragment.hasOptionsMenu()) {
            getMenuInflater().inflate(R.menu.mi_cuenta, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Save is handled here; any other item goes to the parent class.
        if (item.getItemId() == R.id.action_guardar) {
            guardar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the fragment's current field values at the moment Save is pressed and starts the
     * request; nothing is sent if the task is never run.
     */
    private void guardar() {
        // The mobile is kept as "<code> <number>", the form the fragment splits when it loads.
        String celular = mFragment.getCodePhoneSeleted() == null ? mFragment.getCelular()
                : mFragment.getCodePhoneSeleted().getCodePhone() + " " + mFragment.getCelular();
        Bundle params = new Bundle();
        params.putString("token", SessionStore.getInstance(getApplicationContext()).getToken());
        params.putString("usuarioId", SessionStore.getInstance(getApplicationContext()).getUsuario().getUsuarioId());
        params.putString("nombre", mFragment.getNombre());
        params.putString("apellido", mFragment.getApellido());
        params.putString("email", mFragment.getEmail());
        // For example, a selected code "51" and the number "999111222" give "51 999111222"; with
        // no code selected only the number is sent.
        params.putString("celular", celular);
        params.putString("telefono", mFragment.getTelefono());
        params.putString("sexo", mFragment.getSexo());
        params.putString("direccion", mFragment.getDireccion());
        params.putString("nacimiento", mFragment.getNacimiento());
        params.putString("aniversario", mFragment.getAniversario());
        params.putString("nacionalidad", String.valueOf(mFragment.getNacionalidad()));
        params.putString("idioma", Utils.getIdioma());
        new GuardarTask().execute(params);
    }

    /**
     * Returns null on success and the error text otherwise.
     */
    private class GuardarTask extends AsyncTask<Bundle, Void, String> {

        /**
         * Each task owns its own dialog; the message is set here, before onPreExecute shows it.
         */
        private MesaProgressDialog dialog = new MesaProgressDialog();

        GuardarTask() {
            dialog.setStringId(R.string.guardando_datos);
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the background work starts, so the user sees progress
            // for the whole request.
            dialog.show(getSupportFragmentManager(), "frag_guardar");
        }

        @Override
        protected String doInBackground(Bundle... params) {
            try {
                // The stored user changes only after guardarDatos returns. A GatewayException or
                // an IOException leaves the session as it was.
                Usuario guardado = UsuarioGateway.guardarDatos(params[0]);
                // The rest of the stored user (points, Prime, avatar) is kept.
                SessionStore store = SessionStore.getInstance(getApplicationContext());
                Usuario usuario = store.getUsuario();
                // Names, email and phones come from the server's reply. Sexo, direccion and
                // nacimiento are copied from the sent Bundle. Aniversario and nacionalidad are
                // sent but not copied into the stored user.
                usuario.setNombre(guardado.getNombre());
                usuario.setApellido(guardado.getApellido());
                usuario.setEmail(guardado.getEmail());
                usuario.setCelular(guardado.getCelular());
                usuario.setTelefono(guardado.getTelefono());
                usuario.setSexo(params[0].getString("sexo"));
                usuario.setDireccion(params[0].getString("direccion"));
                usuario.setFechaNacimiento(params[0].getString("nacimiento"));
                // Written back so that later reads from the session see the new values.
                store.setUsuario(usuario);
                return null;
            } catch (GatewayException e) {
                // The gateway's message is shown to the user as it is.
                return e.getMessage();
            } catch (IOException e) {
                // Any I/O failure turns into the generic no-network text.
                return getString(R.string.no_network_connection_toast);
            }
        }

        @Override
        protected void onPostExecute(String message) {
            // Unlike a plain dismiss, this still closes the dialog if the activity has already
            // saved its state.
            dialog.dismissAllowingStateLoss();
            if (message == null) {
                Toast.makeText(MiCuentaActivity.this, R.string.datos_guardados, Toast.LENGTH_SHORT).show();
                // On success the screen closes after the toast, returning to the one below it.
                finish();
            } else {
                new AlertDialog.Builder(MiCuentaActivity.this)
                        .setMessage(message)
                        .setNeutralButton(R.string.aceptar, null)
                        .show();
            }
        }
    }
}
