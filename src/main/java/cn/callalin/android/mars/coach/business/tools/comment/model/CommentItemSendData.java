package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

/**
 * The server's answer to a created comment: the comment and the topic it was written on.
 */
public class CommentItemSendData implements Serializable {
    public long id;
    public long topic;

    public long getTopic() {
        return topic;
    }
}
