/*
 * Shows a list of points entries in a ListView and accepts the data either before or after its
 * view exists.
 */
package pe.selriza.client.app.menu.main.mispuntos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.DetallePuntosAdapter;
import pe.selriza.server.model.Punto;

public class DetallePuntosFragment extends Fragment {

    private ArrayList<Punto> mObjects;
    private DetallePuntosAdapter mAdapter;

    public static DetallePuntosFragment newInstance() {
        return new DetallePuntosFragment();
    }

    /**
     * Stores the list and, once the adapter exists, replaces the adapter's contents with it.
     * Before onActivityCreated only the field is set.
     */
    public void setObjects(ArrayList<Punto> objects) {
        mObjects = objects;
        if(mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(objects);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_mis_puntos_detalle, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new DetallePuntosAdapter(getActivity());
        // Replays a list that was delivered before the adapter was created.
        if(mObjects != null)
            setObjects(mObjects);
        ListView lvHistorial = (ListView) getView().findViewById(R.id.list_historial_reservas);
        lvHistorial.setAdapter(mAdapter);
    }
}
