package com.zenranix.jiakao.android.data;

import com.zenranix.jiakao.android.utils.ChapterUtils;

/** Opens the user's database off the main thread, so that its tables exist before the first screen reads them. */
final class ResourceLoaderThread extends Thread {

	private final MyApplication application;

	ResourceLoaderThread(MyApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		ChapterUtils.getDbHelper().getWritableDatabase();
	}
}
