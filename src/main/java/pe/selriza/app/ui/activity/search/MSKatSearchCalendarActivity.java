/*
 * Shows a day-picker list for one chosen date and returns the picked day to the caller. The start
 * date comes from the "fecha" extra, or today when that is absent. It is shown in a header label
 * and passed to the calendar adapter. When a day is tapped in the adapter, the screen stores it
 * and finishes with that date under the same "fecha" key, in yyyy-MM-dd form.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.domain.MSDate;
import pe.selriza.app.ui.adapter.main.MSKatCalendarAdapter;

public class MSKatSearchCalendarActivity extends BaseActivity implements MSKatCalendarAdapter.ExperienceCalendarListener {

    MSKatCalendarAdapter adapter;

    MSDate dateSeleted;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Shared scratch calendar that setupView creates before anything moves it.
     */
    Calendar gregorianCalendar;
    @BindView(R.id.txtDate)
    TextView txtDate;


    @OnClick(2131362463)
    public void onClose() {
        finish();
    }

    /**
     * Falls back to today when there are no extras or no "fecha" string, formatted in the same
     * yyyy-MM-dd pattern that updateLabelDate parses.
     */
    private MSDate getDateSeleted() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String dateString = b.getString("fecha");
            if (dateString != null) {
                return new MSDate(dateString);
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        return new MSDate(sdf.format(d));
    }

    @Override
    protected void setupView() {
        gregorianCalendar = new GregorianCalendar();
        // The date must be set before updateLabelDate and the adapter, since both read it.
        dateSeleted = getDateSeleted();
        updateLabelDate();
        adapter = new MSKatCalendarAdapter(this, dateSeleted);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
    }


    /**
     * Moves the shared calendar to the first day of the month that is moreMonth months after date,
     * and returns how far that weekday lies after Monday. For example, a month starting on a
     * Wednesday gives 4 - 2 = 2, so results range from -1 for Sunday to 5 for Saturday.
     */
    private int numberOfDaysEmptyInMonth(Date date, int moreMonth) {
        gregorianCalendar.setTime(date);
        gregorianCalendar.add(Calendar.MONTH, moreMonth);
        gregorianCalendar.set(Calendar.DATE, 1);
        int firstDayWeekPosition = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
        gregorianCalendar.getTime();
        return firstDayWeekPosition - Calendar.MONDAY;
    }

    private void updateLabelDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // "EEE" and "LLL" are the day and stand-alone month names in the default locale.
        SimpleDateFormat df = new SimpleDateFormat("EEE dd LLL");

        try {
            Date fecha = sdf.parse(dateSeleted.getDate());
            String newDateString = df.format(fecha);
            txtDate.setText(newDateString);
        } catch (ParseException e) {
            e.printStackTrace();
            txtDate.setText("");
        }
    }


    @OnClick(R.id.btnSave)
    public void onSave() {
        Intent intent = new Intent();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        // Returned under the same key the screen reads at launch, so the caller can pass it back
        // unchanged next time.
        intent.putExtra("fecha", dateSeleted.getDate());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_v3_calendar;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClickDay(MSDate experienceDate) {
        dateSeleted = experienceDate;
        onSave();
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }
}
