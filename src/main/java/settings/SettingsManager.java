package settings;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The community's own settings, kept in its preferences file.
 */
public class SettingsManager {
    public static final String PREF_NAME = "saturn__settings";
    private static SettingsManager instance;
    public final SharedPreferences preferences;

    private SettingsManager() {
        preferences = CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }
}
