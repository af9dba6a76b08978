/*
 * Starts the delete-and-mute flow from a menu item and ignores the clicked position. It lists
 * ModerationService's delete reasons in a dialog that asks for the mute reason. The chosen reason
 * goes to ForbidReasonClickListener, which later reads this object's ids, location and activity.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;

import java.util.ArrayList;
import java.util.List;

public final class ForbidMenuClickListener implements ListDialog.ItemClickListener {

    public final Activity activity;
    public final long commentId;
    public final long clubId;
    public final long topicId;
    public final PageLocationData data;

    public ForbidMenuClickListener(Activity activity, long commentId, long clubId, long topicId, PageLocationData data) {
        this.activity = activity;
        this.commentId = commentId;
        this.clubId = clubId;
        this.topicId = topicId;
        this.data = data;
    }

    @Override
    public void onItemClicked(int position) {
        List reasonList = new ArrayList<>();
        for (String reason : ModerationService.getDeleteReasons()) {
            reasonList.add(new ListDialog.ItemData(reason, SaturnR.color.saturn__comment_text_menu_blue));
        }
        ListDialog listDialog = new ListDialog(activity, "请选择关禁言的原因", reasonList);
        // The same reasonList is passed on so that a clicked position maps back to its ItemData.
        listDialog.setItemClickListener(new ForbidReasonClickListener(this, reasonList));
        listDialog.show();
    }
}
