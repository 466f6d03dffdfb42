/*
 * Every change of month, selection, available dates or weekday style goes through updateView,
 * which rebuilds the weekday row and a new CalendarAdapter from currentMonth, selectedDay and
 * availableDates. Taps come back from the adapter to onItemClick, which turns the cell text into a
 * date of the shown month, stores it and tells the listener; the arrows move currentMonth by one
 * month before telling theirs.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pe.selriza.R;

/**
 * Month calendar for the reservation day picker. It shows one month at a time with arrows to move
 * between months. Past days are disabled, and once setAvailableDates has run only the days marked
 * available ("1") can be picked.
 */
public class RobotoCalendarView extends LinearLayout implements CalendarAdapter.OnItemListener {

    private TextView txtMonth;
    private LinearLayout llTitle, llWeekDays;
    private RecyclerView rvDays;

    private RobotoCalendarListener robotoCalendarListener;
    /**
     * Only its year and month matter to the grid; tapped days are cloned from it, so they carry
     * its time of day.
     */
    private final Calendar currentMonth = Calendar.getInstance();
    /**
     * Compared with the grid by its yyyy-MM-dd form only; null means no selection.
     */
    private Date selectedDay;
    /**
     * While null, every day from today on is enabled.
     */
    private ArrayList<MSLocalDate> availableDates;
    private boolean shortWeekDays = true;

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_roboto_calendar, this);
        llTitle = findViewById(R.id.llCalendarTitle);
        txtMonth = findViewById(R.id.txtCalendarMonth);
        llWeekDays = findViewById(R.id.llCalendarWeekDays);
        rvDays = findViewById(R.id.rvCalendarDays);
        // Seven columns, so cell i sits under weekday i % 7, counted from Monday.
        rvDays.setLayoutManager(new GridLayoutManager(context, 7));

        findViewById(R.id.btnCalendarLeft).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so January minus one gives December of the
                // year before.
                currentMonth.add(Calendar.MONTH, -1);
                updateView();
                if (robotoCalendarListener != null) {
                    robotoCalendarListener.onLeftButtonClick();
                }
            }
        });
        findViewById(R.id.btnCalendarRight).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonth.add(Calendar.MONTH, 1);
                updateView();
                if (robotoCalendarListener != null) {
                    robotoCalendarListener.onRightButtonClick();
                }
            }
        });
        updateView();
    }

    public void setRobotoCalendarListener(RobotoCalendarListener robotoCalendarListener) {
        this.robotoCalendarListener = robotoCalendarListener;
    }

    public void setShortWeekDays(boolean shortWeekDays) {
        this.shortWeekDays = shortWeekDays;
        updateView();
    }

    public void showDateTitle(boolean show) {
        llTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the month of the given date.
     */
    public void setDate(Date date) {
        currentMonth.setTime(date);
        updateView();
    }

    public Date getSelectedDay() {
        return selectedDay;
    }

    /**
     * Selects a day chosen by the app (not by a tap), without calling the listener.
     */
    public void markDayAsResponse(Date date) {
        selectedDay = date;
        updateView();
    }

    public void setAvailableDates(ArrayList<MSLocalDate> availableDates) {
        this.availableDates = availableDates;
        updateView();
    }

    @Override
    public void onItemClick(int position, String dayText) {
        if (dayText.isEmpty()) {
            return;
        }
        Calendar day = (Calendar) currentMonth.clone();
        // The text is the day number, e.g. "15", giving the 15th of the shown month.
        day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayText));
        selectedDay = day.getTime();
        updateView();
        if (robotoCalendarListener != null) {
            robotoCalendarListener.onDayClick(selectedDay);
        }
    }

    private void updateView() {
        String title = DateFormat.format("MMMM yyyy", currentMonth).toString();
        // Upper-cases the first letter of the month name, e.g. "marzo" to "Marzo".
        txtMonth.setText(title.substring(0, 1).toUpperCase() + title.substring(1));

        // Week starts on Monday
        String[] names = new DateFormatSymbols(new Locale("es")).getShortWeekdays();
        llWeekDays.removeAllViews();
        for (int i = 0; i < 7; i++) {
            // Short weekday names are indexed by Calendar constants, SUNDAY = 1 to SATURDAY = 7,
            // so i from 0 to 5 maps to MONDAY through SATURDAY and i = 6 to SUNDAY; dots in
            // abbreviations are removed.
            String name = names[i == 6 ? Calendar.SUNDAY : Calendar.MONDAY + i].replace(".", "");
            TextView txtDay = new TextView(getContext());
            txtDay.setText(shortWeekDays ? name.substring(0, 1).toUpperCase() : name);
            txtDay.setGravity(Gravity.CENTER);
            llWeekDays.addView(txtDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        Calendar first = (Calendar) currentMonth.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so a month starting on Monday (2) gets
        // (2 + 5) % 7 = 0 blank cells and one starting on Sunday (1) gets 6.
        int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Dates are compared as yyyy-MM-dd text, whose order matches date order, so today is
        // enabled and earlier days are not, even if listed as available.
        String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        String selected = selectedDay == null ? "" : DateFormat.format("yyyy-MM-dd", selectedDay).toString();

        ArrayList<String> days = new ArrayList<>();
        ArrayList<String> enabledDays = new ArrayList<>();
        String selectedText = null;
        for (int i = 0; i < blanks; i++) {
            days.add("");
        }
        for (int d = 1; d <= first.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            first.set(Calendar.DAY_OF_MONTH, d);
            String date = DateFormat.format("yyyy-MM-dd", first).toString();
            String text = String.valueOf(d);
            days.add(text);
            if (date.compareTo(today) >= 0 && isAvailable(date)) {
                enabledDays.add(text);
            }
            // selectedText stays null unless the selected date lies in the shown month.
            if (date.equals(selected)) {
                selectedText = text;
            }
        }
        // A fresh adapter on each call redraws every cell.
        rvDays.setAdapter(new CalendarAdapter(days, enabledDays, selectedText, this));
    }

    private boolean isAvailable(String date) {
        if (availableDates == null) {
            return true;
        }
        for (MSLocalDate localDate : availableDates) {
            // The first entry with this date decides; once a list is set, an unlisted day is
            // unavailable.
            if (date.equals(localDate.getDate())) {
                return "1".equals(localDate.getAvailable());
            }
        }
        return false;
    }

    public interface RobotoCalendarListener {

        void onDayClick(Date date);

        void onDayLongClick(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();
    }
}
