/*
 * Shows a list of Local entries with Patrocinado entries in a RecyclerView through MSLocalAdapter.
 * Both lists are passed to newInstance or set on the public fields. setupView builds the adapter
 * only when mObjects is non-null, and reloadData rebuilds it from the current field values.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.adapter.MSLocalAdapter;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.Patrocinado;

public class WelcomeFragment extends BaseFragment {

    public ArrayList<Local> mObjects;
    /**
     * Passed to the adapter as given, even when null; only mObjects is checked before an adapter
     * is built.
     */
    public ArrayList<Patrocinado> mPatrocinados;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MSLocalAdapter mAdapter;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    /**
     * Keeps both lists as references, without copying them or replacing nulls, unlike the category
     * fragment's factory.
     */
    public static WelcomeFragment newInstance(ArrayList<Local> listLocal, ArrayList<Patrocinado> listPatrocinado) {
        WelcomeFragment myFragment = new WelcomeFragment();
        myFragment.mObjects = listLocal;
        myFragment.mPatrocinados = listPatrocinado;
        return myFragment;
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_welcome;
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
    protected void setupView(Bundle savedInstanceState) {


        // With a null mObjects the RecyclerView gets no adapter or layout manager, so nothing is
        // shown until reloadData runs.
        if(mObjects != null ){
            mAdapter = new MSLocalAdapter(getActivity(), mObjects, mPatrocinados);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    /**
     * Dereferences recyclerView directly, so it expects the view to be bound already, meaning it
     * must be called after setupView and before the view is destroyed.
     */
    public void reloadData(){
        mAdapter = new MSLocalAdapter(getActivity(), mObjects, mPatrocinados);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
    }


}
