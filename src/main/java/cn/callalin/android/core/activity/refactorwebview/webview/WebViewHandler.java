package cn.callalin.android.core.activity.refactorwebview.webview;

/**
 * Handles a web page screen's web view: the screen hands it on to the fragment that holds the
 * view. Its one caller only passes it along and calls none of its members.
 */
public interface WebViewHandler {
}
