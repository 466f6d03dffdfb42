package pe.selriza.app.ui.activity.main.reservation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.function.Predicate;

import pe.selriza.R;
import pe.selriza.app.domain.MSDate;
import pe.selriza.testing.AppDriver;

/** Steps the reservation tests share: what the user sees, and the rows and dialogs they tap. */
public final class ReserveSteps {

    private ReserveSteps() { }

    public static List<String> texts(Activity activity) {
        return AppDriver.visibleTexts(activity.getWindow().getDecorView());
    }

    /** From the home, the "Reservas" entry. */
    public static void openReservationHome(AppDriver app) {
        app.current().findViewById(R.id.llReservation).performClick();
        app.settle();
    }

    /** The row of a list whose texts include the given one, laid out on a tall screen. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppDriver.visibleTexts(holder.itemView).contains(text)) return holder.itemView;
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppDriver.visibleTexts(list));
    }

    /** Taps the first item of a list or grid that matches. */
    public static void tapItem(AdapterView<?> list, Predicate<Object> match) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (match.test(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError("no such item in " + AppDriver.visibleTexts(list));
    }

    /** The content of a dialog fragment of this type that the screen shows. */
    public static View dialog(AppDriver app, Class<? extends DialogFragment> type) {
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        throw new AssertionError("no " + type.getSimpleName() + " on " + app.describe());
    }

    /** The last intent of this action that the app sent to another app. */
    public static Intent sentOutside(AppDriver app, String action) {
        for (int i = app.outside.size() - 1; i >= 0; i--) if (action.equals(app.outside.get(i).getAction())) return app.outside.get(i);
        throw new AssertionError("no " + action + " in " + app.outside);
    }

    /** The next Wednesday after today: a day every restaurant of the data serves, whatever day the test runs. */
    public static LocalDate nextWednesday() {
        return LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY));
    }

    /** In the search's calendar, taps that day. */
    public static void pickDay(AppDriver app, LocalDate day) {
        RecyclerView months = app.current().findViewById(R.id.recyclerView);
        LocalDate today = LocalDate.now();
        int month = (day.getYear() - today.getYear()) * 12 + day.getMonthValue() - today.getMonthValue();
        View cell = withDate(months.findViewHolderForAdapterPosition(month).itemView, day.toString());
        if (cell == null) throw new AssertionError("no day " + day + " in the calendar");
        cell.performClick();
        app.settle();
    }

    private static View withDate(View view, String date) {
        if (view.getTag() instanceof MSDate && ((MSDate) view.getTag()).getDate().equals(date)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withDate(((ViewGroup) view).getChildAt(i), date);
                if (found != null) return found;
            }
        return null;
    }
}
