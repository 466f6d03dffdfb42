/*
 * Same list-holding pattern as MesaFragment but with a MesaLocalArrayAdapter and no loader or
 * background task. setObjects stores the list and refreshes the adapter when one exists.
 */
package pe.selriza.client.os;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pe.selriza.client.os.widget.MesaLocalArrayAdapter;

public class MesaLocalListFragment<T> extends Fragment {
	/**
	 * These keys share their string values with the same-named constants in MesaFragment, so
	 * either class's constants read the same extras.
	 */
	public static final String EXTRA_COLECCION = "pe.selriza.extras.EXTRA_COLECCION";
	public static final String EXTRA_FILTRO = "pe.selriza.extras.EXTRA_FILTRO";
	public static final String EXTRA_COMENTARIO = "pe.selriza.extras.EXTRA_COMENTARIO";
	public static final String EXTRA_LOCAL = "pe.selriza.extras.EXTRA_LOCAL";
	public static final String EXTRA_OBJECTS = "pe.selriza.extras.EXTRA_OBJECTS";
	public static final String EXTRA_NOTIFICACION_COMENTARIO = "pe.selriza.extras.NOTIFICACION_COMENTARIO";
	public static final String EXTRA_DISTRITO = "pe.selriza.extras.EXTRA_DISTRITO";
	public static final String EXTRA_NUM_PERSONA = "pe.selriza.extras.EXTRA_NUM_PERSONA";
	public static final String EXTRA_TIPO_COMIDA = "pe.selriza.extras.EXTRA_TIPO_COMIDA";
	public static final String EXTRA_ESPACIO_RESERVA = "pe.selriza.extras.EXTRA_HORARIO";
	public static final String EXTRA_RESERVA_ACCION = "pe.selriza.extras.EXTRA_RESERVA_ACCION";
	public static final String EXTRA_RESERVA_PENDIENTE = "pe.selriza.extras.EXTRA_RESERVA_PENDIENTE";
	public static final String EXTRA_RAPIDA = "pe.selriza.extras.EXTRA_RAPIDA";
	
	protected ArrayList<T> mObjects;
	protected MesaLocalArrayAdapter<T> mAdapter;

    public void setObjects(final ArrayList<T> objects) {
        mObjects = objects;
        
        // Without an adapter, the list is only kept in mObjects.
        if (mAdapter != null) {
        	mAdapter.clear();
        	mAdapter.addAll(objects);
        	mAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
	public void onResume() {
		super.onResume();
		
		// mAdapter must be set by the time the fragment resumes, or this call throws.
		mAdapter.notifyDataSetChanged();
	}
}
