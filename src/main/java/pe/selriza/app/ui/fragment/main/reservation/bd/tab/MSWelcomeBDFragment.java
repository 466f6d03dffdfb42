/*
 * Lists the locals stored in the app's local database in a RecyclerView through MSLocalBDAdapter.
 * On setup, loadLocalsFromBD reads every local relation through MSDataBaseInteractor the first
 * time and keeps the result in mLocalAllRelations. An update notification drops that cached list
 * and reloads it. The notification listener is active only between onStart and onStop.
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
import pe.selriza.app.io.database.MSDataBaseInteractor;
import pe.selriza.app.io.database.domain.local.MSLocalAllRelation;
import pe.selriza.app.io.database.domain.patrocinado.MSPatrocinado;
import pe.selriza.app.ui.adapter.bd.MSLocalBDAdapter;
import pe.selriza.client.MesaApp;

public class MSWelcomeBDFragment extends BaseFragment implements BaseNoticationCenter{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MSLocalBDAdapter mAdapter;
    /**
     * Cached result of the database read. Null means the next loadLocalsFromBD must query again.
     */
    public ArrayList<MSLocalAllRelation> mLocalAllRelations;
    /**
     * Sponsored entries handed to the adapter. In the code shown here it is only ever assigned an
     * empty list.
     */
    public ArrayList<MSPatrocinado> mPatrocinados;

    public static MSWelcomeBDFragment newInstance() {
        return new MSWelcomeBDFragment();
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

        loadLocalsFromBD();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
    }


    private void loadLocalsFromBD(){
        // The database is read only while no list is held. Later calls rebind the same list;
        // update notifications clear it first.
        if(mLocalAllRelations == null){

            mLocalAllRelations = MSDataBaseInteractor.getAllLocalAllRelation();
        }

        // A new empty list is created on every load, so the adapter receives zero sponsored
        // entries from this path.
        mPatrocinados = new ArrayList<>();
        if (recyclerView != null) {
            mAdapter = new MSLocalBDAdapter(getActivity(), mLocalAllRelations,mPatrocinados);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        }
    }

    /**
     * Rebinds the current lists with a new adapter. Unlike loadLocalsFromBD, it has no null check,
     * so recyclerView must already be bound.
     */
    public void reloadData() {

        mAdapter = new MSLocalBDAdapter(getActivity(), mLocalAllRelations,mPatrocinados);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so database reloads from notifications happen
        // only while the fragment is started.
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    @Override
    public void onPostNotification(Object params) {
        Log.i("loglog", "onPostNotification welcome");
        mLocalAllRelations = null;
        loadLocalsFromBD();
    }
}
