package cn.callalin.android.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's remote settings by key, as last received from the server and kept in preferences; the
 * given default while none has been received.
 */
public final class ConfigManager {
    private static final String PREFS_NAME = "core__remote_config";
    private static ConfigManager instance;

    private final SharedPreferences prefs;

    private ConfigManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(CallalinConfig.getContext());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
