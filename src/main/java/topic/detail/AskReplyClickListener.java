/*
 * Handles a tap on the ask-detail reply bar: it opens the reply screen for the topic held by the
 * model, then records the tap with three analytics calls. The statistics call sits in its own try
 * block, so an exception while reading the tag, type or id cannot stop the two EventTracker calls
 * that follow.
 */
package topic.detail;

import app.saturn.SaturnUtils;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyAskModel;

import navigation.ChannelHistoryStore;
import statistics.StatisticsLogger;
import app.analytics.EventTracker;

/**
 * 问答详情页回复条点击
 */

public class AskReplyClickListener implements View.OnClickListener {
    public final ReplyAskPresenter presenter;
    public final TopicDetailReplyAskModel model;

    public AskReplyClickListener(ReplyAskPresenter presenter, TopicDetailReplyAskModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        ChannelHistoryStore.showReply("帖子详情", model.getTopicDetailJsonData());
        SaturnUtils.onEvent("帖子详情-点击下方回复");
        try {
            StatisticsLogger.logEvent("话题详情页-点击回复条", String.valueOf(model.getTagId()), String.valueOf(model.getTopicDetailJsonData().getTopicType()), String.valueOf(model.getTopicDetailJsonData().getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventTracker.onEvent("话题详情页－评论条－点击评论");
        EventTracker.onEvent("话题详情页－点击评论");
    }
}
