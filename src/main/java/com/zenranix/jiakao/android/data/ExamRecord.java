package com.zenranix.jiakao.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenranix.jiakao.android.utils.MiscUtils;

/** One mock exam as stored in exam_record: score, time used in seconds, date and its title. */
public class ExamRecord implements Parcelable {

	private int id;
	private int score;
	private int usedSeconds;
	private String examDate;
	private int index;
	private String title;

	public ExamRecord(int id, int score, int usedSeconds, String examDate) {
		this.id = id;
		this.score = score;
		this.usedSeconds = usedSeconds;
		this.examDate = examDate;
	}

	public final int getId() { return id; }
	public final int getScore() { return score; }
	public final String getUseTime() { return MiscUtils.formatMinutesSeconds(usedSeconds, "分", "秒"); }
	public final String getExamDate() { return examDate; }
	public final int getIndex() { return index; }
	public final void setIndex(int index) { this.index = index; }
	public final void setTitle(String title) { this.title = title; }

	public final String getLabel() {
		return title;
	}

	public final String getSummary() {
		return examDate + "  用时" + getUseTime();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(score);
		dest.writeInt(usedSeconds);
		dest.writeString(examDate);
		dest.writeInt(index);
		dest.writeString(title);
	}

	public static final Parcelable.Creator<ExamRecord> CREATOR = new Parcelable.Creator<ExamRecord>() {
		@Override
		public ExamRecord createFromParcel(Parcel source) {
			ExamRecord record = new ExamRecord(source.readInt(), source.readInt(), source.readInt(), source.readString());
			record.index = source.readInt();
			record.title = source.readString();
			return record;
		}

		@Override
		public ExamRecord[] newArray(int size) {
			return new ExamRecord[size];
		}
	};
}
