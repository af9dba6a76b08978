/*
 * Runs on a manager's single-thread executor to hand one push event to every listener that accepts
 * its name, then saves the features.
 */
package app.jupiter;

import event.PushEvent;

public class EventDispatchTask implements Runnable {

    public final JupiterManager manager;
    public final PushEvent event;

    public EventDispatchTask(JupiterManager manager, PushEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        for (EventListener listener : manager.listeners) {
            if (listener.accepts(event.name)) {
                listener.onEvent(event, manager.features);
            }
        }
        // Saves once after all listeners have run, even when none accepted the event, so any
        // feature changes reach the manager's store.
        manager.save();
    }
}
