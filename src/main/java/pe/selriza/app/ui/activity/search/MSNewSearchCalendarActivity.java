/*
 * Backs a twelve-month calendar picker by acting as the MSCalendarAdapter's data source. Each
 * section is a month counted forward from today, and each row is a cell of a seven-column,
 * Monday-first grid. The first selection comes from the "fecha" extra. Picking a day or pressing
 * save returns the date in the same dd/MM/yyyy form and closes the screen. Every data-source
 * method resets one shared Calendar with setTime, so each answer depends only on today and the
 * month offset passed in.
 */
package pe.selriza.app.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.R;
import pe.selriza.app.common.BaseActivity;
import pe.selriza.app.common.BasePresenter;
import pe.selriza.app.ui.adapter.MSCalendarAdapter;

public class MSNewSearchCalendarActivity extends BaseActivity implements MSCalendarAdapter.CalendarDataSource {
    /**
     * Scratch calendar shared by all grid calculations; every method overwrites its time, so
     * nothing may rely on its value between calls.
     */
    Calendar gregorianCalendar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MSCalendarAdapter adapter;
    /**
     * Today's date, the anchor that every month offset is added to.
     */
    Date date;
    @BindView(R.id.txtDate)
    TextView txtDate;
    Date dateSeleted;

    @OnClick(R.id.imgClose)
    public void onClose() {
        finish();
    }

    /**
     * Parses the "fecha" extra as dd/MM/yyyy; a missing bundle, a missing key or unparsable text
     * all fall back to the current moment.
     */
    private Date getDateSeleted() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            String fecha = args.getString("fecha");
            if (fecha != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date date = dateFormat.parse(fecha);
                    return date;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return new Date();
    }

    @Override
    protected void setupView() {
        gregorianCalendar = new GregorianCalendar();
        date = new Date();
        dateSeleted = getDateSeleted();
        adapter = new MSCalendarAdapter(this, this, dateSeleted);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        recyclerView.setLayoutManager(layoutManager);
        // Section headers span all seven columns so a month title gets a row of its own, while
        // each day cell takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (adapter.itemIsSection(position, 0))
                    return 7;
                return 1;
            }
        });
        updateLabelDate();

        recyclerView.setAdapter(adapter);
    }


    /**
     * Counts the blank cells before day 1 of the month at monthAndYear plus moreMonth months.
     * DAY_OF_WEEK numbers Sunday 1 and Monday 2, so subtracting 2 puts Monday in the first column:
     * a month starting on Monday gives 0, one starting on Wednesday (4) gives 2. Leaves the shared
     * calendar on the first of that month.
     */
    private int numberOfDaysEmptyInMonth(Date monthAndYear, int moreMonth) {
        gregorianCalendar.setTime(monthAndYear);
        gregorianCalendar.add(Calendar.MONTH, moreMonth);

        gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int dayWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
        gregorianCalendar.getTime();
        int numberEmpty = dayWeek - 2;
        return numberEmpty;
    }

    private int numberOfDaystoToday(Date monthAndYear) {
        gregorianCalendar.setTime(monthAndYear);
        int day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * Maps a 0-based month number to its name in the default locale; anything outside 0 to 11
     * yields "wrong".
     */
    String getMonthForInt(int num) {
        String Month = "wrong";
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        String[] months = dateFormatSymbols.getMonths();
        if (num >= 0 && num <= 11) {
            Month = months[num];
        }
        return Month;
    }

    @Override
    public int numberOfDaystoToday() {
        return numberOfDaystoToday(this.date);
    }

    @Override
    public int numberOfDaysEmpty(int month) {
        return numberOfDaysEmptyInMonth(this.date, month);
    }

    /**
     * The count is days in the month plus leading blanks plus one, because itemForRowWithSection
     * places day 1 at row blanks + 1. A 31-day month starting on Wednesday gives 31 + 2 = 33,
     * returned as 34.
     */
    @Override
    public int numberItemForSection(int month) {
        gregorianCalendar.setTime(date);
        gregorianCalendar.add(Calendar.MONTH, month);
        int total = 0;
        // getActualMaximum is evaluated before numberOfDaysEmptyInMonth resets the shared
        // calendar, so this left-to-right order keeps the month length right.
        total = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + numberOfDaysEmptyInMonth(date, month);
        Log.i("dayMax", "total =" + total);
        return total + 1;
    }

    @Override
    public int numberSection() {
        return 12;
    }

    @Override
    public String itemForRowWithSection(int row, int month) {
        gregorianCalendar.setTime(date);
        gregorianCalendar.add(Calendar.MONTH, month);

        int primerDia = numberOfDaysEmptyInMonth(date, month);
        if (row > primerDia) {
            int dia = row - primerDia;
            return dia < 10 ? "0" + String.valueOf(dia) : String.valueOf(dia);
        }

        return "";
    }

    @Override
    public String itemForSection(int month) {
        gregorianCalendar.setTime(date);
        gregorianCalendar.add(Calendar.MONTH, month);
        int numberMonth = gregorianCalendar.get(Calendar.MONTH);
        return getMonthForInt(numberMonth);
    }

    @Override
    public void itemSeletedDate(Date selectedDate) {
        dateSeleted = selectedDate;
        adapter.notifyDataSetChanged();
        updateLabelDate();
        onSave();
    }

    private void updateLabelDate() {
        SimpleDateFormat simpleDateFormatText = new SimpleDateFormat("cccc dd LLLL");
        String fechaCompleta = simpleDateFormatText.format(dateSeleted);
        txtDate.setText(fechaCompleta);
    }

    @Override
    public Date dateForRowWithSection(int row, int month) {
        gregorianCalendar.setTime(date);
        gregorianCalendar.add(Calendar.MONTH, month);
        int primerDia = numberOfDaysEmptyInMonth(date, month);
        gregorianCalendar.set(Calendar.DAY_OF_MONTH, row - primerDia);
        return gregorianCalendar.getTime();
    }

    @OnClick(R.id.btnSave)
    public void onSave() {
        Intent intent = new Intent();
        SimpleDateFormat simpleDateFormatText = new SimpleDateFormat("dd/MM/yyyy");
        intent.putExtra("fecha", simpleDateFormatText.format(dateSeleted));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_search_calendar;
    }

    @Override
    protected void onRestoreView(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
