package com.zenranix.jiakao.android.utils;

/** Told when the download dialog closes: updated is true once a new question bank is in place. */
public interface DownloadCallback {
	void onDownloadFinished(boolean updated);
}
