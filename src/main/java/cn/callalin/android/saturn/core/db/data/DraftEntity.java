package cn.callalin.android.saturn.core.db.data;

/**
 * What a draft holds: the topic it replies to (0 for a new topic), the kind of topic, its title
 * and text, and its tags as a JSON list of PublishTopicTag. A reply's draft also keeps the comment
 * it answers, where it was written, whether it is finished (type 1) and its id once stored.
 */
public class DraftEntity {
    private long topicId;
    private int publishTopicType;
    private String title;
    private String content;
    private String systemTags;
    private long id;
    private long commentId;
    private long createTime;
    private int pageFrom;
    private int type;
    private boolean hostReply;
    private boolean contentInsertBefore;

    public DraftEntity() {
    }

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

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setPublishTopicType(int publishTopicType) {
        this.publishTopicType = publishTopicType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHostReply(boolean hostReply) {
        this.hostReply = hostReply;
    }

    public void setContentInsertBefore(boolean contentInsertBefore) {
        this.contentInsertBefore = contentInsertBefore;
    }
}
