/*
 * Builds month grids for a selectable calendar and shows one month per recycler row. The
 * constructor turns the input dates into one 42-cell list per month, from the current month
 * through the month of the last input date, and records each month's name. Each row is bound
 * through MonthBigViewHolder.loadData, with this adapter as its day listener and the currently
 * selected date. A day click comes back through onClickDay, which stores the selection, rebinds
 * every row and then reports the day to the ExperienceCalendarListener given to the constructor.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceDate;
import pe.selriza.app.domain.experience.MSExperienceHour;
import pe.selriza.app.ui.view.calendar.MonthBigViewHolder;
import pe.selriza.app.util.KotlinUtil;

/**
 * Acts as the listener for every month holder, so day clicks from any row arrive at one method.
 */
public class MSExperienceCalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MonthBigViewHolder.MonthBigListener {

    private ArrayList<MSExperienceDate> arrayList;

    private ArrayList<ArrayList<MSExperienceDate>> months;
    private ArrayList<String> nameMonths;

    Calendar gregorianCalendar;

    ExperienceCalendarListener experienceCalendarListener;

    /**
     * Null until the first day click; each bind passes it to loadData.
     */
    MSExperienceDate experienceDateSeleted;



    public MSExperienceCalendarListAdapter(ArrayList<MSExperienceDate> arrayList, ExperienceCalendarListener experienceCalendarListenerAux) {
        this.arrayList = arrayList;

        months = new ArrayList<ArrayList<MSExperienceDate>>();

        experienceCalendarListener = experienceCalendarListenerAux;

        experienceDateSeleted = null;

        nameMonths = new ArrayList<String>();


        // No month rows are built when there are no input dates, when the last date does not
        // parse, or when it falls before the current month.
        if(arrayList.size()>0)
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            //Saco el ultimo mes
            try {
                MSExperienceDate msExperienceDate = arrayList.get(arrayList.size()-1);
                Date dateMax = simpleDateFormat.parse(msExperienceDate.getDate());


                Date currentDate = new Date();

                gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTime(dateMax);

                int maxYear = gregorianCalendar.get(Calendar.YEAR);
                int maxMonth = gregorianCalendar.get(Calendar.MONTH);

                gregorianCalendar.setTime(currentDate);
                int currentYear = gregorianCalendar.get(Calendar.YEAR);
                int currentMonth = gregorianCalendar.get(Calendar.MONTH);

                // Year*12+month puts both months on one scale, and the added one counts both ends,
                // so a last date in the current month yields one row.
                Integer rangeMonths = (maxYear*12 + maxMonth) -(currentYear*12 + currentMonth);
                rangeMonths+=1;

                //Recorro para agregar los dias de los meses
                for(int k = 0; k < rangeMonths; k++)
                {
                    Calendar calendarStar = new GregorianCalendar();
                    calendarStar.setTime(currentDate);
                    calendarStar.set(Calendar.DAY_OF_MONTH, 1);
                    // Starting from day 1 before adding k months keeps every step on the first of
                    // the target month.
                    calendarStar.add(Calendar.MONTH, k);



                    ArrayList<MSExperienceDate> msExperienceDateMonth = new ArrayList<MSExperienceDate>();


                    Format formatter = new SimpleDateFormat("MMMM");



                    String nameMonth = formatter.format(calendarStar.getTime());

                    nameMonths.add(KotlinUtil.Companion.capitalize(nameMonth));


                    Date dateStartMonth = calendarStar.getTime();

                    gregorianCalendar.setTime(dateStartMonth);
                    gregorianCalendar.set(Calendar.DAY_OF_MONTH,1);

                    // DAY_OF_WEEK starts at 1, so a month whose first day has value 1 gets no
                    // leading blank cells, and one with value 7 gets six.
                    int dayOfWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK);

                    gregorianCalendar.add(Calendar.MONTH, 1);
                    gregorianCalendar.add(Calendar.DAY_OF_MONTH, -1);

                    int cuantosDias = gregorianCalendar.get(Calendar.DAY_OF_MONTH);


                    for(int p = 0; p<42;p++)
                    {

                        // Cell p holds day p-(dayOfWeek-1)+1; cells outside 1 to cuantosDias
                        // become entries with an empty date and no hours.
                        Integer d = p-(dayOfWeek-1) + 1;
                        if(d<=0 || d>cuantosDias)
                        {
                            MSExperienceDate experienceDate = new MSExperienceDate("", new ArrayList<MSExperienceHour>());

                            msExperienceDateMonth.add(experienceDate);
                            continue;
                        }


                        calendarStar.set(Calendar.DAY_OF_MONTH, d);


                        String dateCurrent = simpleDateFormat.format(calendarStar.getTime());


                        boolean findDate = false;

                        //buscar fecha
                        for(MSExperienceDate msExperienceDateaux:arrayList)
                        {
                            // Days are matched by exact yyyy-MM-dd string, and the first matching
                            // item is kept; unmatched days get a new item with no hours.
                            if(msExperienceDateaux.getDate().compareTo(dateCurrent)==0){
                                msExperienceDateMonth.add(msExperienceDateaux);
                                findDate = true;
                                break;
                            }
                        }
                        if(!findDate)
                        {
                            msExperienceDateMonth.add(new MSExperienceDate(dateCurrent, new ArrayList<MSExperienceHour>()));
                        }
                    }



                    // months and nameMonths each gain one entry per pass, which keeps the
                    // positions used in onBindViewHolder aligned.
                    months.add(msExperienceDateMonth);

                }


            } catch (ParseException e) {
                e.printStackTrace();
            }

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_item_month_big, parent, false);

        return new MonthBigViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MonthBigViewHolder viewHolder = (MonthBigViewHolder) holder;
        // Passing this adapter and the stored selection lets the holder send clicks back here and
        // know which date is chosen.
        viewHolder.loadData(months.get(position), nameMonths.get(position),this, experienceDateSeleted);
    }


    @Override
    public int getItemCount() {
        return months.size();
    }

    public interface ExperienceCalendarListener
    {
        void onClickDay(MSExperienceDate experienceDateAux);
    }

    @Override
    public void onClickDay(MSExperienceDate experienceDate) {

        // The selection is stored before rebinding, so every bind triggered by
        // notifyDataSetChanged passes the new date, and rows in other months are rebound too.
        experienceDateSeleted = experienceDate;
        notifyDataSetChanged();

        // The outer listener is told last, after the adapter's state and rows have been updated.
        experienceCalendarListener.onClickDay(experienceDate);
    }
}
