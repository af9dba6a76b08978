/*
 * Holds the flags and figures that describe how complete a coach's profile setup is, with plain
 * getters and setters and Parcelable support so it can be passed between Android components.
 * writeToParcel and the Parcel constructor walk the same fixed order of fields, and CREATOR uses
 * that constructor to rebuild instances. Any new field must be written and read at the same
 * position in both methods.
 */
package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class CoachGetInfoIntegrity implements Parcelable, BaseModel {

    /**
     * The four strings start empty rather than null, but the Parcel constructor replaces them with
     * whatever was written, so a null set before parceling comes back null.
     */
    public String name = "";
    public String message = "";
    public String jiaxiaoName = "";
    public String logo = "";
    public boolean hasIdentityInfo = false;
    /**
     * This flag has no initializer, like hasAdmissionsInfo, hasTrainFieldInfo and hasBaseInfo, so
     * it still starts false under Java field defaults.
     */
    public boolean hasNewStudent;
    /**
     * 是否设置过招生信息
     */
    public boolean hasAdmissionsInfo;
    /**
     * 是否设置过接送设置信息
     */
    public boolean hasTrainFieldInfo;
    /**
     * 是否设置过陪练信息
     */
    public boolean hasPeilianInfo = false;
    public boolean hasCourseInfo = false;
    public boolean hasServiceFeature = false;
    public boolean hasIntroduction = false;
    public boolean hasImage = false;
    public boolean hasOfferTemplate = false;
    public boolean hasReceiveInquiry = false;
    public boolean hasBaseInfo;
    /**
     * errorCode and integrityPercent start at 0 and change only through their setters or by
     * reading a Parcel; nothing here derives the percent from the flags.
     */
    public int errorCode = 0;
    public double integrityPercent = 0;

    /**
     * Keeps the field initializers as defaults, for example an empty name and a percent of 0.
     */
    public CoachGetInfoIntegrity() {
    }


    public int getErrorCode() {
        return errorCode;
    }

    public double getIntegrityPercent() {
        return integrityPercent;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public boolean isHasAdmissionsInfo() {
        return hasAdmissionsInfo;
    }

    public boolean isHasBaseInfo() {
        return hasBaseInfo;
    }

    public boolean isHasCourseInfo() {
        return hasCourseInfo;
    }

    public boolean isHasIdentityInfo() {
        return hasIdentityInfo;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public boolean isHasIntroduction() {
        return hasIntroduction;
    }

    public boolean isHasNewStudent() {
        return hasNewStudent;
    }

    public boolean isHasOfferTemplate() {
        return hasOfferTemplate;
    }

    /**
     * 验证是否设置过陪练信息
     *
     * @return true/false
     */
    public boolean isHasPeilianInfo() {
        return hasPeilianInfo;
    }


    public boolean isHasReceiveInquiry() {
        return hasReceiveInquiry;
    }

    public boolean isHasServiceFeature() {
        return hasServiceFeature;
    }

    public boolean isHasTrainFieldInfo() {
        return hasTrainFieldInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setHasAdmissionsInfo(boolean hasAdmissionsInfo) {
        this.hasAdmissionsInfo = hasAdmissionsInfo;
    }

    public void setHasBaseInfo(boolean hasBaseInfo) {
        this.hasBaseInfo = hasBaseInfo;
    }

    public void setHasCourseInfo(boolean hasCourseInfo) {
        this.hasCourseInfo = hasCourseInfo;
    }

    public void setHasIdentityInfo(boolean hasIdentityInfo) {
        this.hasIdentityInfo = hasIdentityInfo;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setHasIntroduction(boolean hasIntroduction) {
        this.hasIntroduction = hasIntroduction;
    }

    public void setHasNewStudent(boolean hasNewStudent) {
        this.hasNewStudent = hasNewStudent;
    }

    public void setHasOfferTemplate(boolean hasOfferTemplate) {
        this.hasOfferTemplate = hasOfferTemplate;
    }

    public void setHasPeilianInfo(boolean hasPeilianInfo) {
        this.hasPeilianInfo = hasPeilianInfo;
    }

    public void setHasReceiveInquiry(boolean hasReceiveInquiry) {
        this.hasReceiveInquiry = hasReceiveInquiry;
    }

    public void setHasServiceFeature(boolean hasServiceFeature) {
        this.hasServiceFeature = hasServiceFeature;
    }

    /**
     * Unlike the other setters it returns this, so only this one can start a call chain.
     */
    public CoachGetInfoIntegrity setHasTrainFieldInfo(boolean hasTrainFieldInfo) {
        this.hasTrainFieldInfo = hasTrainFieldInfo;
        return this;
    }

    public void setIntegrityPercent(double integrityPercent) {
        this.integrityPercent = integrityPercent;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.message);
        dest.writeString(this.jiaxiaoName);
        dest.writeString(this.logo);
        // Each boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.hasIdentityInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAdmissionsInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasTrainFieldInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPeilianInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCourseInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasServiceFeature ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasIntroduction ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasImage ? (byte) 1 : (byte) 0);
        // errorCode and integrityPercent sit between hasImage and hasOfferTemplate in the stream;
        // the constructor reads them at the same spot, and moving either in only one method would
        // shift every later value.
        dest.writeInt(this.errorCode);
        dest.writeDouble(this.integrityPercent);
        dest.writeByte(this.hasOfferTemplate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasReceiveInquiry ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasBaseInfo ? (byte) 1 : (byte) 0);
        // hasNewStudent is the last value written and must stay the last one read.
        dest.writeByte(this.hasNewStudent ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a Parcel carries no field names,
     * so a mismatch assigns values to the wrong fields instead of failing.
     */
    public CoachGetInfoIntegrity(Parcel in) {
        this.name = in.readString();
        this.message = in.readString();
        this.jiaxiaoName = in.readString();
        this.logo = in.readString();
        this.hasIdentityInfo = in.readByte() != 0;
        this.hasAdmissionsInfo = in.readByte() != 0;
        this.hasTrainFieldInfo = in.readByte() != 0;
        this.hasPeilianInfo = in.readByte() != 0;
        this.hasCourseInfo = in.readByte() != 0;
        this.hasServiceFeature = in.readByte() != 0;
        this.hasIntroduction = in.readByte() != 0;
        this.hasImage = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.integrityPercent = in.readDouble();
        this.hasOfferTemplate = in.readByte() != 0;
        this.hasReceiveInquiry = in.readByte() != 0;
        this.hasBaseInfo = in.readByte() != 0;
        this.hasNewStudent = in.readByte() != 0;
    }

    /**
     * The Android framework looks up this static CREATOR field to unmarshal the class;
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<CoachGetInfoIntegrity> CREATOR = new Parcelable.Creator<CoachGetInfoIntegrity>() {
        @Override
        public CoachGetInfoIntegrity createFromParcel(Parcel source) {
            return new CoachGetInfoIntegrity(source);
        }

        @Override
        public CoachGetInfoIntegrity[] newArray(int size) {
            return new CoachGetInfoIntegrity[size];
        }
    };
}
