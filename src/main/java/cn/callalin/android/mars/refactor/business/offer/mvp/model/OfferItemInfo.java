/*
 * Holds one offer item's fields: user and pickup details, pricing, source, label, score, payment
 * and status values, plus a nested GroupInfo. Each field has a plain getter and setter with no
 * logic linking them. The class is Serializable, so Java serialization writes every field,
 * groupInfo included, and succeeds only when the referenced GroupInfo object is itself
 * serializable. With no constructor declared, a new instance has null strings and groupInfo, zero
 * numbers and false flags.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.model;

import cn.callalin.android.mars.coach.business.main.inquiry.model.GroupInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

public class OfferItemInfo implements BaseModel, Serializable {
    private String avatar;  // 头像地址
    private String userCallName;  // 用户姓名
    private String driveLicenseType;  // 驾照类型

    private String pickUpAddress;  // 上车地址
    private double latitude;  // 纬度
    private double longitude; //经度
    /**
     * An int here, while OfferInfo keeps distance as a long; converting between the two needs an
     * explicit cast.
     */
    private int distance; // 距离

    /**
     * accountSource, accountSubSource, accountName and sourceName are four separate fields, and
     * nothing here keeps them consistent with each other.
     */
    private String accountSource;//询价来源
    private String accountSubSource;
    private String accountName;
    private String discountDesc;//优惠文案

    private String sourceName;//询价来源
    /**
     * Stored as float; nothing here relates originalPrice to price or to discountDesc.
     */
    private float originalPrice;//原价
    private float price;
    /**
     * A plain long; this class does no conversion or formatting of it.
     */
    private long inquiryTime;//询价时间
    private boolean canSendMessage;//是否可以发送短信
    private String labelName;//标签名称


    /**
     * Stays 0 until set, as does coachStudentId.
     */
    private long baomingId;
    /**
     * originalScore and score are separate fields; nothing here derives one from the other.
     */
    private int originalScore;
    /**
     * label, labelName and labelDesc are each set on their own, so changing one leaves the others
     * as they were.
     */
    private int label;//标签
    private int status;
    private int score;
    private boolean claimed;
    /**
     * paid, payDesc and payCount are independent; setting paid changes neither payCount nor
     * payDesc.
     */
    private boolean paid;//是否已购买
    private String payDesc;
    private int payCount;

    private int dataType;
    private String labelDesc;
    /**
     * Serialized along with this object, so a non-serializable GroupInfo set here makes
     * serialization fail.
     */
    private GroupInfo groupInfo;
    private long coachStudentId;

    public long getBaomingId() {
        return baomingId;
    }

    public void setBaomingId(long baomingId) {
        this.baomingId = baomingId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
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

    public long getInquiryTime() {
        return inquiryTime;
    }

    public void setInquiryTime(long inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    /**
     * Named canSendMessage and not isCanSendMessage, so tools that find boolean properties by the
     * JavaBeans is/get prefix won't see it as a property.
     */
    public boolean canSendMessage() {
        return canSendMessage;
    }

    public void setCanSendMessage(boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    /**
     * Defaults to false until set; it is separate from status and paid.
     */
    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * A raw int; this class attaches no meaning to its values.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getOriginalScore() {
        return originalScore;
    }

    public void setOriginalScore(int originalScore) {
        this.originalScore = originalScore;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getPayCount() {
        return payCount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getAccountSource() {
        return accountSource;
    }

    public void setAccountSource(String accountSource) {
        this.accountSource = accountSource;
    }

    public String getAccountSubSource() {
        return accountSubSource;
    }

    public void setAccountSubSource(String accountSubSource) {
        this.accountSubSource = accountSubSource;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public long getCoachStudentId() {
        return coachStudentId;
    }

    public void setCoachStudentId(long coachStudentId) {
        this.coachStudentId = coachStudentId;
    }
}
