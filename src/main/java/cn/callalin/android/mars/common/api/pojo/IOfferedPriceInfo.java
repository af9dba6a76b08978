/*
 * Holds one price-offer record and passes it between Android components through a Parcel. The
 * record covers request and offer ids, status codes, pickup place and coordinates, deadlines,
 * offer counters and contact details. Callers see the date fields as epoch milliseconds: the
 * getters return 0 for an unset date, and the setters always wrap the value in a new Date. On the
 * Parcel those dates travel as longs with -1 marking null, and writeToParcel and the Parcel
 * constructor must handle fields in one identical order. CREATOR is the entry point Android uses
 * to rebuild instances.
 */
package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 报价信息类
 */
public class IOfferedPriceInfo implements Parcelable, Cloneable {

    private long id;
    // 请求id
    private long userOfferId;
    /**
     * processStatus and offerProcessStatus are separate int codes; this class attaches no meaning
     * to their values.
     */
    private int processStatus;
    private String pickUpAddress;
    // 距离
    private long distance;
    /**
     * The numeric value and expectCourseTimeLiteral are set separately, and nothing here keeps
     * them in step.
     */
    private int expectCourseTime;
    private String expectCourseTimeLiteral;
    /**
     * Coordinates default to 0.0 and are written as doubles.
     */
    private double latitude;
    private double longitude;
    private String userCallName;
    /**
     * Stored as text; both constructors default it to "0" rather than an empty string.
     */
    private String driveLicenseType;
    /**
     * Null until setEndTime is called, and getEndTime reports 0 while it is null.
     */
    private Date endTime;  // 截止时间
    private String endLeftTime; // 距离截止时间剩余
    private Date offerValidEndTime; // 邀约有效期
    private String offerValidLeftTime; // 邀约有效期剩余

    // 收到教练的报单数量
    private int receivedCoachOffer;
    // 收到场地的报单数量
    private int receivedTrainFieldOffer;
    // 收到的报单总数
    private int receivedTotalOffer;
    // 请求创建时间
    private Date createTime;
    // 报价状态
    private int offerProcessStatus;

    // 邀约人的appUserId
    private String inquiryUserId;

    // 邀约报价时间
    private Date offerTime;
    // 报价失败原因
    private int failReason;

    // 报价失败原因
    private String failReasonMessage;

    // 备注
    private String note;

    // 用户头像
    private String avatar;

    // 手机号
    private String phone;

    // 优先级，默认为0
    private int priority;

    /**
     * Sets numbers to 0, strings to empty text and dates to null; inquiryUserId is not assigned
     * here, so it starts as null.
     */
    public IOfferedPriceInfo() {
        id = 0;
        userOfferId = 0;
        processStatus = 0;
        pickUpAddress = "";
        distance = 0;
        expectCourseTime = 0;
        expectCourseTimeLiteral = "";
        latitude = 0;
        longitude = 0;
        userCallName = "";
        driveLicenseType = "0";
        endTime = null;
        endLeftTime = "";
        offerValidEndTime = null;
        offerValidLeftTime = "";
        receivedCoachOffer = 0;
        receivedTrainFieldOffer = 0;
        receivedTotalOffer = 0;
        createTime = null;
        offerProcessStatus = 0;
        offerTime = null;
        failReason = 0;
        failReasonMessage = "";
        note = "";
        avatar = "";
        phone = "";
        priority = 0;
    }

    public String getExpectCourseTimeLiteral() {
        return expectCourseTimeLiteral;
    }

    public void setExpectCourseTimeLiteral(String expectCourseTimeLiteral) {
        this.expectCourseTimeLiteral = expectCourseTimeLiteral;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public int getExpectCourseTime() {
        return expectCourseTime;
    }

    public void setExpectCourseTime(int expectCourseTime) {
        this.expectCourseTime = expectCourseTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUserCallName() {
        return userCallName;
    }

    public void setUserCallName(String userCallName) {
        this.userCallName = userCallName;
    }

    public String getDriveLicenseType() {
        return driveLicenseType;
    }

    public void setDriveLicenseType(String driveLicenseType) {
        this.driveLicenseType = driveLicenseType;
    }

    /**
     * Converts to epoch milliseconds and returns 0 when no deadline is set, e.g. on a fresh
     * instance.
     */
    public long getEndTime() {
        return endTime != null ? endTime.getTime() : 0L;
    }

    /**
     * Always stores a new Date, so the field is non-null after any call; passing 0 gives a Date at
     * the epoch, which getEndTime also reports as 0.
     */
    public void setEndTime(long endTime) {
        this.endTime = new Date(endTime);
    }

    /**
     * Uses the same conversion as getEndTime, for the offer validity deadline.
     */
    public long getOfferValidEndTime() {
        return offerValidEndTime != null ? offerValidEndTime.getTime() : 0L;
    }

    public void setOfferValidEndTime(long offerValidEndTime) {
        this.offerValidEndTime = new Date(offerValidEndTime);
    }

    public int getReceivedCoachOffer() {
        return receivedCoachOffer;
    }

    public void setReceivedCoachOffer(int receivedCoachOffer) {
        this.receivedCoachOffer = receivedCoachOffer;
    }

    public int getReceivedTrainFieldOffer() {
        return receivedTrainFieldOffer;
    }

    public void setReceivedTrainFieldOffer(int receivedTrainFieldOffer) {
        this.receivedTrainFieldOffer = receivedTrainFieldOffer;
    }

    /**
     * Date 类型转为 Long类型，为空时返回0
     *
     * @return
     */
    public long getCreateTime() {
        return this.createTime != null ? this.createTime.getTime() : 0L;
    }

    /**
     * long 转为 Date类型的createTime
     *
     * @param datetime
     */
    public void setCreateTime(long datetime) {
        this.createTime = new Date(datetime);
    }

    public int getOfferProcessStatus() {
        return offerProcessStatus;
    }

    public void setOfferProcessStatus(int offerProcessStatus) {
        this.offerProcessStatus = offerProcessStatus;
    }

    /**
     * Can return null on an instance built with the no-argument constructor, because that field
     * gets no default there.
     */
    public String getInquiryUserId() {
        return this.inquiryUserId;
    }

    public void setInquiryUserId(String inquiryUserId) {
        this.inquiryUserId = inquiryUserId;
    }

    /**
     * Date 类型转为 Long类型，为空时返回0
     *
     * @return
     */
    public long getOfferTime() {
        return this.offerTime != null ? this.offerTime.getTime() : 0L;
    }


    /**
     * Like setCreateTime, this replaces the field with a new Date built from the milliseconds.
     */
    public void setOfferTime(long datetime) {
        this.offerTime = new Date(datetime);
    }

    /**
     * 报价失败原因
     *
     * @return
     */
    public int getFailReason() {
        return failReason;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getReceivedTotalOffer() {
        return receivedTotalOffer;
    }

    public void setReceivedTotalOffer(int receivedTotalOffer) {
        this.receivedTotalOffer = receivedTotalOffer;
    }

    public String getFailReasonMessage() {
        return failReasonMessage;
    }

    public void setFailReasonMessage(String failReasonMessage) {
        this.failReasonMessage = failReasonMessage;
    }

    public String getEndLeftTime() {
        return endLeftTime;
    }

    public void setEndLeftTime(String endLeftTime) {
        this.endLeftTime = endLeftTime;
    }

    public String getOfferValidLeftTime() {
        return offerValidLeftTime;
    }

    public void setOfferValidLeftTime(String offerValidLeftTime) {
        this.offerValidLeftTime = offerValidLeftTime;
    }

    public long getUserOfferId() {
        return userOfferId;
    }

    public void setUserOfferId(long userOfferId) {
        this.userOfferId = userOfferId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }


    //该段是用于Parcel的实现
    protected IOfferedPriceInfo(Parcel in) {
        // The reads that follow replace all of these defaults; they must mirror writeToParcel one
        // for one, since a Parcel holds values only in sequence.
        id = 0;
        userOfferId = 0;
        processStatus = 0;
        pickUpAddress = "";
        distance = 0;
        expectCourseTime = 0;
        expectCourseTimeLiteral = "";
        latitude = 0;
        longitude = 0;
        userCallName = "";
        driveLicenseType = "0";
        endTime = null; // 截止时间
        endLeftTime = ""; // 距离截止时间剩余

        offerValidEndTime = null; // 邀约有效期
        offerValidLeftTime = ""; // 邀约有效期剩余

        receivedCoachOffer = 0;
        receivedTrainFieldOffer = 0;
        receivedTotalOffer = 0;

        createTime = null; // 请求创建时间
        offerProcessStatus = 0;

        offerTime = null;
        failReason = 0;
        failReasonMessage = "";
        note = "";
        avatar = "";
        phone = "";
        priority = 0;

        // Two longs come first, then the int and the strings, in the order writeToParcel emits
        // them.
        id = in.readLong();
        userOfferId = in.readLong();
        processStatus = in.readInt();
        // readString gives back null if null was written, so the empty-string defaults do not
        // survive a null field.
        pickUpAddress = in.readString();
        distance = in.readLong();
        expectCourseTime = in.readInt();
        expectCourseTimeLiteral = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        userCallName = in.readString();
        driveLicenseType = in.readString();

        // -1 表示时间为空
        long endTimeVal = in.readLong();
        // -1 is the marker writeToParcel uses for a null date, and any other value, including 0,
        // becomes a Date; e.g. 1000 gives a Date one second after the epoch.
        endTime = endTimeVal == -1 ? null : new Date(endTimeVal); // 截止时间
        endLeftTime = in.readString(); // 距离截止时间剩余

        long offerValidEndTimeVal = in.readLong();
        offerValidEndTime = offerValidEndTimeVal == -1 ? null : new Date(offerValidEndTimeVal); // 邀约有效期
        offerValidLeftTime = in.readString(); // 邀约有效期剩余

        receivedCoachOffer = in.readInt();
        receivedTrainFieldOffer = in.readInt();
        receivedTotalOffer = in.readInt();

        long createTimeVal = in.readLong();
        createTime = createTimeVal == -1 ? null : new Date(createTimeVal);

        offerProcessStatus = in.readInt();

        // inquiryUserId is read just before offerTime, matching the write side.
        inquiryUserId = in.readString();
        long offerTimeVal = in.readLong();
        // The -1 test is written the other way round here, but the result matches the other date
        // fields.
        offerTime = offerTimeVal != -1 ? new Date(offerTimeVal) : null;

        failReason = in.readInt();
        failReasonMessage = in.readString();
        note = in.readString();
        avatar = in.readString();
        phone = in.readString();
        priority = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 since only primitives and strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads every value back in this sequence; adding a field to one
        // method without the other shifts every later read.
        dest.writeLong(id);
        dest.writeLong(userOfferId);

        dest.writeInt(processStatus);
        dest.writeString(pickUpAddress);
        dest.writeLong(distance);
        dest.writeInt(expectCourseTime);
        dest.writeString(expectCourseTimeLiteral);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(userCallName);
        dest.writeString(driveLicenseType);

        // A null date is written as -1L, so a fresh instance writes -1 for all four dates; the
        // Parcel constructor turns -1 back into null.
        dest.writeLong(endTime != null ? endTime.getTime() : -1L); // 截止时间
        dest.writeString(endLeftTime); // 距离截止时间剩余

        dest.writeLong(offerValidEndTime != null ? offerValidEndTime.getTime() : -1L); // 邀约有效期
        dest.writeString(offerValidLeftTime); // 邀约有效期剩余

        dest.writeInt(receivedCoachOffer);
        dest.writeInt(receivedTrainFieldOffer);
        dest.writeInt(receivedTotalOffer);

        dest.writeLong(createTime != null ? createTime.getTime() : -1L); // 请求创建时间
        dest.writeInt(offerProcessStatus);

        // Can be null; writeString accepts null, and readString then returns null.
        dest.writeString(this.inquiryUserId);
        dest.writeLong(offerTime != null ? offerTime.getTime() : -1L);
        dest.writeInt(failReason);
        dest.writeString(failReasonMessage);
        dest.writeString(note);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeInt(priority);
    }

    /**
     * createFromParcel calls the Parcel constructor, and newArray allocates an array of the given
     * size with null elements.
     */
    public static final Parcelable.Creator<IOfferedPriceInfo> CREATOR =
            new Parcelable.Creator<IOfferedPriceInfo>() {

                @Override
                public IOfferedPriceInfo createFromParcel(Parcel source) {
                    return new IOfferedPriceInfo(source);
                }

                @Override
                public IOfferedPriceInfo[] newArray(int size) {
                    return new IOfferedPriceInfo[size];
                }

            };
}
