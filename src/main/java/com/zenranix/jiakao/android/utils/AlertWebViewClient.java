package com.zenranix.jiakao.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the alert page's links in its web view. */
final class AlertWebViewClient extends WebViewClient {

	AlertWebViewClient(Activity activity, Handler handler) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
