package cn.callalin.android.core.utils;

/**
 * Date formats under this name too: see {@link DateUtils}.
 */
public class TimeUtils extends DateUtils {
}
