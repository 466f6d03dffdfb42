/*
 * Shows the user's experience records in a list, with pull-to-refresh. setupView asks the
 * presenter for the records immediately and again on each refresh. onSuccessRecords switches
 * between a message frame and a list frame according to the number of records, then replaces the
 * adapter. Tapping a record opens the detail record activity with that record in the extra
 * "record". The fragment takes no arguments, so after restoration it refetches the records.
 */
package pe.selriza.app.ui.fragment.main.experience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseFragment;
import pe.selriza.app.domain.experience.MSExperienceRecord;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperienceRecordPresenter;
import pe.selriza.app.ui.activity.main.experience.MSExperienceDetailRecordActivity;
import pe.selriza.app.ui.adapter.main.experience.MSExperienceRecordAdapter;
import pe.selriza.app.ui.viewmodel.IExperienceRecordView;

public class MSMainExperienceRecordFragment extends MSBaseFragment implements MSExperienceRecordAdapter.ExperinceRecordListener,
        IExperienceRecordView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A new adapter is created on every successful load and replaces this one.
     */
    MSExperienceRecordAdapter experienceRecordAdapter;

    @BindView(R.id.frmList)
    FrameLayout frmList;
    @BindView(R.id.frmMessage)
    FrameLayout frmMessage;

    /**
     * Created lazily in getPresenter, so the refresh listener and the initial load share one
     * instance.
     */
    private ExperienceRecordPresenter experienceRecordPresenter;

    public static final int ACTIVITY_EXPERIENCE = 201;

    public MSMainExperienceRecordFragment() {}

    /**
     * No arguments are set, so restoring the fragment depends only on setupView fetching the
     * records again.
     */
    public static MSMainExperienceRecordFragment newInstance() {
        MSMainExperienceRecordFragment experienceRecordFragment = new MSMainExperienceRecordFragment();
        return experienceRecordFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main_experience_record;
    }

    @Override
    protected ExperienceRecordPresenter getPresenter() {
        if (experienceRecordPresenter == null) {
            experienceRecordPresenter = new ExperienceRecordPresenter(this, new PickupIteractor());
        }
        return experienceRecordPresenter;
    }

    @Override
    public boolean hasOptionsMenuEnable() {
        return false;
    }

    @Override
    protected void setupView(View rootView) {
        setupLoader();

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe indicator is hidden at once instead of waiting for
                        // onSuccessRecords.
                        mSwipeRefreshLayout.setRefreshing(false);
                        getPresenter().getRecords();
                    }
                }
        );

        // Runs on every setupView, including the call from onRestoreView, so each restore triggers
        // a fresh request.
        getPresenter().getRecords();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView(null);
    }

    @Override
    public void onSuccessRecords(ArrayList<MSExperienceRecord> msExperienceRecords) {
        // An empty list shows the message frame and hides the list frame. The frames are toggled
        // before the recyclerView null check, so this happens even when the list itself is not
        // rebuilt.
        if (msExperienceRecords.size() == 0) {
            frmMessage.setVisibility(View.VISIBLE);
            frmList.setVisibility(View.GONE);
        } else {
            frmMessage.setVisibility(View.GONE);
            frmList.setVisibility(View.VISIBLE);
        }
        // The list is rebuilt only while the RecyclerView is bound; when it is null the records
        // are dropped.
        if (recyclerView != null) {
            experienceRecordAdapter = new MSExperienceRecordAdapter(msExperienceRecords, this);
            recyclerView.setAdapter(experienceRecordAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onClickExperienceRecord(MSExperienceRecord experienceRecord) {
        // The record travels whole in the Intent extra, and startActivity expects no result, so
        // nothing here reacts when the detail screen closes.
        Intent intent = new Intent(getContext(), MSExperienceDetailRecordActivity.class);
        intent.putExtra("record", experienceRecord);
        startActivity(intent);
    }
}
