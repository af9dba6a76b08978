package com.zenranix.jiakao.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The user's own data: per question its favorite and error marks and answer counts
 * (question_remark), the mock exams taken (exam_record) and the results still to be posted to the
 * ranking (rank_record).
 */
public final class ChapterUtils {

	private static SQLiteOpenHelper helper;

	private ChapterUtils() {
	}

	public static synchronized SQLiteOpenHelper getDbHelper() {
		if (helper == null) {
			helper = new SQLiteOpenHelper(MyApplication.getInstance(), "user.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("create table question_remark (question_id integer primary key, chapter integer,"
							+ " option_type integer, is_favor integer default 0, is_error integer default 0,"
							+ " right_count integer default 0, error_count integer default 0)");
					db.execSQL("create table exam_record (_id integer primary key autoincrement, exam_type integer,"
							+ " score integer, used_time integer, exam_date text, question_ids text, answers text,"
							+ " is_delete integer default 0)");
					db.execSQL("create table rank_record (_id integer primary key autoincrement, exam_id integer)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper;
	}

	/** The helper's database stays open for the life of the app; all threads share it. */
	public static void closeDatabase(SQLiteDatabase db) {
	}

	private static SQLiteDatabase db() {
		return getDbHelper().getWritableDatabase();
	}

	private static int count(String sql) {
		Cursor cursor = db().rawQuery(sql, null);
		try {
			return cursor.moveToNext() ? cursor.getInt(0) : 0;
		} finally {
			DbUtils.closeCursor(cursor);
		}
	}

	private static String chapterFilter(int chapter) {
		return chapter > 0 ? " and chapter=" + chapter
				: " and chapter in (" + MiscUtils.joinIds(MyApplication.getInstance().getChapterQuestionIds()) + ")";
	}

	/** Wrongly answered questions of a chapter; chapter 0 means all chapters of the current exam type. */
	public static int getErrorCount(int chapter) {
		return count("select count(*) from question_remark where is_error=1" + chapterFilter(chapter));
	}

	public static int getFavorCount(int chapter) {
		return count("select count(*) from question_remark where is_favor=1" + chapterFilter(chapter));
	}

	public static List<Question> getErrors(int chapter) {
		return DbUtils.queryQuestions("select question_id from question_remark where is_error=1" + chapterFilter(chapter)
				+ " order by question_id", db());
	}

	public static List<Question> getFavorites(int chapter) {
		return DbUtils.queryQuestions("select question_id from question_remark where is_favor=1" + chapterFilter(chapter)
				+ " order by question_id", db());
	}

	private static void ensureRemark(Question question) {
		ContentValues values = new ContentValues();
		values.put("question_id", question.getQuestionId());
		values.put("chapter", question.getChapterId());
		values.put("option_type", question.getOptionType());
		db().insertWithOnConflict("question_remark", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/** Counts an answer; a wrong one puts the question among the errors. */
	public static void recordAnswer(Question question, boolean right) {
		ensureRemark(question);
		db().execSQL(right ? "update question_remark set right_count=right_count+1 where question_id=?"
				: "update question_remark set error_count=error_count+1, is_error=1 where question_id=?",
				new Object[]{question.getQuestionId()});
		question.setError(question.isError() || !right);
	}

	public static void setFavorite(Question question, boolean favorite) {
		ensureRemark(question);
		db().execSQL("update question_remark set is_favor=? where question_id=?",
				new Object[]{favorite ? 1 : 0, question.getQuestionId()});
		question.setFavorite(favorite);
	}

	public static void removeError(int questionId) {
		db().execSQL("update question_remark set is_error=0 where question_id=?", new Object[]{questionId});
	}

	public static void clearErrors(int chapter) {
		db().execSQL("update question_remark set is_error=0 where 1=1" + chapterFilter(chapter));
	}

	public static void clearFavorites(int chapter) {
		db().execSQL("update question_remark set is_favor=0 where 1=1" + chapterFilter(chapter));
	}

	public static void clearPracticeRecords() {
		db().execSQL("delete from question_remark");
	}

	public static void clearExamRecords() {
		db().execSQL("update exam_record set is_delete=1");
	}

	public static void clearRankRecords() {
		db().execSQL("delete from rank_record");
	}

	/** Stores a finished exam of the current exam type; returns its id. */
	public static int saveExamRecord(List questions, int score, int usedSeconds, long startTime) {
		StringBuilder ids = new StringBuilder();
		StringBuilder answers = new StringBuilder();
		for (Object object : questions) {
			Question question = (Question) object;
			ids.append(question.getQuestionId()).append(',');
			answers.append(question.getUserAnswer()).append(',');
		}
		ContentValues values = new ContentValues();
		values.put("exam_type", MyApplication.getInstance().getSettings().getExamType());
		values.put("score", score);
		values.put("used_time", usedSeconds);
		values.put("exam_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(startTime)));
		values.put("question_ids", ids.toString());
		values.put("answers", answers.toString());
		return (int) db().insert("exam_record", null, values);
	}

	/** Keeps an exam whose result has not reached the ranking yet. */
	public static void addRankRecord(int examId) {
		db().execSQL("insert into rank_record (exam_id) values (?)", new Object[]{examId});
	}

	private static List<ExamRecord> queryRecords(String where) {
		List<ExamRecord> records = new ArrayList<ExamRecord>();
		Cursor cursor = db().rawQuery("select _id, score, used_time, exam_date from exam_record where is_delete=0" + where, null);
		try {
			while (cursor.moveToNext()) {
				records.add(new ExamRecord(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3)));
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return records;
	}

	/** The exams of the current exam type, the newest first, titled by their number. */
	public static List<ExamRecord> getExamRecords() {
		List<ExamRecord> records = queryRecords(" and exam_type=" + MyApplication.getInstance().getSettings().getExamType()
				+ " order by _id desc");
		for (int i = 0; i < records.size(); i++) {
			records.get(i).setIndex(records.size() - i);
			records.get(i).setTitle("第" + (records.size() - i) + "次考试");
		}
		return records;
	}

	public static int getExamRecordCount() {
		return count("select count(*) from exam_record where is_delete=0 and exam_type="
				+ MyApplication.getInstance().getSettings().getExamType());
	}

	/** The highest score of an exam type, the faster one on a tie; null when none was taken. */
	public static ExamRecord getBestRecord(int examType) {
		List<ExamRecord> records = queryRecords(" and exam_type=" + examType + " order by score desc, used_time asc limit 1");
		return records.isEmpty() ? null : records.get(0);
	}

	/** The questions of a stored exam with the answers given; empty when the exam is gone. */
	public static List<Question> loadExamQuestions(int examId) {
		List<Question> questions = new ArrayList<Question>();
		Cursor cursor = db().rawQuery("select question_ids, answers from exam_record where _id=" + examId, null);
		try {
			if (cursor.moveToNext()) {
				List<Integer> ids = MiscUtils.parseIdList(cursor.getString(0).replaceAll(",$", ""));
				List<Integer> answers = MiscUtils.parseIdList(cursor.getString(1).replaceAll(",$", ""));
				for (int i = 0; i < ids.size(); i++) {
					Question question = new Question(ids.get(i));
					question.setUserAnswer(i < answers.size() ? answers.get(i) : 0);
					questions.add(question);
				}
			}
		} finally {
			DbUtils.closeCursor(cursor);
		}
		return questions;
	}
}
