package cn.callalin.android.saturn.core.event;

/**
 * Posted on SaturnEventBus when a moderator has deleted a topic.
 */
public class TopicDeleteEvent {
    public final long topicId;

    public TopicDeleteEvent(long topicId) {
        this.topicId = topicId;
    }
}
