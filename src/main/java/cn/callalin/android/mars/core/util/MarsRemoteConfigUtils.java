package cn.callalin.android.mars.core.util;

import cn.callalin.android.core.config.ConfigManager;

/**
 * The app's switches and numbers from the remote configuration, with the caller's default when a
 * key is missing or not a number.
 */
public class MarsRemoteConfigUtils {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return ConfigManager.getInstance().getBoolean(key, defaultValue);
    }

    public static boolean readConfigBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static int getInteger(String key, int defaultValue) {
        String value = ConfigManager.getInstance().getString(key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int readConfigInt(String key, int defaultValue) {
        return getInteger(key, defaultValue);
    }
}
