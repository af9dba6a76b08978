/*
 * A question that loads itself from SQLite on first use: most getters, plus setFavorite and
 * setError, call the synchronized loadFromDatabase, which reads the question row and the user's
 * favorite/error remark and fills the fields through fillFromCursor. fillFromCursor XOR-decodes
 * the text, writes image bytes to a cache file and starts a video thread for video media.
 * Four-option questions are shuffled once, and the permutation and new answer mask are kept in
 * optionOrder so that later loads repeat the same order. Parcel support writes and reads the
 * fields in one fixed sequence, including the loaded flag.
 */
package com.zenranix.jiakao.android.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.callalin.android.common.utils.ListUtils;

import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.DbUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Question implements Parcelable{

	String label;
	String mediaPath;
	final int questionId;
	/**
	 * Bit mask: bit 4+i set means option i is correct, so 16 is option A and 48 is A and B.
	 */
	private int answerIndex;
	private int chapterId;
	private int subjectId;/*科目号*/
	private String explanation;
	private boolean favorite;
	private boolean error;
	private String[] options;
	private int optionType;
	private int mediaType;
	private String questionText;
	byte mediaContent[];

	/*打乱后的选项顺序，最后一位为答案*/
	private int[] optionOrder;
	/**
	 * When set, fillFromCursor keeps options in database order even for four-option questions.
	 */
	private boolean fixedOrder;

	/*用户选择的答案*/
	private int userAnswer;

	/*用户标注的答案*/
	private int markedAnswer;

	private boolean reviewed;

	private int index;

	/**
	 * Once true, the database is not read again; being volatile, unsynchronized getters see the
	 * completed load.
	 */
	private volatile boolean loaded;

	public static final Parcelable.Creator CREATOR = new QuestionCreator();

	public Question(int questionNum)
	{
		favorite = false;
		error = false;
		loaded = false;
		reviewed = false;
		fixedOrder = false;
		questionId = questionNum;
	}

	/**
	 * Must read in exactly the order writeToParcel writes. A negative length (-1 or -2) leaves
	 * that array null, and mediaContent and index are not carried.
	 */
	public Question(Parcel source)
	{
		favorite = false;
		error = false;
		loaded = false;
		fixedOrder = false;
		questionId = source.readInt();
		chapterId = source.readInt();
		subjectId = source.readInt();
		optionType = source.readInt();
		mediaType = source.readInt();
		label = source.readString();
		questionText = source.readString();
		int OptionsLength = source.readInt();
		if (OptionsLength >= 0){
			options = new String[OptionsLength];
			for (int i = 0; i < OptionsLength; i++)
				options[i] = source.readString();
		}
		int OptionOrderLength = source.readInt();
		if (OptionOrderLength >= 0){
			optionOrder = new int[OptionOrderLength];

			for (int i = 0; i < OptionOrderLength; i++){
				optionOrder[i] = source.readInt();
			}
		}
		answerIndex = source.readInt();
		mediaPath = source.readString();
		explanation = source.readString();
		favorite = source.readByte() == 1;
		error = source.readByte() == 1;
		userAnswer = source.readInt();
		markedAnswer = source.readInt();
		loaded = source.readByte() == 1;
		reviewed = source.readByte() == 1;
		fixedOrder = source.readByte() == 1;
	}

	/**
	 * XORs content in place, cycling through the key bytes, so the caller's array is altered.
	 * Returns null for null or empty input, or if decoding throws.
	 */
	public static String decodeText(byte content[]) {
		String s = null;
		try {
			if (content != null && content.length != 0) {
				byte key[] = "YOUR_CONTENT_KEY".getBytes("utf8");
				for (int i = 0; i < content.length; i++)
					content[i] ^= key[i % key.length];

				s = new String(content, "utf8");
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return s;
	}

	/**
	 * A null cursor, meaning no question row, gives placeholders: answer 16 (option A) and four
	 * empty options.
	 */
	private static void fillFromCursor(Question question, Cursor cursor,
			boolean favorite, boolean error) {
		if (cursor == null) {
			question.questionText = "";
			question.chapterId = 1;
			/*科目一*/
			question.subjectId = 1;
			question.optionType = 1;
			question.mediaType = 1;
			question.label = "label";
			question.explanation = "";
			question.favorite = favorite;
			question.error = error;
			question.answerIndex = 16;
			question.options = new String[] { "", "", "", "" };
			return;
		}

		/*获取章节ID*/
		int chapter_id = DbUtils.findKMOfQuestion(question.questionId);
		/*获取题目所属科目号*/
		int subjectID = DbUtils.findSubjectIDOfQuestion(question.questionId);

		String options[] = null;
		int optionType = cursor.getInt(cursor.getColumnIndex("option_type"));
		int mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
		String label = cursor.getString(cursor.getColumnIndex("label"));
		String questionText = decodeText(cursor.getBlob(cursor.getColumnIndex("question")));
		byte[] mediaContent = cursor.getBlob(cursor.getColumnIndex("media_content"));
		int answerIndex = cursor.getInt(cursor.getColumnIndex("answer"));
		String option1 = cursor.getString(cursor.getColumnIndex("option_a"));
		String option2 = cursor.getString(cursor.getColumnIndex("option_b"));
		String option3 = cursor.getString(cursor.getColumnIndex("option_c"));
		String option4 = cursor.getString(cursor.getColumnIndex("option_d"));
		String explain = decodeText(cursor.getBlob(cursor.getColumnIndex("explain")));

		if ((MiscUtils.isEmpty(option3) && MiscUtils.isEmpty(option4)) || question.fixedOrder) {
			options = (new String[] { option1, option2, option3, option4 });
			question.answerIndex = answerIndex;
			question.options = options;
		} else if (question.optionOrder != null && question.optionOrder.length > 0) {
			/*
			 * 按已保存的顺序排列选项
			 */
			String temp[] = null;
			options = new String[4];
			temp = new String[] { option1, option2, option3, option4 };
			// optionOrder[i] is the original index shown at position i, and slot 4 holds the
			// shuffled mask; e.g. {2,0,3,1,32} shows C,A,D,B, and 32 marks position 1, originally
			// A, as correct.
			for (int i = 0; i < question.optionOrder.length - 1; i++)
				options[i] = temp[question.optionOrder[i]];
			question.options = options;

			/*
			 * 最后一位保存打乱后的答案
			 */
			question.answerIndex = question.optionOrder[4];
		} else if (MiscUtils.isNotEmpty(option3) && MiscUtils.isNotEmpty(option4)) {
			// Correct option texts are collected before shuffling, then the mask is rebuilt from
			// where those texts land; e.g. answer 16 (A) with A moved to position 2 becomes 64.
			List listOption = new ArrayList(Arrays.asList(new String[] {
					option1, option2, option3, option4 }));
			List rightOption = new ArrayList();
			question.optionOrder = new int[5];
			for (int i = 0; i < listOption.size(); i++)
				if ((1 << 4 + i & answerIndex) != 0)
					rightOption.add(listOption.get(i));

			List tempOption = ListUtils.copy(listOption);
			Collections.shuffle(listOption);
			int index = 0;
			String newOptions[] = new String[listOption.size()];
			for (int i = 0; i < newOptions.length; i++) {
				String option = (String) listOption.get(i);
				if (rightOption.contains(option))
					index |= 1 << 4 + i;
				newOptions[i] = option;
			}

			question.answerIndex = index;
			options = newOptions;
			question.options = options;
			// Recovers each shown option's original index by matching its text against the
			// unshuffled copy, then stores the mask in slot 4 so the next load takes the
			// saved-order branch.
			for (int i = 0; i < 4; i++) {
				for (int x = 0; x < 4; x++) {
					if (!options[i].equals(tempOption.get(x)))
						continue;
					question.optionOrder[i] = x;
					break;
				}

			}

			question.optionOrder[4] = index;
		} else {
			question.answerIndex = answerIndex;
			options = new String[] { option1, option2, option3, option4 };
			question.options = options;
		}
		question.chapterId = chapter_id;
		question.subjectId = subjectID;
		question.optionType = optionType;
		question.mediaType = mediaType;
		question.label = label;
		question.questionText = questionText;
		question.explanation = explain;
		question.favorite = favorite;
		question.error = error;
		/*将题目所属媒体数据写入文件*/
		question.mediaContent = mediaContent;
		// Only image media (type 1) is written to a cache file named by the label, which becomes
		// mediaPath; video (type 2) goes to createVideoFileIfNeed without a callback.
		if (mediaContent != null && mediaContent.length > 0 && mediaType == 1) {
			File cacheFile = DataUtils.getCacheFile(label);
			DataUtils.writeBytes(mediaContent, cacheFile);
			question.mediaPath = cacheFile.getAbsolutePath();
		}
		createVideoFileIfNeed(question, null);
		question.loaded = true;
	}

	/**
	 * Starts a VideoFileThread only for media type 2 with non-empty content; otherwise the
	 * callback is not passed anywhere.
	 */
	public static void createVideoFileIfNeed(final Question question, final VideoCallback callback)
	{
		Log.i("info","createVideoFileIfNeed: " + question.questionId + "---" + (callback == null));
		if (question.mediaType == 2 && question.mediaContent != null && question.mediaContent.length > 0)
		{
			new VideoFileThread(question, callback).start();
		}
	}
	/**
	 * The question row comes from DbUtils.openDatabase and the remark row from the chapter helper
	 * database; with no remark row, both flags stay false. loaded is set even when loading throws,
	 * so a failed load is not retried.
	 */
	private synchronized void loadFromDatabase() {
		if (loaded) {
			return;
		}
		Cursor cursor_question = null;
		Cursor cursor_remark = null;
		SQLiteDatabase db = null;
		try {
			boolean isFavor = false;
			boolean isError = false;
			db = ChapterUtils.getDbHelper().getReadableDatabase();
			SQLiteDatabase db__ = DbUtils.openDatabase();
			cursor_question = db__
					.rawQuery("select * from t_question where question_id="
							+ questionId, null);
			if (cursor_question.moveToNext()) {
				String sql_remark = "select is_favor,is_error from question_remark where question_id="
						+ questionId;
				cursor_remark = db.rawQuery(sql_remark, null);
				if (cursor_remark.moveToNext()) {
					isFavor = cursor_remark.getInt(0) == 1;
					isError = cursor_remark.getInt(1) == 1;
				}
				fillFromCursor(this, cursor_question, isFavor, isError);
			} else {
				fillFromCursor(this, null, false, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			DbUtils.closeCursor(cursor_question);
			DbUtils.closeCursor(cursor_remark);
			ChapterUtils.closeDatabase(db);
		}
		loaded = true;
	}

	/** Loads the question now rather than on first use. */
	public final void init() {
		loadFromDatabase();
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	/** The question's number in an exam, 0 outside one. */
	public final int getIndex() {
		return index;
	}

	public final int getOptionType() {
		loadFromDatabase();
		return optionType;
	}

	public final void setUserAnswer(int answer) {
		userAnswer = answer;
	}

	/**
	 * Loads first, so a later lazy load cannot overwrite the flag set here.
	 */
	public final void setFavorite(boolean favor) {
		loadFromDatabase();
		favorite = favor;
	}

	public final void setOptionOrder(int[] optoionOrder) {
		optionOrder = optoionOrder;
	}

	public final int getMediaType() {
		loadFromDatabase();
		return mediaType;
	}

	public final void setError(boolean isError) {
		loadFromDatabase();
		error = isError;
	}

	public final void setMarkedAnswer(int markedAnswer) {
		this.markedAnswer = markedAnswer;
	}

	public final boolean isFavorite() {
		loadFromDatabase();
		return favorite;
	}

	public final boolean isError() {
		loadFromDatabase();
		return error;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Does not trigger loading, and neither do the index, user answer, marked answer and reviewed
	 * accessors.
	 */
	public final int getQuestionId() {
		return questionId;
	}

	public final int getChapterId() {
		loadFromDatabase();
		return chapterId;
	}

	public final int getAnswerIndex() {
		loadFromDatabase();
		return answerIndex;
	}

	public final String getExplanation() {
		loadFromDatabase();
		return explanation;
	}

	public final String[] getOptions() {
		loadFromDatabase();
		return options;
	}

	public final String getQuestionText()
	{
		loadFromDatabase();
		return questionText;
	}

	public final String getLabel() {
		loadFromDatabase();
		return label;
	}

	public final String getMediaPath() {
		loadFromDatabase();
		return mediaPath;
	}

	public final int getUserAnswer() {
		return userAnswer;
	}

	public final int getMarkedAnswer() {
		return markedAnswer;
	}

	public final boolean isReviewed() {
		return reviewed;
	}

	public final void markReviewed() {
		reviewed = true;
	}

	public final void markFixedOrder() {
		fixedOrder = true;
	}

	/**
	 * Reads fields without loading, so before the first load the text and options show as null.
	 */
	@Override
	public String toString() {
		return (new StringBuilder(String.valueOf(label))).append("|")
				.append(questionText).append("|")
				.append(Arrays.toString(options)).append("|")
				.append("answerIndex=").append(answerIndex).toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(questionId);
		dest.writeInt(chapterId);
		dest.writeInt(subjectId);
		dest.writeInt(optionType);
		dest.writeInt(mediaType);
		dest.writeString(label);
		dest.writeString(questionText);
		if (options != null) {
			dest.writeInt(options.length);
			String optionArray[] = options;
			int count = optionArray.length;

			for (int index = 0; index < count; index++) {
				String option = optionArray[index];
				dest.writeString(option);
			}

		} else {
			dest.writeInt(-1);
		}
		if (optionOrder != null) {
			dest.writeInt(optionOrder.length);

			int orderArray[] = optionOrder;
			int count = orderArray.length;

			for (int index = 0; index < count; index++) {
				int order = orderArray[index];
				dest.writeInt(order);
			}

		} else {
			dest.writeInt(-2);
		}
		dest.writeInt(answerIndex);
		dest.writeString(mediaPath);
		dest.writeString(explanation);
		dest.writeByte((byte) (favorite ? 1 : 0));
		dest.writeByte((byte) (error ? 1 : 0));
		dest.writeInt(userAnswer);
		dest.writeInt(markedAnswer);
		dest.writeByte((byte) (loaded ? 1 : 0));
		dest.writeByte((byte) (reviewed ? 1 : 0));
		dest.writeByte((byte)(fixedOrder ? 1:0));
	}
}
