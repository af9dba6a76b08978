package topic.detail;

import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBundlingViewModel;

/**
 * Opens the page of the bundled link tapped.
 */
public class BundlingClickListener implements View.OnClickListener {
    public final BundlingViewHolder presenter;
    public final TopicDetailBundlingViewModel model;

    public BundlingClickListener(BundlingViewHolder presenter, TopicDetailBundlingViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.navigate(model.bundlingData.actionUrl);
    }
}
