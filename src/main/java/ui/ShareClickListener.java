/*
 * Opens ModerationService's panel for the current topic, passing a topic context built from the
 * model, the callback from TopicListCommonPresenter.callbackOf and the zone id.
 */
package ui;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

import moderation.ModerationService;

public class ShareClickListener implements View.OnClickListener {
    public final TopicListCommonPresenter presenter;

    public ShareClickListener(TopicListCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        Activity activity = CallalinConfig.getCurrentActivity();
        // Nothing happens when there is no current activity.
        if (activity != null) {
            ModerationService.show(activity, new ModerationService.TopicContext(presenter.topicModel), TopicListCommonPresenter.callbackOf(presenter), presenter.topicModel.zoneId);
        }
    }
}
