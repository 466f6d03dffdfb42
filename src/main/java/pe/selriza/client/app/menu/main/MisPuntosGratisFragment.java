/*
 * Fetches the user's referral code, displays it, and offers to share it. cargarDatos stores the
 * gateway response in data, and mostrarComponentes shows it through cargarVista or shows an error
 * with a retry. The share button opens a confirmation dialog, and accepting it sends a plain-text
 * message with the code and link through the system share chooser.
 */
package pe.selriza.client.app.menu.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.MesaProgressFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.group.DataMisPuntosGratis;

public class MisPuntosGratisFragment extends MesaProgressFragment{

	public static MisPuntosGratisFragment newInstance() {
		return new MisPuntosGratisFragment();
	}

	private TextView txtCodigo;
	private TextView txtMensajeCodigo;
	
	private Button compartir_action;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_menu_mis_puntos_gratis, container, false);
		
		txtCodigo = (TextView) mContentView.findViewById(R.id.txtCodigo);
		txtMensajeCodigo = (TextView) mContentView.findViewById(R.id.txtMensajeCodigo);
		
		compartir_action = (Button) mContentView.findViewById(R.id.compartir_action);

		compartir_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hacerCompartir();
			}
		});
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void hacerCompartir(){
		
		// On the positive button, builds an ACTION_SEND text from the referral code and web link,
		// logs a tracking event, and opens the chooser. It reads data, so the response must
		// already be loaded.
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
        		case DialogInterface.BUTTON_POSITIVE:
        			Intent intent = new Intent(Intent.ACTION_SEND);
			        intent.setType("text/plain");
			        // This flag makes the activity chosen to share drop out of the task when the
			        // task is reset from the launcher, instead of staying on top.
			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			        intent.putExtra(Intent.EXTRA_SUBJECT,"Mesa 24/7");
					intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.puntos_mensaje_compartir, data.getCodigoRecomendacion(), data.getUrlWebRecomendacion()));
			        
			        MesaApp.firebaseTracking("Menu", "Gana Puntos Gratis", "Invitar amigos");
			        startActivity(Intent.createChooser(intent, "Mesa 24/7"));
			        
        			break;
        		case DialogInterface.BUTTON_NEGATIVE:
        			dialog.dismiss();
					break;
        		}
			}
		};

		// The dialog cannot be dismissed by back or by an outside tap. It offers only the positive
		// button wired to the listener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

		dialog.setMessage(getString(R.string.puntos_mensaje_popup))
	          .setCancelable(false)
	          .setPositiveButton(R.string.enviar, listener)
			  .show();
		
	}

	DataMisPuntosGratis data;
	
	@Override
	public void cargarDatos() throws IOException, GatewayException {
		Bundle params = new Bundle();
		params.putString("token", SessionStore.getInstance(getActivity().getApplicationContext()).getToken());
		params.putString("idioma", Utils.getIdioma());
		
		data = ReservaGateway.getMisPuntosGratis(params);
		
	}
	
	public void cargarVista(){

		// Only the referral code is written to the view; the message text view is not set here.
		txtCodigo.setText(data.getCodigoRecomendacion());

	}

	@Override
	public void mostrarComponentes(Message msg) {
		// A what value of 1 means loading failed, and its obj text is shown with a retry action.
		if(msg.what==1){
			setContentError(msg.obj.toString(), getString(R.string.try_again), mListener);
		}else{
			setHasOptionsMenu(true);
	        setContentShown(true);
			cargarVista();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
