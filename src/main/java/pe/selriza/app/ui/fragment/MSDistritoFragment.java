/*
 * Shows districts in a grid and opens LocalesDistritoActivity for the tapped one. The caller sets
 * mObjects before setupView, which copies them into a DistritoAdapter and makes this fragment the
 * click listener.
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
import pe.selriza.client.app.LocalesDistritoActivity;
import pe.selriza.client.app.widget.adapter.DistritoAdapter;
import pe.selriza.client.os.widget.MesaLocalArrayAdapter;
import pe.selriza.server.model.Distrito;

public class MSDistritoFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static MSDistritoFragment newInstance() {
        return new MSDistritoFragment();
    }

    public ArrayList<Distrito> mObjects;

    MesaLocalArrayAdapter<Distrito> mAdapter;

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        // Built fresh on each setup; a null mObjects leaves it empty.
        mAdapter = new DistritoAdapter(getActivity());

        if(mObjects!=null){
            mAdapter.clear();
            mAdapter.addAll(mObjects);
            mAdapter.notifyDataSetChanged();
        }
        // getView() must be non-null here, so setupView only works once the layout has been
        // inflated.
        GridView gridDistrito = (GridView) getView().findViewById(R.id.grid_distrito);

        gridDistrito.setAdapter(mAdapter);

        gridDistrito.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the grid's own adapter, so the district matches the drawn cell.
        Distrito mObject = (Distrito) adapterView.getAdapter().getItem(i);

        Intent intent = new Intent(getActivity(), LocalesDistritoActivity.class);
        // The district goes whole as an extra, which needs Distrito to be Serializable or
        // Parcelable; the tap is logged under "Inicio" and "Ubicacion" with its name.
        intent.putExtra("pe.selriza.extras.EXTRA_DISTRITO", mObject);
        MesaApp.firebaseTracking("Inicio", "Ubicacion", mObject.getNombre());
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
