package pe.selriza.client.app.menu;

import android.os.Bundle;

import pe.selriza.R;
import pe.selriza.client.app.menu.main.MisReservasFragment;
import pe.selriza.client.os.MesaFragmentActivity;

/**
 * Hosts the user's reservations. Its fragments read the launching intent: "reserva" (true right
 * after a reservation is confirmed, edited or rated) animates the first item and asks to rate the
 * app, and "reservaid" (long) or "reservaidint" (int) opens that reservation's detail.
 */
public class MisReservasActivity extends MesaFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_host);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_menu_container, MisReservasFragment.newInstance()).commit();
        }
    }
}
