/*
 * Shows food types in a grid. A tap opens LocalesTipoComidaActivity for the chosen TipoComida.
 * onActivityCreated creates a TipoComidaGridAdapter, passes any objects already in mObjects
 * through setObjects, then attaches the adapter and this fragment as the click listener.
 * onItemClick reads the tapped item from the grid's adapter, puts it under the extra key that
 * LocalesTipoComidaFragment reads, records a tracking event and starts the activity.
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
import pe.selriza.client.app.LocalesTipoComidaActivity;
import pe.selriza.client.app.widget.adapter.TipoComidaGridAdapter;
import pe.selriza.client.os.MesaLocalListFragment;
import pe.selriza.server.model.TipoComida;

public class TiposComidaFragment extends MesaLocalListFragment<TipoComida> implements
        AdapterView.OnItemClickListener {

    public static TiposComidaFragment newInstance() {
        return new TiposComidaFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the district layout, so the grid is looked up by the id grid_distrito.
        return inflater.inflate(R.layout.fragment_main_distrito, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new TipoComidaGridAdapter(getActivity());

        // Placed after the adapter is created so setObjects applies to it. With a null mObjects,
        // the grid stays empty.
        if (mObjects != null) {
            setObjects(mObjects);
        }

        GridView gridViewTiposComida = (GridView) getView().findViewById(R.id.grid_distrito);
        gridViewTiposComida.setAdapter(mAdapter);
        gridViewTiposComida.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TipoComida tipoComida = (TipoComida) parent.getAdapter().getItem(position);

        Intent intent = new Intent(getActivity(), LocalesTipoComidaActivity.class);
        // The key matches the one LocalesTipoComidaFragment.cargarDatos reads to get the food
        // type's id.
        intent.putExtra("pe.selriza.extras.EXTRA_TIPO_COMIDA", tipoComida);

        // The tracking event uses "Inicio", "Tipo de comida" and the type's name; it is sent
        // before the activity starts.
        MesaApp.firebaseTracking("Inicio","Tipo de comida",tipoComida.getNombre());

        startActivity(intent);
    }

}
