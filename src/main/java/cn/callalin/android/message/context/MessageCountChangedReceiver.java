package cn.callalin.android.message.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Passes the in-app broadcast "message count changed" on to its listener.
 */
public class MessageCountChangedReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_COUNT_CHANGED = "cn.callalin.android.message.ACTION_MESSAGE_COUNT_CHANGED";

    private final MessageCountChangedListener listener;

    public MessageCountChangedReceiver(MessageCountChangedListener listener) {
        this.listener = listener;
    }

    public static void register(MessageCountChangedReceiver receiver) {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .registerReceiver(receiver, new IntentFilter(ACTION_MESSAGE_COUNT_CHANGED));
    }

    public static void unregister(MessageCountChangedReceiver receiver) {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(receiver);
    }

    public static void notifyCountChanged() {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                .sendBroadcast(new Intent(ACTION_MESSAGE_COUNT_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.messageCountChanged();
    }
}
