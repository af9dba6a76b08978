/*
 * Handles a tap on the answer input of the bottom reply bar: it opens the reply screen for the
 * topic from the model's data service, then records the tap with three analytics calls.
 */
package topic.detail;

import app.saturn.SaturnUtils;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyBaseModel;

import navigation.ChannelHistoryStore;
import statistics.StatisticsLogger;
import app.analytics.EventTracker;

/**
 * 详情页点击'我来回答'
 */
public class ReplyBaseClickListener implements View.OnClickListener {
    public final ReplyBarPresenter presenter;
    public final TopicDetailReplyBaseModel model;

    public ReplyBaseClickListener(ReplyBarPresenter presenter, TopicDetailReplyBaseModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        ChannelHistoryStore.showReply("帖子详情", model.getDataService().getTopicDetailJsonData());
        SaturnUtils.onEvent("帖子详情-点击下方回复");
        // Reading tag id, type and topic id runs inside try, so an exception there is printed and
        // the two EventTracker calls below still run.
        try {
            StatisticsLogger.logEvent("话题详情页-点击回复条",
                    String.valueOf(model.getDataService().getDetailParams().getTagId()),
                    String.valueOf(model.getDataService().getTopicDetailJsonData().getTopicType()),
                    String.valueOf(model.getDataService().getTopicDetailJsonData().getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventTracker.onEvent("话题详情页－评论条－点击评论");
        EventTracker.onEvent("话题详情页－点击评论");
    }
}
