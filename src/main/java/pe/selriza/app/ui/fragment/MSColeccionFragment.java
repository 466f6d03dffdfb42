/*
 * Shows collections in a grid and opens LocalesColeccionActivity for the tapped one. The caller
 * sets mObjects before setupView. The list is copied into a ColeccionGridAdapter, and the fragment
 * itself handles item clicks.
 */
package pe.selriza.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.widget.adapter.ColeccionGridAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.server.model.Coleccion;

public class MSColeccionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static MSColeccionFragment newInstance() {
        return new MSColeccionFragment();
    }

    public ArrayList<Coleccion> mObjects;

    MesaLocalArrayAdapter<Coleccion> mAdapter;

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        // A new adapter is made on each setup; when mObjects is null it stays empty and the grid
        // shows nothing.
        mAdapter = new ColeccionGridAdapter(getActivity());

        if(mObjects!=null){
            mAdapter.clear();
            mAdapter.addAll(mObjects);
            mAdapter.notifyDataSetChanged();
        }
        // The grid id and layout are the same ones the district screen uses.
        GridView gridColeccion = (GridView) getView().findViewById(R.id.grid_distrito);

        gridColeccion.setAdapter(mAdapter);

        gridColeccion.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is read back from the grid's own adapter by position, so it matches the cell
        // that was drawn.
        Coleccion mObject = (Coleccion) adapterView.getAdapter().getItem(i);

        Intent intent = new Intent(getActivity(), LocalesColeccionActivity.class);
        // The chosen collection travels whole as an extra, which requires Coleccion to be
        // Serializable or Parcelable; the tap is also logged under "Inicio" and "Colecciones" with
        // its name.
        intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", mObject);
        MesaApp.firebaseTracking("Inicio", "Colecciones", mObject.getNombre());
        startActivity(intent);
    
    }


    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_distrito;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
