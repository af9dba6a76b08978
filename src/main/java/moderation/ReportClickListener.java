/*
 * Reports one comment in the background. The clicked position selects the comment id that
 * ReportLoadingCallback sends along with the topic id, while AsyncLoader shows a reporting message
 * and then a success message.
 */
package moderation;

import app.saturn.AsyncLoader;

import android.app.Activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.ui.ListDialog;

import java.util.List;

// 举报Listener
public final class ReportClickListener implements ListDialog.ItemClickListener {
    public final List commentIds;
    public final long topicId;

    public ReportClickListener(List commentIds, long topicId) {
        this.commentIds = commentIds;
        this.topicId = topicId;
    }

    @Override
    public void onItemClicked(int position) {
        final Activity activity = CallalinConfig.getCurrentActivity();
        // With no current activity the click is dropped and nothing is reported.
        if (activity == null) {
            return;
        }

        new AsyncLoader(activity).load(new ReportLoadingCallback(this, position), "正在举报", "举报成功", null);
    }
}
