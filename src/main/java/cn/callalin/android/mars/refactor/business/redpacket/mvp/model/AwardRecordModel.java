/*
 * Holds one award record row as read by AwardRecordPresenter: the award amount, the creation time,
 * the user's name, avatar and phone, and three activity text fields. Every setter returns this, so
 * a record can be built by hand with chained calls.
 */
package cn.callalin.android.mars.refactor.business.redpacket.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class AwardRecordModel implements BaseModel {

    /**
     * The presenter treats zero or below as no award, and otherwise passes the value through
     * Utils.centsToYuan and prints it with two decimals.
     */
    private long amount;
    /**
     * Passed unchanged to DateUtils.formatDate to fill the date column.
     */
    private long createTime;

    private String userName;
    private String userAvatar;
    private String userPhone;

    /**
     * The presenter compares this by exact text to choose the type label colour, so any change in
     * wording from the server changes the colour.
     */
    private String activityTypeName;
    private String activityPrivilegeDesc;
    private String activityPrivilegeInfo;

    public long getAmount() {
        return amount;
    }

    public AwardRecordModel setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public AwardRecordModel setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public AwardRecordModel setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public AwardRecordModel setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public AwardRecordModel setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public String getActivityPrivilegeDesc() {
        return activityPrivilegeDesc;
    }

    public AwardRecordModel setActivityPrivilegeDesc(String activityPrivilegeDesc) {
        this.activityPrivilegeDesc = activityPrivilegeDesc;
        return this;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public AwardRecordModel setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
        return this;
    }

    public String getActivityPrivilegeInfo() {
        return activityPrivilegeInfo;
    }

    public AwardRecordModel setActivityPrivilegeInfo(String activityPrivilegeInfo) {
        this.activityPrivilegeInfo = activityPrivilegeInfo;
        return this;
    }

}
