package cn.callalin.android.core.utils;

/**
 * The app's string resources: see {@link StringUtils#getString}.
 */
public class ResourceUtils extends StringUtils {
}
