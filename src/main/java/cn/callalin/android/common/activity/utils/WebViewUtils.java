package cn.callalin.android.common.activity.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.callalin.android.common.activity.HTML5WebView;

public final class WebViewUtils {

    private WebViewUtils() {
    }

    /** Scripts and storage on; with netFirst the page is always fetched, else the cache is used first. */
    public static void setupWebView(Context context, WebView webView, boolean netFirst) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(netFirst ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /** Opens the page in the common web screen. */
    public static void openUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, HTML5WebView.class);
        intent.putExtra("baseURL", url);
        intent.putExtra("defaultTitle", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
