package cn.callalin.android.saturn.core.event;

/**
 * Posted on SaturnEventBus when a like is given to a topic or taken back: the topic, and the reply
 * liked (0 for the topic itself).
 */
public class ZanDetailUpdateModel {
    private final long topicId;
    private final long commentId;
    private final boolean zan;

    public ZanDetailUpdateModel(long topicId, long commentId, boolean zan) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.zan = zan;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public boolean isZan() {
        return zan;
    }
}
