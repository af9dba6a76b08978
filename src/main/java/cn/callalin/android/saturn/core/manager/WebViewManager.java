package cn.callalin.android.saturn.core.manager;

/**
 * Readies the community's web pages; they open through the app's UrlRouter once this has run.
 */
public class WebViewManager {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
