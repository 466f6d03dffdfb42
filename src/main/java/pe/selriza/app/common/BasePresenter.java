/*
 * Base presenter. The hosting screen calls onStart and onStop from its own lifecycle, and the
 * presenter reaches its view through getBaseView. startDelegate runs a SimpleDelegate as an
 * AsyncTask on the thread pool.
 */
package pe.selriza.app.common;

import android.os.AsyncTask;
import android.os.Bundle;

public abstract class BasePresenter {

    public abstract IBaseView getBaseView();

    public abstract void onStart();

    public abstract void onStop();

    public void startDelegate(SimpleDelegate simpleDelegate){
        new SimpleTask(simpleDelegate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface SimpleDelegate{
        void onPre();
        void onBackground();
        void onPost();
    }

    /**
     * onPre and onPost run on the main thread, before and after onBackground, which runs on a
     * worker thread; the bundle and the null result are not used.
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
}
