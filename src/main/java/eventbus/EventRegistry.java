package eventbus;

import app.saturn.SaturnJifenManager;
import cn.callalin.android.saturn.core.event.SaturnEventBus;

/**
 * Puts the community's own event handlers on SaturnEventBus.
 */
public class EventRegistry {

    public static void register() {
        SaturnEventBus.register(SaturnJifenManager.getInstance());
    }
}
