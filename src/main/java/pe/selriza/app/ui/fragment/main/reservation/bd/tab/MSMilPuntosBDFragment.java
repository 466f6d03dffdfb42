/*
 * Lists reservation locals from the local database's points query in a vertical RecyclerView. The
 * query result is cached in mLocalAllRelations, and setupView and onRestoreView both bind it.
 * While the fragment is started, a "notification_update_locals" post clears the cache and loads it
 * again.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd.tab;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BaseNoticationCenter;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.ui.adapter.bd.MSLocalBDAdapter;
import pe.selriza.client.MesaApp;

public class MSMilPuntosBDFragment extends BaseFragment implements BaseNoticationCenter {

    MSLocalBDAdapter mAdapter;

    public ArrayList<MSLocalAllRelation> mLocalAllRelations;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static MSMilPuntosBDFragment newInstance() {
        return new MSMilPuntosBDFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        loadLocalsFromBD();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop, so updates arrive only while the
        // fragment is started.
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    @Override
    public void onPostNotification(Object notificationId) {
        Log.i("loglog", "onPostNotification puntos");
        // Clearing the cache is what makes loadLocalsFromBD query again instead of reusing the old
        // list.
        mLocalAllRelations = null;
        loadLocalsFromBD();
    }

    /**
     * Queries the database only while the cached list is null. Later calls rebind the same
     * cached list to a new adapter; notifications clear it first. Nothing is bound before the
     * view exists.
     */
    private void loadLocalsFromBD(){
        if(mLocalAllRelations == null) {
            mLocalAllRelations = new ArrayList<>(MesaApp.getInstance().getAppDatabase().localDao().loadLocalsReservaPuntos());

        }
        if(recyclerView != null) {

            // A fresh adapter is built on every call, with null passed as its third argument.
            mAdapter = new MSLocalBDAdapter(getActivity(),mLocalAllRelations, null);

            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        }

    }

}
