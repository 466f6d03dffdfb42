/*
 * Shows a time picker that starts at the hour and minute of a caller-supplied Calendar, in 12- or
 * 24-hour mode depending on the device setting, and passes the chosen time to a TimeListener. The
 * calendar is written to the saved state so a recreated dialog can read it back. The listener is
 * not saved and must be set again by the caller.
 */
package pe.selriza.app.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

public class MSTimePickerFragment extends DialogFragment {

    Calendar calendar;
    TimeListener timeListener;

    public MSTimePickerFragment() { }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    private static final String KEY_CALENDAR = "calendar";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Calendar implements Serializable, so it goes into the bundle without conversion.
        outState.putSerializable(KEY_CALENDAR, calendar);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A calendar set through the setter takes priority. The saved copy is read only when none
        // was set, as happens after recreation.
        if (calendar == null && savedInstanceState != null) {
            calendar = (Calendar) savedInstanceState.getSerializable(KEY_CALENDAR);
        }
        // A calendar must come from the setter or the saved state, because cal is dereferenced
        // right away.
        Calendar cal = calendar;
        // HOUR_OF_DAY is 0 to 23 whatever the display mode, so 3 pm gives 15.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(), timeSetListener, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            int currentHour = 0;
            int currentMinute = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                currentHour = timePicker.getCurrentHour();
                currentMinute = timePicker.getCurrentMinute();
            }else {
                currentHour = timePicker.getHour();
                currentMinute = timePicker.getMinute();
            }
            // The hour passed on is the callback's own 0 to 23 value, so a 12-hour display still
            // reports 15 for 3 pm.
            timeListener.onTimeSet(hour, minute);
        }
    };

    public interface TimeListener {
        void onTimeSet(int hour, int minute);
    }
}
