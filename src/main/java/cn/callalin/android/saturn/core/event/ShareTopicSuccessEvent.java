package cn.callalin.android.saturn.core.event;

/**
 * Posted on SaturnEventBus when a topic has been shared.
 */
public class ShareTopicSuccessEvent {
    public final long topicId;

    public ShareTopicSuccessEvent(long topicId) {
        this.topicId = topicId;
    }
}
