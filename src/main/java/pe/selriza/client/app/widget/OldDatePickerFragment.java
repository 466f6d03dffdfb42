/*
 * Date picker dialog in the activity's default theme. It starts on the parent MesaDateAction's
 * current date, or on today, and reports the chosen date back to that parent.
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

public class OldDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private MesaDateAction fragment;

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

        // Unlike the other pickers in this package, it sets no explicit theme and no transparent
        // window background.
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Skips the callback when the picker is no longer shown, and the parent receives a
        // zero-based month.
        if(view.isShown() && fragment != null){
            fragment.setCurrentDate(year, monthOfYear, dayOfMonth);
        }
    }

}
