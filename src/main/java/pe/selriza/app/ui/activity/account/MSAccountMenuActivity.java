/*
 * Account menu screen: a toolbar with an up arrow over a content frame that holds the pickup
 * profile fragment. setupView runs at creation and on restore, and goes through initView to
 * showProfileFragment. showErrorDialog swaps an error fragment into the same frame, and its retry
 * runs setupView, which puts the profile fragment back. deleteUser clears image caches and the
 * session, then starts MainActivity as the root of a fresh task.
 */
package pe.selriza.app.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.ui.fragment.main.error.MSErrorFragment;
import pe.selriza.app.ui.fragment.main.pickup.MSMainPickupProfileFragment;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.MainActivity;
import pe.selriza.client.os.util.SessionStore;

public class MSAccountMenuActivity extends MSBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.fragment_content)
    FrameLayout frmContent;

    @Override
    protected int getLayout() {
        return R.layout.activity_account_menu;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * setupLoader runs here and again inside initView.
     */
    @Override
    protected void setupView() {
        setupLoader();
        txtTitle.setText(getString(R.string.action_menu_cuenta));
        initView();
    }

    public void initView(){
        setupLoader();

        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        showProfileFragment();
    }

    /**
     * The up arrow finishes the activity; the event still passes to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty; this screen builds itself through setupView instead.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    /**
     * Pickup is blanked before clear() empties the rest of the session.
     */
    public void deleteUser(String response){

        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();

        SessionStore.getInstance(MesaApp.getContext()).setPickup("");
        SessionStore.getInstance(MesaApp.getContext()).clear();

        finish();

        // The application context is used to start MainActivity, which requires
        // FLAG_ACTIVITY_NEW_TASK; with CLEAR_TASK any existing task is wiped, so MainActivity
        // becomes the only screen.
        Intent i = new Intent(MesaApp.getContext(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MesaApp.getInstance().getApplicationContext().startActivity(i);

    }

    public void showProfileFragment()
    {

        MSMainPickupProfileFragment acceptedFragment = MSMainPickupProfileFragment.newInstance();

        // commitAllowingStateLoss lets the swap proceed even after state was saved, at the risk of
        // the change not surviving a restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, acceptedFragment)
                .commitAllowingStateLoss();

    }

    @Override
    public void showErrorDialog(String errorMessage) {

        // Skips the fragment transaction when the activity is finishing or destroyed.
        if(!isFinishing()){
            if(!isDestroyed()){


                // The listener is Parcelable, but writeToParcel writes nothing. onAgain rebuilds
                // the screen through setupView, which replaces this error fragment with the
                // profile fragment.
                MSErrorFragment offlineFragment = MSErrorFragment.newInstance(new MSErrorFragment.ErrorListener() {
                    @Override
                    public void onAgain() {
                        setupView();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }
                },errorMessage);

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_content, offlineFragment)
                        .commitAllowingStateLoss();

            }
        }

    }


}
