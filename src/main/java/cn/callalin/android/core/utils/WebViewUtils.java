package cn.callalin.android.core.utils;

/**
 * Opens a URL or a web page under this name too: see {@link WebUtils}.
 */
public class WebViewUtils extends WebUtils {
}
