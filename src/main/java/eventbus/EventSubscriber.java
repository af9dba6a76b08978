package eventbus;

import java.util.List;

import cn.callalin.drunkremind.android.lib.utils.event.Event;

/**
 * A buy-car library screen that receives its events: it names their types, then gets each one.
 */
public interface EventSubscriber {
    void collectEventTypes(List<Class<? extends Event>> eventTypes);

    <E extends Event> void onEvent(E event);
}
