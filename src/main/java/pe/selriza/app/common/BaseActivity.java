/*
 * Base activity for screens that work with a presenter through IBaseView. onCreate sets the
 * subclass layout, binds views with ButterKnife, then either restores saved state or builds the
 * view fresh. onStart and onStop are passed on to the subclass presenter. The loader in mProgress
 * must be created by setupLoader before startLoading or stopLoading do anything. validationVersion
 * compares this build's version with the last version stored in SessionStore and asks the user to
 * update when the stored one is newer.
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
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import pe.selriza.R;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.util.MessageDialog;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    public static final String IMAGE_CONTEXT = "IMAGE_CONTEXT";

    public static final String LOCAL_CONTEXT = "LOCAL";
    public static final String LOCALS_CONTEXT = "LOCALS";

    protected static String QR_DETECT = "qr_detect";

    @BindView(R.id.frNotificationBadge)
    FrameLayout frNotificationBadge;
    @BindView(R.id.txtNotificationBadge)
    TextView txtNotificationBadge;
    @Nullable
    @BindView(R.id.frLogoNav)
    FrameLayout frLogoNav;
    /**
     * Stays null until setupLoader runs, so loading calls made before that are ignored; onDestroy
     * dismisses it and sets it back to null.
     */
    protected Dialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injectViews, since ButterKnife looks the bound views up in
        // the content view.
        setContentView(this.getLayout());
        injectViews();

        // A non-null bundle means the activity is being recreated, so the subclass restores its
        // state instead of running setupView; exactly one of the two runs.
        if (savedInstanceState != null) {
            onRestoreView(savedInstanceState);
        } else {
            setupView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getPresenter may return null for a screen without a presenter, and then the lifecycle
        // call is skipped.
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
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }
    
    public void setupLoader() {
        mProgress = new LoaderDialog(this);
    }

    private void injectViews(){
        ButterKnife.bind(this);
    }

    @Override
    public void startLoading() {
        if (mProgress != null)
            mProgress.show();

    }

    @Override
    public void stopLoading() {
        if (mProgress != null)
            mProgress.dismiss();
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        // Skips the dialog when the activity is finishing or destroyed, since its window can no
        // longer show one.
        if ( !this.isFinishing() && !isDestroyed())
            MessageDialog.showErrorMessageDialog(this, errorMessage);
    }

    /**
     * Uses the given view's window token to close the soft keyboard; a null view does nothing, and
     * activity only supplies the input method service.
     */
    public void hideKeyBoard(View txtErrorPass, FragmentActivity activity) {
        if (txtErrorPass != null){
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(txtErrorPass.getWindowToken(), 0);
        }
    }

    protected abstract int getLayout();

    protected abstract BasePresenter getPresenter();

    protected abstract void setupView();

    protected abstract void onRestoreView(Bundle savedInstanceState);


    /**
     * Returns false after showing the update prompt when the stored version is newer than this
     * build; returns true when it is not newer, or when nothing is stored (null or empty).
     */
    protected boolean validationVersion(){
        String lastVersionApp = SessionStore.getInstance(MesaApp.getContext()).getLastVersionApp();
        if ( lastVersionApp != null && lastVersionApp.length() > 0 ){
            String[] currentVersion = "2.30.0".split("\\.");

            String[] lastVersion = lastVersionApp.split("\\.");

            // Each version part is weighted by a power of 1000 (major.minor.patch)
            double currentVersionDouble = 0.0,lastVersionDouble = 0.0;
            for (int i = 0; i < currentVersion.length ; i++){
                // Example: "2.30.0" gives 2×1000² + 30×1000 + 0 = 2,030,000, and a stored "2.31.0"
                // gives 2,031,000, which is larger, so the prompt is shown. A non-numeric part
                // makes Integer.parseInt throw NumberFormatException, which is not caught here.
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
                            // Tries the store app link first and falls back to the web page when
                            // no activity handles the market scheme; either way the activity then
                            // finishes.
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
    public Boolean isViewExists() {
        // context() returns this, so the result is true unless a subclass overrides context().
        return this.context() != null;
    }

    @Override
    public Context context() {
        return this;
    }
}
