package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * The short form of a community user: who wrote or was answered in a topic or comment.
 */
public class UserSimpleJsonData implements Serializable {

    private String userId;
    private String name;
    private int followStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
