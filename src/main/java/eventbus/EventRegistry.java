package eventbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import app.saturn.SaturnJifenManager;
import cn.callalin.android.saturn.core.event.SaturnEventBus;

/**
 * Puts the community's own event handlers on SaturnEventBus.
 */
public class EventRegistry {

    public static void register() {
        SaturnEventBus.register(SaturnJifenManager.getInstance());
    }

    /** Registers receiver for the events of the given types: their class names are the actions. */
    public static void register(Context context, BroadcastReceiver receiver, Class<?>... eventTypes) {
        IntentFilter filter = new IntentFilter();
        for (Class<?> type : eventTypes) {
            filter.addAction(type.getName());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
