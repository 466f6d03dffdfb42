/*
 * Runs the reservation form for one venue: onCreateView binds the widgets and fills in the user
 * and venue text, cargarDatos fetches a Reserva through ReservaGateway, and mostrarComponentes
 * fills the time, party-size, special-request and diner pickers from it. Later changes of day or
 * time go through cargarXFecha and cargarXHora. Their AsyncTasks ask the gateway to verify the
 * choice, then refill the pickers from the static MesaApp.espacios and MesaApp.maximos. mReserva,
 * mEspacioReserva, mCurrentDate and numPersonaInicial are shared by all these paths, so
 * mostrarComponentes must have filled them before isValid, the date setters or the getters are
 * used.
 */
package pe.selriza.client.app.reserva;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.SimpleSpinnerView;
import pe.selriza.client.os.MesaDateAction;
import pe.selriza.client.os.MesaProgressFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.ReservaGateway;
import pe.selriza.server.model.Comensal;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.MaximoPersona;
import pe.selriza.server.model.RequerimientoEspecial;
import pe.selriza.server.model.Reserva;
import pe.selriza.server.model.Usuario;

public class ReservaFragment extends MesaProgressFragment implements MesaDateAction{
	/**
	 * Mode codes held in mAccion; they choose the header and button texts, which intent extras are
	 * read and which gateway call loads mReserva.
	 */
	public static final int CREAR_RESERVA = 1;
	public static final int EDITAR_RESERVA = 2;
	/**
	 * Currently chosen time slot; its hour and date are the source for mCurrentDate and for the
	 * party-size options built in loadMaximoPersona.
	 */
	private EspacioReserva mEspacioReserva;
	/**
	 * Date and time of the reservation, built from the slot's day plus its hour; null until
	 * mostrarComponentes finds an available slot.
	 */
	private Calendar mCurrentDate;	
	private Reserva mReserva;
	private Local mLocal;
	private Usuario mUsuario;
	private int mAccion;

	private TextView wFecha;
	private SimpleSpinnerView<EspacioReserva> wHorarios;	
	private SimpleSpinnerView<MaximoPersona> wMaximoPersonas;
	private SimpleSpinnerView<RequerimientoEspecial> wRequerimientosEspeciales;
	private SimpleSpinnerView<Comensal> wComensales;
	private EditText wTelefono;
	private EditText wCelular;
	private EditText wComentario;
	private EditText wCodePromo;
	private EditText wNombreComensal;
	private EditText wApellidoComensal;
	private EditText wEmpresaComensal;
	private LinearLayout lnyPromo;
	private ImageButton imgBtnComensal;
	private LinearLayout viewComensal;

	private String mNombreLocal;
	
	
	/**
	 * Party size to preselect, 1 unless the intent supplies a non-negative count; the party-size
	 * picker keeps it in step with the user's choice so reloads keep the same size.
	 */
	private int numPersonaInicial = 1;
	/**
	 * Diner choices shown in wComensales: index 0 is a placeholder with id -1, and the real diners
	 * follow shifted by one.
	 */
	private Comensal[] comensalesArray;

	public static ReservaFragment newInstance() {
		ReservaFragment f=new ReservaFragment();
		return f;
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mContentView belongs to MesaProgressFragment; the widgets below are looked up in it
		// before the superclass view is returned.
		mContentView=inflater.inflate(R.layout.fragment_reserva, container, false);
		//ini: para asociar el toolbar del layout con el actionbar de la activity

		Toolbar toolbar = (Toolbar)mContentView. findViewById(R.id.toolbar);
		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity)getActivity()).setTitle("");
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
		//fin: para asociar el toolbar del layout con el actionbar de la activity

		mAccion= CREAR_RESERVA;
		// The session user supplies the name, email, token and contact numbers used across the
		// form; it must be present, since its getters are called without a null check.
		mUsuario= SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
		// The venue must come in the intent, since its name is read unconditionally below and its
		// id is sent in every schedule query.
		mLocal = (Local) getActivity().getIntent().getParcelableExtra("pe.selriza.extras.EXTRA_LOCAL");
		TextView wReservarHeader= (TextView) mContentView.findViewById(R.id.reservar_header);
		TextView wUserFullname = (TextView)mContentView.findViewById(R.id.user_fullname);
		TextView wUserEmail = (TextView)mContentView.findViewById(R.id.user_email);
		EditText wNombreLocal = (EditText)mContentView.findViewById(R.id.reserva_nombre_local);
		TextView wWarning = (TextView)mContentView.findViewById(R.id.reserva_warning);
		Button wReservarAction = (Button)mContentView.findViewById(R.id.reservar_action);
		wFecha = (TextView)mContentView.findViewById(R.id.reserva_fecha);
		wCelular = (EditText)mContentView.findViewById(R.id.reserva_celular);
		wTelefono = (EditText)mContentView.findViewById(R.id.reserva_telefono);
		wHorarios = (SimpleSpinnerView<EspacioReserva>)mContentView.findViewById(R.id.reserva_horario);
		lnyPromo = (LinearLayout)mContentView.findViewById(R.id.lnyPromo);
		wMaximoPersonas = (SimpleSpinnerView<MaximoPersona>)mContentView.findViewById(R.id.reserva_personas);
		wRequerimientosEspeciales = (SimpleSpinnerView<RequerimientoEspecial>)mContentView.findViewById(R.id.reserva_motivo);
		wComentario= (EditText) mContentView.findViewById(R.id.reserva_comentario);
		wCodePromo= (EditText) mContentView.findViewById(R.id.reserva_code_promo);
		wNombreComensal= (EditText) mContentView.findViewById(R.id.reserva_nombre_comensal);
		wApellidoComensal= (EditText) mContentView.findViewById(R.id.reserva_apellido_comensal);
		wEmpresaComensal= (EditText) mContentView.findViewById(R.id.reserva_empresa_comensal);
		wComensales = (SimpleSpinnerView<Comensal>)mContentView.findViewById(R.id.spinnerComensal);
		imgBtnComensal= (ImageButton) mContentView.findViewById(R.id.imgBtnComensal);
		viewComensal = (LinearLayout)mContentView.findViewById(R.id.viewComensal);
		// The header and action-button texts depend on the mode; in edit mode the promo-code row
		// is hidden.
		if(mAccion==CREAR_RESERVA){
			MesaApp.firebaseTracking("Intencion Reserva", mLocal.getNombre(), "Ver");
			wReservarHeader.setText(R.string.confirmar_reserva);
			wReservarAction.setText(R.string.confirmar);
		}else if(mAccion==EDITAR_RESERVA){
			mNombreLocal  = getActivity().getIntent().getExtras().getString("pe.selriza.extras.EXTRA_RESERVA_NOMBRE");
			MesaApp.firebaseTracking("Intencion Editar", mNombreLocal, "Ver");
			lnyPromo.setVisibility(View.GONE);
			wReservarHeader.setText(R.string.editar_reserva);
			wReservarAction.setText(R.string.guardar);			
		}
		// Shows the user's first and last name joined by one space.
		wUserFullname.setText(mUsuario.getNombre().concat(" ").concat(mUsuario.getApellido()));
		wUserEmail.setText(mUsuario.getEmail());
		wNombreLocal.setText(mLocal.getNombre());
		// Lets links inside the warning text respond to taps.
		wWarning.setMovementMethod(LinkMovementMethod.getInstance());
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	public void cargarDatos()throws IOException, GatewayException {
		// No slot in the intent means "let the server pick": idEspacioReserva "0" is then sent
		// together with the venue id.
		mEspacioReserva = (EspacioReserva) getActivity().getIntent().getParcelableExtra("pe.selriza.extras.EXTRA_HORARIO");
		// A local that shadows the field: the default -1 marks a missing extra, so only counts of
		// 0 or more replace the field's starting value of 1.
		int numPersonaInicial = getActivity().getIntent().getIntExtra("pe.selriza.extras.EXTRA_NUM_PERSONA",-1);		
		if(numPersonaInicial>=0)
			this.numPersonaInicial = numPersonaInicial;
		Bundle bundle = new Bundle();
		bundle.putString("token", mUsuario.getToken());
		bundle.putString("idioma", Utils.getIdioma());
		if(mAccion==CREAR_RESERVA){
			if(mEspacioReserva==null){
				bundle.putString("idEspacioReserva", "0");
				bundle.putLong("idLocal", mLocal.getId());
			}
			else
				bundle.putString("idEspacioReserva", mEspacioReserva.getId());
			// Blocking network call; the gateway's IOException or GatewayException propagates out
			// of this method.
			mReserva = ReservaGateway.getProgramacionPorEspacioReserva(bundle);
		}else if(mAccion==EDITAR_RESERVA){
			bundle.putLong("idreserva", getActivity().getIntent().getExtras().getLong("pe.selriza.extras.EXTRA_RESERVA_PENDIENTE"));
			mReserva = ReservaGateway.getReserva(bundle);
		}			
		
		// The special-request choices come from a string-array resource, not from the server
		// response.
		String[] arrayRequerimiento=getResources().getStringArray(R.array.reserva_req_especiales);
		mReserva.setRequerimientosEspeciales(arrayRequerimiento);//armar el array spinner
	}


	@Override
	public void mostrarComponentes(Message msg) {
			
		// what == 1 marks a failed load; msg.obj carries the error text, and an error screen with
		// a retry action is shown instead of the form.
		if(msg.what == 1) {
			String error = msg.obj.toString();
			setContentError(error, getString(R.string.try_again), mListener);
		} else {
			//No hay cupos para el registro de reserva
			boolean noHayReservasDisponibles =false;				
			String noReservasMsg = "";
			// When the user is creating a reservation without a slot, the first slot the server
			// returns becomes the current one; an empty schedule instead leads to the closing
			// dialog below.
			if(mAccion==CREAR_RESERVA && mEspacioReserva==null){
				if(mReserva.getProgramacion().length==0){
					noHayReservasDisponibles =true;
					noReservasMsg = getString(R.string.no_reserva_disponibles);	
					MesaApp.firebaseTracking("Perfil", mLocal.getNombre(), "No hay cupo");
				}
				else
					mEspacioReserva=mReserva.getProgramacion()[0];
				
			}
			// Builds the diner list with one extra leading slot; for example, 2 diners from the
			// server give an array of 3 with them at indexes 1 and 2.
			comensalesArray=new Comensal[mReserva.getComensales().length+1];
			comensalesArray[0]=new Comensal(-1, "", "", "", getString(R.string.comensal_seleccione), "", "");
			for (int i = 1; i <= mReserva.getComensales().length; i++) {
				comensalesArray[i]=mReserva.getComensales()[i-1];
			}
			wComensales.setEntries(comensalesArray);
			wComensales.setSelection(0);	
			// Shows all diners, placeholder included, in a dialog; picking a real diner copies
			// their name, surname and company into locked fields and records their id, while
			// picking the placeholder clears and unlocks the fields and sets the id to 0.
			wComensales.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String companyName = getActivity().getString(R.string.seleccione);
					CharSequence[] options=new CharSequence[comensalesArray.length];
					for (int i = 0; i < comensalesArray.length; i++) {
						options[i]=comensalesArray[i].toString();
					}
					AlertDialog.Builder builder;
					
					builder = new AlertDialog.Builder(getActivity());;
					builder.setTitle(companyName);				
					builder.setItems(options, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							wComensales.setSelection(which);
							Log.i("CLICK", "HORA");
							wComensales.setBackgroundResource(R.drawable.background_white_corner_gray);
							if(which>0){
								mReserva.setReservaOtraPersonaId(comensalesArray[which].getIdComensal());
								wNombreComensal.setText(comensalesArray[which].getNombre());
								wNombreComensal.setEnabled(false);
								wApellidoComensal.setText(comensalesArray[which].getApellido());
								wApellidoComensal.setEnabled(false);
								wEmpresaComensal.setText(comensalesArray[which].getEmpresa());
								wEmpresaComensal.setEnabled(false);
							}else{
								mReserva.setReservaOtraPersonaId(0);
								wNombreComensal.setText("");
								wNombreComensal.setEnabled(true);
								wApellidoComensal.setText("");
								wApellidoComensal.setEnabled(true);
								wEmpresaComensal.setText("");
								wEmpresaComensal.setEnabled(true);
							}
						}
					});
					Dialog dialog = builder.create();
					dialog.show();									
				}
			});
			
			// An existing reservation for another person opens the diner section;
			// mostrarComensales first clears the fields, then the loop fills them from the diner
			// whose id matches. There is no break, so the last match wins, and the placeholder's
			// -1 never matches a positive id.
			if(mReserva.getReservaOtraPersonaId()>0) {
				mostrarComensales(true);
				imgBtnComensal.setTag("1");
				viewComensal.setVisibility(View.VISIBLE);
				for (int i = 0; i < comensalesArray.length; i++) {
					if(mReserva.getReservaOtraPersonaId()==comensalesArray[i].getIdComensal()){
						wNombreComensal.setText(comensalesArray[i].getNombre());
						wNombreComensal.setEnabled(false);
						wApellidoComensal.setText(comensalesArray[i].getApellido());
						wApellidoComensal.setEnabled(false);
						wEmpresaComensal.setText(comensalesArray[i].getEmpresa());
						wEmpresaComensal.setEnabled(false);
						wComensales.setSelection(i);
					}
				}
			}else{
				mostrarComensales(false);
			}
			if(!noHayReservasDisponibles){
				// The time of day comes from the slot's hour string, then year, month and day are
				// overwritten from its date; the month is lowered by one because Calendar months
				// start at 0, so a date month of 3 becomes Calendar.MONTH 2.
				mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
				int[] arrFecha= Utils.parseDia(mEspacioReserva.getFecha());
				mCurrentDate.set(Calendar.YEAR, arrFecha[0]);
				mCurrentDate.set(Calendar.MONTH, arrFecha[1]-1);//enero=0, diciembre=11
				mCurrentDate.set(Calendar.DAY_OF_MONTH, arrFecha[2]);
				EspacioReserva[] horarios= mReserva.getProgramacion();
				
				int maxpersonas = mReserva.getMaximoPersonas();
				// One option per size from 1 up to maxpersonas; for example, 4 gives ids 1 to 4,
				// with the singular label only for id 1.
				MaximoPersona[] cantPersonas = new MaximoPersona[maxpersonas];
				
				
				RequerimientoEspecial[] reqEspeciales = mReserva.getRequerimientosEspeciales();
				for(int i=0; i<maxpersonas; i++){
					if(i==0){
						cantPersonas[i] = new MaximoPersona(1, getString(R.string.reserva_max_persona));					
					}else
						cantPersonas[i] = new MaximoPersona((i+1), getString(R.string.reserva_max_personas,String.valueOf(i+1)));
					
				}
				
				wHorarios.setEntries(horarios);
				wMaximoPersonas.setEntries(cantPersonas);
				wRequerimientosEspeciales.setEntries(reqEspeciales);
					// Preselects the slot whose hour string equals the current slot's hour; if
					// none matches, the spinner keeps its default selection.
					for (int i = 0; i < horarios.length; i++) {
						if(horarios[i].getHora().compareTo(mEspacioReserva.getHora())==0){
							wHorarios.setSelection(i);
							break;
						}
					}
				
				
				if(mAccion==CREAR_RESERVA){
					wCelular.setText(mUsuario.getCelular());
					wTelefono.setText(mUsuario.getTelefono());
					// Indexes are one below the size: a requested size of 3 selects index 2. A
					// request larger than the maximum falls back to the largest size, and the
					// spinner is tinted yellow to flag the change.
					if(maxpersonas>0){
						if(this.numPersonaInicial<=maxpersonas)
							wMaximoPersonas.setSelection(this.numPersonaInicial-1);						
						else{
							wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
							wMaximoPersonas.setSelection(maxpersonas-1);
						}
					}

				}else if(mAccion==EDITAR_RESERVA){
					wCelular.setText(mReserva.getCelularUsuarioReserva());
					wTelefono.setText(mReserva.getFijoUsuarioReserva());
					wComentario.setText(mReserva.getComentario());
					
					
					if(maxpersonas>0){
						if(mReserva.getCantidadPersonas()<=maxpersonas)
							wMaximoPersonas.setSelection(mReserva.getCantidadPersonas()-1);
						else{
							wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
							wMaximoPersonas.setSelection(maxpersonas-1);
						}
					}
					arrFecha= Utils.parseDia(mEspacioReserva.getFecha());
					// Sets the day without calling setCurrentDate, so no date verification is sent
					// to the server while the form is being filled.
					setCurrentDateEdit(arrFecha[0], arrFecha[1]-1, arrFecha[2]);
					//seleccionar en el combo de requerimiento
					for (int i = 0; i < reqEspeciales.length; i++) {
						if(reqEspeciales[i].getId()==mReserva.getRequerimientoEspecial()){
							wRequerimientosEspeciales.setSelection(i);
							break;
						}
					}
				}
				// The time-picker dialog and the date text are only set up once a slot exists,
				// which is when mCurrentDate is non-null.
				cargarHorarios(horarios);
				setFechaEnWidget();
				setHasOptionsMenu(true);
				setContentShown(true);
			}else{
				// No slots at all: a dialog that cannot be cancelled closes the activity with
				// RESULT_CANCELED once it is acknowledged.
				new AlertDialog.Builder(getActivity())									
				.setMessage(noReservasMsg)
				.setCancelable(false)
				.setNeutralButton(R.string.aceptar, new DialogInterface.OnClickListener() {                    
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						getActivity().setResult(Activity.RESULT_CANCELED, new Intent());
						getActivity().finish();
					}
				}).show();
			}
		}
	}
	/**
	 * Installs the time-picker dialog over the given slot array; each call replaces the previous
	 * click listener, so the dialog always lists the latest schedule.
	 */
	public void cargarHorarios(final EspacioReserva[] parametros){
		
		wHorarios.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CharSequence[] options=new CharSequence[parametros.length];
				for (int i = 0; i < parametros.length; i++) {
					options[i]=parametros[i].toString();			
				}
				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(getActivity());		
				String horaStr = getActivity().getString(R.string.horario);	
				builder.setTitle(horaStr);				
				builder.setItems(options, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The picked slot becomes current at once, and cargarXHora then asks the
						// server to verify that hour on the day held in mCurrentDate.
						wHorarios.setSelection(which);
						mEspacioReserva = wHorarios.getSelectedItem();
						Log.i("CLICK", "HORA");
						wHorarios.setBackgroundResource(R.drawable.background_white_corner_gray);						
						cargarXHora(parametros[which], mCurrentDate);
					}
				});
				Dialog dialog = builder.create();
				dialog.show();									
			}
		});
	}
	public long getIdReserva() {
		return mReserva.getId();
	}

	@Override
	public Calendar getCurrentDate(){
		return mCurrentDate;
	}

	/**
	 * Changes only the day and keeps the time fields, then starts a server check for the new day;
	 * cargarXFecha may then replace the schedule and move the date again.
	 */
	@Override
	public void setCurrentDate(int year, int monthOfYear, int dayOfMonth) {
		mCurrentDate.set(Calendar.YEAR, year);
		mCurrentDate.set(Calendar.MONTH, monthOfYear);
		mCurrentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		cargarXFecha(mCurrentDate);//para que cargue los horarios
		setFechaEnWidget();
	}
	/**
	 * Same day change as setCurrentDate but without the server check.
	 */
	public void setCurrentDateEdit(int year, int monthOfYear, int dayOfMonth) {
		mCurrentDate.set(Calendar.YEAR, year);
		mCurrentDate.set(Calendar.MONTH, monthOfYear);
		mCurrentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);		
		setFechaEnWidget();
	}
	private void setFechaEnWidget() {
		// Shows the full weekday name, a two-digit day and the full month name, formatted by the
		// platform's DateFormat.
		CharSequence fecha = DateFormat.format("EEEE, dd MMMM", mCurrentDate);
		wFecha.setText(fecha);
	}
	
	/**
	 * Checks run in order and stop at the first failure, which shows a toast or a field error. The
	 * hour check also writes the chosen hour into mCurrentDate, so this method changes that field
	 * as a side effect.
	 */
	public boolean isValid() {
	       
        /*validar hora*/
		if(wHorarios.getSelectedItem()==null){
			Toast.makeText(getActivity(), R.string.reserva_error_hora, Toast.LENGTH_LONG).show();
			return false;
		}
        Utils.parseHora(getHora(), mCurrentDate);                 
        // Date.compareTo returns a negative value when mCurrentDate lies before the current
        // moment; such a time is rejected.
        if(mCurrentDate.getTime().compareTo(new Date())==-1){        	
            Toast.makeText(getActivity(), R.string.reserva_error_mal_fecha_hora, Toast.LENGTH_LONG).show();
            return false;
        }
        /*validar celular*/
		if(getCelular().trim().length()<9){
			
            wCelular.setError(getString(R.string.reserva_error_no_celular));
            wCelular.requestFocus();
            return false;
        }

		
        /*validar telefono si tiene datos*/
		if(getTelefono().trim().length()<6 && getTelefono().trim().length()>0){
			
            wTelefono.setError(getString(R.string.reserva_error_no_telefono));
            wTelefono.requestFocus();
            return false;
        }
        
        /*validar nombre si el switch esta encendido*/
        if(((String)imgBtnComensal.getTag()).compareTo("1")==0 ){
        	if(mReserva.getReservaOtraPersonaId()>0){
        		return true;
        	}else{
        		String nombre = wNombreComensal.getText().toString().trim();
        		String apellido =wApellidoComensal.getText().toString().trim() ;
        		String empresa = wEmpresaComensal.getText().toString().trim();
        		// The fields are rewritten with their trimmed values, so the trimmed text is what
        		// stays on screen.
        		wNombreComensal.setText(nombre);
        		wApellidoComensal.setText(apellido);
        		wEmpresaComensal.setText(empresa);
        		if(wNombreComensal.getText().toString().length()>0 && 
        				wApellidoComensal.getText().toString().length()>0 && 
        				wEmpresaComensal.getText().toString().length()>0)
        			return true;
        		else{
        			Toast.makeText(getActivity(), R.string.comensal_validar, Toast.LENGTH_LONG).show();
        			return false;
        		}
        	}
        		
        }else
        	return true;
    }	

	
	/**
	 * These getters read the current spinner selections; each throws if nothing is selected, so
	 * isValid is expected to pass first.
	 */
	public String getHora(){
		return wHorarios.getSelectedItem().getHora();
	}
	
	public int getComensal(){
		return wComensales.getSelectedItem().getIdComensal();
	}

	public int getMaximo(){
		return wMaximoPersonas.getSelectedItem().getId();
	}
	
	public String getCelular(){
		return wCelular.getText().toString();
	}
	public String getTelefono(){
		return wTelefono.getText().toString();
    }
	public String getComentario(){
		return wComentario.getText().toString();
    }
	public int getRequerimiento(){
		RequerimientoEspecial reqEsp=wRequerimientosEspeciales.getSelectedItem();
		// Returns 0 when no special request is selected.
		return reqEsp==null?0:reqEsp.getId();
    }

    
    /**
     * Queries the schedule for a day: the date is sent as yyyy-MM-dd, together with a fresh
     * session token, the venue id as text, the language and tipo "1". A progress dialog is shown
     * while the check runs.
     */
    public void cargarXFecha(Calendar mCurrentDate) {
    	
		MesaApp.firebaseTracking("Intencion Reserva", mLocal.getNombre(), "Formulario-fecha");
		Usuario mensaUsuario= SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
		Bundle parametros= new Bundle();
		parametros.putString("fecha", android.text.format.DateFormat.format("yyyy-MM-dd",mCurrentDate).toString());
		parametros.putString("token",mensaUsuario.getToken());
		parametros.putString("idLocal", ""+mLocal.getId());
		parametros.putString("idioma", Utils.getIdioma());
		parametros.putString("tipo", "1");
		new obtenerProgXFecha().execute(parametros);
    }

    /**
     * Same query for one hour on the day held in mCurrentDate, sending the slot's hour string
     * instead of tipo.
     */
    public void cargarXHora(EspacioReserva parametro,Calendar mCurrentDate) {
    
		MesaApp.firebaseTracking("Intencion Reserva", mLocal.getNombre(), "Formulario-hora");
		Usuario mensaUsuario= SessionStore.getInstance(getActivity().getApplicationContext()).getUsuario();
		Bundle parametros= new Bundle();
		parametros.putString("fecha", android.text.format.DateFormat.format("yyyy-MM-dd",mCurrentDate).toString());
		parametros.putString("token",mensaUsuario.getToken());
		parametros.putString("hora", parametro.getHora());
		parametros.putString("idLocal", ""+mLocal.getId());
		parametros.putString("idioma", Utils.getIdioma());
		new obtenerProgXHora().execute(parametros);
    
    }
    
    /**
     * Verifies a day change. The background step turns the gateway status 0, 1 or 2 into a string,
     * and onPostExecute reads the new lists from MesaApp.espacios and MesaApp.maximos, not from
     * the task result.
     */
    class obtenerProgXFecha extends AsyncTask<Bundle, Void, String> {       
	    private ProgressDialog dialogo;
	    private String error;
	    @Override
	    protected void onPreExecute() {
	        dialogo = new ProgressDialog(getActivity());
	        dialogo.setMessage(getString(R.string.cargando));
	        dialogo.show();
	        super.onPreExecute();
	    }
	    
	    @Override
	    protected String doInBackground(Bundle... params) {
	        try {
	        	// getActivity() is passed from the background thread; it can be null if the
	        	// fragment was detached meanwhile.
	        	int resultVerificacion=ReservaGateway.verificarReservaXFecha(params[0],getActivity());
	        	if (resultVerificacion==0) {
					return "0";
				} else if (resultVerificacion==1) {	
					return "1";
				} else if (resultVerificacion==2) {	
					return "2";
				}
	        } catch (IOException e) {
				e.printStackTrace();
				error = MesaApp.getContext().getString(R.string.no_network_connection_toast);
			} catch (GatewayException e) {
				e.printStackTrace();
				error = e.getMessage();
			}
	        // Any other status code ends up as "", which onPostExecute treats like "2", not like
	        // "0". An IOException or GatewayException also returns "", but its error is shown and
	        // the form is left as it was.
	        return "";
	    }
	    @Override
	    protected void onPostExecute(String resultado) {	    	
	    	
	    		// The screen was left or rotated while the check ran, and its dialog went with it.
	    		if (!isAdded()) {
	    			return;
	    		}
	    		dialogo.dismiss();
	    		
	    		if(error!=null){
	    			new AlertDialog.Builder(getActivity())
	    			.setMessage(error)
	    			.setCancelable(false)
	    			.setNeutralButton(R.string.aceptar, null)
	    			.show();
	    			return;
	    		}
	    		// Status 1 means the day is accepted: the schedule is stored in mReserva, the
	    		// current hour is kept if it is offered, and the party sizes are rebuilt from that
	    		// slot.
	    		if(resultado.equals("1")){
	    			//PINTAR LOS HORARIOS
	    				wHorarios.setEnabled(true);
			    		wMaximoPersonas.setEnabled(true);
			    		EspacioReserva[] horarios= MesaApp.espacios;
			    		mReserva.setProgramacion(horarios);
	    				wHorarios.setEntries(horarios);
	    	    		loadEspaciosReserva();
	    	    		loadMaximoPersona();
			            cargarHorarios(horarios);
	    		}else if(resultado.equals("0")){
	    			//REGISTRO DE LUGAR
	    			String noReservasMsg = getString(R.string.reserva_verificacion_caso0);
	    			new AlertDialog.Builder(getActivity())									
	    			.setMessage(noReservasMsg)
	    			.setCancelable(false)
	    			.setNeutralButton(R.string.aceptar, null)
	    			.show();	    			
	    		}else{
	    		//ACTUALIZAR FECHA	
	    			wHorarios.setEnabled(true);
		    		wMaximoPersonas.setEnabled(true);
	    			// Any other status moves the form to the first slot and its largest-party
	    			// list, both tinted yellow. mCurrentDate is rebuilt from that slot, and the
	    			// server's own message is shown when it sent one, otherwise a default text.
	    			EspacioReserva[] horarios= MesaApp.espacios;
	    			wHorarios.setEntries(horarios);
	    			wHorarios.setSelection(0);
	    			wMaximoPersonas.setEntries(MesaApp.maximos);	    					    			
	    			wMaximoPersonas.setSelection(0);
	    			wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
	    			wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
		            cargarHorarios(horarios);
					mEspacioReserva = wHorarios.getSelectedItem();
					mCurrentDate = Utils.parseHora(mEspacioReserva.getHora());
		            int[] arrFecha= Utils.parseDia(mEspacioReserva.getFecha());
		            mCurrentDate.set(Calendar.YEAR, arrFecha[0]);
		            mCurrentDate.set(Calendar.MONTH, arrFecha[1]-1);//enero=0, diciembre=11
		            mCurrentDate.set(Calendar.DAY_OF_MONTH, arrFecha[2]);
		            setFechaEnWidget();
					String cambioFecha="";
	    			if(MesaApp.mensajeCambioFecha!=null &&  MesaApp.mensajeCambioFecha.length()>0)
	    				cambioFecha = MesaApp.mensajeCambioFecha;
	    			else
		    			cambioFecha = getString(R.string.reserva_verificacion_caso2);
	    			new AlertDialog.Builder(getActivity())									
	    			.setMessage(cambioFecha)
	    			.setCancelable(false)
	    			.setNeutralButton(R.string.aceptar, null)
	    			.show();	    			
	    			
	    								
	    		}
	    }
	}
/**
 * Verifies a time change in the same way as obtenerProgXFecha, but here a status other than 0 or 1
 * keeps the current slot and date and only replaces the lists.
 */
class obtenerProgXHora extends AsyncTask<Bundle, Void, String> {       
    private ProgressDialog dialogo;
    private String error;
    @Override
    protected void onPreExecute() {
        dialogo = new ProgressDialog(getActivity());
        dialogo.setMessage(getString(R.string.cargando));
        dialogo.show();
        super.onPreExecute();
    }
    
    @Override
    protected String doInBackground(Bundle... params) {
        try {
        	int resultVerificacion=ReservaGateway.verificarReservaXHora(params[0],getActivity());
        	if (resultVerificacion==0) {
				return "0";
			} else if (resultVerificacion==1) {	
				return "1";
			} else if (resultVerificacion==2) {	
				return "2";
			}
            
        } catch (IOException e) {
			e.printStackTrace();
			error = MesaApp.getContext().getString(R.string.no_network_connection_toast);
		} catch (GatewayException e) {
			e.printStackTrace();
			error = e.getMessage();
		}
        return "";
    }
    @Override
    protected void onPostExecute(String resultado) {
    		if (!isAdded()) {
    			return;
    		}
    		dialogo.dismiss();
    		if(error!=null){
    			new AlertDialog.Builder(getActivity())
    			.setMessage(error)
    			.setCancelable(false)
    			.setNeutralButton(R.string.aceptar, null)
    			.show();
    			return;
    		}
    		// Accepted hour: the schedule is stored and reselection follows the same path as a day
    		// change.
    		if(resultado.equals("1")){
    			EspacioReserva[] horarios= MesaApp.espacios;	    			
    			mReserva.setProgramacion(horarios);
    			wHorarios.setEntries(horarios);
	    		loadEspaciosReserva();
	    		loadMaximoPersona();
	            cargarHorarios(horarios);
    		}else if(resultado.equals("0")){
    			//REGISTRO DE LUGAR
    			String noReservasMsg = getString(R.string.reserva_verificacion_caso0);
    			new AlertDialog.Builder(getActivity())									
    			.setMessage(noReservasMsg)
    			.setCancelable(false)
    			.setNeutralButton(R.string.aceptar, null)
    			.show();	    			
    		}else{
    		//ACTUALIZAR HORA	    			
	    			EspacioReserva[] horarios= MesaApp.espacios;	    			
	    			wHorarios.setEntries(horarios);
	    			cargarHorarios(horarios);
	    			
	    			// Party sizes are only replaced when the server sent a non-empty list, but the
	    			// spinner is tinted yellow either way.
	    			if(MesaApp.maximos!=null && MesaApp.maximos.length>0){
	    				wMaximoPersonas.setEntries(MesaApp.maximos);
	    				wMaximoPersonas.setSelection(0);
	    			}	    			
	    			wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
	    			String cambiohora="";
	    			cambiohora = getString(R.string.reserva_verificacion_caso2);
	    			new AlertDialog.Builder(getActivity())									
	    			.setMessage(cambiohora)
	    			.setCancelable(false)
	    			.setNeutralButton(R.string.aceptar, null)
	    			.show();	    			
								
    		}
    }
}

    /**
     * Requires mReserva's schedule to have been updated first; both callers do this. It keeps the
     * current hour when it is still offered, otherwise it falls back to the first slot with a
     * yellow tint. For example, a current hour missing from the new list selects index 0.
     */
    private void loadEspaciosReserva(){
        EspacioReserva[] horarios= mReserva.getProgramacion();
        boolean horaEnControl=false;
        for (int i = 0; i < horarios.length; i++) {
			if(horarios[i].getHora().compareTo(mEspacioReserva.getHora())==0){
				wHorarios.setSelection(i);
				horaEnControl=true;
				break;
			}
        }
        if(!horaEnControl){
        	wHorarios.setSelection(0);
        	wHorarios.setBackgroundResource(R.drawable.background_yellow_corner_gray);
        }
        // Re-reads the current slot from the spinner so mEspacioReserva matches what is shown.
        mEspacioReserva = wHorarios.getSelectedItem();
    }
    private void loadMaximoPersona(){
    	
	    // Party sizes come from the slot's list of numeric strings; a non-numeric entry would make
	    // Integer.parseInt throw NumberFormatException.
	    int cantidadPersonas = mEspacioReserva.getCantidadPersonasArr().size();
	    MaximoPersona[] maxPersonas = new MaximoPersona[cantidadPersonas];
	    boolean maximoPersonaEnControl=false;
	    for (int i = 0; i < cantidadPersonas; i++) {
			String cantpersona=mEspacioReserva.getCantidadPersonasArr().get(i);
			int cantidad = Integer.parseInt(cantpersona);
			if(cantidad == 1)
				maxPersonas[i] = new MaximoPersona(cantidad,getString(R.string.reserva_max_persona));
			else
				maxPersonas[i] = new MaximoPersona(cantidad,getString(R.string.reserva_max_personas, cantpersona));
		}
	    wMaximoPersonas.setEntries(maxPersonas);
	    // Each pick clears the warning tint and stores the chosen size, so later reloads try to
	    // keep it.
	    wMaximoPersonas.setDelegate(new SimpleSpinnerView.OnClickItemSpinner() {
			@Override
			public void onItemClick(Integer selectedItem) {
				wMaximoPersonas.setBackgroundResource(R.drawable.background_white_corner_gray);
				numPersonaInicial = wMaximoPersonas.getSelectedItem().getId();
			}
		});
	    // Keeps numPersonaInicial if it is offered; otherwise the first size is chosen and becomes
	    // the new value. For example, with sizes "2", "4", "6" and a wanted size of 3, size 2 is
	    // selected and numPersonaInicial becomes 2. An empty list leaves nothing selected.
	    if(cantidadPersonas>0){
	    	for (int i = 0; i < cantidadPersonas; i++) {
	    		if(maxPersonas[i].getId()==this.numPersonaInicial){
	    			maximoPersonaEnControl=true;
	    			wMaximoPersonas.setSelection(i);
	    			break;
			}
	        }
	        if(maximoPersonaEnControl){
	        	wMaximoPersonas.setBackgroundResource(R.drawable.background_white_corner_gray);
	    	}else{
	    		wMaximoPersonas.setSelection(0);
	        	wMaximoPersonas.setBackgroundResource(R.drawable.background_yellow_corner_gray);
	        	numPersonaInicial = wMaximoPersonas.getSelectedItem().getId();
	        }
	    }
    }
    
    
    
    
    
    /**
     * Always clears and unlocks the diner fields and resets the selection to the placeholder.
     * Closing the section also sets the reservation's diner id to 0, so isValid and mReserva do
     * not keep a hidden diner.
     */
    public void mostrarComensales(boolean estado){
    	//SE REINICIAN LOS VALORES DE LOS COMENSALES:
    	wComensales.setSelection(0);
		wNombreComensal.setText("");
		wApellidoComensal.setText("");
		wEmpresaComensal.setText("");
		
		wNombreComensal.setEnabled(true);
		wApellidoComensal.setEnabled(true);
		wEmpresaComensal.setEnabled(true);
    	if(estado){    		
        	viewComensal.setVisibility(View.VISIBLE);
        	imgBtnComensal.setTag("1");        	
    		imgBtnComensal.setImageResource(R.drawable.otra_persona_on);
    	}else{    		
        	viewComensal.setVisibility(View.GONE);
    		imgBtnComensal.setTag("0");
    		mReserva.setReservaOtraPersonaId(0);
        	imgBtnComensal.setImageResource(R.drawable.otra_persona_off);
    	}
    }
	public ImageButton getImgBtnComensal() {
		return imgBtnComensal;
	}

	public EditText getwNombreComensal() {
		return wNombreComensal;
	}

	public EditText getwApellidoComensal() {
		return wApellidoComensal;
	}

	public EditText getwEmpresaComensal() {
		return wEmpresaComensal;
	}

	public Reserva getmReserva() {
		return mReserva;
	}

	/**
	 * In create mode the name comes from the venue object; otherwise it is the name read from the
	 * intent in edit mode.
	 */
	public String getmNombreLocal() {
		if(mAccion==CREAR_RESERVA)
			return mLocal.getNombre();
		else
			return mNombreLocal;
	}

	public Local getLocal() {
		return mLocal;
	}


	public EditText getwCodePromo() {
		return wCodePromo;
	}
	
    
}
