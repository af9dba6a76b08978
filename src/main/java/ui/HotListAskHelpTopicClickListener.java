/*
 * Opens the detail page of the ask-help card's topic after logging a topic-click event.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListAskHelpModel;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

public class HotListAskHelpTopicClickListener implements View.OnClickListener {
    public final HotListAskHelpPresenter presenter;
    public final HotListAskHelpModel askHelpModel;

    public HotListAskHelpTopicClickListener(HotListAskHelpPresenter presenter, HotListAskHelpModel askHelpModel) {
        this.presenter = presenter;
        this.askHelpModel = askHelpModel;
    }

    @Override
    public void onClick(View view) {
        StatisticsLogger.logEvent("话题列表-点击话题");
        // The detail params carry the topic id and 0 as the second argument, the same pair that
        // LearnKnowledgeTopicClickListener uses.
        ChannelHistoryStore.openTopicDetail(new TopicDetailParams(askHelpModel.getTopicData().getTopicId(), 0L));
    }
}
