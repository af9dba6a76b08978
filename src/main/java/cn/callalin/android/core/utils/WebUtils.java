package cn.callalin.android.core.utils;

import android.content.Context;

import cn.callalin.android.core.activity.UrlRouter;

/**
 * Opens a URL as the app does: through {@link UrlRouter}.
 */
public class WebUtils {

    public static void openUrl(Context context, String url) {
        UrlRouter.navigate(context, url);
    }

    public static void open(Context context, String url) {
        openUrl(context, url);
    }

    public static void launch(Context context, String url) {
        openUrl(context, url);
    }

    public static void navigate(Context context, String url) {
        openUrl(context, url);
    }
}
