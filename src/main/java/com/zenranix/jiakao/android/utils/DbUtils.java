package com.zenranix.jiakao.android.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zenranix.jiakao.android.data.ExerciseEntry;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.model.ListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The question bank: a database built on first use from the asset data/questions.sql (tables
 * t_chapter, t_question, t_exam_config, t_tag), opened once and kept open.
 */
public final class DbUtils {

	private static SQLiteDatabase questionDb;

	private DbUtils() {
	}

	public static synchronized SQLiteDatabase openDatabase() {
		if (questionDb == null || !questionDb.isOpen()) {
			File file = MyApplication.getInstance().getDatabasePath("questions.db");
			boolean create = !file.exists();
			file.getParentFile().mkdirs();
			questionDb = SQLiteDatabase.openOrCreateDatabase(file, null);
			if (create) {
				questionDb.beginTransaction();
				try {
					for (String statement : DataUtils.readAssetText("data/questions.sql").split(";\\s*\n")) {
						if (statement.trim().length() > 0) {
							questionDb.execSQL(statement);
						}
					}
					questionDb.setTransactionSuccessful();
				} finally {
					questionDb.endTransaction();
				}
			}
		}
		return questionDb;
	}

	/** Replaces the question bank with a downloaded database file. */
	public static synchronized void replaceDatabase(File downloaded) {
		if (questionDb != null) {
			questionDb.close();
			questionDb = null;
		}
		File file = MyApplication.getInstance().getDatabasePath("questions.db");
		DataUtils.copyFile(downloaded, file);
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	private static int queryInt(String sql, String... args) {
		Cursor cursor = openDatabase().rawQuery(sql, args);
		try {
			return cursor.moveToNext() ? cursor.getInt(0) : 0;
		} finally {
			closeCursor(cursor);
		}
	}

	/** The chapter of a question. */
	public static int findKMOfQuestion(int questionId) {
		return queryInt("select chapter_id from t_question where question_id=?", String.valueOf(questionId));
	}

	/** The subject (1 or 2) of a question's chapter. */
	public static int findSubjectIDOfQuestion(int questionId) {
		return queryInt("select c.subject from t_chapter c join t_question q on q.chapter_id=c.chapter_id where q.question_id=?",
				String.valueOf(questionId));
	}

	/** Questions of the ids in the first column of the result, in its order. */
	public static List<Question> queryQuestions(String sql, SQLiteDatabase db, String... args) {
		List<Question> questions = new ArrayList<Question>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				questions.add(new Question(cursor.getInt(0)));
			}
		} finally {
			closeCursor(cursor);
		}
		return questions;
	}

	/** The questions of a chapter, or of one of its sections (section 0: the whole chapter). */
	public static List<Question> getChapterQuestions(int chapterId, int sectionId) {
		return queryQuestions("select question_id from t_question where chapter_id=? and (?='0' or section=?) order by question_id",
				openDatabase(), String.valueOf(chapterId), String.valueOf(sectionId), String.valueOf(sectionId));
	}

	/** The questions of the chapters of the current exam type and transmission. */
	public static List<Question> getAllQuestions() {
		return queryQuestions("select question_id from t_question where chapter_id in ("
				+ MiscUtils.joinIds(MyApplication.getInstance().getChapterQuestionIds()) + ") order by question_id", openDatabase());
	}

	/** The chapters of an exam type with their question counts. */
	public static List<ExerciseEntry> loadExerciseEntries(int subjectId, int examType) {
		List<ExerciseEntry> entries = new ArrayList<ExerciseEntry>();
		Cursor cursor = openDatabase().rawQuery("select c.chapter_id, c.title, count(q.question_id) from t_chapter c"
				+ " join t_question q on q.chapter_id=c.chapter_id where c.exam_type=? and c.subject=?"
				+ " group by c.chapter_id order by c.chapter_id", new String[]{String.valueOf(examType), String.valueOf(subjectId)});
		try {
			while (cursor.moveToNext()) {
				entries.add(new ExerciseEntry(cursor.getString(1), cursor.getInt(2), cursor.getInt(0)));
			}
		} finally {
			closeCursor(cursor);
		}
		return entries;
	}

	/** How many questions of each kind a mock exam of the current exam type draws from each chapter. */
	public static List<ChapterConfig> getChapterConfigs() {
		List<ChapterConfig> configs = new ArrayList<ChapterConfig>();
		Cursor cursor = openDatabase().rawQuery("select chapter_id, section_id, tf_count, single_count, multi_count"
				+ " from t_exam_config where exam_type=? order by chapter_id",
				new String[]{String.valueOf(MyApplication.getInstance().getSettings().getExamType())});
		try {
			while (cursor.moveToNext()) {
				configs.add(new ChapterConfig(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)));
			}
		} finally {
			closeCursor(cursor);
		}
		return configs;
	}

	/** The weak points: one item per tag of the given ids (none: per top-level tag), with its child tags in "nodes" and its question count. */
	public static ArrayList<ListItem> createQiangHuaNodeItems(ArrayList nodes) {
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		Drawable icon = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_exerciselist);
		String[] ids = new String[nodes == null ? 0 : nodes.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = String.valueOf(nodes.get(i));
		}
		String where = ids.length == 0 ? "parent_id=0" : "tag_id in (" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ")";
		Cursor cursor = openDatabase().rawQuery("select tag_id, title from t_tag where " + where + " order by tag_id", ids);
		try {
			while (cursor.moveToNext()) {
				ListItem item = new ListItem();
				int tagId = cursor.getInt(0);
				item.icon = icon;
				item.title = cursor.getString(1);
				item.extras.put("tag_id", tagId);
				ArrayList<Integer> children = new ArrayList<Integer>();
				Cursor child = openDatabase().rawQuery("select tag_id from t_tag where parent_id=" + tagId, null);
				while (child.moveToNext()) {
					children.add(child.getInt(0));
				}
				closeCursor(child);
				item.extras.put("nodes", children);
				item.info = getTagQuestionIds(tagId).size() + "题";
				items.add(item);
			}
		} finally {
			closeCursor(cursor);
		}
		return items;
	}

	/** The first line of the weak points: how many of all wrongly answered questions there are. */
	public static ListItem createQiangHuaOverviewItem() {
		ListItem item = new ListItem();
		item.icon = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_ksjl);
		item.title = "薄弱点总览";
		item.info = ChapterUtils.getErrorCount(0) + "道错题";
		item.extras.put("tag_id", 0);
		item.extras.put("nodes", new ArrayList<Integer>());
		return item;
	}

	public static int countSections(int chapterId) {
		return queryInt("select count(distinct section) from t_question where chapter_id=?", String.valueOf(chapterId));
	}

	/** The sections of the current chapters, each with its chapter, number and question count. */
	public static List<ListItem> loadSectionItems() {
		List<ListItem> items = new ArrayList<ListItem>();
		Drawable icon = MyApplication.getInstance().getResources().getDrawable(R.drawable.icon_exerciselist);
		Cursor cursor = openDatabase().rawQuery("select chapter_id, section, count(*) from t_question where chapter_id in ("
				+ MiscUtils.joinIds(MyApplication.getInstance().getChapterQuestionIds()) + ") group by chapter_id, section", null);
		try {
			while (cursor.moveToNext()) {
				ListItem item = new ListItem();
				item.icon = icon;
				item.title = "第" + cursor.getInt(1) + "节";
				item.info = cursor.getInt(2) + "题";
				item.extras.put("chapter", cursor.getInt(0));
				item.extras.put("section", cursor.getInt(1));
				items.add(item);
			}
		} finally {
			closeCursor(cursor);
		}
		return items;
	}

	public static List<Integer> getTagQuestionIds(int tagId) {
		List<Integer> ids = new ArrayList<Integer>();
		Cursor cursor = openDatabase().rawQuery("select question_id from t_question_tag where tag_id=" + tagId
				+ " order by question_id", null);
		try {
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
		} finally {
			closeCursor(cursor);
		}
		return ids;
	}
}
