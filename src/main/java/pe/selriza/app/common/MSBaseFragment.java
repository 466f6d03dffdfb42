/*
 * Gives fragments a shared lifecycle: it inflates the layout the subclass names, binds views with
 * ButterKnife, then calls either setupView for a fresh fragment or onRestoreView when saved state
 * exists, and unbinds the views in onDestroyView. An optional presenter gets start and stop calls
 * that mirror the fragment's own. Requests to show or hide loading go to the host activity, and
 * startDelegate runs a three-step callback through an AsyncTask.
 */
package pe.selriza.app.common;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.util.MessageDialog;

public abstract class MSBaseFragment extends Fragment implements IBaseView {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context CONTEXT;
    protected Dialog mProgress;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.CONTEXT = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass decides at creation whether the fragment adds items to the options menu.
        setHasOptionsMenu(hasOptionsMenuEnable());
    }

    public abstract boolean hasOptionsMenuEnable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that fields bound by ButterKnife are already set when setupView
        // or onRestoreView runs.
        bindViews(view);
        // Only one of the two runs: a recreated fragment gets onRestoreView and never setupView,
        // so a subclass must build its view in both paths.
        if(savedInstanceState != null) {
            onRestoreView(savedInstanceState);
        } else {
            setupView(view);
        }
    }

    /**
     * Sets up the view when there is no saved state to restore.
     *
     * @param view The fragment's root view.
     * */
    protected abstract void setupView(View view);

    protected abstract int getFragmentLayout();

    /**
     * Only creates the dialog and stores it in mProgress without showing it; getContext() is null
     * before attach.
     */
    public void setupLoader() {
        mProgress = new LoaderDialog(this.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A subclass with no presenter returns null, and the start and stop calls are then
        // skipped.
        if(getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindViews();
    }

    /**
     * Run the delegate function on a Async Task.
     *
     * */
    public void startDelegate(final SimpleDelegate simpleDelegate) {

        // THREAD_POOL_EXECUTOR lets several delegates run at the same time instead of queueing on
        // the serial default executor; the empty Bundle array is not read.
        new SimpleTask(simpleDelegate)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bundle[]{});
    }


    /**
     * onPre runs on the UI thread before the work, onBackground runs on a worker thread, and
     * onPost runs on the UI thread after onBackground returns; the String result is always null.
     */
    private class SimpleTask extends AsyncTask<Bundle, Void, String> {

        SimpleDelegate simpleDelegate;

        public SimpleTask(SimpleDelegate simpleDelegate) {
            this.simpleDelegate = simpleDelegate;
        }

        @Override
        protected void onPreExecute() {
            this.simpleDelegate.onPre();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bundle... bundles) {
            this.simpleDelegate.onBackground();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            this.simpleDelegate.onPost();
            super.onPostExecute(s);
        }
    }

    public interface SimpleDelegate {

        void onPre();

        void onBackground();

        void onPost();
    }

    protected abstract void onRestoreView(Bundle savedInstanceState);

    private void bindViews(View view) {
        this.unbinder = ButterKnife.bind(this, view);
    }

    private void unbindViews() {
        this.unbinder.unbind();
    }

    protected abstract BasePresenter getPresenter();

    /* IBaseView METHODS */
    @Override
    public void startLoading() {
        // The cast requires the host to be an MSBaseActivity; when the fragment has no activity,
        // the call does nothing.
        MSBaseActivity activity = (MSBaseActivity) getActivity();
        if(activity != null) {
            activity.startLoading();
        }
    }

    @Override
    public void stopLoading() {
        MSBaseActivity activity = (MSBaseActivity) getActivity();
        if(activity != null) {
            activity.stopLoading();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        MessageDialog.showMessageDialog(this.getContext(), message);
    }

    @Override
    public Context context() {
        return this.getContext();
    }

    @Override
    public Boolean isViewExists() {
        // Returns true only while there is an activity and the fragment is added, so callers can
        // skip UI work after the fragment is detached.
        return this.getActivity() != null && this.isAdded();
    }
    /* IBaseView METHODS */
}
