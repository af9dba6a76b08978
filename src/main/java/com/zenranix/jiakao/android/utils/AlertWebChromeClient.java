package com.zenranix.jiakao.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the alert's content view once its page has loaded. */
final class AlertWebChromeClient extends WebChromeClient {

	private final View contentView;

	AlertWebChromeClient(View contentView, Activity activity, Handler handler) {
		this.contentView = contentView;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			contentView.setVisibility(View.VISIBLE);
		}
	}
}
