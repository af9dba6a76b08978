/*
 * Holds total, right and wrong counts, an existence flag, a list of exam records and an invite
 * message. It passes them between Android components as a Parcelable while also serving as a
 * BaseModel. The Parcel constructor and writeToParcel form a positional pair, and CREATOR is how
 * the platform reaches that constructor. The exams list is parcelled element by element through
 * ExamRecord's own CREATOR.
 */
package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

public class StudentAchievement implements Parcelable, BaseModel {
    public String callalinId;
    /**
     * Stored as received; nothing in this class derives it from rightNum and wrongNum or checks
     * that they add up.
     */
    public int totalNum;
    public int wrongNum;
    public int rightNum;
    public boolean exist;
    public List<ExamRecord> exams;
    public String inviteMessage;

    public StudentAchievement() {
    }

    /**
     * Reads in the same order writeToParcel writes: exist, wrongNum, rightNum, totalNum, exams,
     * inviteMessage, callalinId. Both sides must change together.
     */
    public StudentAchievement(Parcel in) {
        exist = in.readByte() != 0;
        wrongNum = in.readInt();
        rightNum = in.readInt();
        totalNum = in.readInt();
        // Rebuilds each element through ExamRecord.CREATOR; a list written as null comes back as
        // null rather than empty.
        exams = in.createTypedArrayList(ExamRecord.CREATOR);
        inviteMessage = in.readString();
        callalinId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (exist ? 1 : 0));
        dest.writeInt(wrongNum);
        dest.writeInt(rightNum);
        dest.writeInt(totalNum);
        // Writes the list size and then each element through its own writeToParcel, which the
        // constructor decodes with ExamRecord.CREATOR.
        dest.writeTypedList(exams);
        dest.writeString(inviteMessage);
        dest.writeString(callalinId);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to unparcel: createFromParcel calls the Parcel constructor, and
     * newArray returns an array of null slots.
     */
    public static final Creator<StudentAchievement> CREATOR = new Creator<StudentAchievement>() {
        @Override
        public StudentAchievement createFromParcel(Parcel in) {
            return new StudentAchievement(in);
        }

        @Override
        public StudentAchievement[] newArray(int size) {
            return new StudentAchievement[size];
        }
    };

    public List<ExamRecord> getExams() {
        return exams;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public int getRightNum() {
        return rightNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExams(List<ExamRecord> exams) {
        this.exams = exams;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

}
