package cn.callalin.android.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows them: a day as yyyy-MM-dd, a time as yyyy-MM-dd HH:mm.
 */
public class DateUtils {
    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm";

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return format(millis, DATE);
    }

    /** The day of millis, or "-" when there is none. */
    public static String formatDate(Long millis) {
        return millis == null ? "-" : formatDate(millis.longValue());
    }

    public static String formatDate(Date date) {
        return formatDate(date.getTime());
    }

    public static String formatTime(long millis) {
        return format(millis, TIME);
    }

    public static String format(long millis) {
        return formatTime(millis);
    }

    /** The date the text holds in that pattern, or null when it holds none. */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
