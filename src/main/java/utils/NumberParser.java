package utils;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * Numbers from text, with a fallback (0 unless given) when the text holds none; ints as
 * {@link MiscUtils} reads them.
 */
public class NumberParser extends MiscUtils {

    public static int parseIntOrDefault(String text, int fallback) {
        return parseInt(text, fallback);
    }

    public static int parse(String text) {
        return parseInt(text, 0);
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public static double parseDouble(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static double parseDouble(String text) {
        return parseDouble(text, 0d);
    }
}
