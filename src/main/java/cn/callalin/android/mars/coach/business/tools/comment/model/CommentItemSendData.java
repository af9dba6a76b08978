package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

/**
 * The server's answer to a created comment.
 */
public class CommentItemSendData implements Serializable {
    public long id;
}
