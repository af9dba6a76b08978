package cn.callalin.android.core.utils;

/**
 * Date formats under this name too ({@link DateUtils}), and a day written out in Chinese.
 */
public class TimeUtils extends DateUtils {

    /** The day as "2024年3月5日". */
    public static String getDateAll(long millis) {
        return format(millis, "yyyy年M月d日");
    }

    /** The day as "2024-03-05". */
    public static String getmDateYYYYMMDD2(long millis) {
        return formatDate(millis);
    }
}
