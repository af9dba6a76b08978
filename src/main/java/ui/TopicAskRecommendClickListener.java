/*
 * Handles a tap on a recommended question card. It logs a list click event only when the ask list
 * is enabled, then opens the topic detail for the model's topic id under the model's tag id.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.topiclist.data.model.TopicAskRecommendModel;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

public class TopicAskRecommendClickListener implements View.OnClickListener {
    public final TopicAskRecommendPresenter presenter;
    public final TopicAskRecommendModel model;

    public TopicAskRecommendClickListener(TopicAskRecommendPresenter presenter, TopicAskRecommendModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The event is logged only when the ask list is enabled; navigation below happens either
        // way.
        if(ChannelHistoryStore.isAskListEnabled()) {
            StatisticsLogger.logEvent("违章列表页-点击问答列表");
        }
        ChannelHistoryStore.openTopicDetail(new TopicDetailParams(model.topicData.getTopicId(), model.tagId));
    }
}
