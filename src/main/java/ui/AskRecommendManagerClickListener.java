/*
 * Opens the moderation screen for one recommended question when its manager control is tapped. It
 * passes the foreground activity, a topic context built from the model, the presenter's shared
 * tag-change callback and the model's zone id, so tag edits made there come back through that
 * callback.
 */
package ui;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.topiclist.data.model.TopicAskRecommendModel;

import moderation.ModerationService;

public class AskRecommendManagerClickListener implements View.OnClickListener {
    public final TopicAskRecommendPresenter presenter;
    public final TopicAskRecommendModel model;

    public AskRecommendManagerClickListener(TopicAskRecommendPresenter presenter, TopicAskRecommendModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Activity currentActivity = CallalinConfig.getCurrentActivity();
        // With no foreground activity the tap does nothing.
        if (currentActivity != null) {
            ModerationService.show(currentActivity,
                    new ModerationService.TopicContext(model),
                    presenter.tagChangeListener,
                    model.zoneId);
        }
    }
}
