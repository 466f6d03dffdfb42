package pe.selriza.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runs a task at most once every given number of hours; the last run is kept in preferences.
 */
public class DailyTaskManager {

    private static final String PREFS = "daily_task";
    private static final String KEY_LAST_RUN = "last_run";

    public static void executeEveryXHours(Activity activity, Runnable task, int hours) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - preferences.getLong(KEY_LAST_RUN, 0) >= hours * 3600000L) {
            preferences.edit().putLong(KEY_LAST_RUN, now).apply();
            task.run();
        }
    }
}
