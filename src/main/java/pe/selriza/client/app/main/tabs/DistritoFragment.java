/*
 * Shows districts in a grid. A tap opens LocalesDistritoActivity for the chosen Distrito.
 * onActivityCreated creates a DistritoAdapter, passes any objects already held in mObjects through
 * setObjects, then attaches the adapter and this fragment as the item click listener. onItemClick
 * reads the tapped Distrito back from the grid's adapter, records a tracking event and starts the
 * activity with the district as a parcelable extra.
 */
package pe.selriza.client.app.main.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesDistritoActivity;
import pe.selriza.client.app.widget.adapter.DistritoAdapter;
import pe.selriza.client.os.MesaLocalListFragment;
import pe.selriza.server.model.Distrito;

public class DistritoFragment extends MesaLocalListFragment<Distrito> implements
        AdapterView.OnItemClickListener {

    public static DistritoFragment newInstance() {
        return new DistritoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_distrito, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new DistritoAdapter(getActivity());

        // Placed after the adapter is created so setObjects applies to it. With a null mObjects,
        // the grid stays empty.
        if (mObjects != null) {
            setObjects(mObjects);
        }

        GridView gridViewTiposDistrito = (GridView) getView().findViewById(R.id.grid_distrito);
        gridViewTiposDistrito.setAdapter(mAdapter);
        gridViewTiposDistrito.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast matches the adapter type set above. position indexes the adapter's current
        // data.
        Distrito distrito = (Distrito) parent.getAdapter().getItem(position);

        Intent intent = new Intent(getActivity(), LocalesDistritoActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_DISTRITO", distrito);
        // The tracking event uses "Inicio", "Ubicacion" and the district name; it is sent before
        // the activity starts.
        MesaApp.firebaseTracking("Inicio","Ubicacion",distrito.getNombre());
        startActivity(intent);
    }

}
