package pe.selriza.app.ui.activity.menuitem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.MSCity;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.ui.adapter.main.MSListPaisAdapter;
import pe.selriza.app.ui.fragment.main.pickup.MSMainMenuItemFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;

/**
 * Profile menu screen: hosts MSMainMenuItemFragment and shows its country picker.
 */
public class MSMenuItemsActivity extends MSBaseActivity {

    private Dialog dialogPais;

    @Override
    protected int getLayout() {
        return R.layout.activity_menu_items;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle bundle) {
    }

    @Override
    protected void setupView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.action_menu_cuenta));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, MSMainMenuItemFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same as the home's country change: the chosen country is saved with a fresh timestamp and
     * an empty search filter, and the app restarts from MainActivity.
     */
    public void dialogPais(Dialog dialog, ArrayList<MSCountry> paises) {
        dialogPais = Utils.dialogoPais(this, new MSListPaisAdapter.ListenerPais() {
            @Override
            public void onSeletedPais(MSCountry pais) {
                SessionStore.getInstance(MesaApp.getContext()).saveCountry(pais);
                SessionStore.getInstance(MesaApp.getContext()).saveDept(new MSCity("", ""));
                SessionStore.getInstance(MesaApp.getContext()).saveCurrentTimestamp();
                SessionStore.getInstance(MesaApp.getContext()).setSearchRestaurantFilter("");

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                dialogPais.dismiss();
                finish();
            }
        }, paises);
    }
}
