/*
 * Shows the diners' reviews screen: a reviews fragment placed under a toolbar that has an up arrow
 * and a search action. Setup runs through initView, which records this screen as the last chosen
 * option in the session store, prepares the loader and the toolbar, logs a tracking event and puts
 * a new fragment into fragment_content. onRestoreView runs the same setup again.
 */
package pe.selriza.app.ui.activity.main.reviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.activity.search.MSKatSearchActivity;
import pe.selriza.app.ui.fragment.main.reservation.MSHomeReviewsFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public class MSReviewsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void setupView() {
        initView();
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_main_news;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    public void initView() {
        SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_REVIEWS.getStringType());
        setupLoader();
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns this toolbar once setSupportActionBar has run on the
        // line above, so these steps must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        MesaApp.firebaseTracking("new home", "menu", "comentarios de comensales");
        MSHomeReviewsFragment fragment = MSHomeReviewsFragment.newInstance();
        // replace, not add, so that when onRestoreView reruns setup the new fragment swaps out the
        // old one instead of stacking on it. commitAllowingStateLoss lets the commit go through
        // even after state is saved, though the change may then be lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }
    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring repeats the whole setup, which also logs a second tracking event and builds a
        // fresh fragment.
        setupView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to the super call, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_menu_buscar) {
            Intent intent = new Intent(this, MSKatSearchActivity.class);
            // The search screen gets an empty list under the "netflix" extra.
            intent.putParcelableArrayListExtra("netflix", new ArrayList<>());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
