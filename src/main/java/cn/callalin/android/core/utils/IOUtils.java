package cn.callalin.android.core.utils;

/**
 * Stream helpers under this name too: see {@link IoUtils}.
 */
public class IOUtils extends IoUtils {
}
