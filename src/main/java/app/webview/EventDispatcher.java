/*
 * Keeps a process-wide list of weakly held listeners and fans events out to them. register wraps
 * each non-null listener in a WeakReference, unregister drops entries whose referent equals the
 * argument, and dispatchEvent calls every live listener while pruning entries whose referent has
 * been collected. All three lock the same list. The constructor is public, so separate instances
 * can exist beside the lazily created holder instance.
 */
package app.webview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EventDispatcher {
    /**
     * Because listeners are held weakly, callers must keep their own strong reference or the
     * listener can vanish without being unregistered; registering the same listener twice adds two
     * entries and it is then called twice per event.
     */
    public final List<WeakReference<EventListener>> listeners = new LinkedList<>();

    public EventDispatcher() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so INSTANCE is created lazily
     * and the JVM's class initialisation makes that thread-safe.
     */
    private static class Holder {
        public static EventDispatcher INSTANCE = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public void register(EventListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void unregister(EventListener listener) {
        synchronized (listeners) {
            for (Iterator<WeakReference<EventListener>> it = listeners.iterator(); it.hasNext(); ) {
                EventListener eventListener = it.next().get();
                // Removes every entry equal to the listener, not just the first one.
                if (eventListener != null && eventListener.equals(listener)) {
                    it.remove();
                }
            }
        }
    }

    public void dispatchEvent(int type, String event, String extraData) {
        synchronized (listeners) {
            // Iterating over a copy lets cleared references be removed from the real list without
            // a ConcurrentModificationException. Listeners run while the lock is held, and the
            // lock is reentrant, so a listener that registers or unregisters during dispatch
            // changes only the real list and not this pass.
            for (WeakReference<EventListener> ref : new ArrayList<>(listeners)) {
                EventListener eventListener = ref.get();
                if (eventListener != null) {
                    eventListener.onEvent(event, extraData, type);
                } else {
                    // 已被回收的监听器直接移除
                    listeners.remove(ref);
                }
            }
        }
    }

    public interface EventListener {
        void onEvent(String event, String extra, int eventType);
    }
}
