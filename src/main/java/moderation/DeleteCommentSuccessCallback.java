/*
 * Announces a successful comment deletion with a local broadcast carrying the comment and topic
 * ids, both read from the listener that made the request; failure does nothing.
 */
package moderation;

import app.saturn.AsyncLoader;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class DeleteCommentSuccessCallback implements AsyncLoader.LoadSuccessCallback {
    public final DeleteCommentClickListener outer;

    public DeleteCommentSuccessCallback(DeleteCommentClickListener deleteCommentClickListener) {
        this.outer = deleteCommentClickListener;
    }

    @Override
    public void onLoadingSuccess() {
        Intent intent = new Intent();
        // Receivers must register this exact action string and read the two extras under these
        // keys.
        intent.setAction("cn.callalin.android.saturn.ACTION_COMMENT_DELETED");
        intent.putExtra("__comment_id__", outer.commentId);
        intent.putExtra("__comment_topic_id__", outer.topicId);
        LocalBroadcastManager.getInstance(outer.activity).sendBroadcast(intent);
    }

    @Override
    public void onLoadingFailure() {

    }

}
