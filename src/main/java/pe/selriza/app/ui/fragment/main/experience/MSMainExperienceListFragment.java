/*
 * Lists experiences for one category, with a category spinner, pull-to-refresh and an empty-state
 * text. setupView reads the initial response and category id from the arguments, selects the
 * matching spinner entry and fills the RecyclerView. A spinner choice or a refresh asks the
 * presenter to load that category, and onSuccessExperience rebuilds the adapter with the new
 * results. Tapping an item asks the presenter for its detail; onSuccessExperienceDetail then opens
 * the detail activity for a result, and a result with "extraClose" set to true makes the host
 * activity call onList. The categoryId field is shared by the selection loop, the spinner delegate
 * and the refresh listener.
 */
package pe.selriza.app.ui.fragment.main.experience;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.experience.MSExperience;
import pe.selriza.app.domain.experience.MSExperienceCategory;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceResponse;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperiencePresenter;
import pe.selriza.app.ui.activity.main.experience.MSExperienceDetailActivity;
import pe.selriza.app.ui.activity.main.experience.MSMainExperienceActivity;
import pe.selriza.app.ui.adapter.main.experience.MSExperienceAdapter;
import pe.selriza.app.ui.view.LoaderDialog;
import pe.selriza.app.ui.viewmodel.IExperienceView;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.SimpleSpinnerView;

public class MSMainExperienceListFragment extends MSBaseFragment implements MSExperienceAdapter.ExperinceListener,
        IExperienceView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spinnerCategory)
    SimpleSpinnerView spinnerCategory;
    @BindView(R.id.tvNoExperiences)
    TextView tvNoExperiences;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created in setupLoader; startLoading and stopLoading check for null, so calling them before
     * setupLoader does nothing.
     */
    private Dialog mProgress;
    MSExperienceAdapter experienceAdapter;
    ArrayList<MSExperience> experienceArrayList;
    private Location mLocation;
    /**
     * The selected category id: "" when the arguments lack it, then overwritten by each spinner
     * choice and reused by every refresh.
     */
    private String categoryId;

    private ExperiencePresenter experiencePresenter;
    MSExperienceResponse response;

    /**
     * Request code that onActivityResult matches to recognise results from the detail activity.
     */
    public static final int ACTIVITY_EXPERIENCE = 200;

    public MSMainExperienceListFragment() {
    }

    /**
     * The response and category id go only into the arguments, so a recreated fragment rebuilds
     * the same list from them in setupView.
     */
    public static MSMainExperienceListFragment newInstance(MSExperienceResponse response, String categoryId) {
        MSMainExperienceListFragment experienceListFragment = new MSMainExperienceListFragment();
        Bundle args = new Bundle();
        args.putParcelable("MSExperienceResponse", response);
        args.putString("categoryId", categoryId);
        experienceListFragment.setArguments(args);
        return experienceListFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_experience_list;
    }

    @Override
    protected ExperiencePresenter getPresenter() {
        // Built lazily once and reused, so every reload and detail request goes through the same
        // presenter instance.
        if (experiencePresenter == null) {
            experiencePresenter = new ExperiencePresenter(this, new PickupIteractor());
        }
        return experiencePresenter;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void setupView(View savedInstanceState) {
        setupLoader();
        startLoading();
        response = getArguments().getParcelable("MSExperienceResponse");
        // The "" default keeps categoryId non-null for the compareTo calls in the loop below.
        categoryId = getArguments().getString("categoryId", "");
        experienceArrayList = response.getResults();
        spinnerCategory.setEntriesArray(response.getCategories());

        // The loop does not break, so with duplicate ids the last match is selected, and with no
        // match setSelection is never called. For example, ids [a, b, c] with categoryId "b" call
        // setSelection(1).
        for (int i = 0; i < response.getCategories().size(); i++) {
            if (response.getCategories().get(i).getCategoryId().compareTo(categoryId) == 0) {
                spinnerCategory.setSelection(i);
            }
        }

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe indicator is hidden at once; the reload uses the current
                        // categoryId, so it repeats the last spinner choice.
                        mSwipeRefreshLayout.setRefreshing(false);
                        getPresenter().pickupLocals(categoryId);
                    }
                }
        );

        spinnerCategory.setDelegate(new SimpleSpinnerView.OnClickItemSpinner() {
            @Override
            public void onItemClick(Integer index) {
                // The index is looked up in the categories of the response read in setupView.
                categoryId = response.getCategories().get(index).getCategoryId();
                getPresenter().pickupLocals(categoryId);
            }
        });

        // The LatLng from the app-wide location presenter is copied into a Location with provider
        // name "point"; mLocation stays null when no location is known.
        LatLng location = MesaApp.getInstance().getLocationInAppPresenter().getCurrentLocation();
        if (location == null) {
            mLocation = null;
        } else {
            Location loc = new Location("point");
            loc.setLatitude(location.latitude);
            loc.setLongitude(location.longitude);
            mLocation = loc;
        }

        loadLocalInList();

        // The list is built synchronously between startLoading and here, so the loader only covers
        // the time spent building it.
        stopLoading();
    }

    /**
     * Each call builds a new adapter over experienceArrayList and replaces the old one. Both
     * setupView and onSuccessExperience call it, so experienceArrayList must be set first.
     */
    public void loadLocalInList() {
        experienceAdapter = new MSExperienceAdapter(experienceArrayList, this, context());
        recyclerView.setAdapter(experienceAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        updateEmptyView();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        MesaApp.firebaseTracking("Experiencia", "Listado", "Ver");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail activity that carries extraClose=true reaches onList.
        // The cast requires the host activity to be MSMainExperienceActivity.
        if (requestCode == ACTIVITY_EXPERIENCE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (extras.getBoolean("extraClose", false)) {
                        ((MSMainExperienceActivity) getActivity()).onList();
                    }
                }
            }
        }
    }

    @Override
    public void onSuccessExperience(MSExperienceResponse msExperienceResponse) {
        // The presenter may answer when the bound views are null, for example after unbinding; the
        // update is then dropped.
        if (recyclerView != null) {
            experienceArrayList = msExperienceResponse.getResults();
            spinnerCategory.setEntriesArray(msExperienceResponse.getCategories());
            loadLocalInList();
        }
    }

    @Override
    public void onSuccessExperienceDetail(MSExperienceDetail msExperienceDetail) {
        Intent intent = new Intent(getContext(), MSExperienceDetailActivity.class);
        intent.putExtra("detail", msExperienceDetail);
        startActivityForResult(intent, ACTIVITY_EXPERIENCE);
    }

    @Override
    public void onClickExperience(MSExperience experience) {
        // The detail screen is not opened here; it opens once the presenter delivers the detail
        // through onSuccessExperienceDetail.
        getPresenter().experienceDetail(experience);
    }

    @Override
    public void setupLoader() {
        mProgress = new LoaderDialog(getContext());
    }

    @Override
    public void startLoading() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    private void updateEmptyView() {
        // The empty-state text and the list are toggled so that exactly one of them is visible.
        if (experienceAdapter.getItemCount() == 0) {
            tvNoExperiences.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoExperiences.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopLoading() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }
}
