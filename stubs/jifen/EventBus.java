// Stand-in for the maker's points (jifen) service's event bus: the points server is not rebuilt
// and no points are earned (see cn.callalin.android.jifen.lib.JifenManager), so a posted event is
// only logged and no result ever reaches a listener.
package jifen;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Collection;

import cn.callalin.android.jifen.lib.data.JifenEvent;

public final class EventBus {

    private static final String TAG = "JifenEventBus";
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void registerEvent(String eventName) {
        Log.i(TAG, "event registered: " + eventName);
    }

    public void postEvent(JifenEvent event) {
        Log.i(TAG, "event posted, no points service: " + event.getEventName());
    }

    /** Posts one event for each key. */
    public void postKeys(Collection<String> keys) {
        for (String key : keys) {
            JifenEvent event = new JifenEvent();
            event.setEventName(key);
            postEvent(event);
        }
    }

    public void addListener(WeakReference<CommentRemovalTask> listener) {
    }
}
