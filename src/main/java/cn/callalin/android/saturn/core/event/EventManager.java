package cn.callalin.android.saturn.core.event;

/**
 * Marks the community's event handling as started (SaturnEventBus needs no setup).
 */
public class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    public boolean initialized;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
