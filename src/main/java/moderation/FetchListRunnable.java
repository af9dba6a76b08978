/*
 * Background job that loads the manage item list for either a topic or a comment. When the list is
 * non-empty, it posts a ListResultRunnable through ToastUtils.post, which passes the list to
 * ModerationService.handleListResult. An empty or null result shows nothing.
 */
package moderation;

import app.saturn.SaturnLog;

import android.app.Activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.saturn.manager.ManagerDialogHelper;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;

import java.util.List;

public final class FetchListRunnable implements Runnable {

    /**
     * Selects the query. True uses topicId with listByTopic, and false uses commentId with
     * listByComment. Both ids are still passed on to the result handler.
     */
    public final boolean byTopic;
    public final long topicId;
    public final PageLocationData pageLocation;
    public final long commentId;
    public final ManagerDialogHelper dialogHelper;
    public final Activity activity;

    public FetchListRunnable(boolean byTopic, long topicId, PageLocationData pageLocation, long commentId, ManagerDialogHelper dialogHelper, Activity activity) {
        this.byTopic = byTopic;
        this.topicId = topicId;
        this.pageLocation = pageLocation;
        this.commentId = commentId;
        this.dialogHelper = dialogHelper;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List results;
            if (this.byTopic) {
                results = ModerationService.managerApi.listByTopic(this.topicId, this.pageLocation);
            } else {
                results = ModerationService.managerApi.listByComment(this.commentId, this.pageLocation);
            }

            if (CollectionUtils.isNotEmpty(results)) {
                ToastUtils.post(new ListResultRunnable(this, results));
            }
        } catch (Exception e) {
            // Any failure in the request is only logged, so the user sees no dialog and no error
            // message.
            SaturnLog.printError(e);
        }
    }
}
