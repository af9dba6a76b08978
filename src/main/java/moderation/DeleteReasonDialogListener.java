/*
 * Opens the second step of topic deletion. When its menu item is tapped, it builds a list dialog
 * of delete reasons from ModerationService and passes the same item list to a
 * DeleteReasonClickListener, which sends the request for the chosen reason.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;

import java.util.ArrayList;
import java.util.List;

public final class DeleteReasonDialogListener implements ListDialog.ItemClickListener {

    public final Activity activity;
    public final ModerationService.TopicContext topicHolder;
    public final PageLocationData pageLocation;


    public DeleteReasonDialogListener(Activity activity, ModerationService.TopicContext topicHolder, PageLocationData pageLocation) {
        this.activity = activity;
        this.topicHolder = topicHolder;
        this.pageLocation = pageLocation;
    }

    @Override
    public void onItemClicked(int which) {
        // The list is rebuilt on each tap, and its order follows getDeleteReasons. The index that
        // the next listener receives refers to this order.
        List reasonItems = new ArrayList();
        for (String reason : ModerationService.getDeleteReasons()) {
            reasonItems.add(new ListDialog.ItemData(reason, R.color.saturn__comment_text_menu_blue));
        }
        ListDialog listDialog = new ListDialog(activity, "请选择删除的原因", reasonItems);
        listDialog.setItemClickListener(new DeleteReasonClickListener(this, reasonItems));
        listDialog.show();
    }
}
