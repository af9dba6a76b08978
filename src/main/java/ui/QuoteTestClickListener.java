/*
 * Handles a tap on the test quoted in a topic. When the test has an action link, it routes to the
 * link through UrlRouter and then logs an event with the tag id, data id, topic type and topic id.
 */
package ui;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.activity.UrlRouter;

import statistics.StatisticsLogger;

public class QuoteTestClickListener implements View.OnClickListener {
    public final TopicListCommonPresenter presenter;

    public QuoteTestClickListener(TopicListCommonPresenter topicListCommonPresenter) {
        this.presenter = topicListCommonPresenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // An empty link makes the tap do nothing, with no navigation and no event. The model is
        // read from the presenter at click time.
        if (StringUtils.isNotEmpty(this.presenter.topicModel.quoteTestJsonData.getActionLink())) {
            UrlRouter.navigate(this.presenter.topicModel.quoteTestJsonData.getActionLink());
            StatisticsLogger.logEventWithParams("话题列表-点击引用试题", String.valueOf(this.presenter.topicModel.tagId), this.presenter.topicModel.quoteTestJsonData.getDataId(), String.valueOf(this.presenter.topicModel.topicData.getTopicType()), String.valueOf(this.presenter.topicModel.topicData.getTopicId()));
        }
    }
}
