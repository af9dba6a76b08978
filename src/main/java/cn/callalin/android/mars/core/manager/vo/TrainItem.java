package cn.callalin.android.mars.core.manager.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One training item of a subject: its code, its name and the points a coach scores it on.
 */
public class TrainItem implements Parcelable {
    private int code;
    private String item;
    private List<TrainItemPoint> keyPoints;

    public TrainItem() {
    }

    protected TrainItem(Parcel in) {
        code = in.readInt();
        item = in.readString();
        keyPoints = in.createTypedArrayList(TrainItemPoint.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(item);
        dest.writeTypedList(keyPoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainItem> CREATOR = new Creator<TrainItem>() {
        @Override
        public TrainItem createFromParcel(Parcel in) {
            return new TrainItem(in);
        }

        @Override
        public TrainItem[] newArray(int size) {
            return new TrainItem[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public List<TrainItemPoint> getKeyPoints() {
        return keyPoints;
    }

    public void setKeyPoints(List<TrainItemPoint> keyPoints) {
        this.keyPoints = keyPoints;
    }
}
