/*
 * Helpers for the Robolectric tests of the experience screens. They read the visible texts of the
 * current activity or of the latest shown dialog, pick a row of a list dialog by its text, fill an
 * EditText, and tap a calendar day found through the date tag on its view. Every step that taps
 * calls app.settle() afterwards, so the next step sees the updated screen. openHours chains these
 * steps from the home to the hours of one day.
 */
package pe.selriza.app.ui.activity.main.experience;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import pe.selriza.R;
import pe.selriza.app.domain.experience.MSExperienceDate;
import pe.selriza.app.ui.activity.main.MSMainHomeAlfaActivity;
import pe.selriza.testing.AppDriver;

/** Steps the experience tests share: texts on screen, list pickers, the calendar's days. */
final class ExperienceSteps {

    private ExperienceSteps() {
    }

    static List<String> texts(AppDriver app) {
        return AppDriver.visibleTexts(app.current().getWindow().getDecorView());
    }

    /**
     * Returns an empty list when no dialog was ever shown or the latest one is no longer showing,
     * so callers can assert that a text is absent without a null check.
     */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? AppDriver.visibleTexts(dialog.getWindow().getDecorView()) : List.of();
    }

    /** Picks a row of the list dialog on screen (a spinner's or a picker's). */
    static void pick(AppDriver app, String text) {
        // Uses the most recent dialog and the first ListView in its view tree.
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // ListView children hold only the laid-out rows, so the adapter position is
                // shifted by the first visible one. For example, with position 3 first on screen,
                // item 5 is child 2. The position also serves as the id.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " to pick");
    }

    /**
     * Depth-first search in child order that returns the first ListView met, or null when the tree
     * has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static void set(AppDriver app, int id, String text) {
        ((EditText) app.current().findViewById(id)).setText(text);
    }

    /** Taps the calendar day that is the given number of days from today. */
    static void tapDay(AppDriver app, int daysFromToday) {
        // LocalDate.toString gives the ISO year-month-day form, which is compared with the string
        // from the tag's getDate().
        String date = LocalDate.now().plusDays(daysFromToday).toString();
        View day = findDay(app.current().getWindow().getDecorView(), date);
        // The message includes app.describe(), so a failure shows what the screen held instead of
        // the day.
        if (day == null) throw new AssertionError("no selectable day " + date + "; screen: " + app.describe());
        day.performClick();
        app.settle();
    }

    private static View findDay(View view, String date) {
        // A view matches only when its tag is an MSExperienceDate whose date string equals the one
        // sought; otherwise its children are searched depth-first.
        if (view.getTag() instanceof MSExperienceDate && ((MSExperienceDate) view.getTag()).getDate().equals(date)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findDay(((ViewGroup) view).getChildAt(i), date);
            if (found != null) return found;
        }
        return null;
    }

    /** From the home to the hours of an experience on the given day. */
    static void openHours(AppDriver app, String title, int daysFromToday) {
        // The path begins on MSMainHomeAlfaActivity; each tap settles before the next one looks
        // for its text.
        app.current(MSMainHomeAlfaActivity.class);
        app.tap("Experiencias");
        app.tap(title);
        // The date button is found by the text of its string resource, so the step follows the
        // resource rather than a copied literal.
        app.tap(app.current().getString(R.string.experience_showdate));
        tapDay(app, daysFromToday);
    }
}
