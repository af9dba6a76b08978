package app.cache;

import app.events.EventBus;

/**
 * Tells the subscription event's listeners, on the main thread, that a subscription was updated.
 */
public class SubscribeEventNotifier implements Runnable {
    @Override
    public void run() {
        EventBus.getInstance().dispatch(EventBus.EVENT_SUBSCRIBE);
    }
}
