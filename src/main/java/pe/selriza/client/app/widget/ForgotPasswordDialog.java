/*
 * Asks for an email address, checks it, and sends a password-recovery request in the background,
 * keeping the dialog open until the request succeeds. The positive button gets a null listener at
 * build time and is rewired in onShow, so a tap runs the check instead of closing the dialog.
 * RecuperarPasswordTask shows a blocking progress dialog while UsuarioGateway runs. A failure
 * shows its message in an alert, and a success dismisses this dialog.
 */
package pe.selriza.client.app.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.UsuarioGateway;

public class ForgotPasswordDialog extends DialogFragment implements
        DialogInterface.OnShowListener, View.OnClickListener {

    /**
     * Kept so onShow can reach the positive button, which can only be fetched once the dialog is
     * showing.
     */
    private AlertDialog        wDialog;
    private EditText            wForgotEmail;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflate the layout for the dialog
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_forgot_password, null);

        wForgotEmail = (EditText) view.findViewById(R.id.editTextEmail);
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle(R.string.app_name)
                // Add action buttons
                .setPositiveButton(R.string.enviar, null);
        // Create the AlertDialog object and return it
        wDialog = builder.create();
        wDialog.setOnShowListener(this);
        return wDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button b = wDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Replacing the button's own click listener skips AlertDialog's automatic dismiss, so
        // invalid input leaves the dialog open for correction.
        b.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (validarEmailRecuperarPassword()) {
            Bundle bundle = new Bundle();
            // The untrimmed text is sent; trimming is used only for the blank check.
            bundle.putString("email", wForgotEmail.getText().toString());
            bundle.putString("idioma", Utils.getIdioma());
            new RecuperarPasswordTask().execute(bundle);
        }
    }

    /**
     * Stops at the first failing check, marks the field with an error and moves focus to it. A
     * blank entry (only spaces, once trimmed) is checked first, then the format through
     * Utils.validateEmail.
     */
    private boolean validarEmailRecuperarPassword() {
        String wEmail = wForgotEmail.getText().toString();

        if (wEmail.trim().length() == 0) {
            wForgotEmail.setError(getString(R.string.empty_email));
            wForgotEmail.requestFocus();
            return false;
        }

        if (!Utils.validateEmail(wEmail)) {
            wForgotEmail.setError(getString(R.string.wrong_email));
            wForgotEmail.requestFocus();
            return false;
        }

        return true;
    }

    private class RecuperarPasswordTask extends AsyncTask<Bundle, Void, String> {

        private MesaProgressDialog dialog;

        public RecuperarPasswordTask() {
            dialog = new MesaProgressDialog();
            dialog.setStringId(R.string.enviando_correo);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show(getActivity().getSupportFragmentManager(), "frag_loading_recuperar_password");
        }

        /**
         * Returns null on success, otherwise the message to display: the gateway's own text for
         * GatewayException, or the no-network string for IOException.
         */
        @Override
        protected String doInBackground(Bundle... params) {
            try {
                UsuarioGateway.recuperarPassword(params[0]);
                return null;
            } catch (GatewayException e) {
                return e.getMessage();
            } catch (IOException e) {
                return getString(R.string.no_network_connection_toast);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // A non-null result means failure, so it is shown in a non-cancelable alert and the
            // form stays open for another try.
            if (result != null) {
                new AlertDialog.Builder(getActivity()).setMessage(result).setCancelable(false)
                        .setNeutralButton(R.string.aceptar, null).show();
            } else {
                // Success closes the enclosing dialog fragment, not just the progress dialog.
                ForgotPasswordDialog.this.dismiss();
            }
        }
    }

}
