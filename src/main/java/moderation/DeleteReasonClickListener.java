/*
 * Turns the user's pick from the delete-reason list into a topic delete request. The request posts
 * the topic id, the chosen reason text and the page location, and a TopicDeleteCallback handles
 * the result.
 */
package moderation;

import util.NameValuePair;

import cn.callalin.android.saturn.core.ui.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class DeleteReasonClickListener implements ListDialog.ItemClickListener {

    public final DeleteReasonDialogListener dialogListener;
    public final List reasonItems;

    public DeleteReasonClickListener(DeleteReasonDialogListener dialogListener, List reasonItems) {
        this.dialogListener = dialogListener;
        this.reasonItems = reasonItems;
    }

    @Override
    public void onItemClicked(int which) {
        // which indexes the list that DeleteReasonDialogListener built and showed, so both must be
        // the same list. The reason sent is the text the user saw.
        ListDialog.ItemData reasonItem = (ListDialog.ItemData) reasonItems.get(which);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("id",
                String.valueOf(dialogListener.topicHolder.topicData.getTopicId())));
        params.add(new NameValuePair("reason", reasonItem.getText()));
        params.add(dialogListener.pageLocation.toNameValuePare());
        ModerationService.runManageRequest(dialogListener.activity, "删除话题",
                ModerationService.managerApi, "/api/open/manage/topic/delete.htm",
                params, new TopicDeleteCallback(this));
    }
}
