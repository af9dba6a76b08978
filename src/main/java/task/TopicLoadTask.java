package task;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import navigation.ChannelHistoryStore;

/**
 * Opens a topic tapped in a list: its detail page loads the topic, with the tag (and zone) whose
 * list it was tapped in.
 */
public class TopicLoadTask {
    public final int topicType;
    public final long topicId;
    public final long tagId;
    public final long zoneId;

    public TopicLoadTask(int topicType, long topicId, long tagId, long zoneId) {
        this.topicType = topicType;
        this.topicId = topicId;
        this.tagId = tagId;
        this.zoneId = zoneId;
    }

    public void execute() {
        ChannelHistoryStore.openTopicDetail(new TopicDetailParams(topicId, tagId));
    }
}
