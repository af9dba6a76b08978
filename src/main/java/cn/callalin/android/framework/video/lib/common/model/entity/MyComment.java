package cn.callalin.android.framework.video.lib.common.model.entity;

/** One of the user's own replies to a video. */
public class MyComment {
    public long commentId;
    public String content;

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }
}
