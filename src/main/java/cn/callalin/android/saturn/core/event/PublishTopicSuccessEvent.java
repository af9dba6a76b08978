package cn.callalin.android.saturn.core.event;

/**
 * Posted on SaturnEventBus when a topic has been published.
 */
public class PublishTopicSuccessEvent {
    public final long topicId;

    public PublishTopicSuccessEvent(long topicId) {
        this.topicId = topicId;
    }
}
