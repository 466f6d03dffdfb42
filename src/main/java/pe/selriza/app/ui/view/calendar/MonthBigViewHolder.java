/*
 * Draws one month of experience dates into a fixed set of 42 day cells inside a RecyclerView row.
 * The constructor finds each cell's day TextView and background ImageView and keeps them in two
 * parallel lists in cell order. loadData then walks the month list and sets up cell i from entry
 * i. A cell is hidden when its date string is empty, greyed when it falls before today, struck
 * through when it has no hours, and otherwise given a coloured circle and a click handler. Clicks
 * report the day through the listener passed to the most recent loadData call.
 */
package pe.selriza.app.ui.view.calendar;

import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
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
 * RecyclerView reuses this holder for different months, so each loadData call has to overwrite
 * every per-cell setting that an earlier bind may have left on a view.
 */
public class MonthBigViewHolder extends RecyclerView.ViewHolder {


    /**
     * Replaced on every loadData call. The click handler reads this field when the click happens
     * instead of capturing the listener, so clicks always go to the latest listener. A null
     * listener here makes a later click throw NullPointerException.
     */
    private MonthBigListener monthBigListener;
    /**
     * Matched by reference (==) against the entries of the month list, so it must be the very same
     * object from that list; an equal copy is never drawn as selected.
     */
    private MSExperienceDate experienceDateSeleted;

    /**
     * Receives the day whose cell was tapped. Only days dated today or later that have at least
     * one hour can trigger it.
     */
    public interface MonthBigListener {
        void onClickDay(MSExperienceDate date);
    }

    public TextView txtMonth;
    /**
     * Cell n of the layout shows entry n-1 of the month list; for example, txtDay01 shows index 0.
     */
    public TextView txtDay01, txtDay02, txtDay03, txtDay04, txtDay05, txtDay06, txtDay07, txtDay08, txtDay09, txtDay10,
            txtDay11, txtDay12, txtDay13, txtDay14, txtDay15, txtDay16, txtDay17, txtDay18, txtDay19, txtDay20,
            txtDay21, txtDay22, txtDay23, txtDay24, txtDay25, txtDay26, txtDay27, txtDay28, txtDay29, txtDay30,
            txtDay31, txtDay32, txtDay33, txtDay34, txtDay35, txtDay36, txtDay37, txtDay38, txtDay39, txtDay40,
            txtDay41, txtDay42;
    public ImageView bgDay01, bgDay02, bgDay03, bgDay04, bgDay05, bgDay06, bgDay07, bgDay08, bgDay09, bgDay10,
            bgDay11, bgDay12, bgDay13, bgDay14, bgDay15, bgDay16, bgDay17, bgDay18, bgDay19, bgDay20,
            bgDay21, bgDay22, bgDay23, bgDay24, bgDay25, bgDay26, bgDay27, bgDay28, bgDay29, bgDay30,
            bgDay31, bgDay32, bgDay33, bgDay34, bgDay35, bgDay36, bgDay37, bgDay38, bgDay39, bgDay40,
            bgDay41, bgDay42;

    /**
     * The order of the add calls in the constructor fixes which view shows which list index.
     * textViews and imageViews must keep the same order so that a day's number and its circle land
     * in the same cell.
     */
    private ArrayList<TextView> textViews;
    private ArrayList<ImageView> imageViews;

    /**
     * findViewById returns null when an id is missing from the inflated layout, and that null only
     * fails later, when loadData calls a method on the view.
     */
    public MonthBigViewHolder(View itemView) {
        super(itemView);

        txtMonth = itemView.findViewById(R.id.txtMonth);
        txtDay01 = itemView.findViewById(R.id.txtDay01);
        txtDay02 = itemView.findViewById(R.id.txtDay02);
        txtDay03 = itemView.findViewById(R.id.txtDay03);
        txtDay04 = itemView.findViewById(R.id.txtDay04);
        txtDay05 = itemView.findViewById(R.id.txtDay05);
        txtDay06 = itemView.findViewById(R.id.txtDay06);
        txtDay07 = itemView.findViewById(R.id.txtDay07);
        txtDay08 = itemView.findViewById(R.id.txtDay08);
        txtDay09 = itemView.findViewById(R.id.txtDay09);
        txtDay10 = itemView.findViewById(R.id.txtDay10);
        txtDay11 = itemView.findViewById(R.id.txtDay11);
        txtDay12 = itemView.findViewById(R.id.txtDay12);
        txtDay13 = itemView.findViewById(R.id.txtDay13);
        txtDay14 = itemView.findViewById(R.id.txtDay14);
        txtDay15 = itemView.findViewById(R.id.txtDay15);
        txtDay16 = itemView.findViewById(R.id.txtDay16);
        txtDay17 = itemView.findViewById(R.id.txtDay17);
        txtDay18 = itemView.findViewById(R.id.txtDay18);
        txtDay19 = itemView.findViewById(R.id.txtDay19);
        txtDay20 = itemView.findViewById(R.id.txtDay20);
        txtDay21 = itemView.findViewById(R.id.txtDay21);
        txtDay22 = itemView.findViewById(R.id.txtDay22);
        txtDay23 = itemView.findViewById(R.id.txtDay23);
        txtDay24 = itemView.findViewById(R.id.txtDay24);
        txtDay25 = itemView.findViewById(R.id.txtDay25);
        txtDay26 = itemView.findViewById(R.id.txtDay26);
        txtDay27 = itemView.findViewById(R.id.txtDay27);
        txtDay28 = itemView.findViewById(R.id.txtDay28);
        txtDay29 = itemView.findViewById(R.id.txtDay29);
        txtDay30 = itemView.findViewById(R.id.txtDay30);
        txtDay31 = itemView.findViewById(R.id.txtDay31);
        txtDay32 = itemView.findViewById(R.id.txtDay32);
        txtDay33 = itemView.findViewById(R.id.txtDay33);
        txtDay34 = itemView.findViewById(R.id.txtDay34);
        txtDay35 = itemView.findViewById(R.id.txtDay35);
        txtDay36 = itemView.findViewById(R.id.txtDay36);
        txtDay37 = itemView.findViewById(R.id.txtDay37);
        txtDay38 = itemView.findViewById(R.id.txtDay38);
        txtDay39 = itemView.findViewById(R.id.txtDay39);
        txtDay40 = itemView.findViewById(R.id.txtDay40);
        txtDay41 = itemView.findViewById(R.id.txtDay41);
        txtDay42 = itemView.findViewById(R.id.txtDay42);

        bgDay01 = itemView.findViewById(R.id.bgDay01);
        bgDay02 = itemView.findViewById(R.id.bgDay02);
        bgDay03 = itemView.findViewById(R.id.bgDay03);
        bgDay04 = itemView.findViewById(R.id.bgDay04);
        bgDay05 = itemView.findViewById(R.id.bgDay05);
        bgDay06 = itemView.findViewById(R.id.bgDay06);
        bgDay07 = itemView.findViewById(R.id.bgDay07);
        bgDay08 = itemView.findViewById(R.id.bgDay08);
        bgDay09 = itemView.findViewById(R.id.bgDay09);
        bgDay10 = itemView.findViewById(R.id.bgDay10);
        bgDay11 = itemView.findViewById(R.id.bgDay11);
        bgDay12 = itemView.findViewById(R.id.bgDay12);
        bgDay13 = itemView.findViewById(R.id.bgDay13);
        bgDay14 = itemView.findViewById(R.id.bgDay14);
        bgDay15 = itemView.findViewById(R.id.bgDay15);
        bgDay16 = itemView.findViewById(R.id.bgDay16);
        bgDay17 = itemView.findViewById(R.id.bgDay17);
        bgDay18 = itemView.findViewById(R.id.bgDay18);
        bgDay19 = itemView.findViewById(R.id.bgDay19);
        bgDay20 = itemView.findViewById(R.id.bgDay20);
        bgDay21 = itemView.findViewById(R.id.bgDay21);
        bgDay22 = itemView.findViewById(R.id.bgDay22);
        bgDay23 = itemView.findViewById(R.id.bgDay23);
        bgDay24 = itemView.findViewById(R.id.bgDay24);
        bgDay25 = itemView.findViewById(R.id.bgDay25);
        bgDay26 = itemView.findViewById(R.id.bgDay26);
        bgDay27 = itemView.findViewById(R.id.bgDay27);
        bgDay28 = itemView.findViewById(R.id.bgDay28);
        bgDay29 = itemView.findViewById(R.id.bgDay29);
        bgDay30 = itemView.findViewById(R.id.bgDay30);
        bgDay31 = itemView.findViewById(R.id.bgDay31);
        bgDay32 = itemView.findViewById(R.id.bgDay32);
        bgDay33 = itemView.findViewById(R.id.bgDay33);
        bgDay34 = itemView.findViewById(R.id.bgDay34);
        bgDay35 = itemView.findViewById(R.id.bgDay35);
        bgDay36 = itemView.findViewById(R.id.bgDay36);
        bgDay37 = itemView.findViewById(R.id.bgDay37);
        bgDay38 = itemView.findViewById(R.id.bgDay38);
        bgDay39 = itemView.findViewById(R.id.bgDay39);
        bgDay40 = itemView.findViewById(R.id.bgDay40);
        bgDay41 = itemView.findViewById(R.id.bgDay41);
        bgDay42 = itemView.findViewById(R.id.bgDay42);

        // The list is filled in ascending id order so that list index equals cell number minus
        // one.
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

        // Filled in the same order as textViews; loadData uses one index for both lists.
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

    /**
     * Binds one month. The list may hold at most 42 entries; a 43rd would make textViews.get throw
     * IndexOutOfBoundsException. Cells past month.size() are not touched, so they keep whatever an
     * earlier bind set on them.
     */
    public void loadData(ArrayList<MSExperienceDate> month, String nameMonth, MonthBigListener monthBigListener, MSExperienceDate experienceDateSeleted){
        this.monthBigListener = monthBigListener;
        this.experienceDateSeleted = experienceDateSeleted;

        this.txtMonth.setText(nameMonth);

        // The zero-padded yyyy-MM-dd pattern makes plain string comparison of two dates follow
        // calendar order. That is why the check further down compares the raw strings instead of
        // Date objects.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatDay = new SimpleDateFormat("dd");
        // Computed once per bind in the device's default time zone, so every cell in the month is
        // judged against the same day.
        String today = dateFormat.format(new Date());
        // A single try wraps the whole loop. A date that fails to parse stops the loop, and the
        // cells after it keep their previous state.
        try {
            for (int index = 0; index < month.size(); index++) {
                MSExperienceDate day = month.get(index);
                TextView textView = textViews.get(index);
                ImageView imageView = imageViews.get(index);
                // Clearing the tag and listener first means only days that reach the bookable
                // branch end up clickable. Without this, a recycled cell that was bookable in an
                // earlier month would keep firing clicks.
                textView.setTag(null);
                textView.setOnClickListener(null);

                // An empty date string marks a filler cell. INVISIBLE, unlike GONE, keeps the
                // view's space in the layout, so the remaining days stay in their positions.
                if (day.getDate().length() == 0) {
                    textView.setVisibility(View.INVISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                }
                else {
                    // Set back to visible because this view may have been hidden as a filler cell
                    // in an earlier bind.
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);

                    // The string is parsed and then reformatted with "dd", which gives a two-digit
                    // day label. For example, a date ending in -07 shows as "07".
                    Date dateAux = dateFormat.parse(day.getDate());
                    textView.setText(formatDay.format(dateAux));
                    // Reset on every bind so the size does not depend on what a reused view held
                    // before.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    // A past date gets grey text and no circle. It gets no click handler either,
                    // because the listener was cleared above and is not set again in this branch.
                    if (day.getDate().compareTo(today) < 0) {
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.dark_gray));
                        imageView.setVisibility(View.INVISIBLE);
                    } else if (day.getHours().size() > 0) {
                        // Reached for today or later when the day has at least one hour. Only this
                        // branch sets a tag and a click listener.
                        imageView.setVisibility(View.VISIBLE);

                        // The selected day gets white text and the drawable without the _fill
                        // suffix. Either way the red drawable is used for discount days and the
                        // blue one for all others.
                        if (experienceDateSeleted != null && experienceDateSeleted == day) {
                            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white_ff));
                            if(day.isDiscount()){
                                imageView.setImageResource(R.drawable.background_red_circle_day);
                            } else {
                                imageView.setImageResource(R.drawable.background_blue_circle_day);
                            }
                        } else {
                            // An unselected bookable day gets coloured text and the _fill
                            // drawable, again red for a discount day and blue otherwise.
                            if(day.isDiscount()) {
                                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.mesa_red));
                                imageView.setImageResource(R.drawable.background_red_circle_day_fill);
                            } else {
                                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.mesa_blue));
                                imageView.setImageResource(R.drawable.background_blue_circle_day_fill);
                            }
                        }
                        // The day is stored in the view's tag so the click handler can read it
                        // from the clicked view instead of holding its own copy.
                        textView.setTag(day);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Goes through the holder's field, so the listener used is the one
                                // from the latest loadData call, not the one in place when this
                                // handler was created.
                                MonthBigViewHolder.this.monthBigListener.onClickDay((MSExperienceDate) v.getTag());
                            }
                        });

                    } else {
                        // The branch for today or later with no hours: grey text struck through,
                        // no circle, and no click handler.
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.dark_gray));

                        // This is the "dd" label set just above. Because the span runs from 0 to
                        // text.length(), the strikethrough covers the whole label.
                        String text = new String(textView.getText().toString());
                        SpannableString spannableText = new SpannableString(text);
                        spannableText.setSpan(new StrikethroughSpan(), 0, text.length(), 0);
                        // Replacing the text with a span is why the plain setText above must run
                        // on every bind; without it a reused view would keep a stale
                        // strikethrough.
                        textView.setText(spannableText);

                        imageView.setVisibility(View.INVISIBLE);
                    }
                }

            }
        } catch (ParseException e) {
            // The error is only logged and the method returns normally, leaving the grid partly
            // bound.
            e.printStackTrace();
        }
    }
}
