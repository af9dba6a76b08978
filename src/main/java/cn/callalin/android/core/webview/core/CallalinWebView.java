package cn.callalin.android.core.webview.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import urlparams.UrlBuilder;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jsbridge.Router;
import web.WebViewController;

/**
 * The app's WebView: JavaScript and DOM storage on, and the calls of its pages to the app
 * ("callalin://host/...") handed to the JsBridge of that host, its own or one of the app's (Router).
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

    // loads url with the app's common parameters in its query
    public void loadUrlWithCallalinParams(String url) {
        loadUrl(UrlBuilder.buildUrl(url, UrlBuilder.getCommonParams()));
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
        for (JsBridge bridge : Router.getInstance().getBridges()) {
            bridge.attach(this);
            if (bridge.handleUrl(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands loading, progress, errors, file choosers and full-screen views to the controller; a
     * page's bridge calls still go to the bridges first.
     */
    public void setWebViewController(final WebViewController controller) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleBridgeUrl(url) || controller.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                controller.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                controller.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                controller.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                controller.onReceivedSslError(view, handler, error);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                controller.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                controller.setTitleText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return controller.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                controller.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                controller.onHideCustomView();
            }
        });
    }
}
