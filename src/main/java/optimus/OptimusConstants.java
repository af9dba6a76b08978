package optimus;

import cn.callalin.android.core.utils.Logger;

/** The buy-car library's log. */
public final class OptimusConstants {
    public static final String TAG = "optimus";

    private OptimusConstants() {
    }

    public static void logDebug(String message) {
        Logger.d(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Logger.e(TAG, message, throwable);
    }
}
