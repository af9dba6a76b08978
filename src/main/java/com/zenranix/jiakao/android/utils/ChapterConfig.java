package com.zenranix.jiakao.android.utils;

/** How many true/false, single and multiple choice questions an exam draws from a chapter. */
final class ChapterConfig {

	final int chapterId;
	final int sectionId;
	final int tfCount;
	final int singleCount;
	final int multiCount;

	ChapterConfig(int chapterId, int sectionId, int tfCount, int singleCount, int multiCount) {
		this.chapterId = chapterId;
		this.sectionId = sectionId;
		this.tfCount = tfCount;
		this.singleCount = singleCount;
		this.multiCount = multiCount;
	}
}
