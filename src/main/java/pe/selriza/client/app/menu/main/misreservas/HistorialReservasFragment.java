/*
 * Displays past reservations (Reserva) in a ListView that falls back to an empty view. setObjects
 * can be called before or after the view exists, and onActivityCreated bridges the two cases.
 */
package pe.selriza.client.app.menu.main.misreservas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.HistorialReservasAdapter;
import pe.selriza.server.model.Reserva;

public class HistorialReservasFragment extends Fragment {


    private HistorialReservasAdapter mAdapter;
    private ArrayList<Reserva> mObjects;

    public static HistorialReservasFragment newInstance() {
        return new HistorialReservasFragment();
    }

    /**
     * The list is always stored. It reaches the adapter right away only after onActivityCreated
     * has built mAdapter; before that, the stored list is replayed there.
     */
    public void setObjects(ArrayList<Reserva> objects) {
        mObjects = objects;
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(objects);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_mis_reservas_historial, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new HistorialReservasAdapter(getActivity());

        // Replays a list that was delivered before the adapter existed.
        if (mObjects != null) {
            setObjects(mObjects);
        }

        ListView listView = (ListView) getView().findViewById(R.id.list_historial_reservas);
        listView.setAdapter(mAdapter);
        listView.setEmptyView(getView().findViewById(android.R.id.empty));

    }
}
