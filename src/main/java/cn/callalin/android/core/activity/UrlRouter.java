package cn.callalin.android.core.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the app's pages by URL. A handler is registered for a URL without its query
 * ("http://jiaxiao.nav.callalin.cn/coach/student/view") and gets the whole URL, query included.
 * A web URL that no handler takes opens in the app's web page screen (HTML5Activity).
 */
public final class UrlRouter {
    private static final String TAG = "UrlRouter";
    private static final Map<String, UrlHandler> HANDLERS = new ConcurrentHashMap<>();

    /** Opens the page of url; true when it did. */
    public interface UrlHandler {
        boolean start(Context context, String url);
    }

    private UrlRouter() {
    }

    public static void register(String url, UrlHandler handler) {
        HANDLERS.put(url, handler);
    }

    /** Whether a handler is registered for url (without its query). */
    public static boolean isRouterUrl(String url) {
        return url != null && HANDLERS.containsKey(url);
    }

    public static boolean navigate(String url) {
        return navigate(url, true);
    }

    /** From the activity on screen (or the app); web URLs no handler takes open in the web page screen when webFallback. */
    public static boolean navigate(String url, boolean webFallback) {
        Activity activity = CallalinConfig.getCurrentActivity();
        return navigate(activity != null ? activity : CallalinConfig.getContext(), url, webFallback);
    }

    public static boolean navigate(Context context, String url) {
        return navigate(context, url, true);
    }

    public static boolean navigate(Context context, String url, boolean webFallback) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        int query = url.indexOf('?');
        UrlHandler handler = HANDLERS.get(query < 0 ? url : url.substring(0, query));
        if (handler != null) {
            try {
                if (handler.start(context, url)) {
                    return true;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "handler failed for " + url, e);
            }
        }
        return webFallback && openFallback(context, url);
    }

    /** Opens a web URL (http, https, file) in the web page screen; false for any other URL. */
    public static boolean openFallback(String url) {
        Activity activity = CallalinConfig.getCurrentActivity();
        return openFallback(activity != null ? activity : CallalinConfig.getContext(), url);
    }

    private static boolean openFallback(Context context, String url) {
        if (context == null || url == null
                || !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))) {
            return false;
        }
        HTML5Activity.start(context, new HtmlExtra.Builder().setUrl(url).build());
        return true;
    }
}
