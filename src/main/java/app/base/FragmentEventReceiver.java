/*
 * Forwards each received broadcast event to the fragment's onEvent; BaseFragment creates and
 * registers one when it collects any event types.
 */
package app.base;

import cn.callalin.drunkremind.android.lib.utils.event.Event;
import cn.callalin.drunkremind.android.lib.utils.event.EventBroadcastReceiver;

public class FragmentEventReceiver extends EventBroadcastReceiver {
    public final BaseFragment fragment;

    public FragmentEventReceiver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Event event) {
        fragment.onEvent(event);
    }
}
