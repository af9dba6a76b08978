package cn.callalin.android.push;

import android.content.IntentFilter;

/**
 * The broadcast a tapped push notification sends, for the receivers that open its page.
 */
public final class NotificationOpenReceiver {

    public static final String ACTION_NOTIFICATION_OPEN = "cn.callalin.android.push.ACTION_NOTIFICATION_OPEN";
    public static final IntentFilter OPEN_FILTER = new IntentFilter(ACTION_NOTIFICATION_OPEN);

    private NotificationOpenReceiver() {
    }
}
