/*
 * Forwards each event broadcast to this receiver straight to the activity it was built with,
 * through that activity's onEvent.
 */
package app.base;

import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.lib.utils.event.Event;
import cn.callalin.drunkremind.android.lib.utils.event.EventBroadcastReceiver;

public class ActivityEventReceiver extends EventBroadcastReceiver {
    public final BaseActivity activity;

    public ActivityEventReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Event event) {
        activity.onEvent(event);
    }
}
