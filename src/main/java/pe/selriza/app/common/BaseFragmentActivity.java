/*
 * Gives activities the IBaseView members and ties a presenter to the activity lifecycle. The
 * presenter is started in onStart and stopped in onStop, and any loader is dismissed in onDestroy.
 * One LoaderDialog is created on first use and then reused by later startLoading calls.
 */
package pe.selriza.app.common;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.util.MessageDialog;

/**
 * Base for activities that host fragments and set their own content view; it gives them the
 * IBaseView members and starts and stops the presenter with the activity.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements IBaseView {

    protected Dialog mProgress;

    protected abstract BasePresenter getPresenter();

    @Override
    protected void onStart() {
        super.onStart();
        // getPresenter may return null for an activity without a presenter, and it is called again
        // on each use.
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
        // If a dialog is still showing when its activity is destroyed, Android reports a leaked
        // window, so the loader is closed here.
        stopLoading();
    }

    @Override
    public void startLoading() {
        // Unlike BaseDialogFragment, the loader is created once and shown again on later calls.
        if (mProgress == null) {
            mProgress = new LoaderDialog(this);
        }
        // Showing a dialog on a finishing or destroyed activity can throw, so the show is skipped
        // in that state.
        if (!isFinishing() && !isDestroyed()) {
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        if (!isFinishing() && !isDestroyed()) {
            MessageDialog.showErrorMessageDialog(this, errorMessage);
        }
    }

    @Override
    public Boolean isViewExists() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public Context context() {
        return this;
    }
}
