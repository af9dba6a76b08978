package startup;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Counts the community's starts, so its first start can be told apart.
 */
public class StartupManager {
    public static final String PREF_NAME = "saturn__startup";
    private static final StartupManager INSTANCE = new StartupManager();
    public int startCount;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        SharedPreferences preferences = CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        startCount = preferences.getInt("count", 0) + 1;
        preferences.edit().putInt("count", startCount).apply();
    }
}
