/*
 * Lets the user set how many adults, children and babies a search is for, and returns the three
 * counts to the caller. initView reads the starting counts and the cap on their combined total
 * from the launching intent. Each plus or minus click handler checks the combined total, changes
 * one count, and redraws all three labels through updateUI. Save puts the counts in a result
 * intent with RESULT_OK, the close button finishes without setting a result, and the back key does
 * nothing.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;

public class MSKatSearchPersonActivity extends BaseActivity {

    @BindView(R.id.txtAdulto)
    TextView txtAdulto;
    @BindView(R.id.txtNinos)
    TextView txtNinos;
    @BindView(R.id.txtBebes)
    TextView txtBebes;

    /**
     * These defaults only hold until initView replaces them with the intent extras "total",
     * "adultos", "ninos" and "bebes", which use the same defaults.
     */
    private int personasMax = 20;
    private int personasAdultoSeleted = 2;
    private int personasNinosSeleted = 0;
    private int personasBebesSeleted = 0;

    @Override
    protected int getLayout() {
        return R.layout.dialog_search_person;
    }

    @Override
    protected void setupView() {
        initView();
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // Re-reads the launching intent, so counts changed before the activity was recreated are
        // replaced by the intent's values.
        initView();
    }

    private void initView() {
        setupLoader();
        // Values from the intent are shown as given; the minimum and maximum checks below apply
        // only to clicks.
        personasMax = getIntent().getIntExtra("total", 20);
        personasAdultoSeleted = getIntent().getIntExtra("adultos", 2);
        personasNinosSeleted = getIntent().getIntExtra("ninos", 0);
        personasBebesSeleted = getIntent().getIntExtra("bebes", 0);
        updateUI();
    }

    private void updateUI() {
        txtAdulto.setText(String.valueOf(this.personasAdultoSeleted));
        txtNinos.setText(String.valueOf(this.personasNinosSeleted));
        txtBebes.setText(String.valueOf(this.personasBebesSeleted));
    }

    @OnClick(R.id.btnClose)
    public void onClose() {
        finish();
    }

    @OnClick(R.id.imgMinusAdultos)
    public void onMinusAdulto() {

        int adultos = personasAdultoSeleted;
        int total = adultos + personasBebesSeleted + personasNinosSeleted;
        // A minus click never takes the combined total below 1: with 1 adult, 0 children and 0
        // babies the total is 1, so the click changes nothing. The other two minus handlers use
        // the same guard.
        if (adultos > 0 && total > 1) {
            adultos--;
            personasAdultoSeleted = adultos;
        }
        updateUI();
    }

    @OnClick(R.id.imgMoreAdultos)
    public void onMoreAdulto() {

        int adultos = personasAdultoSeleted;
        int total = adultos + personasBebesSeleted + personasNinosSeleted;
        // The cap is shared by all three groups: with a maximum of 20, 2 adults and 18 children,
        // the total is already 20, so none of the plus buttons changes anything.
        if (total < personasMax) {
            adultos++;
            personasAdultoSeleted = adultos;
        }
        updateUI();
    }

    @OnClick(R.id.imgMinusNinos)
    public void onMinusNinos() {

        int ninos = personasNinosSeleted;
        int total = personasAdultoSeleted + personasBebesSeleted + ninos;
        if (ninos > 0 && total > 1) {
            ninos--;
            personasNinosSeleted = ninos;
        }
        updateUI();
    }

    @OnClick(R.id.imgMoreNinos)
    public void onMoreNinos() {

        int ninos = personasNinosSeleted;
        int total = personasAdultoSeleted + personasBebesSeleted + ninos;
        if (total < personasMax) {
            ninos++;
            personasNinosSeleted = ninos;
        }
        updateUI();
    }

    @OnClick(R.id.imgMinusBebes)
    public void onMinusBebes() {

        int bebes = personasBebesSeleted;
        int total = personasAdultoSeleted + bebes + personasNinosSeleted;
        if (bebes > 0 && total > 1) {
            bebes--;
            personasBebesSeleted = bebes;
        }
        updateUI();
    }

    @OnClick(R.id.imgMoreBebes)
    public void onMoreBebes() {

        int bebes = personasBebesSeleted;
        int total = personasAdultoSeleted + bebes + personasNinosSeleted;
        if (total < personasMax) {
            bebes++;
            personasBebesSeleted = bebes;
        }
        updateUI();
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        Intent intent = new Intent();
        // These are the same keys initView reads, so the returned counts can be passed back in as
        // extras.
        intent.putExtra("adultos", this.personasAdultoSeleted);
        intent.putExtra("ninos", this.personasNinosSeleted);
        intent.putExtra("bebes", this.personasBebesSeleted);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.viewContent)
    public void onContent() {

    }

    /**
     * Does not call super, so the back key neither finishes the activity nor returns a result; the
     * user can only leave through btnClose or btnSave.
     */
    @Override
    public void onBackPressed() {
    }
}
