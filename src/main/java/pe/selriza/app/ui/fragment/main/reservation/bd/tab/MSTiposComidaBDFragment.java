/*
 * Shows food types from the app's local database in a grid, and opens LocalesTipoComidaActivity
 * for the type that is tapped. loadTiposComida fills mObjects from the tipoComida DAO when it is
 * empty, then loads it into a TipoComidaGridAdapter attached to the grid_distrito GridView. A
 * "notification_update_locals" notification clears mObjects so that the next load reads the
 * database again. The listener is registered in onStart and removed in onStop.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd.tab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BaseNoticationCenter;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.database.domain.tipocomida.MSTipoComida;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesTipoComidaActivity;
import pe.selriza.client.app.widget.adapter.TipoComidaGridAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.server.model.TipoComida;

public class MSTiposComidaBDFragment extends BaseFragment implements AdapterView.OnItemClickListener, BaseNoticationCenter {

    /**
     * Cached food types. A null or empty list causes the next loadTiposComida to read the database
     * again.
     */
    public ArrayList<TipoComida> mObjects;
    MesaLocalArrayAdapter<TipoComida> mAdapter;

    public MSTiposComidaBDFragment() {
    }

    public static MSTiposComidaBDFragment newInstance() {
        return new MSTiposComidaBDFragment();
    }

    @Override
    protected int getFragmentLayout() {
        // The view is inflated by the onCreateView override below, not from this value.
        return 0;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_distrito, container, false);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        loadTiposComida();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    /**
     * Creates a fresh grid adapter on each call, so a reload replaces the grid's adapter instead
     * of updating the old one.
     */
    private void loadTiposComida() {

        mAdapter = new TipoComidaGridAdapter(getActivity());
        // Fill the list from the local database when nothing is loaded yet
        if (mObjects == null || mObjects.size() == 0) {
            ArrayList<TipoComida> listas = new ArrayList<>();
            ArrayList<MSTipoComida> listapromocion = new ArrayList<>(MesaApp.getInstance()
                    .getAppDatabase()
                    .tipoComidaDao()
                    .loadTipoComida());
            for (MSTipoComida promo : listapromocion) {
                // Database ids are held as strings and parsed here. A non-numeric id throws
                // NumberFormatException and stops the load.
                listas.add(new TipoComida(Integer.parseInt(promo.id), promo.nombre, promo.imagen));
            }
            mObjects = listas;

        }

        if (mObjects != null) {
            mAdapter.clear();
            mAdapter.addAll(mObjects);
            mAdapter.notifyDataSetChanged();
        }
        // getView() is used directly. Calls come from setupView and from notifications, which are
        // registered only between onStart and onStop.
        GridView mGridView = (GridView) getView().findViewById(R.id.grid_distrito);
        if (mGridView != null) {
            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back from the adapter, so the position maps onto the list that was last
        // added to it.
        TipoComida selected = (TipoComida) parent.getAdapter().getItem(position);
        Intent mIntent = new Intent(getActivity(), LocalesTipoComidaActivity.class);
        // The whole TipoComida object is passed as the extra, so it must be a type that an Intent
        // extra can hold.
        mIntent.putExtra("pe.selriza.extras.EXTRA_TIPO_COMIDA", selected);
        MesaApp.firebaseTracking("Inicio", "Tipo de comida", selected.getNombre());
        startActivity(mIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    @Override
    public void onPostNotification(Object params) {
        Log.i("loglog", "onPostNotification tipoComida");
        // Clearing the cache forces loadTiposComida to read the database again instead of reusing
        // the stale list.
        mObjects = null;
        loadTiposComida();
    }
}
