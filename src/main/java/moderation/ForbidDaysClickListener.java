/*
 * Final step of the delete-and-mute flow: appends the chosen mute length to the pairs gathered
 * earlier and sends them to the delete-and-forbidden endpoint.
 */
package moderation;

import util.NameValuePair;

import cn.callalin.android.saturn.core.ui.ListDialog;

import java.util.List;

public class ForbidDaysClickListener implements ListDialog.ItemClickListener {

    public final ForbidReasonClickListener outer;
    /**
     * Matches the dialog rows by position, so position 4, the permanent row, sends -1.
     */
    public final int[] days;
    public final List pairList;

    public ForbidDaysClickListener(ForbidReasonClickListener forbidReasonClickListener, int[] days, List pairList) {
        this.outer = forbidReasonClickListener;
        this.days = days;
        this.pairList = pairList;
    }

    @Override
    public void onItemClicked(int position) {
        // This is the same list the reason listener built, so each click here adds another days
        // pair to it.
        pairList.add(new NameValuePair("days", String.valueOf(days[position])));
        ModerationService.runManageRequest(outer.outer.activity,
                "删除并禁言",
                ModerationService.managerApi,
                "/api/open/manage/comment/delete-and-forbidden.htm",
                pairList,
                new CommentDeleteCallback(this));
    }
}
