/*
 * Holds the avatar review reply: an avatar string, a remark and an integer status. It has plain
 * getters and setters that return this, so calls can be chained.
 */
package cn.callalin.android.mars.coach.business.my.verify.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can be written and read through Java serialization.
 */
public class AvatarVerifyStatusModel implements Serializable {
    public String avatar;
    public String remark;
    /**
     * Defaults to 0 until set; no status values are defined in this class.
     */
    public int status;

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public AvatarVerifyStatusModel setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public AvatarVerifyStatusModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public AvatarVerifyStatusModel setStatus(int status) {
        this.status = status;
        return this;
    }
}
