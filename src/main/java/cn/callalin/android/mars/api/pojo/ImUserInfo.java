package cn.callalin.android.mars.api.pojo;

import java.io.Serializable;

/**
 * The IM side of a callalin user: its id, name and avatar address.
 */
public class ImUserInfo implements Serializable {
    private String callalinId;
    private String name;
    private String avatar;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
