package cn.callalin.android.core.utils;

/**
 * Parsing, comparing and waiting.
 */
public class MiscUtils {

    /** The trimmed text as an int, or the fallback when it is not one. */
    public static int parseInt(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    /** Null-safe equals. */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Sleeps; an interrupt ends the wait early and is kept on the thread. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
