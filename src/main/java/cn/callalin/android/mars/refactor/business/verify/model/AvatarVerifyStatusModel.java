/*
 * Holds the avatar review parsed by GetAvatarVerifyStatusRequestBuilder: a status code, a remark
 * and the avatar. Each setter returns this so calls chain.
 */
package cn.callalin.android.mars.refactor.business.verify.model;

import java.io.Serializable;

public class AvatarVerifyStatusModel implements Serializable {

    /**
     * A plain int, so it reads 0 until set; this class defines no meaning for its values.
     */
    private int status;              //状态

    private String remark;              //原因

    private String avatar;

    public int getStatus() {
        return status;
    }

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
