package cn.callalin.drunkremind.android.lib.utils.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the Event out of a broadcast (extra EXTRA_EVENT) and hands it to onReceive(Event).
 */
public abstract class EventBroadcastReceiver extends BroadcastReceiver {
    public static final String EXTRA_EVENT = "__event__";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object event = intent.getSerializableExtra(EXTRA_EVENT);
        if (event instanceof Event) {
            onReceive((Event) event);
        }
    }

    public abstract void onReceive(Event event);
}
