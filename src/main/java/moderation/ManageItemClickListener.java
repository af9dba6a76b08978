/*
 * Runs one dynamic manage action for a topic and a comment. The item data supplies the label and
 * the request path, and the request carries topicId and commentId. If the item requires
 * confirmation, a dialog appears first, and its positive button goes through ConfirmClickListener
 * and runRequest. Otherwise the request is sent at once.
 */
package moderation;

import android.app.Activity;
import android.app.AlertDialog;

import cn.callalin.android.saturn.core.refactor.manager.model.DynamicManageItemData;
import cn.callalin.android.saturn.core.ui.ListDialog;

import java.util.ArrayList;
import java.util.List;

import util.NameValuePair;

public final class ManageItemClickListener implements ListDialog.ItemClickListener {

    public final DynamicManageItemData itemData;
    public final Activity activity;
    public final long topicId;
    public final long commentId;


    public ManageItemClickListener(DynamicManageItemData itemData, Activity activity,
                                   long topicId, long commentId) {
        this.itemData = itemData;
        this.activity = activity;
        this.topicId = topicId;
        this.commentId = commentId;
    }

    private void executeRequest() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        params.add(new NameValuePair("commentId", String.valueOf(commentId)));
        // No success callback is passed, so nothing is notified after the request beyond what
        // runManageRequest does itself.
        ModerationService.runManageRequest(activity, itemData.getLabel(), ModerationService.managerApi,
                itemData.getAction(), params, null);
    }

    /**
     * Static entry point that lets ConfirmClickListener trigger the private executeRequest.
     */
    public static void runRequest(ManageItemClickListener itemListener) {
        itemListener.executeRequest();
    }

    @Override
    public void onItemClicked(int index) {
        if (itemData.isConfirm()) {
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("确定[" + itemData.getLabel() + "]吗？").setNegativeButton("取消", null)
                    .setPositiveButton("确定", new ConfirmClickListener(this)).show();
        } else {
            executeRequest();
        }
    }
}
