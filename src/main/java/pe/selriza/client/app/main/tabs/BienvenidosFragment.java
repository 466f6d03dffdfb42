/*
 * Home tab that shows locales in a ListView. onCreateView inflates the layout. onActivityCreated
 * creates a LocalAdapter labelled "Inicio", passes any objects already held in mObjects through
 * setObjects, and attaches the adapter to the list.
 */
package pe.selriza.client.app.main.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.LocalAdapter;
import pe.selriza.client.app.widget.adapter.LocalPrincipalAdapter;
import pe.selriza.client.os.MesaLocalListFragment;
import pe.selriza.server.model.Local;

public class BienvenidosFragment extends MesaLocalListFragment<Local> {


    public static BienvenidosFragment newInstance() {
        return new BienvenidosFragment();
    }

    /**
     * Never assigned or read in this class; the list uses mAdapter instead.
     */
    LocalPrincipalAdapter localPrincipalAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.fragment_main_bienvenidos, container, false);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new LocalAdapter(getActivity(), "Inicio");

        // Runs after mAdapter is assigned, so setObjects sees the new adapter. When mObjects is
        // null, the list starts empty.
        if (mObjects != null) {
            setObjects(mObjects);
        }

        // getView is non-null here because onCreateView returned the inflated layout.
        ListView listaPromos = (ListView) getView().findViewById(R.id.list_bienvenidos);
        listaPromos.setAdapter(mAdapter);
    }
}
