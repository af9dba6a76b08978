/*
 * Receives a content height from script running in the WebView and, when it is positive, posts a
 * LayoutRunnable on the given handler, so the layout work runs on that handler's thread; the
 * runnable gets this instance and can reach the stored webView and parent.
 */
package com.zenranix.jiakao.android.utils;

import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.callalin.android.core.utils.LogUtils;

public class JSInterface {

	private Handler handler;
	WebView webView;
	ViewGroup webViewParent;

	public JSInterface(Handler handler, WebView webView, ViewGroup vg) {
		super();
		this.handler = handler;
		this.webView = webView;
		this.webViewParent = vg;
	}

	public void setLayout(int height) {
		LogUtils.debug("JaneDoe", "javascript:setLayout,height=" + height + ",webView.height="
				+ webView.getHeight());
		// A zero or negative height is only logged and never posted.
		if (height > 0) {
			handler.post(new LayoutRunnable(this, height));
		}
	}
}
