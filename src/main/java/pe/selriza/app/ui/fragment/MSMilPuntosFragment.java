/*
 * Shows a vertical list of venues handed in through newInstance, inside the welcome layout. The
 * same list field is read both when the view is set up and whenever reloadData is called.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.adapter.MSLocalAdapter;
import pe.selriza.server.model.Local;

public class MSMilPuntosFragment extends BaseFragment {
    RecyclerView recyclerView;
    MSLocalAdapter mAdapter;
    public ArrayList<Local> mObjects;


    public static MSMilPuntosFragment newInstance(){
        return new MSMilPuntosFragment();
    }

    /**
     * Keeps a reference to the caller's list, so the host can change its contents and then call
     * reloadData.
     */
    public static MSMilPuntosFragment newInstance(ArrayList<Local> locals){
        MSMilPuntosFragment fragment = new MSMilPuntosFragment();
        fragment.mObjects = locals;
        return fragment;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // The RecyclerView is looked up by hand from the inflated view, and nothing is shown when
        // no list was given.
        recyclerView = (RecyclerView)getView().findViewById(R.id.recyclerView);

        if(mObjects != null){
            mAdapter = new MSLocalAdapter(getActivity(), mObjects, null);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

    }
    /**
     * Replaces the adapter with one over the current mObjects. It needs setupView to have run
     * first, or recyclerView is still null.
     */
    public void reloadData(){
        mAdapter = new MSLocalAdapter(getActivity(), mObjects, null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }
}
