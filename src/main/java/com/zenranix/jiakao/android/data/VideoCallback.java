package com.zenranix.jiakao.android.data;

/** Told when a question's video has been written to its cache file. */
public interface VideoCallback {
	void onVideoReady(Question question);
}
