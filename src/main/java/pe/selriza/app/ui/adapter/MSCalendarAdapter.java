/*
 * Lays out a month-by-month calendar as one flat list, where each section is a header row followed
 * by its day rows. The counts are taken once from CalendarDataSource in the constructor.
 * getItemCount, getItemViewType and onBindViewHolder each turn a flat position into a section and
 * row by walking those counts. Header rows get the section title, and day rows get their text,
 * whether they can be tapped, and a selection highlight. Tapping an enabled day parses its tag
 * back into a date, stores it as dateSeleted and passes it to itemSeletedDate.
 */
package pe.selriza.app.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pe.selriza.R;

public class MSCalendarAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int TYPE_MONTH = 2;
    private static final int TYPE_ITEM = 1;
    /**
     * Day-row count per section, copied once at construction; later changes in the data source's
     * counts are not seen by this adapter.
     */
    private int[] numberSection;
    Activity activity;

    CalendarDataSource dataSource;
    private ViewGroup.LayoutParams layoutParams;
    private Date dateSeleted;
    /**
     * Dates are compared and tagged as dd/MM/yyyy strings, so the time of day plays no part in
     * matching the selected day.
     */
    SimpleDateFormat simpleDate;

    public MSCalendarAdapter(Activity activity, CalendarDataSource dataSource, Date dateSeleted) {
        this.activity = activity;
        this.dataSource = dataSource;
        int nroSections = dataSource.numberSection();
        numberSection = new int[nroSections];
        for (int i = 0; i < nroSections; i++){
            numberSection[i] = dataSource.numberItemForSection(i);
        }
        this.dateSeleted = dateSeleted;
        simpleDate = new SimpleDateFormat("dd/MM/yyyy");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_ITEM){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar_day, viewGroup,false);
            return new ItemDayViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar_month, viewGroup,false);
        return new ItemMonthViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Example with sections of 5 and 30 days: position 7 lies past section 0 (positions 0 to
        // 5), so lastStart becomes 6 and section becomes 1. Then row = 7 - 6 - 1 = 0, the first
        // day of section 1.
        int section = 0;
        int lastStart = 0;
        int positionTem = position;
        // each section takes one header row plus its day rows
        while (positionTem >= (lastStart + numberSection[section]+ 1)){
            lastStart = lastStart + numberSection[section]+ 1;
            section++;
        }

        int row = positionTem - lastStart-1;
        // A row of -1 means the position is the section's own header.
        if(row==-1){
            Log.i("Bind", "position = " +position);
            onBindViewHolderSection(viewHolder, section);
        } else {
            Log.i("Bind", "position temp= " +position);
            onBindViewHolderDay(viewHolder, row, section);
        }
    }

    public void onBindViewHolderDay(RecyclerView.ViewHolder viewHolder, int row, int section){

        ItemDayViewHolder view = (ItemDayViewHolder) viewHolder;

        String textDay = dataSource.itemForRowWithSection(row, section);

        view.txtDay.setText(textDay);
        // In the first section, rows before the empty leading cells plus the days up to today are
        // greyed out and can't be tapped. Example: 3 empty cells and 10 days to today disable rows
        // 0 to 12, so row 13 is the first selectable day.
        if(section==0){
            if(dataSource.numberOfDaystoToday() + dataSource.numberOfDaysEmpty(section) > row){
                view.txtDay.setTextColor(ContextCompat.getColor(activity, R.color.dark_gray));
                view.txtDay.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparente));
                // Recycled holders may carry a listener and highlight from another day, so each
                // branch resets the colour, background and click listener.
                view.txtDay.setOnClickListener(null);

            } else {
                view.txtDay.setTextColor(ContextCompat.getColor(activity, R.color.white));

                Date date = dataSource.dateForRowWithSection(row, section);
                String dateString = simpleDate.format(date);

                // The highlight follows dateSeleted. A tap changes that field, but this adapter
                // issues no refresh itself, so the circle moves only when rows are rebound.
                if(dateString.compareTo(simpleDate.format(dateSeleted))==0){
                    view.txtDay.setTextColor(ContextCompat.getColor(activity, R.color.blue_11));
                    view.txtDay.setBackgroundResource(R.drawable.background_white_circle);
                } else {
                    view.txtDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    view.txtDay.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparente));
                }

                // The click handler reads this tag back and parses it, getting the date shown in
                // the tapped cell.
                view.txtDay.setTag(dateString);
                view.txtDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Date date = simpleDate.parse((String)view.getTag());
                            dateSeleted = date;
                            dataSource.itemSeletedDate(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } else {

            view.txtDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
            // In later sections, rows up to and including numberOfDaysEmpty(section) are blank
            // padding with no listener. Example: with 2 empty cells, rows 0 to 2 are padding.
            if(dataSource.numberOfDaysEmpty(section) >= row){
                view.txtDay.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparente));
                view.txtDay.setOnClickListener(null);
            } else {

                Date date = dataSource.dateForRowWithSection(row, section);
                String dateString = simpleDate.format(date);

                if(dateString.compareTo(simpleDate.format(dateSeleted))==0){
                    view.txtDay.setTextColor(ContextCompat.getColor(activity, R.color.blue_11));
                    view.txtDay.setBackgroundResource(R.drawable.background_white_circle);
                } else {
                    view.txtDay.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    view.txtDay.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparente));
                }

                view.txtDay.setTag(dateString);
                view.txtDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Date date = simpleDate.parse((String)view.getTag());
                            dateSeleted = date;
                            dataSource.itemSeletedDate(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    public void onBindViewHolderSection(RecyclerView.ViewHolder viewHolder, int section){

        ItemMonthViewHolder view = (ItemMonthViewHolder) viewHolder;

        String textDay = dataSource.itemForSection(section);

        view.txtMonth.setText(textDay);

    }

    @Override
    public int getItemCount() {

        // Each section adds its header plus its days; sections of 5 and 30 days give 6 + 31 = 37
        // rows.
        int cant = 0;

        for(int i = 0; i < numberSection.length; i++){
            cant++;
            cant = cant + numberSection[i];
        }

        Log.i("cant", "max cant = " +cant);

        return cant;
    }

    @Override
    public int getItemViewType(int position) {
        if(itemIsSection(position, 0)){
            return TYPE_MONTH;
        }
        return TYPE_ITEM;
    }

    /**
     * Walks the sections recursively. Position 0 of the current section is its header, positions 1
     * to count are its days, and anything beyond is retried in the next section after subtracting
     * count + 1. Example with sections of 5 and 30: position 6 becomes 0 in section 1, which is a
     * header.
     */
    public boolean itemIsSection(int position, int section){
        if(position == 0){
            return true;
        }
        int cantPosicion = numberSection[section];
        if(position < (cantPosicion+1)){
            return false;
        }
        return itemIsSection(position - (cantPosicion+1), section+1);
    }

    public static class ItemMesaHolder extends RecyclerView.ViewHolder{

        public ItemMesaHolder(View itemView) {
            super(itemView);

        }
    }

    public class ItemMonthViewHolder extends ItemMesaHolder{

        TextView txtMonth;

        public ItemMonthViewHolder(View convertView) {
            super(convertView);

            txtMonth = (TextView) convertView.findViewById(R.id.txtMonth);

        }
    }

    public class ItemDayViewHolder extends ItemMesaHolder{

        TextView txtDay;

        public ItemDayViewHolder(View convertView) {
            super(convertView);

            txtDay = (TextView) convertView.findViewById(R.id.txtDay);

        }
    }

    /**
     * Supplies the calendar's section and day counts, header and day texts, the date of each day
     * row, and the padding and past-day counts, and it receives the tapped date.
     */
    public interface CalendarDataSource {
        public int numberSection();
        public int numberItemForSection(int section);
        public int numberOfDaystoToday();
        public int numberOfDaysEmpty(int section);
        public String itemForSection(int section);
        public Date dateForRowWithSection(int row, int section);
        public String itemForRowWithSection(int row, int section);
        public void itemSeletedDate(Date date);
    }
}
