/*
 * List dialog item handler that ignores which index was tapped. It opens the comment manage flow
 * through ModerationService.showCommentManage, using the activity, comment id, topic id and page
 * location captured at construction.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;

public final class ListActionClickListener implements ListDialog.ItemClickListener {

    public final Activity activity;
    public final long commentId;
    public final long topicId;
    public final PageLocationData data;


    public ListActionClickListener(Activity activity, long commentId, long topicId, PageLocationData data) {
        this.activity = activity;
        this.commentId = commentId;
        this.topicId = topicId;
        this.data = data;
    }

    @Override
    public void onItemClicked(int which) {
        ModerationService.showCommentManage(activity, this.commentId, this.topicId, this.data);
    }

}
