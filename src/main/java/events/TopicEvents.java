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
}
