/*
 * Shows a popup list of filter options from the launching intent, lets the user toggle them one at
 * a time or all at once, and returns the list as the result. initView reads the "items" list and
 * the "titulo" title, sets the all switch and attaches the adapter. The adapter reports each
 * toggle through onUpdateValue, and the switch reports through onChangedValueAll. A background tap
 * and the back key both finish with RESULT_OK and the list.
 */
package pe.selriza.app.ui.activity.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSFilterOption;
import pe.selriza.app.ui.adapter.MSCollecionFilterAdapter;

public class MSCollectionFilterActivity extends BaseActivity implements MSCollecionFilterAdapter.OnItemClickListener {
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.switchAll)
    SwitchCompat switchAll;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The options shown and returned; onChangedValueAll sets flags on these objects, and onClose
     * and onBackPressed put this list into the result.
     */
    ArrayList<MSFilterOption> items;
    MSCollecionFilterAdapter adapter;
    @Override
    protected void setupView() {
        initView();
    }

    @Override
    protected void onRestoreView(Bundle bundle) {
        initView();
    }

    private void initView(){
        setupLoader();

        // The "items" extra must be present, since the loop below iterates it without a null
        // check.
        items = getIntent().getParcelableArrayListExtra("items");
        String titulo = getIntent().getStringExtra("titulo");
        txtTitle.setText(titulo);

        // Turn the "all" switch off as soon as one option is unchecked
        for (MSFilterOption filterOption : items){
            // This only turns the switch off. Doing so fires onChangedValueAll, which acts only on
            // a checked switch, so the adapter not built yet is not touched.
            if (!filterOption.isChecked()) {
                switchAll.setChecked(false);
                break;
            }
        }

        adapter = new MSCollecionFilterAdapter(this, items);
        adapter.setListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @OnCheckedChanged(R.id.switchAll)
    public void onChangedValueAll(){
        // Only switching on changes the options. Switching off leaves each flag as it is, so
        // unchecking one option keeps the others checked.
        if (switchAll.isChecked()){
            for (MSFilterOption filterOption : items){
                filterOption.setChecked(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.viewBG)
    public void onClose(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("items",items);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @OnClick(R.id.viewFilter)
    public void onFilter(){

    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("items",items);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_collection_filter;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onUpdateValue(MSFilterOption filterOption) {
        // Called by the adapter after an option is toggled. Unchecking one turns the all switch
        // off, but checking the last unchecked one does not turn it back on.
        if (!filterOption.isChecked()){
            switchAll.setChecked(false);
        }
    }
}
