package cn.callalin.android.saturn.core.manager;

import java.io.Serializable;

/**
 * A topic as a manager's change left it, sent with the community's "topic changed" broadcast
 * (extra __topic_content__): the topic and its flags (attr).
 */
public class TopicManagerData implements Serializable {
    public long topicId;
    public int attr;

    public long getTopicId() {
        return topicId;
    }

    public int getAttr() {
        return attr;
    }
}
