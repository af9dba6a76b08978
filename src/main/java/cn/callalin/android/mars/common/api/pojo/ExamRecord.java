package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.Date;

/**
 * One mock exam a student took: the score, the time spent in seconds and when it was taken.
 */
public class ExamRecord implements Parcelable, BaseModel {
    private int score;
    private long spendTime;
    private Date examTime;

    public ExamRecord() {
    }

    protected ExamRecord(Parcel in) {
        score = in.readInt();
        spendTime = in.readLong();
        long time = in.readLong();
        examTime = time < 0 ? null : new Date(time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(score);
        dest.writeLong(spendTime);
        dest.writeLong(examTime == null ? -1 : examTime.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExamRecord> CREATOR = new Creator<ExamRecord>() {
        @Override
        public ExamRecord createFromParcel(Parcel in) {
            return new ExamRecord(in);
        }

        @Override
        public ExamRecord[] newArray(int size) {
            return new ExamRecord[size];
        }
    };

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }

    public Date getExamTime() {
        return examTime;
    }

    public void setExamTime(Date examTime) {
        this.examTime = examTime;
    }
}
