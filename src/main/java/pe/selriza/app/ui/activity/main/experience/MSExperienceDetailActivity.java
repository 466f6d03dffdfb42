/*
 * Shows one experience taken from the "detail" Parcelable extra: a title header, a price line, an
 * optional discount banner, a list built by MSExperienceDetailAdapter, and a date button. The
 * button opens the calendar screen with request code 200. When that chain of screens comes back
 * with RESULT_OK and "extraClose" set to true, this screen passes the same result to its own
 * caller and finishes, so a finished purchase closes the whole flow. All views are built from the
 * cached detail object, not from saved instance state.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import pe.selriza.R;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.ui.adapter.main.experience.MSExperienceDetailAdapter;
import pe.selriza.client.MesaApp;

public class MSExperienceDetailActivity extends MSBaseActivity {

    //region Member variables
    private MSExperienceDetail mExperienceDetail;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    //Header
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.txtDiscount)
    TextView txtDiscount;
    @BindView(R.id.btnDate)
    Button btnDate;
    //endregion

    //region MSBaseActivity

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_detail;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        // The whole screen is rebuilt from the intent extra through setupView, and nothing in
        // savedInstanceState is read.
        setupView();
    }

    @Override
    protected void setupView() {
        setSupportActionBar(toolbar);
        // The action bar exists once setSupportActionBar has run. Its title is blanked so that the
        // layout's own txtTitle shows the local name.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        setupLoader();

        //Recyclerview
        MSExperienceDetailAdapter adapter = new MSExperienceDetailAdapter(getExperienceDetail());
        //Header
        txtTitle.setText(getExperienceDetail().getLocalName());
        //Recyclerview
        recyclerView.setAdapter(adapter);
        // The adapter is set once here and its list is never swapped, so a fixed size holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //Header Price
        loadPriceText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the calendar screen logs the "Detalle"
        // view again.
        MesaApp.firebaseTracking("Experiencia", getExperienceDetail().getTitle(), "Detalle");
    }

    /**
     * Reads the "detail" extra on the first call and returns the cached object after that. If the
     * extra is absent, the field stays null and the extra is read again on each call.
     */
    private MSExperienceDetail getExperienceDetail() {
        if (mExperienceDetail == null) {
            mExperienceDetail = getIntent().getParcelableExtra("detail");
        }
        return mExperienceDetail;
    }
    //endregion

    //region Actions
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes this screen, and the item still reaches the superclass afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnDate)
    public void onDate() {
        // The detail goes under the same "detail" key that the calendar screen's getter reads.
        // Request code 200 is the one checked in onActivityResult.
        Intent intent = new Intent(this, MSExperienceDetailCalendarActivity.class);
        intent.putExtra("detail", getExperienceDetail());
        startActivityForResult(intent, 200);
    }
    //endregion

    //region Data Functions
    private void loadPriceText() {

        //Button:
        if (getExperienceDetail().getQty().length() != 0
                && getExperienceDetail().getQty().compareTo("0") != 0) {
            // This branch runs when the quantity string is non-empty and not exactly "0", for
            // example "5". An empty string or "0" takes the sold-out branch, which disables the
            // button.
            btnDate.setEnabled(true);
            btnDate.setBackgroundResource(R.drawable.background_orange_allborders);
            btnDate.setText(R.string.experience_showdate);
        } else {
            btnDate.setEnabled(false);
            btnDate.setBackgroundResource(R.drawable.background_gray_mesa_corner_22);
            btnDate.setText(R.string.experience_sold_out);
        }

        //Price:
        txtPrice.setText(getExperienceDetail().getCurrency() + " "
                +  getExperienceDetail().getPriceAlt() + " " + getString(R.string.experience_person_per_person));

        // The discount string is parsed as a double and rounded half up. "12.5" becomes 13 and
        // shows the banner, while "0.4" becomes 0 and hides it. An empty or non-numeric string
        // throws NumberFormatException here.
        int valDiscount = (int) Math.round(Double.parseDouble(getExperienceDetail().getDiscount()));
        if (valDiscount > 0) {
            // The rounded value fills the resource's placeholder as text such as "13%".
            txtDiscount.setText(getString(
                    R.string.experience_message_discount, String.valueOf(valDiscount) + "%"));
            txtDiscount.setVisibility(View.VISIBLE);
        } else {
            txtDiscount.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Activities
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // The screen closes only when the returned extras carry "extraClose" set to true.
                // A plain RESULT_OK keeps this screen open.
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getBoolean("extraClose", false)) {
                    // The same Intent is forwarded so that the screen below also sees "extraClose"
                    // and closes in turn.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }
    }
    //endregion
}
