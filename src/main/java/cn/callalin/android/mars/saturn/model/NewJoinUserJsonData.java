package cn.callalin.android.mars.saturn.model;

import java.io.Serializable;

/**
 * A club's community counts: its members and its topics.
 */
public class NewJoinUserJsonData implements Serializable {

    private long memberCount;
    private long topicCount;

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public long getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(long topicCount) {
        this.topicCount = topicCount;
    }
}
