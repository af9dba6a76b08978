/*
 * Holds one price-inquiry record for a student offer, with location, counts of received quotes,
 * status codes and several timestamps, and moves it between Android components as a Parcel.
 * Timestamps are kept as Date objects but handed to callers only as epoch milliseconds: the
 * getters use 0 for an unset value, and inside the parcel -1 stands for null. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order and types,
 * because a Parcel carries no field names. CREATOR is the entry point Android uses to rebuild an
 * instance from that stream.
 */
package cn.callalin.android.mars.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class AskMePriceInfo implements Parcelable, Cloneable {
    // askme对象id
    private long id;
    // 用户的报名信息的id，一个用户一次自考只有一个报名信息（userOfferId）
    private long userOfferId;
    // 处理状态(待应答,已应答)
    private int processStatus;
    // 取车地址
    private String pickUpAddress;
    // 期望学车时间(上车时间)
    private int expectCourseTime;
    // 离教练的距离, 单位为米
    private long distance;
    // 字面量的期望学车时间
    private String expectCourseTimeLiteral;
    // 纬度
    private double latitude;
    // 经度
    private double longitude;
    // 报名用户名字
    private String userCallName;
    // 当前学员准备考的驾照类型—c1 有三种;c1 ,c2 ,c1-c2
    private String driveLicenseType;
    // 剩余时间
    private Date endTime;
    // 剩余时间文字串
    private String endLeftTime;
    // 受理有效时间
    private Date offerValidEndTime;
    // 受理有效剩余时间
    private String offerValidLeftTime;
    // 收到教练报价数量
    private int receivedCoachOffer;
    // 收到培训场报价数量
    private int receivedTrainFieldOffer;
    // 收到的报价总数，包括教练和培训场
    private int receivedTotalOffer;
    // 固价时间
    private Date createTime;
    // 重点 询价处理状态
    private int offerProcessStatus;
    // 询价时间
    private Date offerTime;
    // 失败原因(OfferFailReason)
    private int failReason;
    // 失败原因说明
    private String failReasonMessage;
    // 教练回复错误时的错误服务端提示语
    private String note;
    // 头像
    private String avatar;

    /**
     * Starts every string at empty rather than null, except the license type, which starts at the
     * string "0". All four Dates stay null, so their getters report 0 until a setter runs.
     */
    public AskMePriceInfo() {
        this.id = 0L;
        this.userOfferId = 0l;
        this.processStatus = 0;
        this.pickUpAddress = "";
        this.expectCourseTime = 0;
        this.distance = 0;
        this.expectCourseTimeLiteral = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.userCallName = "";
        this.driveLicenseType = "0";
        this.endTime = null;
        this.endLeftTime = "";
        this.offerValidEndTime = null;
        this.offerValidLeftTime = "";
        this.receivedCoachOffer = 0;
        this.receivedTrainFieldOffer = 0;
        this.receivedTotalOffer = 0;
        this.createTime = null;
        this.offerProcessStatus = 0;
        this.offerTime = null;
        this.failReason = 0;
        this.failReasonMessage = "";
        this.note = "";
        this.avatar = "";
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

    /**
     * Only the int changes here; expectCourseTimeLiteral is a separate field and is not updated to
     * match.
     */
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
     * Converts the stored Date to epoch milliseconds, or returns 0 when none is set; an unset time
     * and a time set to exactly 0 both read back as 0.
     */
    public long getEndTime() {
        return endTime != null ? endTime.getTime() : 0;
    }

    /**
     * Always stores a new Date, even for 0. After any call the field is non-null, so writeToParcel
     * sends the given value instead of the -1 null marker.
     */
    public void setEndTime(long endTime) {
        this.endTime = new Date(endTime);
    }

    /**
     * Follows the same rule as getEndTime: it returns 0 when no end time is set.
     */
    public long getOfferValidEndTime() {
        return offerValidEndTime != null ? offerValidEndTime.getTime() : 0;
    }

    /**
     * Stores the argument as an absolute time in epoch milliseconds, which is the value
     * getOfferValidEndTime later returns.
     */
    public void setOfferValidEndTime(long offerValidEndLeftTime) {
        this.offerValidEndTime = new Date(offerValidEndLeftTime);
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

    public long getCreateTime() {
        return createTime != null ? createTime.getTime() : 0;
    }

    public void setCreateTime(long createTime) {
        this.createTime = new Date(createTime);
    }

    public int getOfferProcessStatus() {
        return offerProcessStatus;
    }

    public void setOfferProcessStatus(int offerProcessStatus) {
        this.offerProcessStatus = offerProcessStatus;
    }

    public long getOfferTime() {
        return offerTime != null ? offerTime.getTime() : 0;
    }

    public void setOfferTime(long offerTime) {
        this.offerTime = new Date(offerTime);
    }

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

    /**
     * The total is stored on its own; nothing in this class derives it from the coach and
     * training-field counts.
     */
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

    /**
     * This text is kept beside endTime, and setting one never changes the other.
     */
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

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    /**
     * Rebuilds the object from a Parcel written by writeToParcel, reading each value in exactly
     * that order; reading any field out of step shifts every later value into the wrong field. For
     * each of the four Dates a stored -1 restores null, so an unset endTime survives the round
     * trip and getEndTime still returns 0.
     */
    protected AskMePriceInfo(Parcel in) {
        id = in.readLong();
        userOfferId = in.readLong();
        processStatus = in.readInt();
        pickUpAddress = in.readString();
        expectCourseTime = in.readInt();
        distance = in.readLong();
        expectCourseTimeLiteral = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        userCallName = in.readString();
        driveLicenseType = in.readString();
        long longEndTime = in.readLong();
        endTime = longEndTime == -1 ? null : new Date(longEndTime);
        endLeftTime = in.readString();
        long longOfferValidEndTime = in.readLong();
        offerValidEndTime = longOfferValidEndTime == -1 ? null : new Date(longOfferValidEndTime);
        offerValidLeftTime = in.readString();
        receivedCoachOffer = in.readInt();
        receivedTrainFieldOffer = in.readInt();
        receivedTotalOffer = in.readInt();
        long longCreateTime = in.readLong();
        createTime = longCreateTime == -1 ? null : new Date(longCreateTime);
        offerProcessStatus = in.readInt();
        long longOfferTime = in.readLong();
        offerTime = longOfferTime == -1 ? null : new Date(longOfferTime);
        failReason = in.readInt();
        failReasonMessage = in.readString();
        note = in.readString();
        avatar = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor needing special Parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used. Any field added here must also be read at the same position
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userOfferId);
        dest.writeInt(processStatus);
        dest.writeString(pickUpAddress);
        dest.writeInt(expectCourseTime);
        dest.writeLong(distance);
        dest.writeString(expectCourseTimeLiteral);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(userCallName);
        dest.writeString(driveLicenseType);
        // Null is encoded as -1, so a Date whose time is exactly -1 ms also comes back as null.
        dest.writeLong(endTime != null ? endTime.getTime() : -1);
        dest.writeString(endLeftTime);
        dest.writeLong(offerValidEndTime != null ? offerValidEndTime.getTime() : -1);
        dest.writeString(offerValidLeftTime);
        dest.writeInt(receivedCoachOffer);
        dest.writeInt(receivedTrainFieldOffer);
        dest.writeInt(receivedTotalOffer);
        dest.writeLong(createTime != null ? createTime.getTime() : -1);
        dest.writeInt(offerProcessStatus);
        dest.writeLong(offerTime != null ? offerTime.getTime() : -1);
        dest.writeInt(failReason);
        dest.writeString(failReasonMessage);
        dest.writeString(note);
        dest.writeString(avatar);
    }

    /**
     * Android looks up this static field by name to unmarshal instances, so it must stay public,
     * static and named CREATOR. newArray returns an array of nulls for the framework to fill.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AskMePriceInfo> CREATOR = new Parcelable.Creator<AskMePriceInfo>() {
        @Override
        public AskMePriceInfo createFromParcel(Parcel in) {
            return new AskMePriceInfo(in);
        }

        @Override
        public AskMePriceInfo[] newArray(int size) {
            return new AskMePriceInfo[size];
        }
    };
}
