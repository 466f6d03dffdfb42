/*
 * Base list fragment that holds a typed item list, an array adapter that mirrors it, and a loader
 * dialog shown while work runs. Callers push data through setObjects, which refreshes the adapter
 * only once something has assigned mAdapter. startDelegate runs background work by wrapping a
 * SimpleDelegate in an AsyncTask: onPre and onPost run on the main thread, and onBackground runs
 * on a pool thread. startLoading and stopLoading do nothing until setupLoader has built the
 * dialog, and onDetach dismisses that dialog.
 */
package pe.selriza.client.os;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.client.os.widget.MesaArrayAdapter;

public class MesaFragment<T> extends Fragment {
	/**
	 * Intent and bundle keys shared across screens. EXTRA_ESPACIO_RESERVA holds a string that ends
	 * in EXTRA_HORARIO, so it matches any code that reads that string.
	 */
	public static final String EXTRA_COLECCION = "pe.selriza.extras.EXTRA_COLECCION";
	public static final String EXTRA_FILTRO = "pe.selriza.extras.EXTRA_FILTRO";
	public static final String EXTRA_COMENTARIO = "pe.selriza.extras.EXTRA_COMENTARIO";
	public static final String EXTRA_LOCAL = "pe.selriza.extras.EXTRA_LOCAL";
	public static final String EXTRA_OBJECTS = "pe.selriza.extras.EXTRA_OBJECTS";
	public static final String EXTRA_NOTIFICACION_COMENTARIO = "pe.selriza.extras.NOTIFICACION_COMENTARIO";
	public static final String EXTRA_LOCAL_SLUG = "pe.selriza.extras.EXTRA_LOCAL_SLUG";
	public static final String EXTRA_DISTRITO = "pe.selriza.extras.EXTRA_DISTRITO";
	public static final String EXTRA_NUM_PERSONA = "pe.selriza.extras.EXTRA_NUM_PERSONA";
	public static final String EXTRA_FECHA = "pe.selriza.extras.EXTRA_FECHA";
	public static final String EXTRA_HORA = "pe.selriza.extras.EXTRA_HORA";
	public static final String EXTRA_TIPO_COMIDA = "pe.selriza.extras.EXTRA_TIPO_COMIDA";
	public static final String EXTRA_SEARCH_LOCAL = "pe.selriza.extras.EXTRA_SEARCH_LOCAL";
	public static final String EXTRA_ESPACIO_RESERVA = "pe.selriza.extras.EXTRA_HORARIO";
	public static final String EXTRA_RESERVA_ACCION = "pe.selriza.extras.EXTRA_RESERVA_ACCION";
	public static final String EXTRA_RESERVA_NOMBRE = "pe.selriza.extras.EXTRA_RESERVA_NOMBRE";
	public static final String EXTRA_RESERVA_PENDIENTE = "pe.selriza.extras.EXTRA_RESERVA_PENDIENTE";
	public static final String EXTRA_RAPIDA = "pe.selriza.extras.EXTRA_RAPIDA";
	
	protected ArrayList<T> mObjects;
	protected MesaArrayAdapter<T> mAdapter;
	protected Dialog mProgress;
	
	public void startDelegate(final SimpleDelegate delegate) {
		// Run on the system's worker thread pool
		new SimpleTask(delegate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

    public void setObjects(final ArrayList<T> objects) {
        mObjects = objects;
        
        // Until mAdapter exists, the list is only stored in mObjects, so whatever later creates
        // the adapter has to fill it from mObjects.
        if (mAdapter != null) {
        	mAdapter.clear();
        	mAdapter.addAll(objects);
        	mAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
	public void onResume() {
		super.onResume();
		
		// mAdapter must be assigned before the fragment resumes, or this call throws a
		// NullPointerException.
		mAdapter.notifyDataSetChanged();
	}
    
    public void setupLoader() {
    	mProgress = new LoaderDialog(getContext());
    }
    
    public void startLoading() {
    	// Skips the show when setupLoader was never called, and when the activity is gone,
    	// destroyed or finishing, because a dialog cannot be shown on such an activity.
    	if (null != mProgress && getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
    		mProgress.show();
    	}
    }
    
    public void stopLoading() {
    	if (null != mProgress) {
    		// hide keeps the dialog so a later startLoading can reuse it, while onDetach dismisses
    		// it for good.
    		mProgress.hide();
    	}
    }
    
    @Override
	public void onDetach() {
		if (null != mProgress) {
			mProgress.dismiss();
		}
		
		super.onDetach();
	}

	/**
	 * The String result carries nothing, because doInBackground always returns null.
	 */
	private class SimpleTask extends AsyncTask<Bundle, Void, String> {
    	SimpleDelegate simpleDelegate;
    	
    	public SimpleTask(final SimpleDelegate simpleDelegate) {
    		this.simpleDelegate = simpleDelegate;
    	}
    	
	    @Override
	    protected void onPreExecute() {
	        simpleDelegate.onPre();
	        
			super.onPreExecute();
	    }
    	
	    @Override
	    protected String doInBackground(final Bundle... args) {
	    	simpleDelegate.onBackground();
	    	
	    	return null;
	    }

	    @Override
	    protected void onPostExecute(final String result) {
	        simpleDelegate.onPost();
	        
	        super.onPostExecute(result);
	    }
	}
	
	public interface SimpleDelegate {
		public void onPre();
    	public void onBackground();
    	public void onPost();
	}
}
