package cn.callalin.android.saturn.owners.publish;

import java.io.Serializable;
import java.util.List;

/**
 * What a publish page publishes: a topic of a type (105 a question) in a tag, with the page's
 * title and, for a question, the users it is put to.
 */
public class OwnerNewTopicParams implements Serializable {
    public int topicType;
    public long tagId;
    public String activityTitle;
    public List<AskUser> askUserList;

    public OwnerNewTopicParams(int topicType, long tagId) {
        this.topicType = topicType;
        this.tagId = tagId;
    }

    /**
     * A user whom a question asks.
     */
    public static class AskUser implements Serializable {
        public String userName;
    }
}
