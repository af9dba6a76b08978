/*
 * Pairs a TrainItem with a StudentTrainItem so the two can be passed together as one Parcelable or
 * Serializable value.
 */
package cn.callalin.android.mars.vo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.mars.api.pojo.StudentTrainItem;
import cn.callalin.android.mars.core.manager.vo.TrainItem;

import java.io.Serializable;

public class StudentTrainItemMix implements Parcelable, Serializable {
    private TrainItem trainItem;
    private StudentTrainItem studentTrainItem;

    public StudentTrainItemMix() {

    }

    public StudentTrainItemMix(TrainItem trainItem, StudentTrainItem studentTrainItem) {
        this.trainItem = trainItem;
        this.studentTrainItem = studentTrainItem;
    }

    public TrainItem getTrainItem() {
        return trainItem;
    }

    public void setTrainItem(TrainItem trainItem) {
        this.trainItem = trainItem;
    }

    public StudentTrainItem getStudentTrainItem() {
        return studentTrainItem;
    }

    public void setStudentTrainItem(StudentTrainItem studentTrainItem) {
        this.studentTrainItem = studentTrainItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor: trainItem is written as a Parcelable,
        // then studentTrainItem as a Serializable.
        dest.writeParcelable(this.trainItem, 0);
        dest.writeSerializable(this.studentTrainItem);
    }

    /**
     * The platform looks up this static CREATOR to rebuild instances from a parcel, and uses
     * newArray to create typed arrays.
     */
    public static final Creator<StudentTrainItemMix> CREATOR = new Creator<StudentTrainItemMix>() {
        public StudentTrainItemMix createFromParcel(Parcel source) {
            return new StudentTrainItemMix(source);
        }

        public StudentTrainItemMix[] newArray(int size) {
            return new StudentTrainItemMix[size];
        }
    };

    protected StudentTrainItemMix(Parcel in) {
        // TrainItem's class loader is passed so readParcelable can find its class when the parcel
        // is read back.
        this.trainItem = in.readParcelable(TrainItem.class.getClassLoader());
        this.studentTrainItem = (StudentTrainItem) in.readSerializable();
    }
}
