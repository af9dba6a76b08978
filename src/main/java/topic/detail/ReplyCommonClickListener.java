/*
 * Handles a tap on the common reply bar: unlike the other reply listeners here, it logs the
 * statistics event first and only then opens the reply screen, followed by the remaining analytics
 * calls.
 */
package topic.detail;

import app.saturn.SaturnUtils;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailReplyCommonModel;

import navigation.ChannelHistoryStore;
import statistics.StatisticsLogger;
import app.analytics.EventTracker;

public class ReplyCommonClickListener implements View.OnClickListener {
    public final ReplyCommonPresenter presenter;
    public final TopicDetailReplyCommonModel model;

    public ReplyCommonClickListener(ReplyCommonPresenter presenter, TopicDetailReplyCommonModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Any exception while reading tag id, topic type or topic id is printed and swallowed, so
        // the navigation below still happens.
        try {
            StatisticsLogger.logEvent("话题详情页-点击回复条",
                    String.valueOf(model.getTopicDetailDataService().getDetailParams().getTagId()),
                    String.valueOf(model.getTopicDetailDataService().getTopicDetailJsonData().getTopicType()),
                    String.valueOf(model.getTopicDetailDataService().getTopicDetailJsonData().getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the presenter's shared tag constant as the reply source label.
        ChannelHistoryStore.showReply(ReplyCommonPresenter.TOPIC_DETAIL_TAG, model.getTopicDetailDataService().getTopicDetailJsonData());
        SaturnUtils.onEvent("帖子详情-点击下方回复");
        EventTracker.onEvent("话题详情页－评论条－点击评论");
        EventTracker.onEvent("话题详情页－点击评论");
    }
}
