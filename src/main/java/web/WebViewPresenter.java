package web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

import app.webview.BrowserView;
import app.webview.HtmlWebFragment;
import app.webview.ShareInfo;
import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.core.webview.core.JsBridge;
import page.PageInfo;

/**
 * Drives one page's web view for the screen that shows it: loads the page, passes progress, titles
 * and errors to the screen, keeps the share parameters of the current URL, and hands file-chooser
 * results back to the page.
 */
public class WebViewPresenter {

    public final CallalinWebView webView;
    public final HtmlExtra htmlExtra;
    public final BrowserView browserView;
    public final ShareInfo shareInfo = new ShareInfo();
    public PageInfo pageInfo;
    public ValueCallback<Uri[]> filePathCallback;
    public ValueCallback<Uri> uploadMessage;
    public File captureFile;

    public WebViewPresenter(CallalinWebView webView, HtmlExtra htmlExtra, BrowserView browserView) {
        this.webView = webView;
        this.htmlExtra = htmlExtra;
        this.browserView = browserView;
        loadUrl(htmlExtra.getOriginUrl());
    }

    public void addJsBridge(JsBridge jsBridge) {
        webView.addJsBridge(jsBridge);
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        shareInfo.parseShareParams(Uri.parse(url));
        webView.loadUrl(url);
    }

    public String getCurrentUrl() {
        return webView.getUrl() != null ? webView.getUrl() : htmlExtra.getOriginUrl();
    }

    public void reload() {
        webView.reload();
    }

    public void refresh() {
        reload();
    }

    /**
     * Stops the page and closes the screen.
     */
    public void release() {
        webView.stopLoading();
        browserView.closePage();
    }

    public void destroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        browserView.hideErrorView();
        if (url != null) {
            shareInfo.parseShareParams(Uri.parse(url));
        }
    }

    public void onPageFinished(WebView view, String url) {
        // The page's own title is shown unless the caller gave one.
        if (TextUtils.isEmpty(htmlExtra.getTitle()) && !TextUtils.isEmpty(view.getTitle())) {
            browserView.setTitleText(view.getTitle());
        }
    }

    /**
     * Web pages load in place; any other link (app pages, tel:, market: ...) goes to the router,
     * or to the app that handles it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (UrlRouter.navigate(view.getContext(), url)) {
            return true;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            browserView.showMessage("无法打开此链接");
        }
        return true;
    }

    public void onProgressChanged(WebView webView, int progress) {
        browserView.setProgress(progress);
    }

    public boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        browserView.showMessage(description);
        return true;
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        this.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            browserView.startActivityForResult(intent, HtmlWebFragment.REQUEST_FILE_CHOOSER_LOLLIPOP);
        } catch (ActivityNotFoundException e) {
            deliverUris(null);
        }
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.uploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        try {
            browserView.startActivityForResult(intent, HtmlWebFragment.REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            deliverUri(null);
        }
    }

    public boolean hasFilePathCallback() {
        return filePathCallback != null;
    }

    public void deliverUris(Uri[] uris) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    public void deliverUri(Uri uri) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
    }

    /**
     * The photo file a camera capture writes to; null, as the choosers here pick existing files.
     */
    public File getCaptureFile() {
        return captureFile;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
