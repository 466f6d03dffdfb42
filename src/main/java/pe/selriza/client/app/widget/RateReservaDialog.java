/*
 * Lets the user rate a reservation, submits the rating in the background, and at once opens
 * MisReservasActivity and finishes the current activity. The rating goes under "valoracion"
 * together with the session token, the language and the reservation id. Navigation does not wait
 * for the request to finish.
 */
package pe.selriza.client.app.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.app.menu.MisReservasActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;

public class RateReservaDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Stays 0 until setIdReserva is called.
     */
    private long mIdReserva;
    private RatingBar wRatingBar;

    public RateReservaDialog () {
        setCancelable(true);
        mIdReserva = 0;
    }

    public void setIdReserva(long id) {
        mIdReserva =  id;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflate the layout for the dialog
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rate_reserva, null);

        wRatingBar = (RatingBar) view.findViewById(R.id.rating);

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
        bundle.putLong("idReserva", mIdReserva);
        // The rating is sent as the raw float, so half stars are kept, unlike the whole-star count
        // in RateLocalDialog.
        bundle.putFloat("valoracion", wRatingBar.getRating());

        // Started before navigating, so the request runs on its own while the user moves on.
        new RatingReservaTask().execute(bundle);

        Intent wIntent = new Intent(getActivity(), MisReservasActivity.class);
        wIntent.putExtra("reserva", true);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MisReservasActivity in the task to the front,
        // if there is one, and closes the activities above it.
        wIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(wIntent);
        // The host activity is finished only after the new one has been started.
        getActivity().finish();
    }

    private class RatingReservaTask extends AsyncTask<Bundle, Void, String> {

        // Resolved when the task is created, while the fragment is still attached.
        private final String mNoNetworkMessage = getString(R.string.no_network_connection_toast);

        @Override
        protected String doInBackground(Bundle... params) {
            try {
                ReservaGateway.rating(params[0]);
                return null;
            } catch (GatewayException e) {
                return e.getMessage();
            } catch (IOException e) {
                return mNoNetworkMessage;
            }
        }
    }

}
