/*
 * Edits the map filter settings, which live in static fields of MesaApp and are shared with any
 * code that reads them. onCreate fills the district and food-type spinners from MesaApp's lists,
 * each with a leading "none" entry, adds a fixed list of 0 to 5 stars, and restores the current
 * choices. guardarFiltro writes the choices back and closes the screen. An empty string in a text
 * filter means no filter.
 */
package pe.selriza.client.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.SpinnerView;

public class FiltroMapaActivity extends FragmentActivity
{

	private SpinnerView<String> wDistrito;
	private SpinnerView<String> wComida;
	private SpinnerView<String> wEstrellas;
	private Switch sPromos,s1000Puntos; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtro);

		wDistrito = (SpinnerView<String>) findViewById(R.id.spinner_distrito);
		wComida = (SpinnerView<String>) findViewById(R.id.spinner_tipo_comida);
		wEstrellas= (SpinnerView<String>) findViewById(R.id.spinner_estrellas);
		s1000Puntos = (Switch) findViewById(R.id.switchPuntos);
		sPromos = (Switch) findViewById(R.id.switchPromos); 

		// District and food filters are stored as display names, so they are restored as text
		// rather than by position.
		wDistrito.setText(MesaApp.FILTRO_CIUDAD);
		// Index 0 holds the "none" entry, so list item i goes to slot i + 1. With three districts,
		// for example, the array has four entries.
		String[] distritos = new String[MesaApp.mDistritos.size() + 1];
		distritos[0] = getString(R.string.ninguno);
		for (int i = 0; i < MesaApp.mDistritos.size(); i++)
			distritos[i + 1] = MesaApp.mDistritos.get(i).getNombre();
		wDistrito.setEntries(distritos);

		wComida.setText(MesaApp.FILTRO_COMIDA);
		String[] tiposComida = new String[MesaApp.mTiposComida.size() + 1];
		tiposComida[0] = getString(R.string.ninguno);
		for (int i = 0; i < MesaApp.mTiposComida.size(); i++)
			tiposComida[i + 1] = MesaApp.mTiposComida.get(i).getNombre();
		wComida.setEntries(tiposComida);

		// Positions match star counts. Position 3 is "3 " followed by the plural label, and
		// position 0 means no star filter.
		String[] estrellas = new String[6];
		estrellas[0] = getString(R.string.ninguno);
		estrellas[1] = "1 " + getString(R.string.start);
		estrellas[2] = "2 " + getString(R.string.starts);
		estrellas[3] = "3 " + getString(R.string.starts);
		estrellas[4] = "4 " + getString(R.string.starts);
		estrellas[5] = "5 " + getString(R.string.starts);
		wEstrellas.setEntries(estrellas);
		// FILTRO_ESTRELLAS holds a position as a string. An empty value or "0" leaves the spinner
		// as it is, while "4", for example, selects four stars.
		if(MesaApp.FILTRO_ESTRELLAS.length()> 0 && MesaApp.FILTRO_ESTRELLAS.compareTo("0")!=0)		
			wEstrellas.setSelection(Integer.parseInt(MesaApp.FILTRO_ESTRELLAS));


		sPromos.setChecked(MesaApp.FILTRO_PROMOS);
		s1000Puntos.setChecked(MesaApp.FILTRO_PUNTOS);
	}

	public void guardarFiltro(View view)
	{

		// Choosing "none" is detected by comparing with the localized ninguno string, and it
		// clears the filter to an empty string.
		if(wDistrito.getText().toString().compareTo(getString(R.string.ninguno))==0){
			MesaApp.FILTRO_CIUDAD="";
		}else{
			MesaApp.FILTRO_CIUDAD=wDistrito.getText().toString();	
		}

		if(wComida.getText().toString().compareTo(getString(R.string.ninguno))==0){
			MesaApp.FILTRO_COMIDA="";
		}else{
			MesaApp.FILTRO_COMIDA=wComida.getText().toString();
		}

		// Stars are saved as the selected position, not the label, so picking "2 stars" stores
		// "2". An empty label also counts as no filter.
		if(wEstrellas.getText().toString().compareTo(getString(R.string.ninguno))==0 ||
				wEstrellas.getText().toString().length() == 0 
				)
		{
			MesaApp.FILTRO_ESTRELLAS="";
		}else
		{
			MesaApp.FILTRO_ESTRELLAS=String.valueOf(wEstrellas.getSelectedItemPosition());
		}

		MesaApp.FILTRO_PROMOS=sPromos.isChecked();
		MesaApp.FILTRO_PUNTOS=s1000Puntos.isChecked();

		// No result is returned to the caller; the new values exist only in MesaApp's static
		// fields.
		finish();
	}

}
