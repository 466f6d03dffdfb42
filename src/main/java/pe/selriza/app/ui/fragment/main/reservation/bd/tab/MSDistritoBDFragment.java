/*
 * Shows the districts stored in the app's local database as a grid, reusing the same layout and
 * grid id as the collections tab. A tap opens `LocalesDistritoActivity` with the chosen district
 * and logs a tracking event. While the fragment is started it listens for
 * "notification_update_locals". On each notification it discards the cached list and reads the
 * districts again.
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
import pe.selriza.app.io.database.domain.distrito.MSDistrito;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.LocalesDistritoActivity;
import pe.selriza.client.app.widget.adapter.DistritoAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.server.model.Distrito;

public class MSDistritoBDFragment extends BaseFragment implements AdapterView.OnItemClickListener, BaseNoticationCenter {

    MesaLocalArrayAdapter<Distrito> mAdapter;
    /**
     * Cached districts that later loads reuse; they are read from the database again only when
     * this is null or empty.
     */
    public ArrayList<Distrito> mObjects;

    public static MSDistritoBDFragment newInstance() {

        MSDistritoBDFragment fragment = new MSDistritoBDFragment();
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
        // Restoring repeats the full load, so the list is rebuilt from the cache or the database.
        setupView(null);
    }

    @Override
    protected void setupView(Bundle bundle) {
        loadLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the `DistritoAdapter` installed in `loadLocation`, so the cast to
        // `Distrito` holds.
        Distrito distrito = (Distrito) parent.getAdapter().getItem(position);

        Intent intent = new Intent(getActivity(), LocalesDistritoActivity.class);
        intent.putExtra("pe.selriza.extras.EXTRA_DISTRITO", distrito);

        MesaApp.firebaseTracking("Inicio", "Ubicacion", distrito.getNombre());
        startActivity(intent);
    }

    private void loadLocation() {

        // Each load builds a fresh adapter and installs it on the grid below.
        mAdapter = new DistritoAdapter(getActivity());
        // If the table has no rows, the list stays empty and the next load queries the database
        // again.
        if (mObjects == null || mObjects.size() == 0) {
            ArrayList<MSDistrito> listTemp = new ArrayList<MSDistrito>(MesaApp.getInstance().getAppDatabase().distritoDao().loadDistrito());

            ArrayList<Distrito> listBack = new ArrayList<Distrito>();
            for (MSDistrito distrito : listTemp) {
                // Assumes each stored id parses as an int; otherwise `NumberFormatException` ends
                // the load before the grid is set.
                Distrito distrito1 = new Distrito(Integer.parseInt(distrito.id), distrito.nombre, distrito.imagen);
                listBack.add(distrito1);
            }
            mObjects = listBack;
        }

        if (mObjects != null) {
            mAdapter.clear();
            mAdapter.addAll(mObjects);
            mAdapter.notifyDataSetChanged();
        }


        // `getView` must be non-null here. That holds for the setup and restore calls and for
        // notifications, which arrive only between `onStart` and `onStop`.
        GridView gridView = (GridView) getView().findViewById(R.id.grid_distrito);
        if (gridView != null) {
            gridView.setAdapter(mAdapter);
            gridView.setOnItemClickListener(this);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state by the matching unregister call in
        // `onStop`.
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    @Override
    public void onPostNotification(Object notification) {
        Log.i("loglog", "onPostNotification distrito");
        // Nulling the cache makes the next load read the updated rows from the database.
        mObjects = null;
        loadLocation();
    }

}
