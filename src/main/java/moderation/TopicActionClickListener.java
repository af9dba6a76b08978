/*
 * List dialog item handler that ignores which index was tapped, so every item leads to the same
 * menu. It opens the topic action menu through ModerationService.showTopicActions for the captured
 * activity, topic and page location.
 */
package moderation;

import android.app.Activity;

import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.ui.ListDialog;

public final class TopicActionClickListener implements ListDialog.ItemClickListener {

    public final Activity activity;
    public final ModerationService.TopicContext topicHolder;
    public final PageLocationData pageLocation;

    public TopicActionClickListener(Activity activity, ModerationService.TopicContext topicHolder, PageLocationData pageLocation) {
        this.activity = activity;
        this.topicHolder = topicHolder;
        this.pageLocation = pageLocation;
    }

    @Override
    public void onItemClicked(int which) {
        ModerationService.showTopicActions(activity, topicHolder, pageLocation);
    }
}
