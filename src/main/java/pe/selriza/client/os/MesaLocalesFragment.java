/*
 * Progress fragment that lists Local items. The subclass fills mLocales in cargarDatos, and
 * mostrarComponentes then shows one of three things: an error with a retry button, the empty view,
 * or the filled adapter.
 */
package pe.selriza.client.os;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.LocalAdapter;
import pe.selriza.server.model.Local;

public abstract class MesaLocalesFragment extends MesaProgressFragment {
	protected Local[] mLocales;
	private LocalAdapter mAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContentView must be set before the parent call, because
		// MesaProgressFragment.onActivityCreated later passes it to setContentView.
		mContentView = inflater.inflate(R.layout.fragment_locales, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ListView listView = (ListView) getView().findViewById(android.R.id.list);
		TextView emptyView = (TextView) getView().findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);
		// Passes the subclass's getScreen value to the adapter.
		mAdapter = new LocalAdapter(getActivity(), getScreen());
		listView.setAdapter(mAdapter);
	}

	protected abstract String getScreen();
	
	@Override
	public void mostrarComponentes(Message msg) {
		if (msg.what == 1) {
			setContentError(msg.obj.toString(), getString(R.string.try_again), mListener);			
		} else {
			// On success this assumes cargarDatos assigned mLocales; a null array would throw
			// here.
			if (mLocales.length == 0) {
				this.setContentEmpty(true);
			} else {
				mAdapter.setLocales(mLocales);
			}
			
			setHasOptionsMenu(true);
			setContentShown(true);
		}
	}
}
