package cn.callalin.android.core.utils;

import android.util.Log;

/**
 * Logging to logcat. The message may be text or a throwable, whose stack trace is logged.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Callalin";

    private static String text(Object message) {
        if (message instanceof Throwable) {
            return Log.getStackTraceString((Throwable) message);
        }
        return String.valueOf(message);
    }

    public static void v(String tag, Object message) {
        Log.v(tag, text(message));
    }

    public static void d(String tag, Object message) {
        Log.d(tag, text(message));
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void i(String tag, Object message) {
        Log.i(tag, text(message));
    }

    public static void w(String tag, Object message) {
        Log.w(tag, text(message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void e(String tag, Object message) {
        Log.e(tag, text(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void debug(String tag, Object message) {
        d(tag, message);
    }

    public static void debug(Object message) {
        d(DEFAULT_TAG, message);
    }

    public static void log(Object message) {
        d(DEFAULT_TAG, message);
    }

    public static void log(String tag, Object message) {
        d(tag, message);
    }

    public static void info(String tag, Object message) {
        i(tag, message);
    }

    public static void warn(String tag, Object message) {
        w(tag, message);
    }

    public static void error(String tag, Object message) {
        e(tag, message);
    }

    public static void logError(String tag, Object message) {
        e(tag, message);
    }

    public static void logException(String tag, Object message) {
        e(tag, message);
    }

    public static void exception(String tag, Object message) {
        e(tag, message);
    }
}
