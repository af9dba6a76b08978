/*
 * Carries one user's inquiry together with the offer made on it. This covers requester details,
 * the deadline, expected course time, counts of offers received from coaches and training fields,
 * and the offer's price, status, time and failure details. It is Parcelable so it can pass between
 * Android components. The Parcel constructor reads every field in the exact order writeToParcel
 * writes them, and the three Date fields travel as epoch milliseconds with -1 standing for null.
 * Apart from that encoding, every member is a plain getter or setter.
 */
package cn.callalin.android.mars.common.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UserOfferViewOfferInfo implements Parcelable {

    private String avatar; // 用户头像
    /**
     * Null when no deadline was given. It is written to the Parcel as -1 and read back as null.
     */
    private Date endTime; // 筛选条件-截至时间
    private String expectCourseTimeLiteral; // 预计学时
    private int receivedTotalOffer; // 已收到报价总数量
    private String endLeftTime; // 用户没有指定截止时间才有的值，让界面显示"xx天yy小时"
    private String offerValidLeftTime; // 报价离过期剩余时间，仅用来告诉用户即将过期
    private String userCallName; // 用户学员称呼
    private int receivedCoachOffer; // 已收到的报价教练数量
    private int receivedTrainFieldOffer; // 已收到的报价场地数量
    /**
     * The number and expectCourseTimeLiteral are set independently; no setter keeps them in step.
     */
    private int expectCourseTime; // 预计学时
    private String pickUpAddress; // 提车地址
    private String driveLicenseType; // 驾照类型
    private Date createTime; // 创建时间
    private int processStatus; // 处理状态
    private long offerId; // 用于请求回原始报价数据
    private int courseTime;
    private int pickUpType;
    private String note; // 备注
    /**
     * An int here, while OfferTemplateInfo keeps its price as a String. No conversion happens in
     * this class.
     */
    private int price; //报价

    private int offerProcessStatus; // 处理报价
    private Date offerTime; // 报价时间
    // Failed后才用到以下数据
    private int failReason; // 失败原因
    private String failReasonMessage; // 失败原因文字描述

    private String inquiryUserId; // 用户的id
    private int priority = 0; // 等级
    /**
     * Starts as an empty string, but setPhone accepts null. A null written with writeString reads
     * back as null, not as "".
     */
    private String phone = "";

    /**
     * Leaves the dates and strings null and the numbers zero, except phone, which is "".
     */
    public UserOfferViewOfferInfo() {}

    /**
     * Each read must pair with the write at the same position in writeToParcel and have the same
     * type. Reading an int where a long was written would misread this field and every field after
     * it.
     */
    protected UserOfferViewOfferInfo(Parcel in) {
        avatar = in.readString();
        long tmpEndTime = in.readLong();
        // -1 is the null marker from writeToParcel. The same mapping is used for createTime and
        // offerTime below.
        endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        expectCourseTimeLiteral = in.readString();
        receivedTotalOffer = in.readInt();
        endLeftTime = in.readString();
        offerValidLeftTime = in.readString();
        userCallName = in.readString();
        receivedCoachOffer = in.readInt();
        receivedTrainFieldOffer = in.readInt();
        expectCourseTime = in.readInt();
        pickUpAddress = in.readString();
        driveLicenseType = in.readString();
        long tmpCreateTime = in.readLong();
        createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        processStatus = in.readInt();
        // Read as a long to match writeLong in writeToParcel; an int read here would throw off
        // every later field.
        offerId = in.readLong();
        courseTime = in.readInt();
        pickUpType = in.readInt();
        note = in.readString();
        price = in.readInt();
        offerProcessStatus = in.readInt();
        long tmpOfferTime = in.readLong();
        offerTime = tmpOfferTime == -1 ? null : new Date(tmpOfferTime);
        failReason = in.readInt();
        failReasonMessage = in.readString();
        // These last three fields come in a different order from their declarations. They follow
        // writeToParcel's order of priority, phone, then inquiryUserId, which both methods must
        // keep.
        priority = in.readInt();
        phone = in.readString();
        inquiryUserId = in.readString();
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getExpectCourseTimeLiteral() {
        return expectCourseTimeLiteral;
    }

    public void setExpectCourseTimeLiteral(String expectCourseTimeLiteral) {
        this.expectCourseTimeLiteral = expectCourseTimeLiteral;
    }

    public int getReceivedTotalOffer() {
        return receivedTotalOffer;
    }

    public void setReceivedTotalOffer(int receivedTotalOffer) {
        this.receivedTotalOffer = receivedTotalOffer;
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

    public String getUserCallName() {
        return userCallName;
    }

    public void setUserCallName(String userCallName) {
        this.userCallName = userCallName;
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

    public int getExpectCourseTime() {
        return expectCourseTime;
    }

    public void setExpectCourseTime(int expectCourseTime) {
        this.expectCourseTime = expectCourseTime;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getDriveLicenseType() {
        return driveLicenseType;
    }

    public void setDriveLicenseType(String driveLicenseType) {
        this.driveLicenseType = driveLicenseType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public int getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(int courseTime) {
        this.courseTime = courseTime;
    }

    public int getPickUpType() {
        return pickUpType;
    }

    public void setPickUpType(int pickUpType) {
        this.pickUpType = pickUpType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public Date getOfferTime() {
        return offerTime;
    }

    public void setOfferTime(Date offerTime) {
        this.offerTime = offerTime;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public String getFailReasonMessage() {
        return failReasonMessage;
    }

    public void setFailReasonMessage(String failReasonMessage) {
        this.failReasonMessage = failReasonMessage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields are file descriptors.
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor mirrors. Any new field must
     * be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        // A null Date becomes -1L so a plain long can still be written. createTime and offerTime
        // use the same encoding.
        dest.writeLong(endTime != null ? endTime.getTime() : -1L);
        dest.writeString(expectCourseTimeLiteral);
        dest.writeInt(receivedTotalOffer);
        dest.writeString(endLeftTime);
        dest.writeString(offerValidLeftTime);
        dest.writeString(userCallName);
        dest.writeInt(receivedCoachOffer);
        dest.writeInt(receivedTrainFieldOffer);
        dest.writeInt(expectCourseTime);
        dest.writeString(pickUpAddress);
        dest.writeString(driveLicenseType);
        dest.writeLong(createTime != null ? createTime.getTime() : -1L);
        dest.writeInt(processStatus);
        dest.writeLong(offerId);
        dest.writeInt(courseTime);
        dest.writeInt(pickUpType);
        dest.writeString(note);
        dest.writeInt(price);
        dest.writeInt(offerProcessStatus);
        dest.writeLong(offerTime != null ? offerTime.getTime() : -1L);
        dest.writeInt(failReason);
        dest.writeString(failReasonMessage);
        dest.writeInt(priority);
        dest.writeString(phone);
        dest.writeString(inquiryUserId);
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<UserOfferViewOfferInfo> CREATOR = new Creator<UserOfferViewOfferInfo>() {
        @Override
        public UserOfferViewOfferInfo createFromParcel(Parcel in) {
            return new UserOfferViewOfferInfo(in);
        }

        @Override
        public UserOfferViewOfferInfo[] newArray(int size) {
            return new UserOfferViewOfferInfo[size];
        }
    };
}
