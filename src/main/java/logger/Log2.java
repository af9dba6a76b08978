package logger;

import android.util.Log;

/**
 * Log of the socket packet client (net.ixvevel), under one tag.
 */
public final class Log2 {

    private static final String TAG = "ixvevel";

    private Log2() {
    }

    public static void trace(String message) {
        Log.v(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
