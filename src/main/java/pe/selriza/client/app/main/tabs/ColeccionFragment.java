/*
 * Shows collections in a grid. A tap opens LocalesColeccionActivity for the chosen Coleccion.
 * onActivityCreated creates a ColeccionGridAdapter, passes any objects already in mObjects through
 * setObjects, then attaches the adapter and this fragment as the click listener. onItemClick reads
 * the item back from the grid's adapter, records a tracking event and starts the activity.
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
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.widget.adapter.ColeccionGridAdapter;
import pe.selriza.client.os.MesaLocalListFragment;
import pe.selriza.server.model.Coleccion;

public class ColeccionFragment extends MesaLocalListFragment<Coleccion> implements
        AdapterView.OnItemClickListener {

    public static ColeccionFragment newInstance() {
        return new ColeccionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the district grid layout, the same one DistritoFragment and TiposComidaFragment
        // inflate, so the grid is found by the id grid_distrito.
        return inflater.inflate(R.layout.fragment_main_distrito, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new ColeccionGridAdapter(getActivity());

        // Ordered after the adapter assignment so setObjects works against this adapter. A null
        // mObjects leaves the grid empty.
        if (mObjects != null) {
            setObjects(mObjects);
        }

        GridView gridViewTiposDistrito = (GridView) getView().findViewById(R.id.grid_distrito);
        gridViewTiposDistrito.setAdapter(mAdapter);
        gridViewTiposDistrito.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the clicked grid's own adapter, so position indexes the same data
        // the user sees.
        Coleccion coleccion = (Coleccion) parent.getAdapter().getItem(position);

        Intent intent = new Intent(getActivity(), LocalesColeccionActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);
        // The tracking event uses "Inicio", "Colecciones" and the collection name; it is sent
        // before the activity starts.
        MesaApp.firebaseTracking("Inicio","Colecciones",coleccion.getNombre());
        startActivity(intent);
    }

}
