/*
 * Shows the places in a Coleccion passed through the intent, under a toolbar with an up button and
 * a header text. The list comes from a LocalesColeccionOldFragment, added once into its container.
 * updateTitle lets other code replace the header later.
 */
package pe.selriza.client.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import pe.selriza.R;
import pe.selriza.client.app.main.LocalesColeccionOldFragment;
import pe.selriza.client.os.MesaFragmentActivity;
import pe.selriza.server.model.Coleccion;

public class LocalesColeccionActivity extends MesaFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_locales_colecciones);

		Bundle extra = getIntent().getExtras();
		Coleccion coleccion = extra.getParcelable("pe.selriza.extras.EXTRA_COLECCION");
		
		// Without a Coleccion the screen closes before any view is touched. The extras Bundle
		// itself must still exist, because getParcelable is called on it.
		if (coleccion == null)
		{
			finish();
			return;
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		// get actionbar
		ActionBar actionbar = getSupportActionBar();

		// showing the back button in action bar
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(true);
		TextView coleccionTitle = (TextView) findViewById(R.id.colecciones_header);
		// A collection with id 0 gets an empty header instead of its name.
		if(coleccion.getId() != 0)
			coleccionTitle.setText(coleccion.getNombre());
		else
			coleccionTitle.setText("");

		if (findViewById(R.id.fragment_coleccion_container) != null)
		{
			// On restore the fragment manager re-creates the fragment, so adding one here would
			// stack a second copy. Returning early also skips the setSupportActionBar call at the
			// end.
			if (savedInstanceState != null)
			{
				return;
			}

			LocalesColeccionOldFragment fragment = LocalesColeccionOldFragment.newInstance();

			getSupportFragmentManager().beginTransaction().add(R.id.fragment_coleccion_container, fragment)
					.commit();
		}

		setSupportActionBar(toolbar);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	/**
	 * Overwrites the header set in onCreate, including the empty header used for id 0.
	 */
	public void updateTitle(String name){
		TextView coleccionTitle = (TextView) findViewById(R.id.colecciones_header);
		coleccionTitle.setText(name);
	}
}
