/*
 * Carries one offer's data between Android components through Parcelable. writeToParcel flattens
 * every field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in exactly that order. The four Date fields travel as epoch milliseconds with NO_TIME
 * standing for null, and their public getters and setters expose them as long values, not Date
 * objects. Both constructors start from the same defaults: zero numbers, empty strings, "0" for
 * driveLicenseType, null dates and a null inquiryUserId.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.Date;

public class OfferInfo implements Parcelable, BaseModel, Cloneable {
    private long id;  // id
    private long userOfferId;  // 邀约单id
    private int processStatus;  // 邀约单状态
    private String pickUpAddress;  // 上车地址
    /**
     * A long here, while OfferItemInfo keeps distance as an int, so moving a value between them
     * needs a cast.
     */
    private long distance; // 距离
    private int expectCourseTime;  // 期望上课时间
    /**
     * Text kept beside the numeric expectCourseTime; nothing here derives one from the other.
     */
    private String expectCourseTimeLiteral;
    private double latitude;  // 纬度
    private double longitude; //经度
    private String userCallName;  // 用户姓名
    private String driveLicenseType;  // 驾照类型
    /**
     * Null means unset; getEndTime reports that as 0, and writeToParcel writes it as NO_TIME.
     */
    private Date endTime;  // 结束时间
    /**
     * Stored on its own; nothing in this class computes it from endTime, and the same holds for
     * offerValidLeftTime and offerValidEndTime.
     */
    private String endLeftTime;
    private Date offerValidEndTime;  // 抢单的有效截止时间
    private String offerValidLeftTime;
    private int receivedCoachOffer;  // 已被其他教练抢约数
    private int receivedTrainFieldOffer;  // 已被场地抢约数
    /**
     * Not computed from the coach and field counts above; each of the three is set and parcelled
     * separately.
     */
    private int receivedTotalOffer;  // 已被抢总数
    private Date createTime;  // 邀约单创建时间
    private int offerProcessStatus;
    /**
     * The only string field that both constructors leave null.
     */
    private String inquiryUserId;  // 询价userid
    private Date offerTime;  // 抢单时间
    /**
     * A numeric code paired with failReasonMessage; the two are set independently.
     */
    private int failReason;
    private String failReasonMessage;
    private String note;
    private String avatar; // 用户头像地址
    private String phone; // 手机号
    private int priority;  // 优先级

    // 时间为空时写入 Parcel 的占位值
    private static final long NO_TIME = -1;

    /**
     * Defaults for an offer built in code, matching the ones the Parcel constructor assigns before
     * it reads.
     */
    public OfferInfo() {
        id = 0;
        userOfferId = 0;
        processStatus = 0;  // 邀约单状态
        pickUpAddress = "";  // 上车地址
        distance = 0; // 距离
        expectCourseTime = 0;  // 期望上课时间
        expectCourseTimeLiteral = "";
        latitude = 0;  // 纬度
        longitude = 0; //经度
        userCallName = "";  // 用户姓名
        driveLicenseType = "0";  // 驾照类型
        endTime = null;  // 结束时间
        endLeftTime = "";
        offerValidEndTime = null;  // 抢单的有效截止时间
        offerValidLeftTime = "";
        receivedCoachOffer = 0;  // 已被其他教练抢约数
        receivedTrainFieldOffer = 0;  // 已被场地抢约数
        receivedTotalOffer = 0;  // 已被抢总数
        createTime = null;  // 邀约单创建时间
        offerProcessStatus = 0;
        offerTime = null;  // 抢单时间
        failReason = 0;
        failReasonMessage = "";
        note = "";
        avatar = "";
        phone = "";
        priority = 0;
    }

    /**
     * Assigns the same defaults as the no-arg constructor, then overwrites every field from the
     * parcel. The reads must keep the exact order and types of writeToParcel; a mismatch shifts
     * every later field.
     */
    protected OfferInfo(Parcel in) {
        id = 0;
        userOfferId = 0;
        processStatus = 0;  // 邀约单状态
        pickUpAddress = "";  // 上车地址
        distance = 0; // 距离
        expectCourseTime = 0;  // 期望上课时间
        expectCourseTimeLiteral = "";
        latitude = 0;  // 纬度
        longitude = 0; //经度
        userCallName = "";  // 用户姓名
        driveLicenseType = "0";  // 驾照类型
        endTime = null;  // 结束时间
        endLeftTime = "";
        offerValidEndTime = null;  // 抢单的有效截止时间
        offerValidLeftTime = "";
        receivedCoachOffer = 0;  // 已被其他教练抢约数
        receivedTrainFieldOffer = 0;  // 已被场地抢约数
        receivedTotalOffer = 0;  // 已被抢总数
        createTime = null;  // 邀约单创建时间
        offerProcessStatus = 0;
        offerTime = null;  // 抢单时间
        failReason = 0;
        failReasonMessage = "";
        note = "";
        avatar = "";
        phone = "";
        priority = 0;
        id = in.readLong();
        userOfferId = in.readLong();
        processStatus = in.readInt();
        // readString returns null when null was written, so a parcelled copy can hold null strings
        // where the constructors put empty ones.
        pickUpAddress = in.readString();
        distance = in.readLong();
        expectCourseTime = in.readInt();
        expectCourseTimeLiteral = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        userCallName = in.readString();
        driveLicenseType = in.readString();
        // Read as a long and mapped back: NO_TIME becomes null, and any other value becomes a
        // Date. For example, 1000 gives a Date one second after the epoch. A Date holding exactly
        // -1 ms was written as NO_TIME, so it also comes back as null.
        long tmpEndTime = in.readLong();
        endTime = tmpEndTime == NO_TIME ? null : new Date(tmpEndTime);
        endLeftTime = in.readString();
        // Same NO_TIME mapping as endTime.
        long tmpOfferValidEndTime = in.readLong();
        offerValidEndTime = tmpOfferValidEndTime == NO_TIME ? null : new Date(tmpOfferValidEndTime);
        offerValidLeftTime = in.readString();
        receivedCoachOffer = in.readInt();
        receivedTrainFieldOffer = in.readInt();
        receivedTotalOffer = in.readInt();
        // Same NO_TIME mapping as endTime.
        long tmpCreateTime = in.readLong();
        createTime = tmpCreateTime == NO_TIME ? null : new Date(tmpCreateTime);
        offerProcessStatus = in.readInt();
        inquiryUserId = in.readString();
        // Same NO_TIME mapping as endTime.
        long tmpOfferTime = in.readLong();
        offerTime = tmpOfferTime == NO_TIME ? null : new Date(tmpOfferTime);
        failReason = in.readInt();
        failReasonMessage = in.readString();
        note = in.readString();
        avatar = in.readString();
        phone = in.readString();
        priority = in.readInt();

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
     * Returns 0 when unset, so a caller sees the same value for an unset end time and one at the
     * epoch.
     */
    public long getEndTime() {
        return endTime != null ? endTime.getTime() : 0;
    }

    /**
     * Always stores a non-null Date, even for 0, so after this call writeToParcel writes the real
     * value, not NO_TIME; the other three date setters behave the same way.
     */
    public void setEndTime(long endTime) {
        this.endTime = new Date(endTime);
    }

    /**
     * Same unset-to-0 rule as getEndTime.
     */
    public long getOfferValidEndTime() {
        return offerValidEndTime != null ? offerValidEndTime.getTime() : 0;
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
     * Same unset-to-0 rule as getEndTime.
     */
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

    public String getInquiryUserId() {
        return inquiryUserId;
    }

    public void setInquiryUserId(String inquiryUserId) {
        this.inquiryUserId = inquiryUserId;
    }

    /**
     * Same unset-to-0 rule as getEndTime.
     */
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

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(userOfferId);
        out.writeInt(processStatus);
        out.writeString(pickUpAddress);
        out.writeLong(distance);
        out.writeInt(expectCourseTime);
        out.writeString(expectCourseTimeLiteral);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(userCallName);
        out.writeString(driveLicenseType);
        // A long slot can't hold null, so an unset date is written as NO_TIME; an unset endTime
        // writes -1.
        out.writeLong(endTime != null ? endTime.getTime() : NO_TIME);
        out.writeString(endLeftTime);
        out.writeLong(offerValidEndTime != null ? offerValidEndTime.getTime() : NO_TIME);
        out.writeString(offerValidLeftTime);
        out.writeInt(receivedCoachOffer);
        out.writeInt(receivedTrainFieldOffer);
        out.writeInt(receivedTotalOffer);
        out.writeLong(createTime != null ? createTime.getTime() : NO_TIME);
        out.writeInt(offerProcessStatus);
        out.writeString(inquiryUserId);
        out.writeLong(offerTime != null ? offerTime.getTime() : NO_TIME);
        out.writeInt(failReason);
        out.writeString(failReasonMessage);
        out.writeString(note);
        out.writeString(avatar);
        out.writeString(phone);
        out.writeInt(priority);
    }

    /**
     * Android looks up this public static field by name to rebuild instances, as the Parcelable
     * contract requires.
     */
    public static final Parcelable.Creator<OfferInfo> CREATOR = new Parcelable.Creator<OfferInfo>() {

        @Override
        public OfferInfo createFromParcel(Parcel in) {
            return new OfferInfo(in);
        }

        @Override
        public OfferInfo[] newArray(int size) {
            // The array's elements start out null.
            return new OfferInfo[size];
        }
    };
}
