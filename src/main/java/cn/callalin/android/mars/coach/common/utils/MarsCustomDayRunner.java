package cn.callalin.android.mars.coach.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runs a task at most once in a window of days: the time of the last run is kept in preferences
 * under the runner's name.
 */
public class MarsCustomDayRunner {
    private static final String PREF_NAME = "mars_custom_day_runner";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences preferences;
    private final String name;
    private final int days;

    private MarsCustomDayRunner(SharedPreferences preferences, String name, int days) {
        this.preferences = preferences;
        this.name = name;
        this.days = days;
    }

    /**
     * Null without a context or a name.
     */
    public static MarsCustomDayRunner getRunner(Context context, String name, int days) {
        if (context == null || name == null) {
            return null;
        }
        return new MarsCustomDayRunner(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE), name, days);
    }

    /**
     * True while fewer than the given days have passed since saveCurrentTime.
     */
    public boolean isWithinCustomDay() {
        long last = preferences.getLong(name, 0);
        return last > 0 && System.currentTimeMillis() - last < days * DAY_MILLIS;
    }

    public void saveCurrentTime() {
        preferences.edit().putLong(name, System.currentTimeMillis()).apply();
    }
}
