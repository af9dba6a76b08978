package com.zenranix.jiakao.android.data;

import com.zenranix.jiakao.android.utils.DataUtils;

import java.io.File;

/** Writes a question's video (media type 2) to a cache file named after its label. */
final class VideoFileThread extends Thread {

	private final Question question;
	private final VideoCallback callback;

	VideoFileThread(Question question, VideoCallback callback) {
		this.question = question;
		this.callback = callback;
	}

	@Override
	public void run() {
		File file = DataUtils.getCacheFile(question.label + ".mp4");
		if (!file.exists() || file.length() != question.mediaContent.length) {
			try {
				DataUtils.writeBytes(question.mediaContent, file);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return;
			}
		}
		question.mediaPath = file.getAbsolutePath();
		if (callback != null) {
			callback.onVideoReady(question);
		}
	}
}
