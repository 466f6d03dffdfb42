/*
 * Progress fragment that lists Opinion items. The subclass loads them into mOpiniones, and they
 * are shown through an OpinionAdapter whose row height is fixed from the list width after the
 * first real layout. It inflates the main menu minus the filter action. The adapter's OpinionEvent
 * callbacks are left to subclasses.
 */
package pe.selriza.client.os;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.OpinionAdapter;
import pe.selriza.server.model.Opinion;

public abstract class MesaOpinionesFragment extends MesaProgressFragment implements OpinionAdapter.OpinionEvent {
	public Opinion[] mOpiniones;
	private OpinionAdapter mAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_opiniones, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	    
		mAdapter = new OpinionAdapter(getActivity());
		final ListView listView = (ListView) mContentView.findViewById(android.R.id.list);
		listView.setAdapter(mAdapter);

		final ViewTreeObserver observer = listView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @Override
		    public void onGlobalLayout() {
		        // Runs on every layout pass but sets the height only once: while the adapter still
		        // reports -1 and the list has a nonzero width.
		        if (mAdapter.getItemHeight() == -1 && listView.getWidth() > 0) {
		            // set image height from the ListView width
		            int originalWidth = 394;
		            int originalHeight = 228;
		            int width = listView.getWidth();
		            // Keeps a 394:228 ratio with integer division. For example, a 1080 px wide
		            // list gives 1080 * 228 / 394 = 624 px.
		            int height = width * originalHeight / originalWidth;
		            mAdapter.setItemHeight(height);
		        }
		    }
		});
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);
		// The shared menu's filter action does not apply to opinions.
		menu.removeItem(R.id.action_menu_filtro);
	}
	
	@Override
	public void mostrarComponentes(final Message msg) {
		if (msg.what == 1) {
			setContentError(msg.obj.toString(), getString(R.string.try_again), mListener);		
		} else {
	    	// Assumes cargarDatos assigned mOpiniones when no error was reported.
	    	if (mOpiniones.length == 0) {
	    		this.setContentEmpty(true);
	    	} else {
	    		mAdapter.setOpiniones(mOpiniones);
	    	}
	    	
			setHasOptionsMenu(true);
			setContentShown(true);
		}
	}
}
