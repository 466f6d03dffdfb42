/*
 * Renders one month as a grid of 42 day cells inside a RecyclerView item, where each cell is a
 * TextView paired with an ImageView background. The constructor looks up every cell by id and puts
 * them, in order 01 to 42, into two parallel lists. loadData then walks the supplied day list by
 * index, so day i is drawn into text cell i and background i. Empty dates hide their cell. Days
 * before today are greyed and not tappable. Today and later days are tappable, and the one whose
 * date string equals the selected date gets the orange circle. Taps forward the cell's tagged
 * MSDate to the listener saved by the latest loadData call.
 */
package pe.selriza.app.ui.view.calendar;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.domain.MSDate;

public class MonthViewSearchHolder extends RecyclerView.ViewHolder {

    /**
     * Callback for a tapped day; it receives the MSDate stored in the tapped cell's tag, which is
     * always a day that is today or later.
     */
    public interface MonthBigListener{
        void onClickDay(MSDate msDate);
    }
    /**
     * Overwritten on every loadData; click handlers read this field at click time, so the listener
     * from the most recent bind is the one invoked.
     */
    private MonthBigListener monthBigListener;
    /**
     * Filled in the constructor in order txtDay01 to txtDay42; index i must line up with
     * imageViews index i and with index i of the list passed to loadData.
     */
    private ArrayList<TextView> textViews;
    public TextView txtMonth;
    /**
     * Parallel to textViews: the background circle drawn behind the text cell at the same index.
     */
    private ArrayList<ImageView> imageViews;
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
     * Date to highlight; may be null, in which case no cell is highlighted. It is matched by its
     * date string, not by object identity.
     */
    private MSDate experienceDateSeleted;

    /**
     * Precondition: daysMonthNow may hold at most 42 entries, since a larger list makes
     * textViews.get throw IndexOutOfBoundsException. Every entry needs a non-null date string,
     * either empty or in yyyy-MM-dd form. Cells past the list's size are not touched and keep
     * whatever an earlier bind left on them.
     */
    public void loadData(ArrayList<MSDate> daysMonthNow, String name, final MonthBigListener monthBigListener, MSDate experienceDateAux){
        this.monthBigListener = monthBigListener;
        experienceDateSeleted = experienceDateAux;

        txtMonth.setText(name);

        // One pattern both formats today and parses each day's string; it uses the default locale
        // and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("dd");

        // Because the pattern is fixed-width and zero-padded, plain string compareTo orders dates
        // chronologically; month "09" sorts before "10" because '0' precedes '1'.
        String strDateNow = simpleDateFormat.format(new Date());
        TextView textView;
        ImageView imageViewBackground;
        MSDate msDate;

        // A ParseException on any cell ends the whole loop, leaving that cell and all later cells
        // as they were before this call.
        try {
            for (int i = 0; i < daysMonthNow.size(); i++) {
                msDate = daysMonthNow.get(i);
                textView = textViews.get(i);
                imageViewBackground = imageViews.get(i);

                // Reset first because holders are recycled; without this, a padding cell or past
                // day could keep the tag and click listener from a month bound earlier.
                textView.setTag(null);
                textView.setOnClickListener(null);

                // An empty date string marks a padding cell. INVISIBLE hides both views but keeps
                // their space in the layout.
                if (msDate.getDate().length() == 0) {
                    textView.setVisibility(View.INVISIBLE);
                    imageViewBackground.setVisibility(View.INVISIBLE);
                }else{
                    textView.setVisibility(View.VISIBLE);
                    imageViewBackground.setVisibility(View.VISIBLE);

                    // Parses the full date and re-formats only the day of month, so a date ending
                    // in "-07" shows "07", always two digits.
                    textView.setText(simpleDateFormatDay.format(simpleDateFormat.parse(msDate.getDate())));
                    // Set on every bind so the size does not depend on the recycled view's earlier
                    // state.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    // Strictly earlier than today: greyed with no background. No tag or listener
                    // is set, so the day cannot be tapped. Today compares equal to 0 and takes the
                    // else branch, staying selectable.
                    if(msDate.getDate().compareTo(strDateNow) < 0){
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.dark_gray));
                        imageViewBackground.setVisibility(View.INVISIBLE);
                    }else {
                        // Shown here, then hidden again below unless this is the selected day, so
                        // at most the matching cell keeps its background.
                        imageViewBackground.setVisibility(View.VISIBLE);

                        // Exact string equality with this cell's date; for example, a selection of
                        // "…-15" lights up only the cell whose date string ends in "-15" of the
                        // same month and year.
                        if (experienceDateSeleted != null && experienceDateSeleted.getDate().compareTo(msDate.getDate()) == 0) {
                            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.white_ff));
                            // Set only on the selected cell. In every other branch the background
                            // is hidden instead of having its image cleared.
                            imageViewBackground.setImageResource(R.drawable.background_orange_circle_day);
                        } else {
                            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.black));
                            imageViewBackground.setVisibility(View.INVISIBLE);
                        }
                        // The tag carries the day because msDate is reassigned on each pass and so
                        // cannot be captured by the anonymous listener; the handler reads the day
                        // back from the clicked view.
                        textView.setTag(msDate);

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Goes through the outer field, so the listener given to loadData
                                // must be non-null for taps on today or later cells to work.
                                MonthViewSearchHolder.this.monthBigListener.onClickDay((MSDate) v.getTag());
                            }
                        });
                    }
                }
            }
        } catch (ParseException e) {
            // The error is only printed; the bind ends with cells before the failing one updated
            // and the rest unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Each R.id looked up here must exist in the item layout; a missing id leaves its field null,
     * and loadData would then throw when it reaches that cell.
     */
    public MonthViewSearchHolder(@NonNull View itemView) {
        super(itemView);

        // Header text that loadData fills with the name it is given.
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

        // The order of these adds defines the index-to-cell mapping that loadData relies on, so
        // reordering them would shift days into the wrong cells.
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

        // Added in the same order as textViews so index i pairs each day's text with its own
        // background.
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
