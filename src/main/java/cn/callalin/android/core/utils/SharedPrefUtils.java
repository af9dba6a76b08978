package cn.callalin.android.core.utils;

/**
 * Shared preferences under this name too: see {@link PreferenceUtils}.
 */
public class SharedPrefUtils extends PreferenceUtils {
}
