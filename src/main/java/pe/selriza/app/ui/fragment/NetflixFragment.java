/*
 * Lists category rows in a RecyclerView and lets pull-to-refresh ask the host activity to reload
 * them. The list is given through newInstance or assigned to the public mObjects field. setupView
 * then attaches an adapter built from it, and reloadData builds a new adapter from whatever
 * mObjects holds when it is called. Refreshing only stops the spinner and delegates. New data
 * arrives when the activity updates mObjects and calls reloadData.
 */
package pe.selriza.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.activity.main.reservation.MSMainReservationActivity;
import pe.selriza.app.ui.adapter.MSNetflixAdapter;
import pe.selriza.client.app.MainActivity;
import pe.selriza.server.model.CategoriaNetflix;

public class NetflixFragment extends BaseFragment {

    /**
     * Read, not copied, by setupView and reloadData, so replacing this list before calling
     * reloadData is how new content reaches the screen.
     */
    public ArrayList<CategoriaNetflix> mObjects;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    MSNetflixAdapter mAdapter;

    /**
     * Leaves mObjects null, so setupView wires only the refresh listener and the list stays empty
     * until data is assigned and reloadData runs.
     */
    public static NetflixFragment newInstance() {
        return new NetflixFragment();
    }

    public static NetflixFragment newInstance(ArrayList<CategoriaNetflix> listCategoriaNetflix) {
        NetflixFragment myFragment = new NetflixFragment();
        // Turning null into an empty list makes setupView always build an adapter for this
        // factory.
        myFragment.mObjects = listCategoriaNetflix == null ? new ArrayList<CategoriaNetflix>() : listCategoriaNetflix;
        return myFragment;
    }


    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }



    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_netflix;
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

        if(mObjects != null ){
            mAdapter = new MSNetflixAdapter(getActivity(), mObjects);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.i("setupView","onRefresh");
                // The spinner is stopped at once rather than when data returns, so it shows no
                // progress for the reload.
                mSwipeRefreshLayout.setRefreshing(false);

                FragmentActivity activity = getActivity();
                // Only these two activity types get a refresh request; under any other host the
                // gesture does nothing beyond hiding the spinner.
                if(activity instanceof MainActivity){
                    ((MainActivity)activity).refreshNetflix();
                }else if(activity instanceof MSMainReservationActivity){
                    ((MSMainReservationActivity)activity).refreshNetflix();
                }
            }
        });
    }

    public void reloadData(){
        // recyclerView is null until the view is bound, so a call made before setupView does
        // nothing; the data is picked up later when setupView builds the adapter.
        if(recyclerView != null){
            mAdapter = new MSNetflixAdapter(getActivity(), mObjects);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

}
