/*
 * Handles the choice of a deletion reason. The chosen item's text, the comment id and the page
 * location are sent as form pairs to the comment-delete endpoint through ModerationService. On
 * success, DeleteCommentSuccessCallback broadcasts the deletion using this listener's ids and
 * activity.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;
import util.NameValuePair;

import java.util.ArrayList;
import java.util.List;

// 删除评论
public final class DeleteCommentClickListener implements ListDialog.ItemClickListener {
    /**
     * Must hold ListDialog.ItemData in the same order as the dialog rows, since the clicked
     * position indexes it directly.
     */
    public final List reasons;
    public final long commentId;
    public final PageLocationData data;
    public final Activity activity;
    public final long topicId;

    public DeleteCommentClickListener(List reasonList, long commentId, PageLocationData data, Activity activity, long topicId) {
        reasons = reasonList;
        this.commentId = commentId;
        this.data = data;
        this.activity = activity;
        this.topicId = topicId;
    }

    @Override
    public void onItemClicked(int position) {
        ListDialog.ItemData data = (ListDialog.ItemData) reasons.get(position);

        List reason_id_pageLocation = new ArrayList();
        reason_id_pageLocation.add(new NameValuePair("id", String.valueOf(commentId)));
        reason_id_pageLocation.add(new NameValuePair("reason", data.getText()));
        reason_id_pageLocation.add(this.data.toNameValuePare());

        ModerationService.runManageRequest(activity,
                "删除",
                ModerationService.managerApi,
                "/api/open/manage/comment/delete.htm",
                reason_id_pageLocation,
                new DeleteCommentSuccessCallback(this));
    }
}
