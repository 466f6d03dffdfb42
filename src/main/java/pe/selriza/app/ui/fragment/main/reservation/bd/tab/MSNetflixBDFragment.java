/*
 * Shows a list of CategoriaNetflix items in a RecyclerView, fetched through a NetflixPresenter
 * that reports back through the INetflixView callbacks. On the first setupView, mObjects is null,
 * so the fragment asks the presenter for data. onSuccesNetflix stores the returned list and
 * rebuilds the adapter. Later setups reuse the held list and only rebind it, choosing the binding
 * method by the load flag. Swipe-to-refresh sends a second kind of request. startLoading and
 * stopLoading show and hide the frmLoader overlay. The two update notifications are listened for
 * only between onStart and onStop.
 */
package pe.selriza.app.ui.fragment.main.reservation.bd.tab;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.common.BaseNoticationCenter;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.NetflixPresenter;
import pe.selriza.app.ui.activity.main.reservation.bd.MSMainReservationBDActivity;
import pe.selriza.app.ui.adapter.MSNetflixAdapter;
import pe.selriza.app.ui.adapter.MSTypeFoodAdapter;
import pe.selriza.app.ui.viewmodel.INetflixView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.Local;
import pe.selriza.server.model.TipoComida;
import pe.selriza.server.model.group.DataNetflix;

public class MSNetflixBDFragment extends BaseFragment implements BaseNoticationCenter, INetflixView, MSTypeFoodAdapter.EventListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.frmLoader)
    FrameLayout frmLoader;
    MSNetflixAdapter mAdapter;
    /**
     * The list being shown. While it is null, setupView requests data instead of rebinding, and it
     * is replaced only by a non-null presenter response.
     */
    public ArrayList<CategoriaNetflix> mObjects;
    NetflixPresenter presenter;
    public ArrayList<CategoriaNetflix> mObjectsType;
    /**
     * Decides how a later setupView rebinds the held list: 1 selects reloadDataTypeFood, and any
     * other value, including the default 0, selects reloadData. Only loads sets it.
     */
    int load;

    public MSMainReservationBDActivity msMainReservationBDActivity;

    /**
     * Stores the flag and returns the same value it was given.
     */
    public int loads(int l) {
        load = l;
        return load;
    }

    public MSNetflixBDFragment() {
    }

    public static MSNetflixBDFragment newInstance() {
        return new MSNetflixBDFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_netflix;
    }

    /**
     * Creates the presenter lazily and only once, so the data request from setup and the request
     * from swipe-to-refresh go through the same presenter instance bound to this view.
     */
    @Override
    protected NetflixPresenter getPresenter() {
        if (presenter == null) {
            presenter = new NetflixPresenter(this, new LocalIteractor());
        }
        return presenter;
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
        setupLoader();
        // A null list means no response has been stored yet, so a request is sent. Otherwise the
        // held list is bound again without any network call.
        if (mObjects == null) {
            loadServiceNetflixBD();

        } else {

            if (load == 1) {
                reloadDataTypeFood();
            } else {
                reloadData();
            }

        }

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe indicator is cleared at once, so any progress during the refresh is shown
            // only through frmLoader.
            mSwipeRefreshLayout.setRefreshing(false);
            loadServiceNetflix();
        });
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring runs the full setup. Because mObjects lives in a field, a restored fragment
        // that already holds data rebinds it without requesting again.
        setupView(null);


    }

    /**
     * Builds a new adapter around the current mObjects on every call rather than updating the
     * existing one. It does nothing while recyclerView is not bound.
     */
    public void reloadData() {
        if (recyclerView != null) {
            mAdapter = new MSNetflixAdapter(getActivity(), mObjects);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    public void reloadDataTypeFood() {
        if (recyclerView != null) {
            // Checks the first local of the second category only when both exist.
            if (mObjects.size() > 1 && mObjects.get(1).getLocales().size() > 0
                    && ((Local) mObjects.get(1).getLocales().get(0)).getTipoComida().compareTo("American") == 0) {

            }
            // After the check above, the binding is the same as in reloadData.
            mAdapter = new MSNetflixAdapter(getActivity(), mObjects);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Both registrations are paired with the unregistrations in onStop, so callbacks reach
        // this fragment only while it is started.
        MesaApp.getInstance().registerNotification("notification_update_netflix", this);
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MesaApp.getInstance().unRegisterNotification("notification_update_netflix", this);
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
    }

    @Override
    public void onPostNotification(Object object) {
        // Only logs. A notification does not reload or rebind the list.
        Log.i("loglog", "onPostNotification netflix");
    }

    /**
     * Sends the session token and the current language to the presenter's getNetflixBD request. It
     * is used for the first load in setupView.
     */
    public void loadServiceNetflixBD() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
        params.put("idioma", Utils.getIdioma());

        getPresenter().getNetflixBD(params);

    }

    /**
     * Takes the same parameters as loadServiceNetflixBD but calls getNetflix. It is used by
     * swipe-to-refresh.
     */
    public void loadServiceNetflix() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
        params.put("idioma", Utils.getIdioma());

        getPresenter().getNetflix(params);

    }


    @Override
    public void onSuccesNetflix(DataNetflix data) {

        // A null response keeps the previous list, but the adapter is still rebuilt below with
        // whatever mObjects holds.
        if (data != null) {
            mObjects = data.getListNetflixBD();
        }
        reloadData();
    }

    @Override
    public void startLoading() {
        Log.i("loglog", "netflix startLoading");
        // Skips the change while frmLoader is not bound.
        if (frmLoader != null) {
            frmLoader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopLoading() {
        Log.i("loglog", "netflix stopLoading");
        if (frmLoader != null) {
            frmLoader.setVisibility(View.GONE);
        }
    }

    public void clickedTypeFood(TipoComida tipoComida) {

    }

    @Override
    public void reloadTypeFood(TipoComida itemTipoCOmida) {

    }

    public void reloadTypeFoodSelecteds(Boolean itemTipoCOmida) {


        // Comparing a Boolean to true unboxes it, so a null argument throws NullPointerException.
        // A value of true rebinds mObjects, and false only logs.
        if (itemTipoCOmida == true) {
            if (recyclerView != null) {
                mAdapter = new MSNetflixAdapter(getActivity(), mObjects);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            Log.e("TYPE", "selected");
        } else {
            Log.e("TYPE", " not selected");
        }
    }

    @Override
    public void reloadTypeFoodSelected(Boolean itemtipoComida) {

    }
}
