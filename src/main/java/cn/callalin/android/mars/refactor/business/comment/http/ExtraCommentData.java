/*
 * Carries the topic, place and display fields of a comment target between Android components
 * through Parcelable, and gives shallow copies through copy and clone. The constructor that reads
 * a Parcel and writeToParcel must handle the fields in the same order. CREATOR is what the
 * platform uses to rebuild instances from a Parcel.
 */
package cn.callalin.android.mars.refactor.business.comment.http;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.utils.Logger;

public class ExtraCommentData implements Parcelable, Cloneable {
    private long parentTopicId;
    private long topicId;
    private boolean scoreAble;
    private String name;                //名称
    private String parentPlaceToken;
    private String placeToken;
    private String info;
    private String key;
    private int certification;
    private boolean infoIsAddress = false;    //info是否是地址信息

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public ExtraCommentData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. key comes last in both
     * methods, unlike its place among the field declarations, so a new field must be added at the
     * same position in both methods.
     */
    protected ExtraCommentData(Parcel in) {
        parentTopicId = in.readLong();
        topicId = in.readLong();
        // Booleans travel as one byte, and any non-zero value reads back as true.
        scoreAble = in.readByte() != 0;
        name = in.readString();
        parentPlaceToken = in.readString();
        placeToken = in.readString();
        info = in.readString();
        certification = in.readInt();
        infoIsAddress = in.readByte() != 0;
        key = in.readString();
    }

    public static final Creator<ExtraCommentData> CREATOR = new Creator<ExtraCommentData>() {
        @Override
        public ExtraCommentData createFromParcel(Parcel in) {
            return new ExtraCommentData(in);
        }

        @Override
        public ExtraCommentData[] newArray(int size) {
            return new ExtraCommentData[size];
        }
    };

    public long getParentTopicId() {
        return parentTopicId;
    }

    public void setParentTopicId(long parentTopicId) {
        this.parentTopicId = parentTopicId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public boolean isScoreAble() {
        return scoreAble;
    }

    public void setScoreAble(boolean scoreAble) {
        this.scoreAble = scoreAble;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public boolean isInfoIsAddress() {
        return infoIsAddress;
    }

    public void setInfoIsAddress(boolean infoIsAddress) {
        this.infoIsAddress = infoIsAddress;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ExtraCommentData copy() {
        ExtraCommentData copy = null;
        try {
            // Object.clone makes a field-by-field copy. Because the class implements Cloneable it
            // does not throw here, so the catch, which logs and leaves copy null, is not reached.
            copy = (ExtraCommentData) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.d("默认替换", e);
        }
        return copy;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(parentTopicId);
        dest.writeLong(topicId);
        // Written as 1 or 0 to match the byte that the Parcel constructor reads.
        dest.writeByte((byte) (scoreAble ? 1 : 0));
        dest.writeString(name);
        dest.writeString(parentPlaceToken);
        dest.writeString(placeToken);
        dest.writeString(info);
        dest.writeInt(certification);
        dest.writeByte((byte) (infoIsAddress ? 1 : 0));
        dest.writeString(key);
    }
}
