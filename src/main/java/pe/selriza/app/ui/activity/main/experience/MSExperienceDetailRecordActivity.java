/*
 * Shows one past experience record in a list and hands its web links to other apps. The record
 * arrives as the "record" extra and is read lazily into a field, and the adapter renders it. The
 * share menu item opens the cart's record URL, and the cancel button opens its cancel URL, both
 * with ACTION_VIEW. There is no presenter.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.experience.MSExperienceRecord;
import pe.selriza.app.ui.adapter.main.experience.MSExperienceRecordDetailAdapter;

public class MSExperienceDetailRecordActivity
        extends MSBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in setupView from the record extra.
     */
    MSExperienceRecordDetailAdapter adapter;
    /**
     * Filled on first read of the "record" extra by getExperienceRecord.
     */
    private MSExperienceRecord msExperienceRecord;

    @Override
    protected BasePresenter getPresenter() {
        // No presenter exists for this screen; callers of getPresenter get null.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_record_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setupView() {
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle("");
        setupLoader();
        // The adapter receives the record read from the intent, so the screen needs the "record"
        // extra before setup.
        adapter = new MSExperienceRecordDetailAdapter(getExperienceRecord());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // A restored screen is rebuilt as on first setup.
        setupView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.share_experience, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private MSExperienceRecord getExperienceRecord() {
        // Read once from the intent and then reused.
        if (msExperienceRecord == null)
            msExperienceRecord = getIntent().getParcelableExtra("record");
        return msExperienceRecord;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_menu_share) {
            // The share item passes the cart's record URL to whichever app handles ACTION_VIEW for
            // it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getExperienceRecord().getExperienceCart().getRecordUrl())));
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnCancel)
    public void onCancel() {
        // Cancelling happens through the cart's cancel URL, handed to another app with
        // ACTION_VIEW; this screen does not wait for any result.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getExperienceRecord().getExperienceCart().getCancelUrl())));
    }
}
