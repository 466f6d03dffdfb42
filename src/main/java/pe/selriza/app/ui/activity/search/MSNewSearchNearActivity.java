/*
 * Shows a sectioned option list built from the parcelable list in the intent. The activity is
 * itself the adapter's data source and answers the section count, titles, row counts and rows
 * directly from that list. A row tap ends the screen with the chosen option stored under the key
 * from resultKey(), which subclasses override.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.ClsFilterOption;
import pe.selriza.app.domain.ClsOption;
import pe.selriza.app.ui.adapter.MSearchFilterAdapter;

/**
 * Lists the "near me" options passed under "filtros", one section per filter. The
 * tapped option goes back under "option_cercania" with RESULT_OK.
 */
public class MSNewSearchNearActivity extends BaseActivity implements MSearchFilterAdapter.SearchDataSource<ClsOption> {

    private ArrayList<ClsFilterOption> filtros;

    @Override
    protected int getLayout() {
        return R.layout.activity_new_search_option;
    }

    @Override
    protected void setupView() {
        filtros = getIntent().getParcelableArrayListExtra("filtros");
        // Without the extra the list is empty, so the adapter sees zero sections instead of
        // failing on null.
        if (filtros == null) {
            filtros = new ArrayList<>();
        }
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads everything through the data source methods below, so filtros must be
        // set before this line.
        recyclerView.setAdapter(new MSearchFilterAdapter(this, this));
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Rebuilding reads the intent again, so after recreation the options come back from the
        // same extra.
        setupView();
    }

    @Override
    public ClsOption itemForRowWithSection(int row, int section) {
        // section indexes filtros and row indexes that filter's options, and both must be in
        // range; for example, section 1, row 0 is the first option of the second filter.
        return filtros.get(section).getOptions().get(row);
    }

    @Override
    public String itemForSection(int section) {
        return filtros.get(section).getTitle();
    }

    @Override
    public int numberItemForSection(int section) {
        return filtros.get(section).getOptions().size();
    }

    @Override
    public int numberSection() {
        return filtros.size();
    }

    @Override
    public void itemSeletedCell(int row, int section, ClsOption item) {
        Intent intent = new Intent();
        intent.putExtra(resultKey(), item);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Tapping a section title does nothing here.
     */
    @Override
    public void setionSeletedCell(int section) {
    }

    /**
     * Subclasses return their own key, so the caller can tell which picker answered.
     */
    protected String resultKey() {
        return "option_cercania";
    }
}
