/*
 * Lists the places for a TipoComida that the launching intent supplies under EXTRA_TIPO_COMIDA.
 * onCreate sets up a toolbar with an up button, writes the food type's name into the header and
 * adds a LocalesTipoComidaFragment to its container once.
 */
package pe.selriza.client.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import pe.selriza.R;
import pe.selriza.client.app.main.LocalesTipoComidaFragment;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.server.model.TipoComida;

public class LocalesTipoComidaActivity extends MesaFragmentActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locales_tipo_comida);

		Bundle extra = getIntent().getExtras();
		// The intent must carry the TipoComida, because its name is read unconditionally for the
		// header.
		TipoComida tipoComida = extra.getParcelable("pe.selriza.extras.EXTRA_TIPO_COMIDA");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The toolbar title is emptied so that only the header TextView shows the food type.
		getSupportActionBar().setTitle("");
		// get actionbar
		ActionBar actionbar = getSupportActionBar();

		// showing the back button in action bar
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(true);
		TextView tipoComidaTitle = (TextView) findViewById(R.id.tipo_comida_header);
		tipoComidaTitle.setText(tipoComida.getNombre());

		if (findViewById(R.id.fragment_tipos_comida_container) != null)
		{
			// After a restore the fragment manager has already re-attached the fragment, so adding
			// another would duplicate the list.
			if (savedInstanceState != null)
			{
				return;
			}

			LocalesTipoComidaFragment fragment = LocalesTipoComidaFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_tipos_comida_container, fragment)
					.commit();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
}
