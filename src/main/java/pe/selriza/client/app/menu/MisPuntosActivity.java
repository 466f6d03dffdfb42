/*
 * Fills the host layout with MisPuntosFragment on first creation only. After recreation the
 * fragment manager restores the existing fragment, and adding it again would put a second copy in
 * the container.
 */
package pe.selriza.client.app.menu;

import android.os.Bundle;

import pe.selriza.R;
import pe.selriza.client.app.menu.main.MisPuntosFragment;
import pe.selriza.client.os.MesaFragmentActivity;

/**
 * Hosts the user's points: summary and history. The fragment brings its own toolbar.
 */
public class MisPuntosActivity extends MesaFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_menu_container, MisPuntosFragment.newInstance()).commit();
        }
    }
}
