/*
 * Shows a local's dishes in a list. onActivityCreated creates the adapter, then initView fills it
 * from the inherited mLocal, hides the PDF button and sizes rows from the list width after layout.
 * initView needs mAdapter and the fragment view, so it must run after onActivityCreated.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListView;

import pe.selriza.R;
import pe.selriza.client.app.widget.adapter.PlatoAdapter;
import pe.selriza.client.os.MesaLocalFragment;

public class PlatosFragment extends MesaLocalFragment {

    private PlatoAdapter mAdapter;

    public PlatosFragment() {
    }

    public static PlatosFragment newInstance() {
        return new PlatosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_platos, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new PlatoAdapter(getActivity());
        // With no local there is nothing to list, so the view is left unfilled here.
        if (mLocal != null) initView();
    }

    @Override
    public void initView() {
        final ListView listView = (ListView) getView().findViewById(R.id.list_local_platos);
        listView.setAdapter(mAdapter);
        listView.setEmptyView(getView().findViewById(android.R.id.empty));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Item height follows the list width at a 480:332 ratio, computed once
                if (mAdapter.getItemHeight() == -1) {
                    // Multiplying before dividing keeps integer precision: a 960 px wide list
                    // gives 960 * 332 / 480 = 664 px. The -1 check means later layouts keep the
                    // first value.
                    mAdapter.setItemHeight(listView.getWidth() * 332 / 480);
                }
            }
        });
        Button btnPdf = (Button) getView().findViewById(R.id.btnPdf);
        btnPdf.setVisibility(View.GONE);

        // Clearing first means a repeated initView replaces the dishes instead of appending
        // duplicates.
        mAdapter.clear();
        mAdapter.addAll(this.mLocal.getPlatos());
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }
}
