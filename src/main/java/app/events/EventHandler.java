/*
 * Callback that EventBus.dispatch calls with the name of the event being dispatched.
 */
package app.events;

/**
 * 事件通知回调
 *
 */
public interface EventHandler {
    void onEvent(String event);
}
