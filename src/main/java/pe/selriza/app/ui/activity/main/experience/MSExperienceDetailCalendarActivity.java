/*
 * The second step of the experience flow lists the experience's available dates. After a date is
 * tapped, it shows a formatted date heading and a list of that date's hours. The selected date
 * lives in experienceDateSeleted: it is null until a day is tapped, which keeps the schedule
 * section hidden, and it is set by onClickDay and read by loadHours. Tapping an hour asks
 * ExperienceDatePresenter for a cart for that experience and hour. On success,
 * onSuccessExperienceCart opens the persons screen with request code 200, and this screen passes
 * an "extraClose" result back up the same way the detail screen does.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.common.MSBaseActivity;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDate;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceHour;
import pe.selriza.app.iteractor.PickupIteractor;
import pe.selriza.app.presenter.ExperienceDatePresenter;
import pe.selriza.app.ui.adapter.main.experience.MSExperienceCalendarListAdapter;
import pe.selriza.app.ui.adapter.main.experience.MSExperienceScheduleAdapter;
import pe.selriza.app.ui.viewmodel.IExperienceDetailView;
import pe.selriza.client.MesaApp;

public class MSExperienceDetailCalendarActivity extends MSBaseActivity implements IExperienceDetailView,
        MSExperienceCalendarListAdapter.ExperienceCalendarListener, MSExperienceScheduleAdapter.ExperinceScheduleListener {

    //region Member variables
    private MSExperienceDetail mExperienceDetail;
    /**
     * Holds the day chosen in the date list. It is null until the first tap, and while null,
     * loadHours hides the schedule section.
     */
    MSExperienceDate experienceDateSeleted;
    private ExperienceDatePresenter experiencePresenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    //Recyclerview hours
    @BindView(R.id.recyclerViewHours)
    RecyclerView recyclerViewHours;
    @BindView(R.id.llSchedule)
    LinearLayout llSchedule;
    @BindView(R.id.txtDate)
    TextView txtDate;
    //endregion

    //region Presenters
    @Override
    protected ExperienceDatePresenter getPresenter() {
        // The presenter is created on first use, with this activity as its view, so its callbacks
        // arrive in onSuccessExperienceCart.
        if (experiencePresenter == null)
            experiencePresenter = new ExperienceDatePresenter(this, new PickupIteractor());
        return experiencePresenter;
    }
    //endregion

    //region MSBaseActivity
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_experience_calendar;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {
        setupView();
    }

    @Override
    protected void setupView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The toolbar title is blanked, and the screen heading comes from a string resource
        // instead.
        txtTitle.setText(getString(R.string.experience_calendar_title));

        setupLoader();

        //Recyclerview
        MSExperienceCalendarListAdapter adapter = new MSExperienceCalendarListAdapter(
                getExperienceDetail().getDates(), this);
        // Passing this as the listener routes day taps to onClickDay.
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //Hours
        loadHours();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MesaApp.firebaseTracking("Experiencia", getExperienceDetail().getTitle(), "Calendario");
    }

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
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //region Calendar
    public void onClickDay(MSExperienceDate experienceDate) {
        // Each tap replaces the selection and rebuilds the hours list with a fresh adapter for
        // that date.
        experienceDateSeleted = experienceDate;

        loadHours();
    }

    private void loadHours() {

        // With no date chosen yet, which is the case on first setup, only the else branch runs and
        // the schedule stays hidden.
        if (experienceDateSeleted != null) {

            llSchedule.setVisibility(View.VISIBLE);

            // The date string is expected in "yyyy-MM-dd" form. Other input raises ParseException,
            // which is caught below.
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = originalFormat.parse(experienceDateSeleted.getDate());
                // "EEEE" gives the weekday and "LLLL" the standalone month name in the default locale,
                // and "dd" is a two-digit day.
                SimpleDateFormat formatedFormat = new SimpleDateFormat("EEEE, dd");
                SimpleDateFormat formatedFormatMonth = new SimpleDateFormat("LLLL");
                String dateFormated = formatedFormat.format(date);
                String dateform2 = formatedFormatMonth.format(date);

                // The first character is upper-cased and the rest lower-cased, so a weekday such
                // as "lunes" becomes "Lunes". Then " de " and the month name are appended,
                // following Spanish wording.
                if (dateFormated.length() > 2) {
                    String firstChar = dateFormated.substring(0, 1).toUpperCase();
                    String remainingChars = dateFormated.substring(1, dateFormated.length()).toLowerCase();
                    dateFormated = firstChar + remainingChars + " de " + dateform2;
                }

                txtDate.setText(dateFormated);
            } catch (ParseException e) {
                // If parsing fails, txtDate keeps its previous text, but the hours list below is
                // still rebuilt.
                e.printStackTrace();
            }
            int valDiscount = (int) Math.round(Double.parseDouble(getExperienceDetail().getPrice()));
            // The same price line, the currency and priceAlt joined by a space, is handed to every
            // hour row.
            String priceText = getExperienceDetail().getCurrency() + " "
                    + getExperienceDetail().getPriceAlt();
            // Passing this as the listener routes hour taps to onClickHour.
            MSExperienceScheduleAdapter adapter = new MSExperienceScheduleAdapter(priceText, experienceDateSeleted.getHours(), this);

            recyclerViewHours.setAdapter(adapter);
            recyclerViewHours.setHasFixedSize(true);
            recyclerViewHours.setLayoutManager(new LinearLayoutManager(this));
        } else {
            llSchedule.setVisibility(View.GONE);
        }
    }

    public void onClickHour(MSExperienceHour experienceHour) {
        // The request uses the experience id and the tapped hour's id. The resulting cart comes
        // back through onSuccessExperienceCart.
        getPresenter().experienceDetailDate(getExperienceDetail().getExperienceId(), experienceHour.getHourId());
    }
    //endregion

    //endregion

    //region IExperienceDetailView
    @Override
    public void onSuccessExperienceCart(MSExperienceCart experienceCart) {
        // The persons screen needs both the original detail and the cart the server returned for
        // the chosen hour.
        Intent intent = new Intent(this, MSExperienceDetailPersonsAdminActivity.class);
        intent.putExtra("detail", getExperienceDetail());
        intent.putExtra("cart", experienceCart);
        startActivityForResult(intent, 200);
    }
    //endregion

    //region Activities
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK carrying "extraClose" set to true is forwarded up, and then
                // this screen closes. Any other result leaves the calendar open.
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getBoolean("extraClose", false)) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }
    }
    //endregion
}
