/*
 * Hosts the feedback web page in a WebView, first reshaping the shared layout in initUI and then
 * wiring the WebView's touch, page and chrome callbacks and two script bridges. The page address
 * is built once with common parameters appended and is loaded again on every resume. When an
 * intent carries a feedback id, whether at first start or when delivered to a running instance, a
 * separate detail page for that id is opened. Leaving through doButtonLeft returns to the main
 * screen if the task did not start from it.
 */
package com.zenranix.jiakao.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.callalin.android.common.activity.utils.WebViewUtils;
import cn.callalin.android.common.activity.utils.UrlUtils;
import cn.callalin.android.common.utils.CommonUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.kehuo.R;

public class FeedBack extends BaseActivity {

    private static final String BASE_URL = "https://applet.feedback.example/product/feedback/index.html#__cordova=false&__html5=true&__version=wxcs&__feedback=home&application=jiakaobaodian&category=yijianfankui";

    Handler handler = new Handler();
    public static final String INTENT_APP_USER = "feedbackAppUser";
    public static final String INTENT_FEED_BACK_ID = "feedbackId";
    WebView webView;

    boolean hasError;

    StringBuilder loadUrl;

    private void addWebJS() {
        // Registers this activity under two script names, so page code using either name reaches
        // the same object.
        webView.addJavascriptInterface(this, "callalin");
        webView.addJavascriptInterface(this, "mcwebcore");
    }

    @Override
    protected void doButtonLeft() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the current task; if its root is not the main screen, Main is started
        // before the normal back handling finishes this one, so the user still lands there.
        ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
        LogUtils.debug("info", "numActivitys: " + info.numActivities);
        String currentActivity = info.baseActivity.getClassName();
        if (!"com.zenranix.jiakao.android.Main".equals(currentActivity)) {
            Intent intent = new Intent(FeedBack.this, Main.class);
            startActivity(intent);
        }
        super.doButtonLeft();
    }

    private void initUI() {
        ((FrameLayout) findViewById(R.id.web_main)).removeViewAt(1);
        findViewById(R.id.panel_top).setVisibility(View.GONE);
        findViewById(R.id.web_view_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.html_tool_bar).setVisibility(View.GONE);
        findViewById(R.id.html_refresh_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.html_refresh_btn).setOnClickListener(new FeedBackRefreshListener(this));
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_view_bottom);
        WebViewUtils.setupWebView(this, webView, true);
        setOntouchLinstener();
        setWebviewClient();
        setWebChromeClient();
        addWebJS();
        // Built once here; onResume reads it, so it must exist before the first resume.
        loadUrl = new StringBuilder(BASE_URL);
        UrlUtils.appendCommonParams(loadUrl, getVersion(), false);
    }

    public boolean isOnline() {
        return CommonUtils.isNetworkAvailable();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.html5_web_view;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        openDetailIfNeed(intent);

        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // Reloading on each resume means the page starts over whenever the user returns to this
        // screen.
        webView.loadUrl(loadUrl.toString());
        super.onResume();
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View view) {
        super.onViewLoad(savedInstanceState, view);
        setShowPopWindow(false);
        setTopTitle("意见反馈");
        initUI();
        openDetailIfNeed(getIntent());
    }

    private void openDetailIfNeed(Intent intent) {
        // -1 marks an intent without a feedback id; only a real id opens the detail page.
        int feedbackId = intent.getIntExtra(INTENT_FEED_BACK_ID, -1);
        if (feedbackId != -1) {
            String url = "http://applet.feedback.example/product/feedback/index.html#__cordova=false&__html5=true&__version=wxcs&__category=yijianfankui&__application=jiakaobaodian&__feedback=detail&__feedbackId=" + String.valueOf(feedbackId);
            WebViewUtils.openUrl(this, url, null);
        }
    }

    private void setOntouchLinstener() {
        webView.setOnTouchListener(new FeedBackTouchListener(this));
    }

    private void setWebChromeClient() {
        webView.setWebChromeClient(new FeedBackChromeClient(this));
    }

    private void setWebviewClient() {
        webView.setWebViewClient(new FeedBackWebViewClient(this));
    }

    /**
     * This fixed string is the version passed into the common URL parameters.
     */
    public String getVersion() {
        return "4.3";
    }
}
