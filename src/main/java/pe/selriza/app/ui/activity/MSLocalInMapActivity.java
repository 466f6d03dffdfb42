/*
 * Shows one local on a map. setupView first sets up the toolbar, then puts an MSLocalInMapFragment
 * into fragment_main_container. onRestoreView only rebuilds the toolbar. The Up arrow finishes the
 * activity.
 */
package pe.selriza.app.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.fragment.MSLocalInMapFragment;
import pe.selriza.server.model.Local;

/**
 * Hosts MSLocalInMapFragment, which reads the local from this activity's "local" extra. The
 * toolbar shows the local's name.
 */
public class MSLocalInMapActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_local_in_map;
    }

    @Override
    protected void setupView() {
        initToolbar();
        // replace() removes whatever sits in the container. commitAllowingStateLoss lets the
        // commit run even after state was saved, but such a transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_main_container, MSLocalInMapFragment.newInstance())
                .commitAllowingStateLoss();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Local local = getIntent().getParcelableExtra("local");
        // With no "local" extra, the title is set to an empty string instead of the default label.
        getSupportActionBar().setTitle(local != null ? local.getNombre() : "");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the Up press as handled, so super never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * The fragment manager restores the map fragment itself.
     */
    @Override
    protected void onRestoreView(Bundle state) {
        initToolbar();
    }
}
