/*
 * Opens the VIP page from a topic list item and then logs the click.
 */
package ui;

import android.view.View;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

public class VipLinkClickListener implements View.OnClickListener {
    public final TopicListCommonPresenter presenter;

    public VipLinkClickListener(TopicListCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Navigation comes first and does not depend on the model. The event is logged only when
        // both the model and its topic data are present.
        ChannelHistoryStore.openVip();
        if (presenter.topicModel != null && presenter.topicModel.topicData != null) {
            StatisticsLogger.logEventWithParams("话题列表-点击vip会员链接", String.valueOf(presenter.topicModel.tagId), null, String.valueOf(presenter.topicModel.topicData.getTopicType()), String.valueOf(presenter.topicModel.topicData.getTopicId()));
        }
    }
}
