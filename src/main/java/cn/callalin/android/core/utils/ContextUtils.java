package cn.callalin.android.core.utils;

/**
 * Context checks under this name too: see {@link ActivityUtils}.
 */
public class ContextUtils extends ActivityUtils {
}
