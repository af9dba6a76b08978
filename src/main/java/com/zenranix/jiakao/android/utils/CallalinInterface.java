package com.zenranix.jiakao.android.utils;

import android.webkit.JavascriptInterface;

/** What the maker's web pages ask the app through window.callalin / window.mcwebcore. */
final class CallalinInterface {

	@JavascriptInterface
	public String getVersion() {
		return "4.3";
	}
}
