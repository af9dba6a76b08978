package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The app's shared preferences: a named file, or the default one when no name is given.
 * Writes are applied in the background.
 */
public class PreferenceUtils {

    public static SharedPreferences getSharedPreferences(String name) {
        return CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(String name) {
        return getSharedPreferences(name);
    }

    private static SharedPreferences getDefault() {
        return PreferenceManager.getDefaultSharedPreferences(CallalinConfig.getContext());
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void save(SharedPreferences.Editor editor) {
        apply(editor);
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        apply(editor);
    }

    public static String getString(String name, String key, String defaultValue) {
        return getSharedPreferences(name).getString(key, defaultValue);
    }

    public static void putString(String name, String key, String value) {
        apply(getSharedPreferences(name).edit().putString(key, value));
    }

    public static long getLong(String name, String key, long defaultValue) {
        return getSharedPreferences(name).getLong(key, defaultValue);
    }

    public static void putLong(String name, String key, long value) {
        apply(getSharedPreferences(name).edit().putLong(key, value));
    }

    public static int getInt(String name, String key, int defaultValue) {
        return getSharedPreferences(name).getInt(key, defaultValue);
    }

    /** Stores the value in the app's default preferences. */
    public static void putInt(String key, int value) {
        apply(getDefault().edit().putInt(key, value));
    }

    public static void putInt(String name, String key, int value) {
        apply(getSharedPreferences(name).edit().putInt(key, value));
    }

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return getSharedPreferences(name).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        apply(getSharedPreferences(name).edit().putBoolean(key, value));
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getDefault().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        apply(getDefault().edit().putBoolean(key, value));
    }
}
