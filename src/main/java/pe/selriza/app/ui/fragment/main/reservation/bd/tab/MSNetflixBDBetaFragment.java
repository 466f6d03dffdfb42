/*
 * Shows categories of locals fetched through NetflixPresenter in a vertical list, with banners
 * passed through to the adapter. setupView shows the loader and then either requests the
 * database-backed data with getNetflixBD or, when categories are already held, rebinds them;
 * pull-to-refresh requests getNetflix instead. onSuccesNetflix stores the result's
 * getListNetflixBD list and rebinds, while startLoading and stopLoading toggle the loader overlay.
 * Banner taps are forwarded to an outside OnBannerListener if one is set.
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
import pe.selriza.app.domain.banner.MSBanner;
import pe.selriza.app.iteractor.LocalIteractor;
import pe.selriza.app.presenter.NetflixPresenter;
import pe.selriza.app.ui.adapter.MSNetflixBetaAdapter;
import pe.selriza.app.ui.viewmodel.INetflixView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.CategoriaNetflix;
import pe.selriza.server.model.group.DataNetflix;

public class MSNetflixBDBetaFragment extends BaseFragment implements BaseNoticationCenter, INetflixView, MSNetflixBetaAdapter.OnBannerListener {

    /**
     * Created lazily by getPresenter and kept for the fragment's life.
     */
    NetflixPresenter presenter;

    MSNetflixBetaAdapter mAdapter;

    /**
     * Cached categories; null means nothing has loaded yet, which makes setupView request data.
     */
    public ArrayList<CategoriaNetflix> mObjects;

    private ArrayList<MSBanner> banners;

    /**
     * Receives the banner taps relayed by onBannerSeleted; it may stay null.
     */
    private OnBannerListener listener;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.frmLoader)
    FrameLayout frmLoader;


    /**
     * Implemented by the owner of this fragment to learn which banner was tapped.
     */
    public interface OnBannerListener{
        public void onBannerSeleted(MSBanner banner);
    }

    public static MSNetflixBDBetaFragment newInstance() {
        return new MSNetflixBDBetaFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_netflix;
    }

    @Override
    protected NetflixPresenter getPresenter() {
        // Built on first use, so repeated getPresenter() calls return the same instance.
        if(this.presenter == null){
            this.presenter = new NetflixPresenter(this, new LocalIteractor());
        }
        return this.presenter;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        setupLoader();

        if(mObjects == null){
            loadServiceNetflixBD();
        }else{
            reloadData();
        }

        mSwipeRefreshLayout.setOnRefreshListener(this::onLoadMore);
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    /**
     * Reuses the existing adapter through reload when there is one, hands it the banners (an empty
     * list if none were set) and reattaches it with a new vertical layout manager. Does nothing
     * before the view is bound.
     */
    public void reloadData(){
        if(recyclerView != null) {
            if(mAdapter == null) {
                mAdapter = new MSNetflixBetaAdapter(getActivity(), mObjects, this);
            }else{
                mAdapter.reload(getActivity(),mObjects, this);
            }
            if(banners == null){
                banners = new ArrayList<>();
            }
            mAdapter.setBanners(banners);

            recyclerView.setAdapter(mAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        }
    }

    private void onLoadMore() {
        Log.i("setupView", "onRefresh");
        // The swipe spinner is stopped at once; progress is shown instead by the loader overlay
        // through startLoading and stopLoading.
        mSwipeRefreshLayout.setRefreshing(false);
        loadServiceNetflix();
    }

    @Override
    public void onStart() {
        super.onStart();
        MesaApp.getInstance().registerNotification("notification_update_netflix", this);
        MesaApp.getInstance().registerNotification("notification_update_locals", this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MesaApp.getInstance().unRegisterNotification("notification_update_netflix", this);
        MesaApp.getInstance().unRegisterNotification("notification_update_locals", this);
        // The adapter is stopped together with the fragment.
        if(mAdapter != null){
            mAdapter.onStop();
        }
    }

    public void loadServiceNetflixBD(){

        HashMap<String, String> params = new HashMap<String, String>();
        // Both requests send the session token and the language code as parameters.
        params.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
        params.put("idioma", Utils.getIdioma());

        getPresenter().getNetflixBD(params);

    }

    public void loadServiceNetflix(){

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", SessionStore.getInstance(MesaApp.getContext()).getToken());
        params.put("idioma", Utils.getIdioma());

        getPresenter().getNetflix(params);

    }

    @Override
    public void onSuccesNetflix(DataNetflix dataNetflix) {
        // A null result keeps the previous categories but still rebinds the list.
        if(dataNetflix != null) {
            mObjects = dataNetflix.getListNetflixBD();
        }
        reloadData();
    }

    @Override
    public void startLoading() {
        Log.i("loglog", "netflix startLoading");
        if(frmLoader != null) {
            frmLoader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopLoading() {
        Log.i("loglog", "netflix stopLoading");
        if(frmLoader != null) {
            frmLoader.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPostNotification(Object notificationId) {

    }

    public ArrayList<MSBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<MSBanner> banners) {
        // Stored for later reloads and pushed to the adapter at once if it exists; otherwise
        // reloadData picks it up.
        this.banners = banners;
        Log.i("loglog", "setBanners pre adapter");
        if(mAdapter != null){
            mAdapter.setBanners(this.banners);
        }
    }

    @Override
    public void onBannerSeleted(MSBanner banner) {
        if(listener != null){
            listener.onBannerSeleted(banner);
        }
    }

    public void setListener(OnBannerListener listener) {
        this.listener = listener;
    }


}
