package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a school's, coach's or training field's environment: its thumbnail and full-size
 * addresses. Parcelable so that the photo pager gets the list in its Intent.
 */
public class EnvironmentItemEntity implements Parcelable {
    public String small;
    public String large;

    public static final Creator<EnvironmentItemEntity> CREATOR = new Creator<EnvironmentItemEntity>() {
        @Override
        public EnvironmentItemEntity createFromParcel(Parcel in) {
            EnvironmentItemEntity entity = new EnvironmentItemEntity();
            entity.small = in.readString();
            entity.large = in.readString();
            return entity;
        }

        @Override
        public EnvironmentItemEntity[] newArray(int size) {
            return new EnvironmentItemEntity[size];
        }
    };

    public String getSmall() {
        return small;
    }

    public String getLarge() {
        return large;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(small);
        dest.writeString(large);
    }
}
