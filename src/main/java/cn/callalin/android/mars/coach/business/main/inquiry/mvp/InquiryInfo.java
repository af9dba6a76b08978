/*
 * Carries one inquiry shown as an ordinary item in an offer list, as plain data for that list to
 * read. Every field has a matching getter and setter with no checks, conversions or derived
 * values, so a field left unset reads back as Java's default of zero, false or null. Its item type
 * is fixed at ITEM through BaseOfferItemMode, which sets it apart from footer entries such as
 * InquiryItemFooterModel.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp;

import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryItemModel;
import cn.callalin.android.mars.coach.business.main.offer.model.BaseOfferItemMode;
import cn.callalin.android.mars.coach.business.main.inquiry.model.GroupInfo;

public class InquiryInfo implements BaseOfferItemMode {
    /**
     * inquiryTime is a long and distance an int; both are stored as given with no unit conversion
     * or range check, so any conversion happens where they are set or shown.
     */
    private long inquiryTime;
    private int distance;
    private String accountName;

    /**
     * 学车类型
     */
    private String driveLicenseType;
    /**
     * 接送地址
     */
    private String pickUpAddress;

    private String sourceName;

    private String avatar;

    private String userCallName;

    /**
     * 经纬度
     */
    private double latitude;
    /**
     * Forms one coordinate pair with latitude; the two setters are independent, so a caller moving
     * a position must set both.
     */
    private double longitude;
    /**
     * 是否付费
     */
    private boolean paid;
    /**
     * Stored and returned as given; this class defines no allowed values for it.
     */
    private int targetMode;
    /**
     * 是否已被认领
     */
    private boolean claimed;

    /**
     * 是否是我的询价
     */
    private boolean isMyInquiry;
    /**
     * 标签
     */
    private int label;
    /**
     * labelName sits beside the int label and labelDesc; nothing here keeps them consistent, so
     * whoever sets label must also set the matching text fields.
     */
    private String labelName;

    private int status;
    /**
     * score and originalScore are separate fields; nothing here derives one from the other, so
     * changing score leaves originalScore as it was.
     */
    private int score;
    private int originalScore;
    /**
     * 标签描述
     */
    private String labelDesc;

    /**
     * Null unless setGroupInfo() was called.
     */
    private GroupInfo groupInfo;

    /**
     * 渠道来源
     */
    private String accountSource;

    /**
     * 渠道二级来源
     */
    private String accountSubSource;

    /**
     * 折扣描述
     */
    private String discountDesc;

    /**
     * price and originalPrice are kept independently; no discount is computed from them here, and
     * discountDesc is separate text that may disagree with them.
     */
    private float price;          // 现价
    private float originalPrice;  // 原价
    private int payCount;         // 购买人数

    /**
     * baomingId, bindId and coachStudentId are long ids stored as given; an id that was never set
     * reads back as zero.
     */
    private long baomingId;
    private long bindId;

    private long coachStudentId;

    /**
     * 是否仅短信联系
     */
    private boolean smsContactOnly;

    /**
     * Set separately from smsContactOnly, so either one can be present without the other.
     */
    private InquiryItemModel.SmsContactMessage smsContactMessage;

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

    /**
     * Always returns ITEM, so code reading the type treats every InquiryInfo as a regular row.
     */
    @Override
    public ItemType getItemType() {
        return ItemType.ITEM;
    }

    /**
     * Ignores its argument, so getItemType() keeps returning ITEM whatever is passed.
     */
    @Override
    public void setItemType(ItemType itemType) {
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

    public long getBindId() {
        return bindId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public boolean isMyInquiry() {
        return isMyInquiry;
    }

    /**
     * The field is named isMyInquiry, but the accessors follow the bean pattern for a boolean
     * property myInquiry, hence isMyInquiry() and setMyInquiry().
     */
    public void setMyInquiry(boolean myInquiry) {
        isMyInquiry = myInquiry;
    }

    public boolean isSmsContactOnly() {
        return smsContactOnly;
    }

    public void setSmsContactOnly(boolean smsContactOnly) {
        this.smsContactOnly = smsContactOnly;
    }

    public InquiryItemModel.SmsContactMessage getSmsContactMessage() {
        return smsContactMessage;
    }

    public void setSmsContactMessage(InquiryItemModel.SmsContactMessage smsContactMessage) {
        this.smsContactMessage = smsContactMessage;
    }

    public int getTargetMode() {
        return targetMode;
    }

    public void setTargetMode(int targetMode) {
        this.targetMode = targetMode;
    }
}
