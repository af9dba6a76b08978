package com.zenranix.jiakao.android.utils;

import android.view.ViewGroup;

/** Gives the page's web view the height that its script asked for. */
final class LayoutRunnable implements Runnable {

	private final JSInterface jsInterface;
	private final int height;

	LayoutRunnable(JSInterface jsInterface, int height) {
		this.jsInterface = jsInterface;
		this.height = height;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams params = jsInterface.webView.getLayoutParams();
		params.height = (int) (height * jsInterface.webView.getResources().getDisplayMetrics().density);
		jsInterface.webView.setLayoutParams(params);
		jsInterface.webViewParent.requestLayout();
	}
}
