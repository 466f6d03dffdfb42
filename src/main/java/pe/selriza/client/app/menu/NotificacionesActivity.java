/*
 * Shows the notifications screen: it sets up a toolbar with an up arrow and an empty title, and
 * clears all of the app's notifications from the status bar. It then places NotificacionesFragment
 * in its container, but only on a fresh start.
 */
package pe.selriza.client.app.menu;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import pe.selriza.R;
import pe.selriza.client.app.menu.main.NotificacionesFragment;
import pe.selriza.client.os.MesaFragmentActivity;

public class NotificacionesActivity extends MesaFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_notificaciones);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Runs on every creation, recreation included, so opening this screen always clears the
        // app's notifications from the status bar.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // The fragment is added only when the layout has the container; on restore the fragment
        // manager brings back the existing fragment, so adding another would duplicate it.
        if (findViewById(R.id.fragment_notificaciones_container) != null) {
            if (savedInstanceState != null) {
                return;
            }
            NotificacionesFragment firstFragment = NotificacionesFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_notificaciones_container, firstFragment).commit();
        }
    }

}
