/*
 * Click handler for the tag entrance. It logs a statistics event with the topic's tag id and
 * channel entrance name. It then saves tag detail params for the channel entrance to
 * ChannelHistoryStore, with back redirect enabled, and finishes the activity.
 */
package saturn.topic.detail;

import android.view.View;

import navigation.ChannelHistoryStore;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import statistics.StatisticsLogger;

public class TagEntranceClickListener implements View.OnClickListener {

    private final TopicDetailFragment fragment;

    public TagEntranceClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Logging errors are caught and printed, so they cannot stop the save and finish below.
        try {
            StatisticsLogger.logEvent("点击典典",
                    TopicDetailFragment.getTopicParams(fragment).getTagId(),
                    TopicDetailFragment.getTopicParams(fragment).getChannelEntranceName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TagDetailParams params = new TagDetailParams(TopicDetailFragment.getTopicParams(fragment).getChannelEntranceId());
        params.setEnableBackRedirectProtocol(true);
        ChannelHistoryStore.save(params);
        // The activity is finished only while the fragment is attached; otherwise there is no
        // activity to close.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
