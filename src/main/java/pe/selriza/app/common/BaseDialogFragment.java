/*
 * Wires a DialogFragment's lifecycle to subclass hooks. onCreateDialog sets or removes the title,
 * onCreateView inflates the layout id from getDialogView, and onViewCreated binds ButterKnife,
 * calls initView, and then calls exactly one of onRestoreView or setupView. onDestroyView releases
 * the binding. startLoading and stopLoading share mProgress, the loader currently shown.
 */
package pe.selriza.app.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import pe.selriza.app.ui.view.LoaderDialog;

/**
 * Base for dialog fragments bound with ButterKnife, like BaseFragment: the view comes from
 * getDialogView, and the dialog shows getDisplayName as its title (none when null).
 */
public abstract class BaseDialogFragment extends DialogFragment implements IBaseView {

    protected Dialog mProgress;

    private Unbinder unbinder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature only takes effect before the dialog's content is set, which is why
        // the title choice is made here, before onCreateView.
        if (getDisplayName() == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(getDisplayName());
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getDialogView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initView, so views injected by ButterKnife are already set when the
        // subclass hooks run.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // A saved state means the fragment is being recreated, so the view is restored from the
        // bundle instead of being set up from scratch.
        if (savedInstanceState != null) {
            onRestoreView(savedInstanceState);
        } else {
            setupView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onViewCreated, so this assumes a view was created. Unbinding
        // clears the bound view fields of the destroyed view.
        unbinder.unbind();
    }

    protected abstract void initView();

    protected abstract void setupView();

    protected abstract void onRestoreView(Bundle savedInstanceState);

    protected abstract int getDialogView();

    public abstract String getDisplayName();

    @Override
    public void startLoading() {
        // Any loader already showing is dismissed before mProgress is replaced, so a second call
        // does not leave the first dialog on screen with no reference to it.
        stopLoading();
        mProgress = new LoaderDialog(getContext());
        // The new loader is created either way, but it is only shown while the fragment is
        // attached to an activity.
        if (isViewExists()) {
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
    public Boolean isViewExists() {
        return getActivity() != null && isAdded();
    }
}
