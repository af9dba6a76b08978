package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A driving school in the community: its code and, once its channel is loaded, the channel's tag,
 * logo and counts.
 */
public class SchoolInfo implements Serializable {
    private String schoolCode;
    private long tagId;
    private String logo;
    private int topicCount;
    private int userCount;

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
