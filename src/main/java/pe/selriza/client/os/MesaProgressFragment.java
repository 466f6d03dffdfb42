/*
 * Base for fragments that load data off the main thread and then replace a progress view with
 * content. onActivityCreated installs mContentView and calls obtainData, which hides the content
 * and posts a runnable that starts HttpRequestTask. The task runs cargarDatos in the background
 * and turns the outcome into a Message, with what 0 on success or 1 with an error text.
 * MainHandler receives that message, logs errors, and calls the subclass's mostrarComponentes. The
 * retry listener simply reruns obtainData.
 */
package pe.selriza.client.os;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.devspark.progressfragment.ProgressFragment;

import java.io.IOException;
import java.lang.ref.WeakReference;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.server.GatewayException;

public abstract class MesaProgressFragment extends ProgressFragment {
	protected View mContentView;
	protected MainHandler mHandler = new MainHandler(this);
	protected HttpRequestTask mTask;
	protected Runnable mShowContentRunnable = new Runnable() {
        @Override
        public void run() {
        	mTask = new HttpRequestTask();
        	mTask.execute();
        }
    };
    protected View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			obtainData();
		}
	};
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(mContentView);
		obtainData();
	}
	
	public void obtainData() {
    	setContentShown(false);
    	mHandler.post(mShowContentRunnable);
    }
	
	static class MainHandler extends Handler {
		/**
		 * A weak reference so queued messages do not keep the fragment reachable.
		 */
		WeakReference<MesaProgressFragment> mFrag;
		
		public MainHandler(MesaProgressFragment frag) {
			mFrag = new WeakReference<MesaProgressFragment>(frag);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MesaProgressFragment frag = mFrag.get();
			if (msg.what == 1) {
				MesaApp.firebaseTracking("Error General", "general", "Ver");
			}
			frag.mostrarComponentes(msg);
		}
	}
	
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mTask != null) {
			mTask.cancel(true);
		}
		// Drops any pending runnable or message so nothing reaches mostrarComponentes after the
		// view is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	private class HttpRequestTask extends AsyncTask<Void, Void, Message> {
    	@Override
	    protected Message doInBackground(Void... args) {
    		Message msg = Message.obtain();
    		
    		try {
    			msg.what = 0;
    			cargarDatos();
			} catch (GatewayException e) {
				msg.what = 1;
				msg.obj = e.getMessage();
			} catch (IOException e) {
				msg.what = 1;
				// An IOException gets a generic no-network text, while a GatewayException supplies
				// its own message.
				msg.obj = MesaApp.getContext().getString(R.string.no_network_connection_toast);
			}
    		
    		return msg;
	    }
    	
    	@Override
    	protected void onPostExecute(final Message result) {
    		super.onPostExecute(result);

    		// Delivery goes through mHandler, so onDestroyView's removeCallbacksAndMessages can
    		// still drop a result that is queued but not yet handled.
    		mHandler.sendMessage(result);
    	}
	}
    
    public abstract void cargarDatos() throws IOException, GatewayException;
    public abstract void mostrarComponentes(Message msg);
    
    public Context context() {
    	return getContext();
    }
    
    public Boolean isViewExists() {
    	return (this.getActivity() != null) && this.isAdded();
    }
}
