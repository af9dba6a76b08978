package cn.callalin.android.saturn.core.refactor.detail.data;

import java.io.Serializable;

/**
 * What the reply detail page opens: the topic, the reply and where it was opened from.
 */
public class CommentDetailParams implements Serializable {
    private final long topicId;
    private final long commentId;
    private final long from;

    public CommentDetailParams(long topicId, long commentId, long from) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.from = from;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getFrom() {
        return from;
    }
}
