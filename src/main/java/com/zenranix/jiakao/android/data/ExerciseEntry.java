package com.zenranix.jiakao.android.data;

/** One chapter of the practice list: its title, its number and how many questions it holds. */
public class ExerciseEntry {

	private final String type;
	private final int count;
	private final int chapter;

	public ExerciseEntry(String type, int count, int chapter) {
		this.type = type;
		this.count = count;
		this.chapter = chapter;
	}

	public final String getType() {
		return type;
	}

	public final int getCount() {
		return count;
	}

	public final Integer getChapter() {
		return chapter;
	}

	public final Integer getChapterId() {
		return chapter;
	}
}
