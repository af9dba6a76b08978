/*
 * One planned exam: a subject code, an address and an exam date stored as a long. Besides plain
 * accessors, it can pass between Android components as a Parcelable and be written with Java
 * serialization. getSubjectName turns the subject code into a Chinese label for display.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class ExamPlantItemModel implements BaseModel, Serializable, Parcelable {
    public int subject;
    public String address;
    public long examDate;

    public ExamPlantItemModel() {
    }

    public String getAddress() {
        return address;
    }

    public long getExamDate() {
        return examDate;
    }

    public int getSubject() {
        return subject;
    }

    /**
     * Code 0 returns null while an out-of-range code such as 5 returns an empty string, so callers
     * can tell an unset subject from an unknown one; codes 1 to 4 become the subject one to four
     * labels.
     */
    public String getSubjectName() {
        switch (subject) {
            case 0:
                return null;
            case 1:
                return "科目一";
            case 2:
                return "科目二";
            case 3:
                return "科目三";
            case 4:
                return "科目四";
            default:
                return "";
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setExamDate(long examDate) {
        this.examDate = examDate;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three values back in this same order, so any field
        // added here must be added there at the same position.
        dest.writeInt(subject);
        dest.writeString(address);
        dest.writeLong(examDate);
    }

    /**
     * Android rebuilds instances from a parcel through this static CREATOR, which delegates to the
     * Parcel constructor.
     */
    public static final Creator<ExamPlantItemModel> CREATOR = new Creator<ExamPlantItemModel>() {
        @Override
        public ExamPlantItemModel createFromParcel(Parcel source) {
            return new ExamPlantItemModel(source);
        }

        @Override
        public ExamPlantItemModel[] newArray(int size) {
            return new ExamPlantItemModel[size];
        }
    };

    public ExamPlantItemModel(Parcel in) {
        subject = in.readInt();
        address = in.readString();
        examDate = in.readLong();
    }
}
