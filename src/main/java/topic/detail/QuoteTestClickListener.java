/*
 * Opens a quoted test question from a topic item when it is clicked. It reads the quote data from
 * the presenter's view model, routes to its action link, and logs a statistics event with the tag
 * id, quote data id, topic type and topic id.
 */
package topic.detail;

import android.view.View;

import cn.callalin.android.saturn.learn.topic.data.QuoteTestJsonData;

import cn.callalin.android.core.activity.UrlRouter;
import statistics.StatisticsLogger;
import cn.callalin.android.core.utils.StringUtils;

public class QuoteTestClickListener implements View.OnClickListener {
    public final TopicDetailBasePresenter presenter;

    public QuoteTestClickListener(TopicDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        QuoteTestJsonData quoteTestJsonData = presenter.viewModel.quoteTestJsonData;
        // Without quote data the click does nothing.
        if (quoteTestJsonData == null) {
            return;
        }
        // An empty action link skips both the navigation and the event log.
        if (StringUtils.isNotEmpty(quoteTestJsonData.getActionLink())) {
            UrlRouter.navigate(presenter.viewModel.quoteTestJsonData.getActionLink());
            StatisticsLogger.onEvent("话题列表-点击引用试题",
                    String.valueOf(presenter.viewModel.tagId),
                    presenter.viewModel.quoteTestJsonData.getDataId(),
                    String.valueOf(presenter.viewModel.topicData.getTopicType()),
                    String.valueOf(presenter.viewModel.topicData.getTopicId()));
        }
    }
}
