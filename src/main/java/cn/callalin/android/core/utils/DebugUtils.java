package cn.callalin.android.core.utils;

/**
 * Debug output: see {@link Logger}.
 */
public class DebugUtils extends Logger {
    public static void print(String tag, Object message) {
        d(tag, message);
    }
}
