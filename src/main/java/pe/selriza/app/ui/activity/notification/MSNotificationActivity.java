package pe.selriza.app.ui.activity.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.fragment.notification.MSNotificationFragment;

/**
 * Hosts the notifications list fragment.
 */
public class MSNotificationActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_notification;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void setupView() {
        initToolbar();
        // Opening this screen removes every notification the app has posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, MSNotificationFragment.newInstance(new ArrayList<>()))
                .commit();
    }

    /**
     * After recreation the fragment manager restores the fragment itself, so only the toolbar is
     * set up again.
     */
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.action_menu_notificaciones));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
