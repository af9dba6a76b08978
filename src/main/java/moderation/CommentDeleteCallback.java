/*
 * Reports a successful comment removal to the rest of the app by sending a local broadcast that
 * carries the comment id and the topic id. A failed removal sends nothing.
 */
package moderation;

import app.saturn.AsyncLoader;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class CommentDeleteCallback implements AsyncLoader.LoadSuccessCallback {

    /**
     * The comment id, topic id and activity are read through its outer.outer chain when the
     * request succeeds, not copied into this object.
     */
    public final ForbidDaysClickListener commentRemovalTask;

    public CommentDeleteCallback(ForbidDaysClickListener commentRemovalTask) {
        this.commentRemovalTask = commentRemovalTask;
    }

    @Override
    public void onLoadingSuccess() {
        Intent intent = new Intent();
        intent.setAction("cn.callalin.android.saturn.ACTION_COMMENT_DELETED");
        intent.putExtra("__comment_id__", commentRemovalTask.outer.outer.commentId);
        intent.putExtra("__comment_topic_id__", commentRemovalTask.outer.outer.topicId);
        LocalBroadcastManager.getInstance(commentRemovalTask.outer.outer.activity).sendBroadcast(intent);
    }

    @Override
    public void onLoadingFailure() {

    }
}
