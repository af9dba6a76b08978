package cn.callalin.android.core.utils;

/**
 * Small values kept in a named preferences file: see {@link PreferenceUtils}.
 */
public class CacheUtils extends PreferenceUtils {

    public static String get(String name, String key, String defaultValue) {
        return getString(name, key, defaultValue);
    }

    public static void put(String name, String key, String value) {
        putString(name, key, value);
    }
}
