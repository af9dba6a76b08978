package app.event;

import java.util.List;

import cn.callalin.drunkremind.android.lib.utils.event.Event;

/**
 * A screen that receives the buy-car library's events: it names their types, then gets each one.
 */
public interface EventSubscriber {
    void collectEvents(List<Class<? extends Event>> classes);

    <E extends Event> void onEvent(E event);
}
