/*
 * Sets up the toolbar with the free-points title and an Up arrow, then adds
 * MisPuntosGratisFragment to the container.
 */
package pe.selriza.client.app.menu;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import pe.selriza.R;
import pe.selriza.client.app.menu.main.MisPuntosGratisFragment;
import pe.selriza.client.os.MesaFragmentActivity;

/**
 * Hosts the referral code screen, where the user earns free points by inviting friends.
 */
public class MisPuntosGratisActivity extends MesaFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_toolbar_host);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.action_menu_puntos_gratis);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When savedInstanceState is non-null the fragment manager has already restored the
        // fragment; adding another would stack a second copy in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_menu_container, MisPuntosGratisFragment.newInstance()).commit();
        }
    }
}
