/*
 * Hosts the social screens in a single fragment container. It opens the contacts fragment on
 * setup, and openSocialList swaps in a list fragment for a given contact list. Both swaps log the
 * same tracking event, and there is no presenter or restored state.
 */
package pe.selriza.app.ui.activity;

import android.os.Bundle;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSContact;
import pe.selriza.app.ui.fragment.MSSocialFragment;
import pe.selriza.app.ui.fragment.MSSocialListFragment;
import pe.selriza.client.MesaApp;

public class MSSocialActivity extends BaseActivity{

    @Override
    protected int getLayout() {
        return R.layout.activity_social;
    }

    @Override
    protected void setupView() {
        // setupLoader runs before the first fragment is shown.
        setupLoader();
        openSocial();
    }

     /**
      * Replaces whatever is in the container; commitAllowingStateLoss lets the commit go through
      * after state is saved, at the price of possibly losing it on restore.
      */
     public void openSocial(){
        MesaApp.firebaseTracking("main", "menu inferior", "lista de amigos");
        MSSocialFragment profileFragment = MSSocialFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main_container, profileFragment).commitAllowingStateLoss();
    }

    /**
     * Logs the same tracking labels as openSocial, so the two screens are not told apart in
     * tracking.
     */
    public void openSocialList(ArrayList<MSContact> contactos){
        MesaApp.firebaseTracking("main", "menu inferior", "lista de amigos");
        MSSocialListFragment profileFragment = MSSocialListFragment.newInstance(contactos);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_main_container,
                        profileFragment).commitAllowingStateLoss();
    }

    /**
     * Returns null because this screen uses no presenter.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onRestoreView(Bundle state) {

    }

}
