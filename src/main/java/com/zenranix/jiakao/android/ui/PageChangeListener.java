package com.zenranix.jiakao.android.ui;

/** Told by a question page when the user has answered it. */
public interface PageChangeListener {
	void onAnswerSelected();
}
