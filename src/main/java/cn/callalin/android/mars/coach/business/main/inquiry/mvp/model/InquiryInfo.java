/*
 * Holds one inquiry row for the inquiry list as a mutable bean whose item type defaults to ITEM
 * but, unlike the fixed-type rows, can be changed through setItemType. Most members just read or
 * write public fields with no checks. The few that compute do so on every call and keep nothing
 * cached. getDemandLabels and getPersonalLabel re-parse the leadLabel JSON string each time. The
 * three remaining-time methods subtract the time elapsed since createTime from a stored countdown,
 * so createTime and the matching countdown must both be set before those results mean anything.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.model;

import java.io.Serializable;
import android.support.annotation.Nullable;

import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryItemModel;
import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode;
import cn.callalin.android.mars.coach.business.main.inquiry.model.GroupInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Map;

import cn.callalin.android.core.utils.LogUtils;

/**
 * Fields are public and also have accessors, so other code may use either. getUserCallName is the
 * only getter that changes what it returns. As a Serializable, every field, including
 * smsContactMessage and groupInfo, takes part in Java serialization.
 */
public class InquiryInfo implements BaseInquiryItemMode, Serializable {

    /**
     * It is stored and returned by the overrides below, so a list adapter can re-tag an instance,
     * which the other row models here do not allow.
     */
    public ItemType itemType = ItemType.ITEM;//代表正常item
    public String userCallName;// 用户名
    public String avatar;// 头像
    public int label;
    public String labelName;
    public String labelDesc;
    public long baomingId;
    public long inquiryTime;
    public int score;
    public int status;
    public long coachStudentId; // 驾校学员id
    public boolean paid;
    public float price;
    public int originalScore;
    public float originalPrice;
    public boolean claimed;
    public int traceGroup;
    /**
     * These three countdowns are durations in milliseconds counted from createTime. timeRemaining
     * reads the reserve one, shengyuTimeRemaining the paying one and protectedTimeRemaining the
     * pay-protect one.
     */
    public long reserveExpireCountDownMills;
    public long payingExpireCountDownMills;
    public long payProtectExpireCountDownMills;
    public String payingUserId;
    public long bindId;
    public boolean smsContactOnly;
    public int payCount;
    public String leadLabel;
    public String leadComments;
    public String discountDesc;
    public boolean isMyInquiry;

    public long traceId;// 沟通记录id
    public long traceTime;
    /**
     * This is the start point for all three countdowns. It is subtracted from
     * System.currentTimeMillis(), so it has to be epoch milliseconds from the same clock. It has a
     * setter but no getter.
     */
    public long createTime;
    public double longitude;//经度
    public double latitude;//纬度
    public String pickUpAddress;
    public String driveLicenseType;//驾照类型
    public String distanceStr;
    public int distance;
    public boolean autoPopupTrace;
    public long contactTraceTime;
    public int targetMode;
    public int displayPayType;
    public boolean isTargetInquiry;

    public int tabIndex;

    public String accountName;
    public String sourceName;
    public String accountSource;
    public String accountSubSource;
    public boolean showOriginPrice;

    public InquiryItemModel.SmsContactMessage smsContactMessage;
    public GroupInfo groupInfo;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountSource() {
        return accountSource;
    }

    public String getAccountSubSource() {
        return accountSubSource;
    }

    public long getBaomingId() {
        return baomingId;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getPrice() {
        return price;
    }

    public int getOriginalScore() {
        return originalScore;
    }

    public void setOriginalScore(int originalScore) {
        this.originalScore = originalScore;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public int getTraceGroup() {
        return traceGroup;
    }

    public void setTraceGroup(int traceGroup) {
        this.traceGroup = traceGroup;
    }

    public long getInquiryTime() {
        return inquiryTime;
    }

    public long getReserveExpireCountDownMills() {
        return reserveExpireCountDownMills;
    }

    public long getPayingExpireCountDownMills() {
        return payingExpireCountDownMills;
    }

    public long getPayProtectExpireCountDownMills() {
        return payProtectExpireCountDownMills;
    }

    public String getPayingUserId() {
        return payingUserId;
    }

    public long getBindId() {
        return bindId;
    }

    public boolean isSmsContactOnly() {
        return smsContactOnly;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getPayCount() {
        return payCount;
    }

    public String getLeadLabel() {
        return leadLabel;
    }

    // leadLabel is a JSON object mapping label groups to string lists
    @Nullable
    public ArrayList<String> getDemandLabels() {
        // Parses leadLabel as a map from group name to string list and returns the list under
        // demandLabels. A missing key yields null. Any exception thrown while parsing or looking
        // up is logged at debug level and also yields null. Nothing is stored, so each call parses
        // the string again.
        try {
            return JSON.parseObject(leadLabel, new TypeReference<Map<String, ArrayList<String>>>() {
            }).get("demandLabels");
        } catch (Exception e) {
            LogUtils.d("InquiryInfo", "\u89e3\u6790demandLabels error");
            return null;
        }
    }

    /**
     * Returns the entry at index in the personLabels list of leadLabel, or null. For example, with
     * leadLabel {"personLabels":["a","b"]}, index 1 gives "b" and index 2 gives null. A missing
     * key or text that fails to parse also gives null.
     */
    @Nullable
    public String getPersonalLabel(int index) {
        try {
            ArrayList list = JSON.parseObject(leadLabel, new TypeReference<Map<String, ArrayList<String>>>() {
            }).get("personLabels");
            // Only the upper bound is checked here. A negative index makes list.get throw, and the
            // catch below turns that into null, so every out-of-range index ends as null.
            if (list != null && index < list.size()) {
                return (String) list.get(index);
            }
            return null;
        } catch (Exception e) {
            LogUtils.d("InquiryInfo", "\u89e3\u6790personLabels error");
            return null;
        }
    }

    public String getLeadComments() {
        return leadComments;
    }

    public boolean isMyInquiry() {
        return isMyInquiry;
    }

    public void setMyInquiry(boolean myInquiry) {
        isMyInquiry = myInquiry;
    }

    /**
     * Returns the paying countdown minus the milliseconds since createTime. With
     * payingExpireCountDownMills of 60000 and createTime 15000 ms ago it returns 45000. After
     * 60000 ms have passed it goes negative, because nothing clamps it at zero.
     */
    public long shengyuTimeRemaining() {
        return payingExpireCountDownMills - (System.currentTimeMillis() - createTime);
    }

    /**
     * Works the same way as shengyuTimeRemaining, but uses the pay-protect countdown. It can
     * likewise go below zero.
     */
    public long protectedTimeRemaining() {
        return payProtectExpireCountDownMills - (System.currentTimeMillis() - createTime);
    }

    /**
     * Works the same way, but uses the reserve countdown. Callers must treat a result of zero or
     * less as expired.
     */
    public long timeRemaining() {
        return reserveExpireCountDownMills - (System.currentTimeMillis() - createTime);
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public int getScore() {
        return score;
    }

    public int getLabel() {
        return label;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public String getUserCallName() {
        // Names longer than four chars are cut to their first four plus "...". For example, a
        // six-char name becomes four chars and "...". A name of exactly four chars is returned
        // whole, and null stays null. The setter stores the full value, and direct field access
        // still sees it.
        return userCallName != null && userCallName.length() > 4 ? userCallName.substring(0, 4) + "..." : userCallName;
    }

    public boolean isTargetInquiry() {
        return isTargetInquiry;
    }

    public int getStatus() {
        return status;
    }

    public InquiryItemModel.SmsContactMessage getSmsContactMessage() {
        return smsContactMessage;
    }

    @Override
    public ItemType getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(ItemType type) {
        this.itemType = type;
    }

    public long getCoachStudentId() {
        return coachStudentId;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public long getTraceId() {
        return traceId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getDriveLicenseType() {
        return driveLicenseType;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public int getDistance() {
        return distance;
    }

    public boolean isAutoPopupTrace() {
        return autoPopupTrace;
    }

    public void setAutoPopupTrace(boolean autoPopupTrace) {
        this.autoPopupTrace = autoPopupTrace;
    }

    public long getContactTraceTime() {
        return contactTraceTime;
    }

    public long getTraceTime() {
        return traceTime;
    }

    public int getTargetMode() {
        return targetMode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getDisplayPayType() {
        return displayPayType;
    }

    public boolean isShowOriginPrice() {
        return showOriginPrice;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setTargetInquiry(boolean targetInquiry) {
        isTargetInquiry = targetInquiry;
    }

    public void setContactTraceTime(long contactTraceTime) {
        this.contactTraceTime = contactTraceTime;
    }

    public void setBaomingId(long baomingId) {
        this.baomingId = baomingId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserCallName(String userCallName) {
        this.userCallName = userCallName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountSource(String accountSource) {
        this.accountSource = accountSource;
    }

    public void setAccountSubSource(String accountSubSource) {
        this.accountSubSource = accountSubSource;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public void setCoachStudentId(long coachStudentId) {
        this.coachStudentId = coachStudentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setDisplayPayType(int displayPayType) {
        this.displayPayType = displayPayType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public void setDriveLicenseType(String driveLicenseType) {
        this.driveLicenseType = driveLicenseType;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setInquiryTime(long inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLeadComments(String leadComments) {
        this.leadComments = leadComments;
    }

    public void setLeadLabel(String leadLabel) {
        this.leadLabel = leadLabel;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public void setPayProtectExpireCountDownMills(long payProtectExpireCountDownMills) {
        this.payProtectExpireCountDownMills = payProtectExpireCountDownMills;
    }

    public void setPayingExpireCountDownMills(long payingExpireCountDownMills) {
        this.payingExpireCountDownMills = payingExpireCountDownMills;
    }

    public void setPayingUserId(String payingUserId) {
        this.payingUserId = payingUserId;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public void setReserveExpireCountDownMills(long reserveExpireCountDownMills) {
        this.reserveExpireCountDownMills = reserveExpireCountDownMills;
    }

    public void setShowOriginPrice(boolean showOriginPrice) {
        this.showOriginPrice = showOriginPrice;
    }

    public void setSmsContactMessage(InquiryItemModel.SmsContactMessage smsContactMessage) {
        this.smsContactMessage = smsContactMessage;
    }

    public void setSmsContactOnly(boolean smsContactOnly) {
        this.smsContactOnly = smsContactOnly;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetMode(int targetMode) {
        this.targetMode = targetMode;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }

    public void setTraceTime(long traceTime) {
        this.traceTime = traceTime;
    }
}
