/*
 * Lets the user write a rated comment (a title, the text and a star rating) for a Local and sends
 * it to the server in the background. onCreate adds the form fragment or, after a restore, finds
 * it again. enviarComentario reads the form and the Local carried by the launching intent, puts
 * them in a Bundle with the session token and language, and starts an EnviarComentarioTask. The
 * task shows a progress dialog and calls LocalGateway.setComment off the main thread. It then
 * shows the reply or error in an alert whose button closes the activity only after a successful
 * send.
 */
package pe.selriza.client.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.app.ui.fragment.local.tab.EnviarComentarioFragment;
import pe.selriza.client.app.widget.MesaProgressDialog;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.LocalGateway;
import pe.selriza.server.model.Local;

public class EnviarComentarioActivity extends FragmentActivity {

	private EnviarComentarioFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enviar_comentario);
		// All fragment setup is skipped when the layout has no container. After a restore, the
		// fragment manager has already re-added the fragment, so it is looked up rather than added
		// twice. mFragment must be set on both paths, because enviarComentario does nothing while
		// it is null.
		if (findViewById(R.id.fragment_comentario_container) != null) {
			if (savedInstanceState != null) {
				mFragment = (EnviarComentarioFragment) getSupportFragmentManager()
						.findFragmentById(R.id.fragment_comentario_container);
				return;
			}
			mFragment = EnviarComentarioFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_comentario_container, mFragment)
					.commit();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Public with a View parameter so the layout can use it as a click handler. Nothing is sent
	 * unless the fragment reports valid input. The intent must carry the Local under the
	 * EXTRA_LOCAL key, because its id becomes idLocal.
	 */
	public void enviarComentario(View view) {
		if (mFragment != null && mFragment.isValid()) {
			Bundle extras = getIntent().getExtras();
			Local local = extras.getParcelable("pe.selriza.extras.EXTRA_LOCAL");

			// The keys token, titulo, comentario, estrellas, idLocal and idioma make up the
			// request handed to LocalGateway.setComment, so renaming one changes what the gateway
			// receives.
			Bundle data = new Bundle();
			data.putString("token", SessionStore.getInstance(
					getApplicationContext()).getToken());
			data.putString("titulo", mFragment.getTitulo());
			data.putString("comentario", mFragment.getComentario());
			data.putFloat("estrellas", mFragment.getRating());
			data.putLong("idLocal", local.getId());

			data.putString("idioma",Utils.getIdioma());

			new EnviarComentarioTask().execute(data);
		}
	}

	/**
	 * The String result is the text shown to the user, on success and on failure alike.
	 */
	private class EnviarComentarioTask extends AsyncTask<Bundle, Void, String> {

		/**
		 * Set on the worker thread and read by the alert button after onPostExecute. finish()
		 * therefore runs only when setComment returned without throwing.
		 */
		private boolean success;
		private MesaProgressDialog dialog;

		public EnviarComentarioTask() {
			this.dialog = new MesaProgressDialog();
			this.dialog.setStringId(R.string.enviando_comentario);
		}

		/**
		 * On failure, dismissing the alert leaves the form open so the user can try again.
		 */
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (success) {
					EnviarComentarioActivity.this.finish();
				}
			}
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show(getSupportFragmentManager(), "frag_enviar_comentario");
		}

		@Override
		protected String doInBackground(Bundle... params) {
			String message;
			try {
				// A GatewayException supplies its own message for the alert, and an IOException is
				// reported as having no network. In both cases success stays false.
				message = LocalGateway.setComment(params[0]);
				success = true;
			} catch (GatewayException e) {
				message = e.getMessage();
			} catch (IOException e) {
				message = getString(R.string.no_network_connection_toast);
			}
			return message;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// dismissAllowingStateLoss avoids an exception if the activity has already saved its
			// state by the time the task ends. From here on, the local builder named dialog hides
			// the progress-dialog field. setCancelable(false) forces the user to press the button,
			// which is where finish() happens.
			dialog.dismissAllowingStateLoss();
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					EnviarComentarioActivity.this)
					.setMessage(result)
					.setCancelable(false)
					.setNeutralButton(R.string.aceptar, listener);

			dialog.show();
		}

	}

}
