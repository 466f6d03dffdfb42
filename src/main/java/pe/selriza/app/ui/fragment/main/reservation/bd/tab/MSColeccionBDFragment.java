/*
 * Shows the collections stored in the app's local database as a grid. A tap opens
 * `LocalesColeccionActivity` with the chosen collection and logs a tracking event. Between
 * `onStart` and `onStop` the fragment is registered for "notification_update_locals". Each such
 * notification drops the cached list and reloads it from the database, so the grid follows updates
 * to the local data while visible.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd.tab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BaseNoticationCenter;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.database.domain.coleccion.MSColeccion;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesColeccionActivity;
import pe.selriza.client.app.widget.adapter.ColeccionGridAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.server.model.Coleccion;

public class MSColeccionBDFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, BaseNoticationCenter {

    MesaLocalArrayAdapter<Coleccion> mAdapter;
    /**
     * Cached list that later loads reuse; it is read from the database again only when null or
     * empty.
     */
    public ArrayList<Coleccion> mObjects;

    public static MSColeccionBDFragment newInstance() {

        MSColeccionBDFragment fragment = new MSColeccionBDFragment();
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_distrito;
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
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring runs the same load as the first setup, so the grid is rebuilt rather than
        // restored from state.
        setupView(null);
    }

    @Override
    protected void setupView(Bundle bundle) {
        loadColeccion();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter is the `ColeccionGridAdapter` set in `loadColeccion`, so its items
        // are `Coleccion` objects.
        Coleccion coleccion = (Coleccion) parent.getAdapter().getItem(position);

        Intent intent = new Intent(getActivity(), LocalesColeccionActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_COLECCION", coleccion);

        MesaApp.firebaseTracking("Inicio", "Colecciones", coleccion.getNombre());
        startActivity(intent);
    }

    private void loadColeccion() {

        // A new adapter is created on every load and replaces the one already on the grid.
        mAdapter = new ColeccionGridAdapter(getActivity());

        // An empty table leaves the list empty, so every later load queries the database again.
        if (mObjects == null || mObjects.size() == 0) {
            ArrayList<MSColeccion> listTemp = new ArrayList<MSColeccion>(MesaApp.getInstance().getAppDatabase().coleccionDao().loadColeccion());

            ArrayList<Coleccion> listBack = new ArrayList<Coleccion>();
            for (MSColeccion coleccion : listTemp) {
                // Stored ids must be numeric strings; a non-numeric id makes `parseInt` throw and
                // stops the load.
                Coleccion coleccion1 = new Coleccion(Integer.parseInt(coleccion.id), coleccion.nombre, coleccion.imagen);
                listBack.add(coleccion1);
            }
            mObjects = listBack;
        }

        if (mObjects != null) {
            mAdapter.clear();
            mAdapter.addAll(mObjects);
            mAdapter.notifyDataSetChanged();
        }


        // Requires the fragment's view to exist. Loads happen from setup, restore and
        // notifications, and notifications arrive only between `onStart` and `onStop`.
        GridView gridView = (GridView) getView().findViewById(R.id.grid_distrito);
        if (gridView != null) {
            gridView.setAdapter(mAdapter);
            gridView.setOnItemClickListener(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in `onStop`, so notifications reach this fragment only
        // while it is started.
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    @Override
    public void onPostNotification(Object notification) {
        Log.i("loglog", "onPostNotification coleccion");
        // Clearing the cache forces `loadColeccion` to read fresh rows instead of reusing the old
        // list.
        mObjects = null;
        loadColeccion();
    }

}
