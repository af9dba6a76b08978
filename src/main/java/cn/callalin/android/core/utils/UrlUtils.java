package cn.callalin.android.core.utils;

/**
 * Opens a URL under this name too: see {@link WebUtils}.
 */
public class UrlUtils extends WebUtils {
}
