/*
 * Shows a fixed list of CategoriaNetflix items in a vertical RecyclerView on the
 * fragment_main_welcome layout, with no presenter behind it. The list arrives through newInstance
 * and is bound in setupView. reloadData rebuilds the adapter from the same field after the list
 * has changed.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.adapter.MSNetflixAdapter;
import pe.selriza.server.model.CategoriaNetflix;

public class CommetsFragment extends BaseFragment{
    public ArrayList<CategoriaNetflix> mObjects;
    MSNetflixAdapter mAdapter;
    RecyclerView recyclerView;

    public static CommetsFragment newInstance() {
        return new CommetsFragment();
    }

    /**
     * A null list is swapped for an empty one, so a fragment made here always passes the null
     * check in setupView and shows an empty list rather than having no adapter.
     */
    public static CommetsFragment newInstance(ArrayList<CategoriaNetflix> objects) {
        CommetsFragment fragment = new CommetsFragment();
        fragment.mObjects = objects;
        if (fragment.mObjects == null) {
            fragment.mObjects = new ArrayList<CategoriaNetflix>();
        }
        return fragment;
    }


    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {


        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);

        // Only the no-argument newInstance leaves mObjects null, and then no adapter or layout
        // manager is set at all.
        if(mObjects!=null) {
            mAdapter = new MSNetflixAdapter(getActivity(), mObjects);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

    }

    /**
     * Needs setupView to have run first, since recyclerView is only assigned there.
     */
    public void reloadData() {
        mAdapter = new MSNetflixAdapter(getActivity(), mObjects);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_welcome;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
