/*
 * On click, logs a reply statistics event for the topic, then opens the reply screen for the
 * presenter's topic data.
 */
package topic.detail;

import android.view.View;

import navigation.ChannelHistoryStore;
import statistics.StatisticsLogger;

public class ReplyClickListener implements View.OnClickListener {
    public final TopicDetailBasePresenter presenter;

    public ReplyClickListener(TopicDetailBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // Logging is wrapped, so an exception there is printed and the reply screen still opens.
        try {
            StatisticsLogger.onEvent("话题详情页-点击回复",
                    String.valueOf(presenter.viewModel.tagId),
                    String.valueOf(presenter.viewModel.topicData.getTopicType()),
                    String.valueOf(presenter.viewModel.topicData.getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChannelHistoryStore.openReply("", presenter.viewModel.topicData);
    }
}
