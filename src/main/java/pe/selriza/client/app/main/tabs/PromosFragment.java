/*
 * Promotions tab that lists locales in a ListView with a LocalAdapter labelled "Promos".
 * onActivityCreated creates the adapter, passes any objects already in mObjects through
 * setObjects, and attaches the adapter to the list inflated by onCreateView.
 */
package pe.selriza.client.app.main.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.LocalAdapter;
import pe.selriza.client.os.MesaLocalListFragment;
import pe.selriza.server.model.Local;

public class PromosFragment extends MesaLocalListFragment<Local> {

    public static PromosFragment newInstance() {
        return new PromosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_promos, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new LocalAdapter(getActivity(), "Promos");

        // Ordered after the adapter assignment so setObjects works on this adapter. A null
        // mObjects leaves the list empty.
        if (mObjects != null) {
            setObjects(mObjects);
        }

        ListView listaPromos = (ListView) getView().findViewById(R.id.list_promos);
        listaPromos.setAdapter(mAdapter);
    }
}
