/*
 * Carries the result of a coach profile-completeness query: display strings, an error code, a
 * completion percentage and a set of flags telling which profile sections are filled in. It
 * implements the BaseModel interface and Parcelable, so it can be sent between Android components.
 * Flags travel through the Parcel as single bytes. The Parcel constructor must read every value in
 * the same order and type as writeToParcel writes it.
 */
package cn.callalin.android.mars.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 获取完整度接口 返回结果
 */
public class CoachGetInfoIntegrity implements Parcelable, BaseModel {
    private String name;
    private String message;
    private String jiaxiaoName;
    private String logo;
    private boolean hasIdentityInfo;
    private boolean hasAdmissionsInfo;
    private boolean hasTrainFieldInfo;
    private boolean hasPeilianInfo;
    private boolean hasCourseInfo;
    private boolean hasServiceFeature;
    private boolean hasIntroduction;
    private boolean hasImage;
    private boolean hasOfferTemplate;
    private boolean hasReceiveInquiry;//是否有效接收询价,0-false,1-true
    private int errorCode;
    private double integrityPercent;
    private boolean hasBaseInfo;

    /**
     * Sets the four strings to empty instead of null and clears the flags it names.
     * hasAdmissionsInfo, hasTrainFieldInfo and hasBaseInfo are not assigned here, but as Java
     * boolean fields they start false anyway.
     */
    public CoachGetInfoIntegrity() {
        name = "";
        message = "";
        jiaxiaoName = "";
        logo = "";
        hasIdentityInfo = false;
        hasPeilianInfo = false;
        hasCourseInfo = false;
        hasServiceFeature = false;
        hasIntroduction = false;
        hasImage = false;
        hasOfferTemplate = false;
        hasReceiveInquiry = false;
        errorCode = 0;
        integrityPercent = 0.0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isHasIdentityInfo() {
        return hasIdentityInfo;
    }

    public void setHasIdentityInfo(boolean hasIdentityInfo) {
        this.hasIdentityInfo = hasIdentityInfo;
    }

    public boolean isHasAdmissionsInfo() {
        return hasAdmissionsInfo;
    }

    public void setHasAdmissionsInfo(boolean hasAdmissionsInfo) {
        this.hasAdmissionsInfo = hasAdmissionsInfo;
    }

    public boolean isHasPeilianInfo() {
        return hasPeilianInfo;
    }

    public void setHasPeilianInfo(boolean hasPeilianInfo) {
        this.hasPeilianInfo = hasPeilianInfo;
    }

    public boolean isHasCourseInfo() {
        return hasCourseInfo;
    }

    public void setHasCourseInfo(boolean hasCourseInfo) {
        this.hasCourseInfo = hasCourseInfo;
    }

    public boolean isHasServiceFeature() {
        return hasServiceFeature;
    }

    public void setHasServiceFeature(boolean hasServiceFeature) {
        this.hasServiceFeature = hasServiceFeature;
    }

    public boolean isHasIntroduction() {
        return hasIntroduction;
    }

    public void setHasIntroduction(boolean hasIntroduction) {
        this.hasIntroduction = hasIntroduction;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public double getIntegrityPercent() {
        return integrityPercent;
    }

    public void setIntegrityPercent(double integrityPercent) {
        this.integrityPercent = integrityPercent;
    }

    public boolean isHasOfferTemplate() {
        return hasOfferTemplate;
    }

    public void setHasOfferTemplate(boolean hasOfferTemplate) {
        this.hasOfferTemplate = hasOfferTemplate;
    }

    public boolean isHasReceiveInquiry() {
        return hasReceiveInquiry;
    }

    public void setHasReceiveInquiry(boolean hasReceiveInquiry) {
        this.hasReceiveInquiry = hasReceiveInquiry;
    }

    public boolean isHasTrainFieldInfo() {
        return hasTrainFieldInfo;
    }

    public boolean isHasBaseInfo() {
        return hasBaseInfo;
    }

    public void setHasBaseInfo(boolean hasBaseInfo) {
        this.hasBaseInfo = hasBaseInfo;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained. For example, new
     * CoachGetInfoIntegrity().setHasTrainFieldInfo(true) yields the new object with that flag set.
     */
    public CoachGetInfoIntegrity setHasTrainFieldInfo(boolean hasTrainFieldInfo) {
        this.hasTrainFieldInfo = hasTrainFieldInfo;
        return this;
    }

    /**
     * Reads the four strings, the eight section flags, then errorCode and integrityPercent, then
     * the last three flags, matching writeToParcel exactly; a mismatch in order or type misaligns
     * every later value.
     */
    protected CoachGetInfoIntegrity(Parcel in) {
        name = in.readString();
        message = in.readString();
        jiaxiaoName = in.readString();
        logo = in.readString();
        // Any non-zero byte counts as true, so a byte of 1 or of 5 both give true, while
        // writeToParcel only ever writes 0 or 1.
        hasIdentityInfo = in.readByte() != 0;
        hasAdmissionsInfo = in.readByte() != 0;
        hasTrainFieldInfo = in.readByte() != 0;
        hasPeilianInfo = in.readByte() != 0;
        hasCourseInfo = in.readByte() != 0;
        hasServiceFeature = in.readByte() != 0;
        hasIntroduction = in.readByte() != 0;
        hasImage = in.readByte() != 0;
        // The int and the double sit between hasImage and hasOfferTemplate in the stream, so a new
        // flag must be placed at the same point on both the read and write sides.
        errorCode = in.readInt();
        integrityPercent = in.readDouble();
        hasOfferTemplate = in.readByte() != 0;
        hasReceiveInquiry = in.readByte() != 0;
        hasBaseInfo = in.readByte() != 0;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; each boolean is written as one byte because that is how the constructor
     * reads it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(message);
        dest.writeString(jiaxiaoName);
        dest.writeString(logo);
        dest.writeByte((byte) (hasIdentityInfo ? 1 : 0));
        dest.writeByte((byte) (hasAdmissionsInfo ? 1 : 0));
        dest.writeByte((byte) (hasTrainFieldInfo ? 1 : 0));
        dest.writeByte((byte) (hasPeilianInfo ? 1 : 0));
        dest.writeByte((byte) (hasCourseInfo ? 1 : 0));
        dest.writeByte((byte) (hasServiceFeature ? 1 : 0));
        dest.writeByte((byte) (hasIntroduction ? 1 : 0));
        dest.writeByte((byte) (hasImage ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeDouble(integrityPercent);
        // These three flags follow the numeric values, mirroring the constructor's read order.
        dest.writeByte((byte) (hasOfferTemplate ? 1 : 0));
        dest.writeByte((byte) (hasReceiveInquiry ? 1 : 0));
        dest.writeByte((byte) (hasBaseInfo ? 1 : 0));
    }

    /**
     * Android locates this public static field named CREATOR to unmarshal instances; newArray
     * returns an array of nulls.
     */
    @SuppressWarnings("unused")
    public static final Creator<CoachGetInfoIntegrity> CREATOR = new Creator<CoachGetInfoIntegrity>() {
        @Override
        public CoachGetInfoIntegrity createFromParcel(Parcel in) {
            return new CoachGetInfoIntegrity(in);
        }

        @Override
        public CoachGetInfoIntegrity[] newArray(int size) {
            return new CoachGetInfoIntegrity[size];
        }
    };
}
