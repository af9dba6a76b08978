/*
 * Thin wrappers over Logger that fix the tag to saturn at every level.
 */
package app.saturn;

import cn.callalin.android.core.utils.Logger;

public class SaturnLog {
    public static final String TAG = "saturn";

    /**
     * The tag gains a suffix, so the tag net logs under saturn-net.
     */
    public static void logWithTag(String tag, Exception e) {
        Logger.logException(TAG + "-" + tag, e);
    }

    public static void debugThrowable(Throwable e) {
        Logger.d(TAG, "", e);
    }

    public static void error(String content) {
        Logger.e(TAG, content);
    }

    public static void info(String content) {
        Logger.i(TAG, content);
    }

    /**
     * Writes the stack trace to standard error and also logs it at error level with an empty
     * message.
     */
    public static void printError(Throwable e) {
        e.printStackTrace();
        Logger.e(TAG, "", e);
    }

    public static void verbose(String content) {
        Logger.v(TAG, content);
    }

    public static void warn(String content) {
        Logger.w(TAG, content);
    }

    public static void debug(String content) {
        Logger.d(TAG, content);
    }

    public static void errorWithCause(String content, Throwable e) {
        Logger.e(TAG, content, e);
    }
}
