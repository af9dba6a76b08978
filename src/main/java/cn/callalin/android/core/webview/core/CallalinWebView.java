package cn.callalin.android.core.webview.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's WebView: JavaScript and DOM storage on, and the calls of its pages to the app
 * ("callalin://host/...") handed to the JsBridge of that host.
 */
public class CallalinWebView extends WebView {
    private final List<JsBridge> bridges = new CopyOnWriteArrayList<>();

    public CallalinWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CallalinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleBridgeUrl(url);
            }
        });
    }

    public void addJsBridge(JsBridge bridge) {
        bridge.attach(this);
        bridges.add(bridge);
    }

    /** Hands a page's call to the bridge of its host; false when it is no bridge call. */
    public boolean handleBridgeUrl(String url) {
        for (JsBridge bridge : bridges) {
            if (bridge.handleUrl(url)) {
                return true;
            }
        }
        return false;
    }
}
