/*
 * Lists the places of a Distrito that the launching intent supplies under EXTRA_DISTRITO. onCreate
 * sets up a toolbar with an up button, writes the district name into the header and adds a
 * LocalesDistritoFragment to its container once.
 */
package pe.selriza.client.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import pe.selriza.R;
import pe.selriza.client.app.main.LocalesDistritoFragment;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.server.model.Distrito;

public class LocalesDistritoActivity extends MesaFragmentActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locales_distrito);

		Bundle extra = getIntent().getExtras();
		// The intent must carry the Distrito, because its name is read unconditionally a few steps
		// below.
		Distrito distrito = extra.getParcelable("pe.selriza.extras.EXTRA_DISTRITO");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The toolbar title is emptied so that only the header TextView names the district.
		getSupportActionBar().setTitle("");
		// get actionbar
		ActionBar actionbar = getSupportActionBar();

		// showing the back button in action bar
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(true);
		TextView distritoTitle = (TextView) findViewById(R.id.distrito_header);
		distritoTitle.setText(distrito.getNombre());

		if (findViewById(R.id.fragment_distrito_container) != null)
		{
			// After a restore the fragment manager has already re-attached the fragment, so adding
			// another would duplicate the list.
			if (savedInstanceState != null)
			{
				return;
			}

			LocalesDistritoFragment fragment = LocalesDistritoFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_distrito_container, fragment)
					.commit();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
}
