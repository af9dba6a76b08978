package cn.callalin.android.framework.video.lib.utils.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the library's events: a broadcast carries its {@link Event} in the extra {@link #EXTRA_EVENT}.
 */
public abstract class EventBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_EVENT = "event";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object event = intent.getSerializableExtra(EXTRA_EVENT);
        if (event instanceof Event) {
            onReceiveEvent((Event) event);
        }
    }

    public abstract void onReceiveEvent(Event event);
}
