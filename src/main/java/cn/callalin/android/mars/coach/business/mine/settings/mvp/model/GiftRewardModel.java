/*
 * Data holder for one gift reward entry. It covers the gift name and image, a creation time, a
 * reply state with its message and time, the student's avatar and name, an amount in cents, a
 * coach name and a share image URL. Every member is a bare accessor, and replied, replyMessage and
 * replyTime are set separately with no check linking them. GiftListModel and GiftRewardListModel
 * both hold lists of it.
 */
package cn.callalin.android.mars.coach.business.mine.settings.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

// 点评信息
public class GiftRewardModel implements BaseModel {
    private long giftRewardId; // 唯一id
    private String giftName;    // 礼物名称
    private String giftImageUrl;    // 礼物图片
    /**
     * A long whose unit is not fixed here, so compare it only with values produced the same way,
     * such as replyTime.
     */
    private long createTime;    // 时间戳
    /**
     * False by default, so an entry built without calling setReplied counts as not replied.
     */
    private boolean replied;
    private String replyMessage;
    private long replyTime;
    private String studentAvatar;
    private String studentName;
    /**
     * 1999 reads as 19.99 yuan. Being a long, it holds larger sums than the int moneyCent in
     * GiftListModel.GiftItemModel.
     */
    private long moneyCent; // 单位：分
    private String coachName;
    private String shareImageUrl;

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public long getGiftRewardId() {
        return giftRewardId;
    }

    public void setGiftRewardId(long giftRewardId) {
        this.giftRewardId = giftRewardId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public long getMoneyCent() {
        return moneyCent;
    }

    public void setMoneyCent(long moneyCent) {
        this.moneyCent = moneyCent;
    }
}
