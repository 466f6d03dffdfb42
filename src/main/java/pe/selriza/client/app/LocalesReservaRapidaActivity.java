/*
 * Shows the list of places for quick booking under a toolbar with an up button. No intent extras
 * are read. onCreate puts a fixed header text in place and adds a LocalesReservaRapidaFragment to
 * its container once.
 */
package pe.selriza.client.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import pe.selriza.R;
import pe.selriza.client.app.main.LocalesReservaRapidaFragment;
import pe.selriza.client.os.MesaFragmentActivity;

public class LocalesReservaRapidaActivity extends MesaFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locales_reserva_rapida);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		// get actionbar
		ActionBar actionbar = getSupportActionBar();

		// showing the back button in action bar
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(true);
		// The distrito_header view id is reused here to hold the menu_reserva_inmediata text, so
		// the header does not depend on any data passed in.
		TextView distritoTitle = (TextView) findViewById(R.id.distrito_header);
		distritoTitle.setText(getResources().getString(R.string.menu_reserva_inmediata));

		if (findViewById(R.id.fragment_reserva_container) != null)
		{
			// On restore the fragment already exists, so it is not added a second time.
			if (savedInstanceState != null)
			{
				return;
			}

			LocalesReservaRapidaFragment fragment = LocalesReservaRapidaFragment.newInstance();

			getSupportFragmentManager().beginTransaction().add(R.id.fragment_reserva_container, fragment)
					.commit();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
}
