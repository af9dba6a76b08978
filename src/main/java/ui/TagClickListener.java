/*
 * Opens the channel of the tag tapped in a topic item's tag row, after logging the click with the
 * list tag id, the tapped tag id, the topic type and the topic id.
 */
package ui;

import cn.callalin.android.saturn.core.topiclist.widget.MultiLineTagsView;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

public class TagClickListener implements MultiLineTagsView.OnTagClickListener {
    public final TopicListCommonPresenter presenter;

    public TagClickListener(TopicListCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagClick(final int position) {
        // position is an index into the topic's tag list; it is read once for logging and again
        // for navigation.
        try {
            StatisticsLogger.logEventWithParams("话题列表-点击话题标签", String.valueOf(presenter.topicModel.tagId), String.valueOf(presenter.topicModel.topicData.getTagList().get(position).getTagId()), String.valueOf(presenter.topicModel.topicData.getTopicType()), String.valueOf(presenter.topicModel.topicData.getTopicId()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ChannelHistoryStore.openChannel(presenter.topicModel.topicData.getTagList().get(position).getTagId());
    }
}
