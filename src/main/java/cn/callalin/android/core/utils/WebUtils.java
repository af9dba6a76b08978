package cn.callalin.android.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;

/**
 * Opens a URL, or a web page described by an {@link HtmlExtra}, as the app does: through
 * {@link UrlRouter}.
 */
public class WebUtils {

    public static void openUrl(Context context, String url) {
        UrlRouter.navigate(context, url);
    }

    public static void openUrl(Context context, String url, String title) {
        openUrl(context, url);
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

    public static void openHtml(Context context, HtmlExtra extra) {
        openUrl(context, extra.getOriginUrl());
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
