package app.cache;

import app.events.EventBus;

/**
 * Tells the sign-up event's listeners, on the main thread, that its count changed.
 */
public class SignUpEventNotifier implements Runnable {
    @Override
    public void run() {
        EventBus.getInstance().dispatch(EventBus.EVENT_I_WANT_SIGN_UP);
    }
}
