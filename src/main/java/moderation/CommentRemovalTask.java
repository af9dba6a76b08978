package moderation;

import android.app.Activity;

/**
 * A reply's removal sent to the manage API: inner.item names the reply, its topic and the
 * activity, which CommentDeleteCallback announces once the server has removed it.
 */
public class CommentRemovalTask {

    public final Request inner;

    public CommentRemovalTask(long commentId, long topicId, Activity activity) {
        this.inner = new Request(new Item(commentId, topicId, activity));
    }

    public static class Request {
        public final Item item;

        Request(Item item) {
            this.item = item;
        }
    }

    public static class Item {
        public final long commentId;
        public final long topicId;
        public final Activity activity;

        Item(long commentId, long topicId, Activity activity) {
            this.commentId = commentId;
            this.topicId = topicId;
            this.activity = activity;
        }
    }
}
