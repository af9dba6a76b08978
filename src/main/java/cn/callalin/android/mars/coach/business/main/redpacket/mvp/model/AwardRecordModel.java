/*
 * Holds one award-record row as received from the list request: activity texts, the amount won,
 * the draw time and the user's avatar, name and phone. AwardRecordPresenter reads the type name,
 * amount, avatar, user name and creation time to fill one AwardRecordView. It implements BaseModel
 * so that the presenter framework can bind it. Every setter returns this, so a row can be built in
 * one chained expression.
 */
package cn.callalin.android.mars.coach.business.main.redpacket.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The amount is kept as a long in cents. The presenter treats any value of zero or below as not
 * won.
 */
public class AwardRecordModel implements BaseModel {
    /**
     * 活动奖励说明
     */
    public String activityPrivilegeDesc;

    public String activityPrivilegeInfo;

    /**
     * 活动类型名称
     */
    public String activityTypeName;

    /**
     * 0：没中奖
     * 其他：中奖金额，单位：分
     */
    public long amount;

    /**
     * 抽奖时间
     */
    public long createTime;

    /**
     * 用户头贴
     */
    public String userAvatar;

    /**
     * 用户名称
     */
    public String userName;

    /**
     * 用户手机号
     */
    public String userPhone;

    public String getActivityPrivilegeDesc() {
        return activityPrivilegeDesc;
    }

    public String getActivityPrivilegeInfo() {
        return activityPrivilegeInfo;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public long getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Like every setter here, this assigns the field and returns this so that calls can be
     * chained.
     */
    public AwardRecordModel setActivityPrivilegeDesc(String activityPrivilegeDesc) {
        this.activityPrivilegeDesc = activityPrivilegeDesc;
        return this;
    }

    public AwardRecordModel setActivityPrivilegeInfo(String activityPrivilegeInfo) {
        this.activityPrivilegeInfo = activityPrivilegeInfo;
        return this;
    }

    public AwardRecordModel setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
        return this;
    }

    public AwardRecordModel setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public AwardRecordModel setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public AwardRecordModel setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }

    public AwardRecordModel setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public AwardRecordModel setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }
}
