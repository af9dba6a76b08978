/*
 * Opens the detail page for a learn-knowledge item after logging two statistics events: a generic
 * topic-list click and a card-specific event carrying the topic id.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListLearnKnowledgeItemModel;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

public class LearnKnowledgeTopicClickListener implements View.OnClickListener {
    public final HotListLearnKnowledgePresenter presenter;
    public final HotListLearnKnowledgeItemModel knowledgeItemModel;

    public LearnKnowledgeTopicClickListener(HotListLearnKnowledgePresenter presenter, HotListLearnKnowledgeItemModel knowledgeItemModel) {
        this.presenter = presenter;
        this.knowledgeItemModel = knowledgeItemModel;
    }

    @Override
    public void onClick(View view) {
        // Both events share one try block, so a failure in the first skips the second. Any
        // exception is caught, and the detail page still opens.
        try {
            StatisticsLogger.logEvent("话题列表-点击话题");
            StatisticsLogger.logEventWithParams("热门tab-学车小知识-点击话题", "学车小知识", null, null, String.valueOf(knowledgeItemModel.getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same detail params as the ask-help card: the topic id and 0.
        ChannelHistoryStore.openTopicDetail(new TopicDetailParams(knowledgeItemModel.getTopicId(), 0L));
    }
}
