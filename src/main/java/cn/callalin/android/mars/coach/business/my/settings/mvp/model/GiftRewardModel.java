/*
 * Holds one gift reward record: gift name and images, the coach and student names, an amount,
 * creation and reply times and the reply state, each with a plain getter and setter. It is the
 * element type of GiftListModel.giftRewardList and GiftRewardListModel.itemList.
 */
package cn.callalin.android.mars.coach.business.my.settings.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class GiftRewardModel implements BaseModel {
    public String coachName;
    /**
     * Kept as a raw long, as is replyTime; no unit conversion or formatting happens here.
     */
    public long createTime;
    public String giftImageUrl;
    public String giftName;
    /**
     * Same long type as GiftListModel.lastGiftRewardId.
     */
    public long giftRewardId;
    /**
     * A long here but an int in GiftListModel.GiftItemModel: moving this value there needs an
     * (int) cast, so 3000000000 would wrap to -1294967296.
     */
    public long moneyCent;
    /**
     * Set independently of replyMessage and replyTime; the class does not keep the three
     * consistent.
     */
    public boolean replied;
    public String replyMessage;
    public long replyTime;
    public String shareImageUrl;
    public String studentAvatar;
    public String studentName;

    public String getCoachName() {
        return coachName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getGiftRewardId() {
        return giftRewardId;
    }

    public long getMoneyCent() {
        return moneyCent;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * The boolean accessor uses the is prefix, so a bean-style reader sees the property as
     * replied, which matches the field name.
     */
    public boolean isReplied() {
        return replied;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftRewardId(long giftRewardId) {
        this.giftRewardId = giftRewardId;
    }

    public void setMoneyCent(long moneyCent) {
        this.moneyCent = moneyCent;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
