/*
 * Base fragment for screens that work with a presenter. It inflates the subclass layout and binds
 * views with ButterKnife when the view is created, then unbinds them when the view is destroyed.
 * It passes its arguments to initView and then to setupView or onRestoreView, and it passes
 * onStart and onStop on to the presenter. Each startLoading shows a new LoaderDialog, but only
 * while the fragment is attached. startDelegate runs a three-step task off the main thread.
 */
package pe.selriza.app.common;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.util.MessageDialog;

public abstract class BaseFragment extends Fragment implements IBaseView{
    /**
     * Captured in onAttach and not cleared when the fragment detaches.
     */
    protected Context CONTEXT;

    protected Dialog mProgress;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CONTEXT = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass decides whether this fragment adds items to the options menu.
        setHasOptionsMenu(this.hasOptionsMenuEnable());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(this.getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // initView runs on every view creation, before either the restore step or first-time
        // setup.
        initView(getArguments());

        if (savedInstanceState != null) {
            onRestoreView(savedInstanceState);
        } else {
            setupView(getArguments());
        }
    }

    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onViewCreated so the fragment does not keep the views
        // after they are gone.
        unbindViews();
    }

    public void startDelegate(SimpleDelegate simpleDelegate){
        // THREAD_POOL_EXECUTOR lets several tasks run in parallel instead of one after another;
        // the call must come from the main thread.
        new SimpleTask(simpleDelegate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * onPre runs before the work and onBackground runs on a worker thread. onPost runs on the main
     * thread afterwards. The bundle parameters and the null result are not used.
     */
    private class SimpleTask extends AsyncTask<Bundle, Void ,String> {
        SimpleDelegate simpleDelegate;

        public SimpleTask(SimpleDelegate simpleDelegate) {
            this.simpleDelegate = simpleDelegate;
        }

        @Override
        protected void onPreExecute() {
            simpleDelegate.onPre();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... bundles) {
            simpleDelegate.onBackground();
            return null;
        }

        @Override
        protected void onPostExecute(String o) {
            simpleDelegate.onPost();
            super.onPostExecute(o);
        }
    }

    private void bindViews(View view) {
        this.unbinder = ButterKnife.bind(this, view);
    }

    private void unbindViews() {
        this.unbinder.unbind();
    }

    protected abstract void initView(@Nullable Bundle arguments);

    protected abstract int getFragmentLayout();

    protected abstract BasePresenter getPresenter();

    protected abstract void setupView(@Nullable Bundle arguments);

    protected abstract void onRestoreView(Bundle savedInstanceState);

    public abstract boolean hasOptionsMenuEnable();

    @Override
    public void startLoading() {
        // Each shown loader is a new LoaderDialog, so setupLoader is not needed first. The dialog
        // shows only while the host activity is live and the fragment is added.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // isViewExists is checked first, so getActivity is known to be non-null by the time it is
        // dereferenced.
        if (isViewExists() && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            mProgress = new LoaderDialog(getContext());
            mProgress.show();
        }
    }

    @Override
    public void stopLoading() {
        // Once the fragment is no longer added, a showing dialog is left for onDestroy to dismiss.
        if (mProgress != null && mProgress.isShowing() && isViewExists()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoading();
        // stopLoading does nothing once the fragment is no longer added, so this second check
        // dismisses a dialog that is still showing in any case.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }
    public interface SimpleDelegate{
        void onPre();
        void onBackground();
        void onPost();
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        // getContext is null once the fragment is detached.
        MessageDialog.showErrorMessageDialog(getContext(), errorMessage);
    }

    @Override
    public Boolean isViewExists() {
        // True only while the fragment is attached to an activity and added to it.
        return getActivity() != null && this.isAdded();
    }

    @Override
    public Context context() {
        return this.getContext();
    }
}
