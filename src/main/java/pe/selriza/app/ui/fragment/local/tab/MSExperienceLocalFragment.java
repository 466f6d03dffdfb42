/*
 * Lists a local's experiences in a RecyclerView and opens their details. A tap reaches
 * onClickExperience, which asks the lazily built LocalExperiencePresenter for the detail. The
 * presenter answers through the ILocalExperienceView callback onSuccessExperienceDetail, which
 * starts MSExperienceDetailActivity. The local is set by newInstance or setLocal. setupView or
 * onActivityCreated first builds an empty adapter, then initView swaps in one backed by the
 * local's experiences.
 */
package pe.selriza.app.ui.fragment.local.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseFragment;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.LocalExperiencePresenter;
import pe.selriza.app.ui.activity.main.experience.MSExperienceDetailActivity;
import pe.selriza.app.ui.adapter.MSLocalExperienceAdapter;
import pe.selriza.app.ui.viewmodel.ILocalExperienceView;
import pe.selriza.server.model.Local;

public class MSExperienceLocalFragment extends BaseFragment implements MSLocalExperienceAdapter.ExperinceListener, ILocalExperienceView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private pe.selriza.app.ui.adapter.MSLocalExperienceAdapter mAdapter;

    private Local mLocal;


    public static MSExperienceLocalFragment newInstance(Local local) {
        Bundle bundle = new Bundle();
        MSExperienceLocalFragment fragment = new MSExperienceLocalFragment();
        fragment.mLocal = local;
        fragment.setArguments(bundle);
        return fragment;
    }


    public void setLocal(Local local) {
        this.mLocal = local;
    }


    @Override
    protected LocalExperiencePresenter getPresenter() {
        // Created once and then reused; the presenter is given this fragment as its view and a new
        // PickupIteractor.
        if (localExperiencePresenter == null)
            localExperiencePresenter = new LocalExperiencePresenter(this, new PickupIteractor());
        return localExperiencePresenter;
    }

    private LocalExperiencePresenter localExperiencePresenter;

    @Override
    protected void setupView(Bundle savedInstanceState) {

        setupLoader();
        mAdapter = new pe.selriza.app.ui.adapter.MSLocalExperienceAdapter(new ArrayList<>(), this);
        if (mLocal != null) {
            initView();

        }
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Restoring reruns the same setup, so the list is rebuilt from mLocal just as on first
        // creation.
        setupView(null);
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A placeholder adapter, so onResume can refresh the list without a null check when no
        // local is set.
        mAdapter = new MSLocalExperienceAdapter(new ArrayList<>(), this);
        if (mLocal != null) {
            initView();
        }
    }


    public void initView() {

        // The list is hidden when the local has no experiences; mLocal must be non-null here.
        if (mLocal.getExperiences().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // The adapter is backed by the local's own experience list, replacing the placeholder.
        mAdapter = new MSLocalExperienceAdapter(mLocal.getExperiences(), this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


    }


    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_local_experiences;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onClickExperience(MSExperience experiences) {
        getPresenter().experienceDetailAuth(experiences);
    }

    @Override
    public void onSuccessExperienceDetail(MSExperienceDetail experienceDetail) {
        Intent i = new Intent(getContext(), MSExperienceDetailActivity.class);
        i.putExtra("detail", experienceDetail);
        // Request code 200 identifies this launch when a result comes back.
        startActivityForResult(i, 200);
    }


}
