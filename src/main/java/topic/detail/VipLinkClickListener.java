/*
 * When the VIP membership link is clicked, resets the channel history store and logs a statistics
 * event with the tag id, topic type and topic id.
 */
package topic.detail;

import android.view.View;

import navigation.ChannelHistoryStore;
import statistics.StatisticsLogger;

public class VipLinkClickListener implements View.OnClickListener {
    public final TopicDetailBasePresenter presenter;

    public VipLinkClickListener(TopicDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        ChannelHistoryStore.reset();
        // The data-id argument is passed as null for this event.
        StatisticsLogger.onEvent("话题列表-点击vip会员链接",
                String.valueOf(presenter.viewModel.tagId),
                null,
                String.valueOf(presenter.viewModel.topicData.getTopicType()),
                String.valueOf(presenter.viewModel.topicData.getTopicId()));
    }
}
