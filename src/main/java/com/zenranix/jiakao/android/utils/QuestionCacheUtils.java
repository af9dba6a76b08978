package com.zenranix.jiakao.android.utils;

import com.zenranix.jiakao.android.data.MyApplication;

import java.io.File;

/** The pictures and videos that questions write to the cache folder. */
public final class QuestionCacheUtils {

	private QuestionCacheUtils() {
	}

	public static void clearCache() {
		File[] files = MyApplication.getInstance().getCacheDir().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile()) {
				files[i].delete();
			}
		}
	}
}
