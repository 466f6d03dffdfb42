/*
 * Loads the signed-in user's account profile and the nationality list from the server, fills an
 * edit form with them, and lets the user change the fields. cargarDatos fetches the data and
 * stores the user in the session, then mostrarComponentes fills the form on success or shows an
 * error with a retry. Because cargarFormulurio reads mUsuario and mNacionalidades, it needs
 * cargarDatos to have run first. The date fields open pickers that write back into shared Calendar
 * fields. The public getters read what the widgets currently show, so they return the user's edits
 * rather than the values loaded from the server.
 */
package pe.selriza.client.app.menu.main;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.R;
import pe.selriza.app.domain.ClsCodePhone;
import pe.selriza.client.app.widget.DatePickerFragment;
import pe.selriza.client.app.widget.MSDatePickerFragment;
import pe.selriza.client.app.widget.SpinnerView;
import pe.selriza.client.os.MesaDateAction;
import pe.selriza.client.os.MesaProgressFragment;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.GatewayException;
import pe.selriza.server.gateway.UsuarioGateway;
import pe.selriza.server.model.Nacionalidad;
import pe.selriza.server.model.Usuario;
import pe.selriza.server.model.group.DataMiCuenta;

public class MiCuentaFragment extends MesaProgressFragment{

	public static MiCuentaFragment newInstance() {
		return new MiCuentaFragment();
	}
	
	private Usuario mUsuario;
	private Nacionalidad[] mNacionalidades;
	
	private TextView wNombre;
	private TextView wApellido;
	private TextView wEmail;
	private TextView wFechaNacimiento;
	private TextView wFechaAniversario;
	private TextView wCelular;
	private TextView wTelefono;
	private TextView wDireccion;
	private SpinnerView<String> wSexo;
	private SpinnerView<Nacionalidad> wNacionalidad;
	private TextView txtCodePhone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		
    	// Inflates the form into mContentView and then hands control to the superclass, which
    	// builds the returned view around it.
    	mContentView = inflater.inflate(R.layout.fragment_menu_mi_cuenta, container, false);

    	wNombre = (TextView) mContentView.findViewById(R.id.texto_nombre);
    	wApellido = (TextView) mContentView.findViewById(R.id.texto_apellido);
    	wEmail = (TextView) mContentView.findViewById(R.id.texto_email);
    	wFechaNacimiento = (TextView) mContentView.findViewById(R.id.texto_fecha_nacimiento);
    	wFechaAniversario = (TextView) mContentView.findViewById(R.id.texto_fecha_aniversario);
    	wCelular = (TextView) mContentView.findViewById(R.id.texto_celular);
		wTelefono = (TextView) mContentView.findViewById(R.id.texto_telefono);
    	wDireccion = (TextView) mContentView.findViewById(R.id.texto_direccion);

    	wSexo = (SpinnerView<String>) mContentView.findViewById(R.id.texto_sexo);
    	wNacionalidad = (SpinnerView<Nacionalidad>) mContentView.findViewById(R.id.texto_nacionalidad);

		// The phone-code label opens the country-code chooser, and the list it offers is parsed
		// once here.
		txtCodePhone = mContentView.findViewById(R.id.txtCodePhone);
		txtCodePhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCodePhone();
			}
		});
		codePhones = ClsCodePhone.parseArrayFromJson();
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Holds the dialing code currently chosen for the mobile number. It is set either by the
	 * country-code dialog or by splitting the stored number, and it stays null if neither has
	 * happened.
	 */
	ClsCodePhone codePhoneSeleted;
	ArrayList<ClsCodePhone> codePhones;

	@Override
	public void cargarDatos() throws IOException, GatewayException {
		String token = SessionStore.getInstance(getActivity().getApplicationContext()).getToken();
		
		Bundle params = new Bundle();
		params.putString("token", token);
		params.putString("idioma", Utils.getIdioma());
		
		DataMiCuenta usuario = UsuarioGateway.getUsuario(params);
		mUsuario = usuario.getUsuario();
		mNacionalidades = usuario.getNacionalidades();
		mUsuario.setToken(token);
		
		// The gender entries come from resources and are placed so that positions 1 and 2 match
		// the "M"/"F" mapping used in cargarFormulurio and getSexo.
		String[] opciones = getResources().getStringArray(R.array.gender);
		wSexo.setEntries(opciones);
		
		SessionStore.getInstance(getActivity().getApplicationContext()).setUsuario(mUsuario);
	}

	@Override
	public void mostrarComponentes(Message msg) {
		// A what value of 1 is the failure case. Its obj text is shown with a retry action, and
		// otherwise the form is revealed and filled.
		if(msg.what==1){
			setContentError(msg.obj.toString(), getString(R.string.try_again), mListener);
		}else{
			setHasOptionsMenu(true);
	        setContentShown(true);
			cargarFormulurio();
		}
	}
	
	private void onCodePhone(){
		// The chosen index refers into codePhones, so the label shows that entry's code, for
		// example "(+51)".
		Utils.openChoicePaisCode(getContext(), codePhones, new Utils.SelectedListener() {
			@Override
			public void seletedIndex(int index) {
				codePhoneSeleted = codePhones.get(index);
				txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
			}
		});
	}
	
	public void cargarFormulurio() {
		wNombre.setText(mUsuario.getNombre());
    	wApellido.setText(mUsuario.getApellido());
    	wEmail.setText(mUsuario.getEmail());

		// formato esperado: "<codigo> <numero>"
		String[] celular = mUsuario.getCelular().split(" ");
		// For a stored value like "51 987654321", the number shows "987654321", codePhoneSeleted
		// gets code "51" and the label reads "(+51)". A value with no space goes entirely into the
		// number field, and codePhoneSeleted is left as it was.
		if (celular.length > 1) {
			wCelular.setText(celular[1]);
			codePhoneSeleted = new ClsCodePhone();
			codePhoneSeleted.setCodePhone(celular[0]);
			txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
		}
    	else wCelular.setText(celular[0]);

		wTelefono.setText(mUsuario.getTelefono());
		wDireccion.setText(mUsuario.getDireccion());
		wFechaNacimiento.setText(mUsuario.getFechaNacimiento());
        wFechaAniversario.setText(mUsuario.getFechaAniversario());

		
		
		// Sets the date the birth picker opens on. A stored "1990-05-20" is parsed into it, while
		// an empty value starts it at today minus 18 years. If parsing fails, it stays at the
		// current date.
		mCurrentDateNacimiento = new GregorianCalendar();
		if(mUsuario.getFechaNacimiento().length()>0){

			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
			Date dateObj;
			try {
				dateObj = curFormater.parse(mUsuario.getFechaNacimiento());
				mCurrentDateNacimiento.setTime(dateObj);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			mCurrentDateNacimiento.add(Calendar.YEAR, - 18);
		}
		
		// The picker allows birth dates from 99 years ago up to 15 years ago, both counted from
		// the moment the form is filled.
		mCurrentDateNacimientoMax = new GregorianCalendar();
		mCurrentDateNacimientoMax.add(Calendar.YEAR, - 15);

		mCurrentDateNacimientoMin = new GregorianCalendar();
		mCurrentDateNacimientoMin.add(Calendar.YEAR, - 99);

        wFechaNacimiento.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) {
    			onFechaNacimiento();
    		}
        });
        
        // An empty or unparseable anniversary leaves the picker starting at today, and no bounds
        // are applied to this date.
        mCurrentDateAniversario = new GregorianCalendar();
        if(mUsuario.getFechaAniversario().length()>0){

			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
			Date dateObj;
			try {
				dateObj = curFormater.parse(mUsuario.getFechaAniversario());
				mCurrentDateAniversario.setTime(dateObj);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		wFechaAniversario.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View view) {
    			onFechaAniversario();
    		}
        });
		
		// Maps the stored gender to a spinner position: "M" goes to 1, "F" to 2, and anything else
		// to 0. getSexo reverses this mapping.
		if(mUsuario.getSexo().compareTo("M")==0){			
			wSexo.setSelection(1);
		}else if(mUsuario.getSexo().compareTo("F")==0){
			wSexo.setSelection(2);
		}else{
			wSexo.setSelection(0);
		}
		
		wNacionalidad.setEntries(mNacionalidades);
		// A nationality id of 0 means none is set, so the spinner keeps its default. Otherwise a
		// linear search selects the first entry with a matching id, and if nothing matches the
		// default is also left in place.
		if(mUsuario.getNacionalidad()!=0){
			for(int i=0; i<mNacionalidades.length; i++){
				if(mNacionalidades[i].getId()==mUsuario.getNacionalidad()){
					wNacionalidad.setSelection(i);
					break;
				}
			}
		}
	}
	
	public String getNombre() {
		return wNombre.getText().toString();
	}

	public String getApellido() {
		return wApellido.getText().toString();
	}

	public String getEmail() {
		return wEmail.getText().toString();
	}

	public String getCelular() {
		return wCelular.getText().toString();
	}

	public String getTelefono(){
		return wTelefono.getText().toString();
	}

	public String getSexo(){
		// Position 0, or any position other than 1 or 2, is sent back as an empty string.
		switch(wSexo.getSelectedItemPosition()){
		case 1:
			return "M";
			
		case 2:
			return "F";

		default:
			return "";
		}
	}

	public String getDireccion(){
		return wDireccion.getText().toString();
	}

	public int getNacionalidad(){
		// Returns the id of the selected Nacionalidad object, not its position in the spinner.
		return wNacionalidad.getSelectedItem().getId();
	}

	
	public String getNacimiento(){
		return wFechaNacimiento.getText().toString();
	}
	
	public String getAniversario(){
		return wFechaAniversario.getText().toString();
	}

	public ClsCodePhone getCodePhoneSeleted(){
		return codePhoneSeleted;
	}

	/**
	 * These calendars are shared with the picker callbacks. mCurrentDateNacimiento holds the date
	 * the picker shows and receives the chosen date, while the Max and Min calendars bound the
	 * range.
	 */
	public Calendar mCurrentDateNacimiento;
    public Calendar mCurrentDateNacimientoMax;
	public Calendar mCurrentDateNacimientoMin;
	public void onFechaNacimiento() {
		MSDatePickerFragment datePicker = new MSDatePickerFragment();
		datePicker.setMaxDate(mCurrentDateNacimientoMax.getTime());
        datePicker.setMinDate(mCurrentDateNacimientoMin.getTime());
        // The picker reads its starting date through getCurrentDate and reports the choice through
        // setCurrentDate. The chosen date is written into the shared calendar and shown as
        // yyyy-MM-dd, so a choice of 1990, 4, 20 displays as "1990-05-20".
        datePicker.setParent(new MesaDateAction() {

            @Override
            public void setCurrentDate(int year, int month, int day) {
                if (mCurrentDateNacimiento == null)
                    mCurrentDateNacimiento = new GregorianCalendar();

                mCurrentDateNacimiento.set(Calendar.YEAR, year);
                // The value is stored straight into Calendar.MONTH, which is zero-based, so the
                // picker must pass 0 for January.
                mCurrentDateNacimiento.set(Calendar.MONTH, month);
                mCurrentDateNacimiento.set(Calendar.DAY_OF_MONTH, day);
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
                wFechaNacimiento.setText(curFormater.format(mCurrentDateNacimiento.getTime()));
            }

            @Override
            public Calendar getCurrentDate() {
                return mCurrentDateNacimiento;
            }
        });
        datePicker.show(getChildFragmentManager(), "frag_date_picker_nacimiento");
	}
	
    public Calendar mCurrentDateAniversario;
	public void onFechaAniversario() {
		// Works like the birth-date picker, but uses DatePickerFragment with no minimum or maximum
		// date.
		DatePickerFragment datePicker = new DatePickerFragment();

		datePicker.setParent(new MesaDateAction(){

			@Override
			public void setCurrentDate(int year, int month, int day) {
				if(mCurrentDateAniversario==null)
					mCurrentDateAniversario = new GregorianCalendar();
				
				mCurrentDateAniversario.set(Calendar.YEAR, year);
				mCurrentDateAniversario.set(Calendar.MONTH, month);
				mCurrentDateAniversario.set(Calendar.DAY_OF_MONTH, day);
				SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
				wFechaAniversario.setText(curFormater.format(mCurrentDateAniversario.getTime()));
			}

			@Override
			public Calendar getCurrentDate() {
				return mCurrentDateAniversario;
			}
		});

        datePicker.show(getChildFragmentManager(), "frag_date_picker_aniversario");
    }
}
