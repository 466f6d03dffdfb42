/*
 * Shows a grid of food types and opens LocalesTipoComidaActivity for the one tapped, passing the
 * chosen item as an extra and logging an analytics event. The list comes from the public mObjects
 * field, which must be set before setupView runs; if it is null the grid is empty. The fragment
 * inflates its own layout in onCreateView and uses no presenter.
 */
package pe.selriza.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesTipoComidaActivity;
import pe.selriza.client.app.widget.adapter.TipoComidaGridAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.server.model.TipoComida;

public class MSTiposComidaFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    public ArrayList<TipoComida> mObjects;
    MesaLocalArrayAdapter<TipoComida> mAdapter;

    public static MSTiposComidaFragment newInstance() {
        MSTiposComidaFragment fragment = new MSTiposComidaFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated here, which is why getFragmentLayout returns 0.
        View v = inflater.inflate(R.layout.fragment_main_distrito, container, false);
        return v;
    }

    @Override
    protected int getFragmentLayout() {
        return 0;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // A fresh adapter is built on each setupView. It is cleared and refilled only when
        // mObjects has been set.
        mAdapter = new TipoComidaGridAdapter(getActivity());

        if (mObjects != null) {
            mAdapter.clear();
            mAdapter.addAll(this.mObjects);
            mAdapter.notifyDataSetChanged();
        }

        GridView gridView = (GridView) getView().findViewById(R.id.grid_distrito);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onRestoreView(Bundle data) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tipo de comida

        TipoComida tipoComida = (TipoComida) parent.getAdapter().getItem(position);
        Intent i = new Intent(getActivity(), LocalesTipoComidaActivity.class);
        i.putExtra("pe.selriza.extras.EXTRA_TIPO_COMIDA", tipoComida);

        // The analytics label is the food type's name, from getNombre.
        MesaApp.firebaseTracking("Inicio", "Tipo de comida", tipoComida.getNombre());
        startActivity(i);
    }

}
