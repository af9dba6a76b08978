package cn.callalin.android.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

/**
 * Opens a URL, or a web page described by an {@link HtmlExtra}, as the app does: through
 * {@link UrlRouter}, whose fallback is the web page screen.
 */
public class WebUtils {

    public static void openUrl(Context context, String url) {
        UrlRouter.navigate(context, url);
    }

    public static void openUrl(Context context, String url, String title) {
        openHtml(context, new HtmlExtra.Builder().setUrl(url).setTitle(title).build());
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

    /** A page that a handler claims opens there; any other web page in HTML5Activity, as the extra describes it. */
    public static void openHtml(Context context, HtmlExtra extra) {
        if (!UrlRouter.navigate(context, extra.getOriginUrl(), false)) {
            HTML5Activity.start(context, extra);
        }
    }

    public static void open(Context context, HtmlExtra extra) {
        openHtml(context, extra);
    }

    public static void launch(Context context, HtmlExtra extra) {
        openHtml(context, extra);
    }

    public static void openWebView(Context context, HtmlExtra extra) {
        openHtml(context, extra);
    }

    /** A web view with JavaScript on, for a page shown inside a screen. */
    @SuppressLint("SetJavaScriptEnabled")
    public static WebView createWebView() {
        WebView webView = new WebView(CallalinConfig.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
