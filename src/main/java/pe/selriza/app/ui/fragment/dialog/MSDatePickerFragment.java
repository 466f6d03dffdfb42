/*
 * Shows a date picker limited to the span between the first and last entries of dayTogos, and
 * reports the chosen year, month and day to a DateListener. Callers supply the initial calendar,
 * the day list and the listener through setters before the dialog is created. Nothing is written
 * to the saved-state bundle, so these values exist only as long as this instance.
 */
package pe.selriza.app.ui.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import pe.selriza.app.domain.pickup.MSDayTogo;

public class MSDatePickerFragment extends DialogFragment {

    private Calendar calendar;
    private DateListener dateListener;
    /**
     * Only the first and last entries are read, as yyyy-MM-dd strings, and they serve as the lower
     * and upper bounds, so the list must be in ascending date order.
     */
    private ArrayList<MSDayTogo> dayTogos;

    public MSDatePickerFragment() { }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
    public void setDayTogos(ArrayList<MSDayTogo> dayTogos) {
        this.dayTogos = dayTogos;
    }
    public void setTimeListener(DateListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog dialog;
        // If no calendar was set, the picker opens on the current date.
        Calendar cal = calendar != null ? calendar : Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog,
                dateSetListener, year, month, day);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Calendar minCal = new GregorianCalendar();
        Calendar maxCal = new GregorianCalendar();
        // The date is parsed in the device's default time zone, which matches the zone of the
        // GregorianCalendar instances that receive it.
        SimpleDateFormat formatterUTC = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if(dayTogos != null && dayTogos.size() > 0){
                minCal.setTime(formatterUTC.parse(dayTogos.get(0).getDate()));
                // Setting the minimum to midnight makes the first listed day itself selectable.
                minCal.set(Calendar.HOUR_OF_DAY, 0);
                minCal.set(Calendar.MINUTE, 0);
                minCal.set(Calendar.SECOND, 0);
                dialog.getDatePicker().setMinDate(minCal.getTimeInMillis());
                maxCal.setTime(formatterUTC.parse(dayTogos.get(dayTogos.size() - 1).getDate()));
                // Setting the maximum to 23:30 of the last listed day keeps that day inside the
                // range.
                maxCal.set(Calendar.HOUR_OF_DAY, 23);
                maxCal.set(Calendar.MINUTE, 30);
                maxCal.set(Calendar.SECOND, 0);
                dialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
            }else {
                dismiss();
            }
        } catch (ParseException e) {
            // If the first date fails to parse, neither bound is applied. If only the last one
            // fails, the minimum is set but the maximum stays at the picker's default.
            e.printStackTrace();
        }
        return dialog;
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // month arrives zero-based, so January is 0. dateListener must be set before the user
            // picks a date.
            dateListener.onDateSet(year, month, day);
        }
    };

    public interface DateListener {
        void onDateSet(int year, int month, int day);
    }

}
