/*
 * Lets the user rate a venue with a star bar and submits the rating in the background. It reports
 * the start, success and failure through the IRateLocal callback set by the host. setIdLocal,
 * setIdComentario and setIRateLocal must be called before the button is tapped, because onClick
 * calls iRateLocal directly. The server reply is split on "-" into a star count and an associated
 * comment id, and both go to onFinishService.
 */
package pe.selriza.client.app.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.LocalGateway;

public class RateLocalDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Stays 0 until setIdLocal is called.
     */
    private long mIdLocal;
    /**
     * Sent as idComentarioAsociado, and stays at the field default of 0 if never set.
     */
    private long mIdComentario;
    private RatingBar wRatingBar;
    private IRateLocal iRateLocal;

    public RateLocalDialog () {
        setCancelable(true);
        mIdLocal = 0;
    }

    public void setIdLocal(long id) {
        mIdLocal =  id;
    }

    public void setIdComentario(long idcomentario) {mIdComentario = idcomentario;}

    public void setIRateLocal(IRateLocal iRateLocal) {
        this.iRateLocal = iRateLocal;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflate the layout for the dialog
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rate_local, null);

        wRatingBar = (RatingBar) view.findViewById(R.id.rating);

        wRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any change that drops the rating below one star resets it to one, so the user
                // cannot choose zero.
                if (rating < 1.0f) {
                    ratingBar.setRating(1.0f);
                }
            }
        });

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );

        builder.setView(view).
                // Add action buttons
                setNeutralButton(R.string.enviar, this);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("token", SessionStore.getInstance(getActivity()).getToken());
        bundle.putString("idioma", Utils.getIdioma());
        bundle.putLong("idLocal", mIdLocal);
        bundle.putLong("idComentarioAsociado", mIdComentario);
        // The cast drops fractional stars, so 3.5 is sent as 3.
        bundle.putInt("estrellas", (int) wRatingBar.getRating());
        // Tells the host the request is starting, before the task runs. The task reports back
        // later from onPostExecute on the main thread.
        iRateLocal.onInitService();
        new RatingReservaTask().execute(bundle);
    }

    private class RatingReservaTask extends AsyncTask<Bundle, Void, String> {

        /**
         * Filled by doInBackground on success and read in onPostExecute, which AsyncTask runs
         * afterwards.
         */
        String estrellas;
        String idComentarioAsociado;
        /**
         * Resolved when onClick creates the task, while the fragment is attached, so the
         * background thread only returns the stored text.
         */
        String noNetwork = getString(R.string.no_network_connection_toast);

        @Override
        protected String doInBackground(Bundle... params) {
            try {
                // A reply such as "4-123" gives estrellas "4" and idComentarioAsociado "123".
                String [] redingcomentario = LocalGateway.rating(params[0]).split("-");
                estrellas = redingcomentario[0];
                idComentarioAsociado = redingcomentario[1];
                return null;
            } catch (GatewayException e) {
                return e.getMessage();
            } catch (IOException e) {
                return noNetwork;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means success. Any message, from the gateway or the no-network text,
            // only triggers onErrorService and is not shown here.
            if ( result == null ){
                iRateLocal.onFinishService(estrellas, idComentarioAsociado);
            }else {
                iRateLocal.onErrorService();
            }

            super.onPostExecute(result);
        }
    }

    public interface IRateLocal {
        void onInitService();
        void onFinishService(String estrellas, String idComentarioAsociado);
        void onErrorService();
    }

}
