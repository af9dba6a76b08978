package com.zenranix.jiakao.android.ui.common;

/** Told by a ScrollLayout when a swipe starts, when it lands on another page and when it ends. */
public interface ScrollListener {

	void onScrollStart();

	void onPageChanged(int fromPage, int toPage);

	/** The scroll has come to rest, on a new page or back on the same one. */
	default void onScrollEnd() {
	}

	/** The swipe was too short and the layout went back to the page it started from. */
	default void onScrollCancel() {
	}
}
