/*
 * Handles the reply button on a topic list item: it logs a reply event, then picks the target
 * screen by comment count.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

public class ReplyClickListener implements View.OnClickListener {
    public final TopicListCommonPresenter presenter;

    public ReplyClickListener(TopicListCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        try {
            StatisticsLogger.logEventWithParams("话题列表-点击回复", String.valueOf(presenter.topicModel.tagId), null, String.valueOf(presenter.topicModel.topicData.getTopicType()), String.valueOf(presenter.topicModel.topicData.getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With at least one comment, the detail page opens with the list's tag id and true as the
        // third argument. With zero comments, the reply screen opens directly with an empty source
        // label.
        if (presenter.topicModel.topicData.getCommentCount() > 0) {
            ChannelHistoryStore.openTopicDetail(new TopicDetailParams(presenter.topicModel.topicData.getTopicId(), presenter.topicModel.tagId, true));
        } else {
            ChannelHistoryStore.openReply("", presenter.topicModel.topicData);
        }
    }
}
