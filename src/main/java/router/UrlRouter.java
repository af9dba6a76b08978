package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Routes a URL to the handler registered for it. The key is the URL without its query, so
 * "http://a.nav/x?id=1" goes to the handler registered for "http://a.nav/x".
 */
public final class UrlRouter {

    private static final Map<String, SchemeHandlers.SchemeHandler> HANDLERS = new ConcurrentHashMap<>();

    private UrlRouter() {
    }

    public static void register(String url, SchemeHandlers.SchemeHandler handler) {
        HANDLERS.put(key(url), handler);
    }

    public static boolean isRouterUrl(String url) {
        return !TextUtils.isEmpty(url) && HANDLERS.containsKey(key(url));
    }

    public static boolean navigate(String url) {
        return openUrl(url, true);
    }

    public static boolean open(String url) {
        return openUrl(url, true);
    }

    public static boolean route(String url) {
        return openUrl(url, true);
    }

    public static boolean openUrl(String url) {
        return openUrl(url, true);
    }

    /**
     * @param fallback when no handler takes the URL, hand it to {@link #openFallback(String)}
     */
    public static boolean openUrl(String url, boolean fallback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        SchemeHandlers.SchemeHandler handler = HANDLERS.get(key(url));
        if (handler != null && handler.start(context(), url)) {
            return true;
        }
        return fallback && openFallback(url);
    }

    /**
     * Opens a web URL with the activity that the system offers for it.
     */
    public static boolean openFallback(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        Context context = context();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    private static Context context() {
        Activity activity = CallalinConfig.getCurrentActivity();
        return activity != null ? activity : CallalinConfig.getContext();
    }

    private static String key(String url) {
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
