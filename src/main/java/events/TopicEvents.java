package events;

import topicevent.EventListener;

/**
 * The events a topic's page hears; each does nothing until a page overrides it.
 */
public abstract class TopicEvents implements EventListener {

    /**
     * The page's timer ticked.
     */
    public void onTick(long currentTimeMillis) {
    }

    /** Posted on EventCenter when a moderator has deleted a topic. */
    public static class TopicDeletedEvent {
        public final long topicId;

        public TopicDeletedEvent(long topicId) {
            this.topicId = topicId;
        }
    }
}
