/*
 * Screen hosting a news fragment under a toolbar with a back arrow and a search action. setupView
 * and onRestoreView both run initView. initView records news as the last chosen option in
 * SessionStore, logs a tracking event, and places an MSHomeNewsFragment built from an empty list
 * into fragment_content. No presenter is supplied.
 */
package pe.selriza.app.ui.activity.main.news;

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
import pe.selriza.app.ui.fragment.main.reservation.MSHomeNewsFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

/**
 * Activity que muestra noticias
 * */
public class MSNewsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void setupView() {
        initView();
    }

    public void initView(){
        SessionStore.getInstance(MesaApp.getContext()).setLastOption(SessionStore.MSLatOption.MS_NEWS.getStringType());
        setupLoader();
        setSupportActionBar(toolbar);
        // Relies on the toolbar set just above as the action bar; the empty title keeps text off
        // the toolbar beside the back arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        MesaApp.firebaseTracking("new home", "menu", "noticias");
        MSHomeNewsFragment msHomeNewsFragment = MSHomeNewsFragment.newInstance(new ArrayList<>());
        // replace swaps out any fragment already in the container, so a restore doesn't stack a
        // second copy; committing with state loss allowed avoids an exception when state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, msHomeNewsFragment).commitAllowingStateLoss();

    }

    @Override
    protected void onRestoreView(Bundle state) {
        setupView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if(item.getItemId() == R.id.action_menu_buscar){
            Intent intent = new Intent(this, MSKatSearchActivity.class);
            // The search screen is opened with an empty list under the "netflix" key.
            intent.putParcelableArrayListExtra("netflix",new ArrayList<>());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main_news;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
