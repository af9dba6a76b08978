/*
 * Holds the avatar review result: an int status, the avatar string and a remark, each with a
 * setter that returns this for chaining.
 */
package cn.callalin.android.mars.coach.business.mine.verify.model;

import java.io.Serializable;

public class AvatarVerifyStatusModel implements Serializable {

    // 审核状态
    private int status;

    private String avatar;

    private String remark;

    public int getStatus() {
        return status;
    }

    /**
     * Returns this, unlike the void setters of CoachVerifyStatusModel, so calls can be chained.
     */
    public AvatarVerifyStatusModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public AvatarVerifyStatusModel setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public AvatarVerifyStatusModel setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
