package cn.callalin.android.mars.core.manager.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point a training item is scored on.
 */
public class TrainItemPoint implements Parcelable {
    private int code;
    private String point;

    public TrainItemPoint() {
    }

    protected TrainItemPoint(Parcel in) {
        code = in.readInt();
        point = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(point);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainItemPoint> CREATOR = new Creator<TrainItemPoint>() {
        @Override
        public TrainItemPoint createFromParcel(Parcel in) {
            return new TrainItemPoint(in);
        }

        @Override
        public TrainItemPoint[] newArray(int size) {
            return new TrainItemPoint[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
