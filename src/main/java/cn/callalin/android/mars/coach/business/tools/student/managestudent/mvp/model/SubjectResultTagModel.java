package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * One subject's exam state on a student's row: status 0 not booked, 1 booked, 2 scored.
 */
public class SubjectResultTagModel implements BaseModel, Parcelable, Serializable {
    public String subjectName;
    public int status;
    public int score;

    public SubjectResultTagModel() {
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectName);
        dest.writeInt(status);
        dest.writeInt(score);
    }

    public static final Creator<SubjectResultTagModel> CREATOR = new Creator<SubjectResultTagModel>() {
        @Override
        public SubjectResultTagModel createFromParcel(Parcel source) {
            return new SubjectResultTagModel(source);
        }

        @Override
        public SubjectResultTagModel[] newArray(int size) {
            return new SubjectResultTagModel[size];
        }
    };

    public SubjectResultTagModel(Parcel in) {
        subjectName = in.readString();
        status = in.readInt();
        score = in.readInt();
    }
}
