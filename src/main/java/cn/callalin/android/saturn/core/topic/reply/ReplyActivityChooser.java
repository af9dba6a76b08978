package cn.callalin.android.saturn.core.topic.reply;

import java.io.Serializable;

/**
 * Picks the page a reply is written on; its params say what the reply answers.
 */
public class ReplyActivityChooser {

    /**
     * The topic (and comment, or -1 for none) a reply answers, the page's title, the topic's
     * kind, whether the writer is the topic's host and whether the reply's text goes before a
     * quoted one.
     */
    public static class ReplyParams implements Serializable {
        private final long topicId;
        private final long commentId;
        private final String title;
        private final int topicType;
        private final boolean hostReply;
        private final boolean contentInsertBefore;

        public ReplyParams(long topicId, long commentId, String title, int topicType, boolean hostReply,
                           boolean contentInsertBefore) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.title = title;
            this.topicType = topicType;
            this.hostReply = hostReply;
            this.contentInsertBefore = contentInsertBefore;
        }

        public long getTopicId() {
            return topicId;
        }

        public long getCommentId() {
            return commentId;
        }

        public String getTitle() {
            return title;
        }

        public int getTopicType() {
            return topicType;
        }

        public boolean isHostReply() {
            return hostReply;
        }

        public boolean getContentInsertBefore() {
            return contentInsertBefore;
        }
    }
}
