package cn.callalin.android.mars.coach.business.tools.student.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * A student who claimed an enrollment offer: who, by which activity, with what privilege, when.
 */
public class StudentClaimInfo implements BaseModel, Serializable {
    public String userName;
    public String phone;
    public String avatar;
    public String activityTypeName;
    public String activityPrivilegeInfo;
    public long createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public String getActivityPrivilegeInfo() {
        return activityPrivilegeInfo;
    }

    public void setActivityPrivilegeInfo(String activityPrivilegeInfo) {
        this.activityPrivilegeInfo = activityPrivilegeInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
