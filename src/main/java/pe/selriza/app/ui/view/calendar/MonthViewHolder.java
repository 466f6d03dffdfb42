/*
 * Binds one month card of a calendar list to its data: a month title plus a block of 42 day cells,
 * each made of a number label and a background image. The constructor looks up every cell and puts
 * the labels and images into two parallel lists in cell order. loadData then walks the given dates
 * by index, so entry i drives label i and image i. Each cell is hidden, greyed as past, marked
 * with a filled blue circle when the day has hours, or shown plain.
 */
package pe.selriza.app.ui.view.calendar;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceDate;

/**
 * Holds the views of one month item so that loadData can restyle them each time the item is bound
 * again.
 */
public class MonthViewHolder extends RecyclerView.ViewHolder {
    /**
     * Label that receives the month string passed to loadData as it is, with no formatting.
     */
    public TextView txtMonth;
    /**
     * Day labels numbered 01 to 42; the number fixes the cell's position in the textViews list,
     * where txtDayNN sits at index NN-1.
     */
    public TextView txtDay01;
    public TextView txtDay02;
    public TextView txtDay03;
    public TextView txtDay04;
    public TextView txtDay05;
    public TextView txtDay06;
    public TextView txtDay07;
    public TextView txtDay08;
    public TextView txtDay09;
    public TextView txtDay10;
    public TextView txtDay11;
    public TextView txtDay12;
    public TextView txtDay13;
    public TextView txtDay14;
    public TextView txtDay15;
    public TextView txtDay16;
    public TextView txtDay17;
    public TextView txtDay18;
    public TextView txtDay19;
    public TextView txtDay20;
    public TextView txtDay21;
    public TextView txtDay22;
    public TextView txtDay23;
    public TextView txtDay24;
    public TextView txtDay25;
    public TextView txtDay26;
    public TextView txtDay27;
    public TextView txtDay28;
    public TextView txtDay29;
    public TextView txtDay30;
    public TextView txtDay31;
    public TextView txtDay32;
    public TextView txtDay33;
    public TextView txtDay34;
    public TextView txtDay35;
    public TextView txtDay36;
    public TextView txtDay37;
    public TextView txtDay38;
    public TextView txtDay39;
    public TextView txtDay40;
    public TextView txtDay41;
    public TextView txtDay42;

    /**
     * Background images for the day cells, paired by number with the labels: bgDayNN sits at index
     * NN-1 in imageViews, the same index as txtDayNN.
     */
    public ImageView bgDay01;
    public ImageView bgDay02;
    public ImageView bgDay03;
    public ImageView bgDay04;
    public ImageView bgDay05;
    public ImageView bgDay06;
    public ImageView bgDay07;
    public ImageView bgDay08;
    public ImageView bgDay09;
    public ImageView bgDay10;
    public ImageView bgDay11;
    public ImageView bgDay12;
    public ImageView bgDay13;
    public ImageView bgDay14;
    public ImageView bgDay15;
    public ImageView bgDay16;
    public ImageView bgDay17;
    public ImageView bgDay18;
    public ImageView bgDay19;
    public ImageView bgDay20;
    public ImageView bgDay21;
    public ImageView bgDay22;
    public ImageView bgDay23;
    public ImageView bgDay24;
    public ImageView bgDay25;
    public ImageView bgDay26;
    public ImageView bgDay27;
    public ImageView bgDay28;
    public ImageView bgDay29;
    public ImageView bgDay30;
    public ImageView bgDay31;
    public ImageView bgDay32;
    public ImageView bgDay33;
    public ImageView bgDay34;
    public ImageView bgDay35;
    public ImageView bgDay36;
    public ImageView bgDay37;
    public ImageView bgDay38;
    public ImageView bgDay39;
    public ImageView bgDay40;
    public ImageView bgDay41;
    public ImageView bgDay42;

    /**
     * Day labels in cell order, filled once in the constructor; loadData reads label i for date
     * entry i.
     */
    private ArrayList<TextView> textViews;
    /**
     * Day backgrounds in the same order as textViews, so one index reaches both views of a cell.
     */
    private ArrayList<ImageView> imageViews;

    /**
     * Styles one cell per entry of dates, in list order. dates may hold at most 42 entries,
     * because a larger list makes textViews.get(i) throw IndexOutOfBoundsException. Cells at index
     * dates.size() and above are not touched by this call, so they keep the state from an earlier
     * bind.
     */
    public void loadData(ArrayList<MSExperienceDate> dates, String month) {
        txtMonth.setText(month);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Reformats a parsed date as a zero-padded day of month, so a value ending in -07 is shown
        // as "07".
        SimpleDateFormat filter = new SimpleDateFormat("dd");
        Date dateNow = new Date();
        String dateNowString = formatter.format(dateNow);
        // The try wraps the whole loop, so a ParseException on one entry ends the loop there. The
        // cells after that entry are then left as they were, and the exception is only printed.
        try {
            for (int i = 0; i < dates.size(); i++) {
                MSExperienceDate day = dates.get(i);
                TextView dateTextView = textViews.get(i);
                ImageView imageView = imageViews.get(i);
                // An entry with an empty date string is a blank cell. INVISIBLE, unlike GONE,
                // keeps the cell's space in the layout, so the other days stay in their grid
                // positions.
                if (day.getDate().length() == 0) {
                    dateTextView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    // Both views are made visible again because a recycled holder may have hidden
                    // them on an earlier bind; the branches below may hide the image once more.
                    dateTextView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    // Parsing fails with ParseException for text that does not match yyyy-MM-dd,
                    // which leads to the early stop described at the try.
                    Date hDay = formatter.parse(day.getDate());
                    String day_text = filter.format(hDay);
                    dateTextView.setText(day_text);
                    // The size is set on each bind, in scaled pixels, so every shown day uses 10sp
                    // whatever the layout declares.
                    dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    // A date earlier than today compares below zero and is drawn in dark gray with
                    // no circle. Today compares as zero, so it falls through to the hours check
                    // like a future day.
                    if(day.getDate().compareTo(dateNowString) < 0) {
                        dateTextView.setTextColor(ContextCompat.getColor(dateTextView.getContext(), R.color.dark_gray));
                        imageView.setVisibility(View.INVISIBLE);
                    } else if (day.getHours().size() > 0) {
                        dateTextView.setTextColor(ContextCompat.getColor(dateTextView.getContext(), R.color.mesa_blue));
                        imageView.setImageResource(R.drawable.background_blue_circle_day_fill);
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        dateTextView.setTextColor(ContextCompat.getColor(dateTextView.getContext(), R.color.dark_gray_mesa));
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (ParseException e) {
            // The failure is only printed to the stack trace; nothing reaches the caller, so the
            // card stays partly updated.
            e.printStackTrace();
        }
    }

    /**
     * Looks up the month title and all 84 day views once, so that binding does not search the view
     * tree again. findViewById returns null for an id missing from the inflated layout, and
     * loadData would then fail when it uses that cell.
     */
    public MonthViewHolder(View itemView) {
        super(itemView);
        this.txtMonth = itemView.findViewById(R.id.txtMonth);
        this.txtDay01 = itemView.findViewById(R.id.txtDay01);
        this.txtDay02 = itemView.findViewById(R.id.txtDay02);
        this.txtDay03 = itemView.findViewById(R.id.txtDay03);
        this.txtDay04 = itemView.findViewById(R.id.txtDay04);
        this.txtDay05 = itemView.findViewById(R.id.txtDay05);
        this.txtDay06 = itemView.findViewById(R.id.txtDay06);
        this.txtDay07 = itemView.findViewById(R.id.txtDay07);
        this.txtDay08 = itemView.findViewById(R.id.txtDay08);
        this.txtDay09 = itemView.findViewById(R.id.txtDay09);
        this.txtDay10 = itemView.findViewById(R.id.txtDay10);
        this.txtDay11 = itemView.findViewById(R.id.txtDay11);
        this.txtDay12 = itemView.findViewById(R.id.txtDay12);
        this.txtDay13 = itemView.findViewById(R.id.txtDay13);
        this.txtDay14 = itemView.findViewById(R.id.txtDay14);
        this.txtDay15 = itemView.findViewById(R.id.txtDay15);
        this.txtDay16 = itemView.findViewById(R.id.txtDay16);
        this.txtDay17 = itemView.findViewById(R.id.txtDay17);
        this.txtDay18 = itemView.findViewById(R.id.txtDay18);
        this.txtDay19 = itemView.findViewById(R.id.txtDay19);
        this.txtDay20 = itemView.findViewById(R.id.txtDay20);
        this.txtDay21 = itemView.findViewById(R.id.txtDay21);
        this.txtDay22 = itemView.findViewById(R.id.txtDay22);
        this.txtDay23 = itemView.findViewById(R.id.txtDay23);
        this.txtDay24 = itemView.findViewById(R.id.txtDay24);
        this.txtDay25 = itemView.findViewById(R.id.txtDay25);
        this.txtDay26 = itemView.findViewById(R.id.txtDay26);
        this.txtDay27 = itemView.findViewById(R.id.txtDay27);
        this.txtDay28 = itemView.findViewById(R.id.txtDay28);
        this.txtDay29 = itemView.findViewById(R.id.txtDay29);
        this.txtDay30 = itemView.findViewById(R.id.txtDay30);
        this.txtDay31 = itemView.findViewById(R.id.txtDay31);
        this.txtDay32 = itemView.findViewById(R.id.txtDay32);
        this.txtDay33 = itemView.findViewById(R.id.txtDay33);
        this.txtDay34 = itemView.findViewById(R.id.txtDay34);
        this.txtDay35 = itemView.findViewById(R.id.txtDay35);
        this.txtDay36 = itemView.findViewById(R.id.txtDay36);
        this.txtDay37 = itemView.findViewById(R.id.txtDay37);
        this.txtDay38 = itemView.findViewById(R.id.txtDay38);
        this.txtDay39 = itemView.findViewById(R.id.txtDay39);
        this.txtDay40 = itemView.findViewById(R.id.txtDay40);
        this.txtDay41 = itemView.findViewById(R.id.txtDay41);
        this.txtDay42 = itemView.findViewById(R.id.txtDay42);

        // The backgrounds are looked up with the same numbering as the labels so that each pair
        // belongs to one cell.
        this.bgDay01 = itemView.findViewById(R.id.bgDay01);
        this.bgDay02 = itemView.findViewById(R.id.bgDay02);
        this.bgDay03 = itemView.findViewById(R.id.bgDay03);
        this.bgDay04 = itemView.findViewById(R.id.bgDay04);
        this.bgDay05 = itemView.findViewById(R.id.bgDay05);
        this.bgDay06 = itemView.findViewById(R.id.bgDay06);
        this.bgDay07 = itemView.findViewById(R.id.bgDay07);
        this.bgDay08 = itemView.findViewById(R.id.bgDay08);
        this.bgDay09 = itemView.findViewById(R.id.bgDay09);
        this.bgDay10 = itemView.findViewById(R.id.bgDay10);
        this.bgDay11 = itemView.findViewById(R.id.bgDay11);
        this.bgDay12 = itemView.findViewById(R.id.bgDay12);
        this.bgDay13 = itemView.findViewById(R.id.bgDay13);
        this.bgDay14 = itemView.findViewById(R.id.bgDay14);
        this.bgDay15 = itemView.findViewById(R.id.bgDay15);
        this.bgDay16 = itemView.findViewById(R.id.bgDay16);
        this.bgDay17 = itemView.findViewById(R.id.bgDay17);
        this.bgDay18 = itemView.findViewById(R.id.bgDay18);
        this.bgDay19 = itemView.findViewById(R.id.bgDay19);
        this.bgDay20 = itemView.findViewById(R.id.bgDay20);
        this.bgDay21 = itemView.findViewById(R.id.bgDay21);
        this.bgDay22 = itemView.findViewById(R.id.bgDay22);
        this.bgDay23 = itemView.findViewById(R.id.bgDay23);
        this.bgDay24 = itemView.findViewById(R.id.bgDay24);
        this.bgDay25 = itemView.findViewById(R.id.bgDay25);
        this.bgDay26 = itemView.findViewById(R.id.bgDay26);
        this.bgDay27 = itemView.findViewById(R.id.bgDay27);
        this.bgDay28 = itemView.findViewById(R.id.bgDay28);
        this.bgDay29 = itemView.findViewById(R.id.bgDay29);
        this.bgDay30 = itemView.findViewById(R.id.bgDay30);
        this.bgDay31 = itemView.findViewById(R.id.bgDay31);
        this.bgDay32 = itemView.findViewById(R.id.bgDay32);
        this.bgDay33 = itemView.findViewById(R.id.bgDay33);
        this.bgDay34 = itemView.findViewById(R.id.bgDay34);
        this.bgDay35 = itemView.findViewById(R.id.bgDay35);
        this.bgDay36 = itemView.findViewById(R.id.bgDay36);
        this.bgDay37 = itemView.findViewById(R.id.bgDay37);
        this.bgDay38 = itemView.findViewById(R.id.bgDay38);
        this.bgDay39 = itemView.findViewById(R.id.bgDay39);
        this.bgDay40 = itemView.findViewById(R.id.bgDay40);
        this.bgDay41 = itemView.findViewById(R.id.bgDay41);
        this.bgDay42 = itemView.findViewById(R.id.bgDay42);

        // The order of these adds sets the index used by loadData. Entry i of the dates list must
        // describe cell i, so reordering these lines moves days to other cells.
        textViews = new ArrayList<>();
        textViews.add(txtDay01);
        textViews.add(txtDay02);
        textViews.add(txtDay03);
        textViews.add(txtDay04);
        textViews.add(txtDay05);
        textViews.add(txtDay06);
        textViews.add(txtDay07);
        textViews.add(txtDay08);
        textViews.add(txtDay09);
        textViews.add(txtDay10);
        textViews.add(txtDay11);
        textViews.add(txtDay12);
        textViews.add(txtDay13);
        textViews.add(txtDay14);
        textViews.add(txtDay15);
        textViews.add(txtDay16);
        textViews.add(txtDay17);
        textViews.add(txtDay18);
        textViews.add(txtDay19);
        textViews.add(txtDay20);
        textViews.add(txtDay21);
        textViews.add(txtDay22);
        textViews.add(txtDay23);
        textViews.add(txtDay24);
        textViews.add(txtDay25);
        textViews.add(txtDay26);
        textViews.add(txtDay27);
        textViews.add(txtDay28);
        textViews.add(txtDay29);
        textViews.add(txtDay30);
        textViews.add(txtDay31);
        textViews.add(txtDay32);
        textViews.add(txtDay33);
        textViews.add(txtDay34);
        textViews.add(txtDay35);
        textViews.add(txtDay36);
        textViews.add(txtDay37);
        textViews.add(txtDay38);
        textViews.add(txtDay39);
        textViews.add(txtDay40);
        textViews.add(txtDay41);
        textViews.add(txtDay42);

        // Added in exactly the same order as textViews; if the two orders differ, a day's circle
        // would appear under another day's number.
        imageViews = new ArrayList<>();
        imageViews.add(bgDay01);
        imageViews.add(bgDay02);
        imageViews.add(bgDay03);
        imageViews.add(bgDay04);
        imageViews.add(bgDay05);
        imageViews.add(bgDay06);
        imageViews.add(bgDay07);
        imageViews.add(bgDay08);
        imageViews.add(bgDay09);
        imageViews.add(bgDay10);
        imageViews.add(bgDay11);
        imageViews.add(bgDay12);
        imageViews.add(bgDay13);
        imageViews.add(bgDay14);
        imageViews.add(bgDay15);
        imageViews.add(bgDay16);
        imageViews.add(bgDay17);
        imageViews.add(bgDay18);
        imageViews.add(bgDay19);
        imageViews.add(bgDay20);
        imageViews.add(bgDay21);
        imageViews.add(bgDay22);
        imageViews.add(bgDay23);
        imageViews.add(bgDay24);
        imageViews.add(bgDay25);
        imageViews.add(bgDay26);
        imageViews.add(bgDay27);
        imageViews.add(bgDay28);
        imageViews.add(bgDay29);
        imageViews.add(bgDay30);
        imageViews.add(bgDay31);
        imageViews.add(bgDay32);
        imageViews.add(bgDay33);
        imageViews.add(bgDay34);
        imageViews.add(bgDay35);
        imageViews.add(bgDay36);
        imageViews.add(bgDay37);
        imageViews.add(bgDay38);
        imageViews.add(bgDay39);
        imageViews.add(bgDay40);
        imageViews.add(bgDay41);
        imageViews.add(bgDay42);
    }
}
