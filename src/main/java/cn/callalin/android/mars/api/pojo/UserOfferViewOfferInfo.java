/*
 * Holds one quote item for a student's activity feed, combining fields about the inviting user
 * with fields about a single offer, and lets it move between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed sequence, and the Parcel constructor reads them back
 * in that same sequence when CREATOR rebuilds an instance. The three Date fields travel as long
 * milliseconds, with -1 standing for null. Outside the parcel path, state is set only through the
 * plain getters and setters.
 */
package cn.callalin.android.mars.api.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 学员动态中报价item数据模型
 */
public class UserOfferViewOfferInfo implements Parcelable {

    //FIELD FROM USER 用户本身的字段
    private String avatar; //头像
    private Date endTime; //驾考截止日期
    private String expectCourseTimeLiteral; //期望学习时间文字
    private int receivedTotalOffer; //已收到的报价数
    private String endLeftTime; //还剩X月X天退学费
    private String offerValidLeftTime; //报价x天后失效

    private String userCallName; //用户昵称(不用name字段)
    private int receivedCoachOffer; //教练报价数
    private int receivedTrainFieldOffer; //驾校报价数
    private int expectCourseTime; //期望学习时间
    private String pickUpAddress; //接送地址
    private String driveLicenseType; //驾照类型(字母)
    private Date createTime; //用户发布邀请时间
    private int priority; //邀请优先级
    private int processStatus; //处理状态
    /**
     * Starts as an empty string on the no-argument constructor path; the Parcel constructor
     * replaces it with whatever was written, so an object sent with a null phone comes back with
     * null rather than the empty string.
     */
    private String phone = "";

    //FIELD FROM OFFER 报价表相关字段
    private long offerId; //报价ID
    private String inquiryUserId; //用户邀请id
    private int courseTime; //课程包时
    private int pickUpType; //接送类型
    private String note; //留言
    private int price; //参考价格
    private int offerProcessStatus; //处理状态

    /**
     * Like endTime and createTime, this crosses the parcel as milliseconds, with -1 marking null.
     */
    private Date offerTime; //报价录入时间
    private int failReason; //参与失败原因
    private String failReasonMessage; //参与失败原因信息

    /**
     * Leaves every field at its Java default (null or 0) except phone, so callers fill the object
     * through the setters.
     */
    public UserOfferViewOfferInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so inserting, removing or reordering a read without the matching write shifts every
     * later value into the wrong field. Note that priority and phone are read last, after
     * failReasonMessage, not beside the other user fields.
     */
    protected UserOfferViewOfferInfo(Parcel in) {
        avatar = in.readString();
        // A stored -1 means the Date was null when written; any other value is milliseconds since
        // the epoch, e.g. 1000 becomes a Date one second after the epoch.
        long tmpEndTime = in.readLong();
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
        // Same -1 convention as endTime.
        long tmpCreateTime = in.readLong();
        createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        processStatus = in.readInt();
        offerId = in.readLong();
        inquiryUserId = in.readString();
        courseTime = in.readInt();
        pickUpType = in.readInt();
        note = in.readString();
        price = in.readInt();
        offerProcessStatus = in.readInt();
        long tmpOfferTime = in.readLong();
        offerTime = tmpOfferTime == -1 ? null : new Date(tmpOfferTime);
        failReason = in.readInt();
        failReasonMessage = in.readString();
        priority = in.readInt();
        phone = in.readString();
    }

    /**
     * Required by the Parcelable contract: the system looks up this static field to rebuild
     * instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<UserOfferViewOfferInfo> CREATOR = new Creator<UserOfferViewOfferInfo>() {
        @Override
        public UserOfferViewOfferInfo createFromParcel(Parcel in) {
            return new UserOfferViewOfferInfo(in);
        }

        @Override
        public UserOfferViewOfferInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length; the caller fills the slots
            // itself.
            return new UserOfferViewOfferInfo[size];
        }
    };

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
        // Returns 0 because no field is a file descriptor, which is what the
        // CONTENTS_FILE_DESCRIPTOR bit would flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        // A null Date is encoded as -1 so the reader can restore null; otherwise getTime()
        // supplies the millisecond value.
        dest.writeLong(endTime != null ? endTime.getTime() : -1);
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
        dest.writeLong(createTime != null ? createTime.getTime() : -1);
        dest.writeInt(processStatus);
        // offerId is the only long among the non-date fields, so it uses writeLong to match
        // readLong in the constructor.
        dest.writeLong(offerId);
        dest.writeString(inquiryUserId);
        dest.writeInt(courseTime);
        dest.writeInt(pickUpType);
        dest.writeString(note);
        dest.writeInt(price);
        dest.writeInt(offerProcessStatus);
        dest.writeLong(offerTime != null ? offerTime.getTime() : -1);
        dest.writeInt(failReason);
        dest.writeString(failReasonMessage);
        // priority and phone come last in the stream, matching the tail of the constructor.
        dest.writeInt(priority);
        dest.writeString(phone);
    }
}
