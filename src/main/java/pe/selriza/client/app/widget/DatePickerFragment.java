/*
 * Shows a date picker dialog that starts on the parent MesaDateAction's current date, or on today
 * when there is no parent or no date, and passes the chosen date back to that parent. setParent
 * must be called before the dialog is created for the parent's date to be used.
 */
package pe.selriza.client.app.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import pe.selriza.client.os.MesaDateAction;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private MesaDateAction fragment;

    public void setParent(MesaDateAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When there is no parent or it returns null, a fresh GregorianCalendar supplies the
        // current date.
        Calendar c = fragment != null ? fragment.getCurrentDate() : null;
        if (c == null)
            c = new GregorianCalendar();

        int day = c.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed.
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        DatePickerDialog dialog =  new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, this, year, month, day);
        // Clears the window background so only the Holo-themed picker is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Forwards only while the picker view is still shown, and the month stays zero-based.
        if(view.isShown() && fragment != null){
            fragment.setCurrentDate(year, monthOfYear, dayOfMonth);
        }
    }

}
