package listenerbase;

import cn.callalin.android.saturn.core.newly.common.listener.ListenerType;

/**
 * A listener registered on the community's event hub (app.analytics.EventCenter) for one kind of
 * event.
 */
public interface ListenerSource {
    ListenerType getType();
}
