/*
 * On click, shows the moderation service's dialog for the current topic. It passes a topic context
 * built from the presenter's view model, the presenter's moderation callback and the zone id.
 */
package topic.detail;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

import moderation.ModerationService;

public class ShareClickListener implements View.OnClickListener {
    public final TopicDetailBasePresenter presenter;

    public ShareClickListener(TopicDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        Activity activity = CallalinConfig.getCurrentActivity();
        // If there is no current activity, the click is ignored.
        if (activity != null) {
            ModerationService.show(activity,
                    new ModerationService.TopicContext(presenter.viewModel),
                    TopicDetailBasePresenter.getModerationCallback(presenter),
                    presenter.viewModel.zoneId);
        }
    }
}
