/*
 * Describes one exam arrangement: a subject number, an exam site address and an exam time stored
 * as a long. It can be passed in a Parcel or serialized. The Parcel constructor and writeToParcel
 * must keep the same field order.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * 考点安排
 */

public class ExamPlantItemModel implements Parcelable, BaseModel, Serializable {
    private int subject;// 科目（1科目1，2科目2， 3科目3，4科目4）
    private String address; // 考点详细地址
    private long examDate; // 考试时间

    public ExamPlantItemModel() {
    }

    /**
     * Reads subject, address and examDate in exactly the order writeToParcel writes them; changing
     * the order on one side only would scramble the values.
     */
    protected ExamPlantItemModel(Parcel in) {
        subject = in.readInt();
        address = in.readString();
        examDate = in.readLong();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to create arrays of them.
     */
    public static final Creator<ExamPlantItemModel> CREATOR = new Creator<ExamPlantItemModel>() {
        @Override
        public ExamPlantItemModel createFromParcel(Parcel in) {
            return new ExamPlantItemModel(in);
        }

        @Override
        public ExamPlantItemModel[] newArray(int size) {
            return new ExamPlantItemModel[size];
        }
    };

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getExamDate() {
        return examDate;
    }

    public void setExamDate(long examDate) {
        this.examDate = examDate;
    }

    /**
     * Subjects 1 to 4 map to their names and 0 maps to null. Any other value matches no case and
     * returns the empty string; for example, subject 5 gives "".
     */
    public String getSubjectName() {
        String name = "";
        switch (subject) {
            case 1:
                name = "科目一";
                break;

            case 2:
                name = "科目二";
                break;

            case 3:
                name = "科目三";
                break;

            case 4:
                name = "科目四";
                break;

            case 0:
                name = null;
                break;
        }
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subject);
        dest.writeString(address);
        dest.writeLong(examDate);
    }
}
