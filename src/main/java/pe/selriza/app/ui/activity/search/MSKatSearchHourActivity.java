/*
 * Lists the hours passed by the caller, highlights the current one and returns the picked hour.
 * The list and the current hour are read once from the intent and cached in fields. The adapter
 * reports taps back through onItemHour, and onSave returns the hour under the "hora" key the
 * screen was launched with.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.adapter.main.MSKatHourAdapter;

public class MSKatSearchHourActivity extends BaseActivity implements MSKatHourAdapter.HourListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Cached by getHours, so the later calls in initView return this same list.
     */
    ArrayList<String> hours;
    String hourSeleleted;
    LinearLayoutManager layoutManager;



    @OnClick(R.id.btnClose)
    public void onClose() {
        finish();
    }

    @Override
    protected void setupView() {
        initView();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    private void initView() {
        hours = getHours();
        hourSeleleted = getHourSeleleted();
        // Position of the current hour; indexOf gives -1 when the hour is not in the list.
        Integer index = hours.indexOf(hourSeleleted);
        MSKatHourAdapter adapter = new MSKatHourAdapter(this, getHours(), getHourSeleleted(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Scrolls to one row before the current hour so it does not sit at the very top. For
        // example, index 5 scrolls to 4, while index 0 stays 0.
        if (index.intValue() > 0) {
            index = index.intValue() -1;
        }
        layoutManager.scrollToPosition(index.intValue());
    }

    /**
     * Loads the list on the first call only; with no extras at all it becomes an empty list.
     */
    private ArrayList<String> getHours() {
        if (hours == null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                hours = b.getStringArrayList("hours");
            } else {
                hours = new ArrayList<>();
            }
        }
        return hours;
    }

    private String getHourSeleleted() {
        if (hourSeleleted == null) {
            // Expects the launching intent to carry extras; only the "hora" value itself may be
            // absent.
            hourSeleleted = getIntent().getExtras().getString("hora");
        }
        return hourSeleleted;
    }

    @Override
    public void onItemHour(String hour) {
        hourSeleleted = hour;
        MSKatHourAdapter adapter = (MSKatHourAdapter) recyclerView.getAdapter();
        adapter.setEspacioReservaSeleted(hour);
        adapter.notifyDataSetChanged();
        onSave();
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        Intent intent = new Intent();
        intent.putExtra("hora", hourSeleleted);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.viewContent)
    public void onContent() {
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_search_shedule;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
