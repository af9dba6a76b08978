package utils;

import java.util.Calendar;
import java.util.Date;

import cn.callalin.android.core.utils.DateUtils;

/**
 * Dates as the app shows them ({@link DateUtils}), day counts, and times relative to now.
 */
public class DateUtils2 extends DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatDateTime(long millis) {
        return formatTime(millis);
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /** Calendar days from the first date to the second, negative when the second is earlier. */
    public static int daysBetween(Date from, Date to) {
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前" within a week, else the date. */
    public static String formatRelative(long millis, long now) {
        long passed = now - millis;
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < 7 * DAY) {
            return passed / DAY + "天前";
        }
        return formatDate(millis);
    }
}
