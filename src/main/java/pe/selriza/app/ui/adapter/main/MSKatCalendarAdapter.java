/*
 * Builds a scrollable calendar of the current month and the months that follow, one RecyclerView
 * page per month, and tracks which day the user picked. The constructor precomputes everything:
 * for each month it builds a capitalized name and a 42-cell grid of dates, with padding cells
 * before day 1 and after the last day. MonthViewSearchHolder draws a month and calls back
 * onClickDay. That method stores the selection, redraws all months so the highlight can move, and
 * then forwards the day to the outer listener.
 */
package pe.selriza.app.ui.adapter.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.R;
import pe.selriza.app.domain.MSDate;
import pe.selriza.app.ui.view.calendar.MonthViewSearchHolder;
import pe.selriza.app.util.KotlinUtil;

/**
 * KAT CALENDAR ADPATER
 */

public class MSKatCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MonthViewSearchHolder.MonthBigListener {

    /**
     * PROPERTIES
     */
    private static final int TYPE_ITEM = 1;
    /**
     * The currently selected day. It is passed to every month holder when it binds and is replaced
     * by onClickDay.
     */
    MSDate experienceDateSeleted;
    ExperienceCalendarListener experienceCalendarListener;
    private ArrayList<MSDate> arrayList;
    private ArrayList<ArrayList<MSDate>> months;
    private ArrayList<String> nameMonths;
    Calendar gregorianCalendar;

    public MSKatCalendarAdapter(ExperienceCalendarListener experienceCalendarListenerAux, MSDate experienceDateSeletedAux) {

        this.experienceDateSeleted= experienceDateSeletedAux;
        //Inicialize array Lists
        arrayList = new ArrayList<>();
        months = new ArrayList<>();
        nameMonths = new ArrayList<>();
        //Inicialize experienceCalendarListener
        this.experienceCalendarListener = experienceCalendarListenerAux;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        //Obtener tiempo actual
        gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(currentTime);

        // Set date  + 6 month
        gregorianCalendar.add(Calendar.MONTH,6);

        Date timeAux = gregorianCalendar.getTime();
        gregorianCalendar.setTime(timeAux);
        // Months are counted as year*12 + month index, so the arithmetic crosses year boundaries
        // without special cases. The calendar was moved exactly six months ahead, so subtracting
        // today's value gives 6. The count below therefore becomes 7: the current month plus six
        // more.
        int sixMonthFromCurrent = (gregorianCalendar.get(Calendar.YEAR) * 12) + gregorianCalendar.get(Calendar.MONTH);
        // reset to the date
        gregorianCalendar.setTime(currentTime);

        //Restar mes
        Integer  months = ((sixMonthFromCurrent  - (gregorianCalendar.get(Calendar.YEAR) * 12 + gregorianCalendar.get(Calendar.MONTH)))) + 1;


        ///Recorrer por los meses
        for(int i = 0; i < months; i++){
            Calendar calendarAux = new GregorianCalendar();
            calendarAux.setTime(currentTime);
            // Day 1 is pinned before adding i months, so the base date sits at the start of each
            // target month. The weekday lookup and the day-by-day formatting below rely on this.
            calendarAux.set(Calendar.DAY_OF_MONTH, 1);
            calendarAux.add(Calendar.MONTH, i);
            ArrayList<MSDate> daysMontArrayList = new ArrayList<>();
            SimpleDateFormat month_name = new SimpleDateFormat("MMMM");
            String name_month = month_name.format(calendarAux.getTime());
            nameMonths.add(KotlinUtil.Companion.capitalize(name_month));
            Date dateStart = calendarAux.getTime();
            gregorianCalendar.setTime(dateStart);
            gregorianCalendar.set(Calendar.DAY_OF_MONTH, 1);
            //firs day of week in the month
            int daysOfWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
            gregorianCalendar.add(Calendar.MONTH, 1);
            // Moving one month forward and then one day back lands on the last day of the month,
            // giving its length, for example 28 or 29 for February.
            gregorianCalendar.add(Calendar.DATE, -1);
            //Get how total of days
            int maxDays = gregorianCalendar.get(Calendar.DAY_OF_MONTH);

            ///Recorrer por los dias del mes
            for(int j = 0; j < 42; j++){
                // 42 cells cover six weeks of seven days. For example, if day 1 falls on a
                // Wednesday, daysOfWeek is 4 and actualDay is j-2. Cells 0 to 2 are padding and
                // cell 3 holds day 1. In a 31-day month, cell 33 is the first one past the end.
                Integer actualDay = (j - (daysOfWeek - 1)) + 1;
                if(actualDay > 0 && actualDay <= maxDays ){
                    // calendarAux is still in the target month, so only the day changes before the
                    // date is formatted as yyyy-MM-dd.
                    calendarAux.set(Calendar.DAY_OF_MONTH, actualDay);
                    String dateMonth = sdf.format(calendarAux.getTime());
                    daysMontArrayList.add(new MSDate(dateMonth));

                }else{
                    // Padding entries keep each month's list at exactly 42 cells, aligned to
                    // weekday columns.
                    daysMontArrayList.add(new MSDate(""));
                }
            }
            this.months.add(daysMontArrayList);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_search, parent, false);
        return new MonthViewSearchHolder(view);

    }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MonthViewSearchHolder itemImageViewHolder = (MonthViewSearchHolder) holder;
        // Months and their names were added in the same loop, so one position indexes both lists.
        itemImageViewHolder.loadData(months.get(position), nameMonths.get(position),this, experienceDateSeleted);

    }


    @Override
    public int getItemCount() {
        return months.size();
    }



    @Override
    public void onClickDay(MSDate experienceDate) {
        experienceDateSeleted =experienceDate;
        // The whole set is refreshed because the previous selection may sit on another month's
        // page. The outer listener is told only after that refresh.
        notifyDataSetChanged();
        this.experienceCalendarListener.onClickDay(experienceDate);
    }


    /**
     * Interfaz ExperienceCalendarListener
     */

    public interface ExperienceCalendarListener {
        void onClickDay(MSDate experienceDate);
    }
}
