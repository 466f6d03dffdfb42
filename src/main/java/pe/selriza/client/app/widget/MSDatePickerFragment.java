/*
 * Date picker dialog with optional lower and upper bounds. It starts on the parent
 * MesaDateAction's current date, or on today, and sends the chosen date back to that parent.
 * setParent, setMaxDate and setMinDate must be called before the dialog is created, because the
 * values are read only in onCreateDialog.
 */
package pe.selriza.client.app.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pe.selriza.client.os.MesaDateAction;

public class MSDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private MesaDateAction fragment;
    /**
     * A null bound means no limit on that side.
     */
    private Date maxDate, minDate;
    public void setParent(MesaDateAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = fragment != null ? fragment.getCurrentDate() : null;
        if (c == null)
            c = new GregorianCalendar();

        int day = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        DatePickerDialog dialog =  new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, this, year, month, day);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Converts the Date through a Calendar to epoch milliseconds, the unit DatePicker bounds
        // use.
        if(maxDate != null){
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(maxDate);
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        }

        // The minimum is applied after the maximum, and each side is set only when its Date is
        // non-null.
        if(minDate != null){
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(minDate);
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
        return dialog;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Forwards only while the picker is shown, passing the zero-based month as received.
        if(view.isShown() && fragment != null){
            fragment.setCurrentDate(year, monthOfYear, dayOfMonth);
        }
    }

    public void setMaxDate(Date maxDate){
        this.maxDate = maxDate;
    }

    public void setMinDate (Date minDate) {
        this.minDate = minDate;
    }

}
