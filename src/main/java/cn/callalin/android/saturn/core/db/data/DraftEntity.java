package cn.callalin.android.saturn.core.db.data;

/**
 * What a draft holds: the topic it replies to (0 for a new topic), the kind of topic, its title
 * and text, and its tags as a JSON list of PublishTopicTag.
 */
public class DraftEntity {
    private final long topicId;
    private final int publishTopicType;
    private String title;
    private String content;
    private String systemTags;

    public DraftEntity(long topicId, int publishTopicType) {
        this.topicId = topicId;
        this.publishTopicType = publishTopicType;
    }

    public long getTopicId() {
        return topicId;
    }

    public int getPublishTopicType() {
        return publishTopicType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSystemTags() {
        return systemTags;
    }

    public void setSystemTags(String systemTags) {
        this.systemTags = systemTags;
    }
}
