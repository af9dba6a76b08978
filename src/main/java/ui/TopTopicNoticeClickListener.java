/*
 * Handles a tap on the first pinned notice row. It opens the detail of the first notice's topic
 * within the model's channel, then logs the pinned-topic click through the presenter.
 */
package ui;

import android.view.View;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopTopicViewModel;
import cn.callalin.android.saturn.sdk.model.ClubJsonData;

import navigation.ChannelHistoryStore;

public class TopTopicNoticeClickListener implements View.OnClickListener {
    public final TopTopicPresenter presenter;
    public final TopTopicViewModel model;

    public TopTopicNoticeClickListener(TopTopicPresenter presenter, TopTopicViewModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The index is always 0: TopTopicPresenter attaches this listener to row one only when the
        // list holds at least one notice.
        ClubJsonData.NoticeJsonData notice = model.noticeList.get(0);
        ChannelHistoryStore.openTopicDetail(new TopicDetailParams(notice.getTopicId(), model.channelId));
        // Logging runs after navigation and goes through the static bridge, because logTopClick is
        // private.
        TopTopicPresenter.logTopClickFrom(presenter, model, notice.getTopicId());
    }
}
