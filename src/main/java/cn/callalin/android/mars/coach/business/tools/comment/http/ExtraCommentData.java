/*
 * Carries the context of a comment target between Android components: topic ids, place tokens, a
 * display name, info text, a key and some flags. writeToParcel writes these fields to a Parcel,
 * and the Parcel constructor rebuilds them when CREATOR is called. clone gives a field-by-field
 * copy. Since every reference field is an immutable String, changing the copy never affects the
 * original.
 */
package cn.callalin.android.mars.coach.business.tools.comment.http;

import cn.callalin.android.core.utils.Logger;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraCommentData implements Parcelable, Cloneable {

    public long parentTopicId;
    public long topicId;
    public boolean scoreAble;
    public String name;
    public String parentPlaceToken;
    public String placeToken;
    public String info;
    public String key;
    public int certification;
    public boolean infoIsAddress;


    public void setParentTopicId(long parentTopicId) {
        this.parentTopicId = parentTopicId;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public void setInfoIsAddress(boolean infoIsAddress) {
        this.infoIsAddress = infoIsAddress;
    }

    public void setScoreAble(boolean scoreAble) {
        this.scoreAble = scoreAble;
    }

    public String getInfo() {
        return info;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getParentPlaceToken() {
        return parentPlaceToken;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentPlaceToken(String parentPlaceToken) {
        this.parentPlaceToken = parentPlaceToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getCertification() {
        return certification;
    }

    public long getParentTopicId() {
        return parentTopicId;
    }

    public boolean isInfoIsAddress() {
        return infoIsAddress;
    }

    public boolean isScoreAble() {
        return scoreAble;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is parentTopicId, topicId, scoreAble, name, parentPlaceToken,
        // placeToken, info, certification, infoIsAddress, key, which differs from the declaration
        // order. The Parcel constructor must read in exactly this order, or every later value
        // comes from the wrong position. A new field must be appended in both places.
        dest.writeLong(this.parentTopicId);
        dest.writeLong(this.topicId);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.scoreAble ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.parentPlaceToken);
        dest.writeString(this.placeToken);
        dest.writeString(this.info);
        dest.writeInt(this.certification);
        dest.writeByte(this.infoIsAddress ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
    }

    @Override
    public ExtraCommentData clone() {
        try {
            // Object.clone copies every field value. Because the class implements Cloneable, this
            // call does not throw, and null can only come from the catch path.
            return (ExtraCommentData) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error("默认替换", e);
        }
        return null;
    }

    public ExtraCommentData() {
    }

    /**
     * Called by CREATOR; it reads the values in the same sequence that writeToParcel wrote them.
     */
    public ExtraCommentData(Parcel in) {
        this.parentTopicId = in.readLong();
        this.topicId = in.readLong();
        this.scoreAble = in.readByte() != 0;
        this.name = in.readString();
        this.parentPlaceToken = in.readString();
        this.placeToken = in.readString();
        this.info = in.readString();
        this.certification = in.readInt();
        this.infoIsAddress = in.readByte() != 0;
        this.key = in.readString();
    }

    /**
     * Android requires this static CREATOR field to unmarshal the class from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ExtraCommentData> CREATOR = new Parcelable.Creator<ExtraCommentData>() {
        @Override
        public ExtraCommentData createFromParcel(Parcel source) {
            return new ExtraCommentData(source);
        }

        @Override
        public ExtraCommentData[] newArray(int size) {
            return new ExtraCommentData[size];
        }
    };
}
