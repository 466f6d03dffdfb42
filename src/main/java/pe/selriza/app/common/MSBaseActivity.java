/*
 * Base activity that adds three things: a weak reference to itself, an initView step that receives
 * the launch Intent extras, and a helper that swaps fragments. onCreate sets the layout, binds
 * views, calls initView, then runs onRestoreView or setupView. onStart and onStop go to the
 * presenter. Loading and error dialogs show only while activityRef still yields an activity that
 * is not finishing, and setupLoader must create mProgress before loading calls do anything.
 */
package pe.selriza.app.common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

import pe.selriza.R;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public abstract class MSBaseActivity extends AppCompatActivity implements IBaseView {

    private static final String TAG = "BaseActivity";
    /**
     * Set in onCreate; read by getActivityRef and by the loading and error guards.
     */
    WeakReference<MSBaseActivity> activityRef;
    public Fragment fragmentFactory;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    @BindView(R.id.frNotificationBadge)
    FrameLayout frNotificationBadge;
    @BindView(R.id.txtNotificationBadge)
    TextView txtNotificationBadge;
    @Nullable
    @BindView(R.id.frLogoNav)
    FrameLayout frLogoNav;
    protected Dialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any subclass hook so that loading calls made from initView or setupView
        // can use it.
        activityRef = new WeakReference<>(this);
        setContentView(this.getLayout());
        injectViews();
        // Extras can be null when the Intent carried none; initView runs on every creation, before
        // restore or setup.
        initView(getIntent().getExtras());

        if (savedInstanceState != null) {
            onRestoreView(savedInstanceState);
        } else {
            setupView();
        }
    }

    /**
     * Returns false after showing the update prompt when the stored version is newer than this
     * build, and true when it is not, or when nothing is stored.
     */
    protected boolean validationVersion(){
        String lastVersionApp = SessionStore.getInstance(MesaApp.getContext()).getLastVersionApp();
        if ( lastVersionApp != null && lastVersionApp.length() > 0 ){
            String[] currentVersion = "2.30.0".split("\\.");

            String[] lastVersion = lastVersionApp.split("\\.");

            // Each version part is weighted by a power of 1000 (major.minor.patch)
            double currentVersionDouble = 0.0,lastVersionDouble = 0.0;
            for (int i = 0; i < currentVersion.length ; i++){
                // Example: a stored "3.0" has two parts and gives 3,000,000, more than the
                // 2,030,000 for "2.30.0", so the prompt appears. A non-numeric part throws
                // NumberFormatException from Integer.parseInt.
                currentVersionDouble += ( Integer.parseInt(currentVersion[i]) * Math.pow((double)1000.00,(double)(2-i)));
            }
            for (int i = 0; i < lastVersion.length ; i++){
                lastVersionDouble += ( Integer.parseInt(lastVersion[i]) * Math.pow((double)1000.00,(double)(2-i)));
            }

            if ( currentVersionDouble < lastVersionDouble){
                MessageDialog.showMessageDialog(this, getString(R.string.attention), getString(R.string.msg_update_app), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = getPackageName();
                        try {
                            // Falls back to the web store page when no app handles the market
                            // link, and finishes the activity after either one.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        finish();
                    }
                });
                return false;
            }

        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog whenever it is still showing.
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
    }

    public void setupLoader() {
        mProgress = new LoaderDialog(this);
    }

    private void injectViews(){
        ButterKnife.bind(this);
    }

    @Override
    public void startLoading() {
        // get() stays non-null while this activity object is reachable; the isFinishing check
        // keeps a dialog off a closing window.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            if (mProgress != null)
                mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null && mProgress.isShowing() && activityRef.get() != null && !activityRef.get().isFinishing())
            mProgress.dismiss();
    }

    public WeakReference<MSBaseActivity> getActivityRef() {
        return activityRef;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected abstract int getLayout();

    protected abstract BasePresenter getPresenter();

    protected abstract void setupView();

    protected abstract void initView(Bundle bundle);

    protected abstract void onRestoreView(Bundle savedInstanceState);

    @Override
    public void showErrorDialog(String errorMessage) {
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            MessageDialog.showErrorMessageDialog(this, errorMessage);
        }
    }

    /**
     * Closes the soft keyboard using the view's window token; a null view does nothing, and the
     * activity argument only supplies the input method service.
     */
    public void hideKeyBoard(View txtErrorPass, FragmentActivity activity) {
        if (txtErrorPass != null){
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(txtErrorPass.getWindowToken(), 0);
        }
    }



    /**
     * Replaces whatever fragment is in the container without adding to the back stack, so Back
     * does not return to the replaced fragment. commit schedules the change rather than running it
     * at once, and committing after the activity has saved its state throws IllegalStateException.
     */
    public void replaceFragmentNoToBackStack(Fragment toFragment, int resource) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(resource, toFragment);
        fragmentTransaction.commit();
    }

    @Override
    public Boolean isViewExists() {
        // context() returns this, so this is true unless a subclass overrides context().
        return this.context() != null;
    }

    @Override
    public Context context() {
        return this;
    }
}
