/*
 * Forwards each event that reaches the base receiver's onReceiveEvent hook to the owning
 * activity's onEvent, and keeps a strong reference to that activity for as long as the receiver
 * lives.
 */
package video.base;

import cn.callalin.android.framework.video.lib.base.BaseActivity;
import cn.callalin.android.framework.video.lib.utils.event.Event;
import cn.callalin.android.framework.video.lib.utils.event.EventBroadcastReceiver;

public class EventReceiver extends EventBroadcastReceiver {
    public final BaseActivity activity;

    public EventReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveEvent(Event event) {
        activity.onEvent(event);
    }
}
