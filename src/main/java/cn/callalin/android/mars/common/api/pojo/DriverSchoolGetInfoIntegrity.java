/*
 * Holds a driving school's profile summary: four strings, flags for which profile sections are
 * filled in, an error code and a completeness percentage. Instances travel between Android
 * components through a Parcel, and CREATOR rebuilds them on the receiving side. writeToParcel and
 * the Parcel constructor must handle fields in one identical sequence. That sequence is not
 * declaration order, since hasOfferTemplate and hasReceiveInquiry come after integrityPercent on
 * the wire.
 */
package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverSchoolGetInfoIntegrity implements Parcelable {

    /**
     * The four strings start as empty text rather than null in both constructors.
     */
    private String name;
    private String message;
    private String jiaxiaoName;
    private String logo;
    /**
     * Each section flag goes onto the Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean hasIdentityInfo;
    private boolean hasAdmissionsInfo;
    private boolean hasPeilianInfo;
    private boolean hasCourseInfo;
    private boolean hasServiceFeature;
    private boolean hasIntroduction;
    private boolean hasImage;
    private boolean hasOfferTemplate;
    private boolean hasReceiveInquiry;
    /**
     * Both default to 0, and this class enforces no range on either.
     */
    private int errorCode;
    private double integrityPercent;

    /**
     * Sets every field to an empty string, false or 0, so a fresh instance has no null strings.
     */
    public DriverSchoolGetInfoIntegrity() {
        this.name = "";
        this.message = "";
        this.jiaxiaoName = "";
        this.logo = "";
        this.hasIdentityInfo = false;
        this.hasAdmissionsInfo = false;
        this.hasPeilianInfo = false;
        this.hasCourseInfo = false;
        this.hasServiceFeature = false;
        this.hasIntroduction = false;
        this.hasImage = false;
        this.hasOfferTemplate = false;
        this.hasReceiveInquiry = false;
        this.errorCode = 0;
        this.integrityPercent = 0;
    }

    /**
     * A Parcel carries values only in sequence, without field names, so each read below must match
     * writeToParcel one for one. The reads overwrite all of the defaults assigned first.
     */
    protected DriverSchoolGetInfoIntegrity(Parcel in) {
        name = "";
        message = "";
        jiaxiaoName = "";
        logo = "";
        hasIdentityInfo = false;
        hasAdmissionsInfo = false;
        hasPeilianInfo = false;
        hasCourseInfo = false;
        hasServiceFeature = false;
        hasIntroduction = false;
        hasImage = false;
        hasOfferTemplate = false;
        hasReceiveInquiry = false;
        errorCode = 0;
        integrityPercent = 0;

        // readString returns null when null was written, so a name set to null before writing
        // comes back null, not as the empty default.
        name = in.readString();
        message = in.readString();
        jiaxiaoName = in.readString();
        logo = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
        hasIdentityInfo = in.readByte() != 0;
        hasAdmissionsInfo = in.readByte() != 0;
        hasPeilianInfo = in.readByte() != 0;
        hasCourseInfo = in.readByte() != 0;
        hasServiceFeature = in.readByte() != 0;
        hasIntroduction = in.readByte() != 0;
        hasImage = in.readByte() != 0;
        // The int and the double sit between the flag groups exactly as writeToParcel emits them.
        errorCode = in.readInt();
        integrityPercent = in.readDouble();
        // These two flags are last on the wire; moving them in only one method would misread
        // errorCode, integrityPercent and the flags themselves.
        this.hasOfferTemplate = in.readByte() != 0;
        this.hasReceiveInquiry = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to unmarshal and newArray to allocate typed arrays, e.g.
     * newArray(3) gives three null slots.
     */
    public static final Creator<DriverSchoolGetInfoIntegrity> CREATOR = new Creator<DriverSchoolGetInfoIntegrity>() {
        @Override
        public DriverSchoolGetInfoIntegrity createFromParcel(Parcel in) {
            return new DriverSchoolGetInfoIntegrity(in);
        }

        @Override
        public DriverSchoolGetInfoIntegrity[] newArray(int size) {
            return new DriverSchoolGetInfoIntegrity[size];
        }
    };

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

    /**
     * Returns 0 because only primitives and strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused; the write sequence here is the format the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(message);
        dest.writeString(jiaxiaoName);
        dest.writeString(logo);
        // Each boolean becomes byte 1 or 0, and the != 0 test decodes it on read.
        dest.writeByte((byte) (hasIdentityInfo ? 1 : 0));
        dest.writeByte((byte) (hasAdmissionsInfo ? 1 : 0));
        dest.writeByte((byte) (hasPeilianInfo ? 1 : 0));
        dest.writeByte((byte) (hasCourseInfo ? 1 : 0));
        dest.writeByte((byte) (hasServiceFeature ? 1 : 0));
        dest.writeByte((byte) (hasIntroduction ? 1 : 0));
        dest.writeByte((byte) (hasImage ? 1 : 0));
        dest.writeInt(errorCode);
        dest.writeDouble(integrityPercent);
        dest.writeByte((byte) (hasOfferTemplate ? 1 : 0));
        dest.writeByte((byte) (hasReceiveInquiry ? 1 : 0));
    }
}
