// Stand-in for the maker's points (jifen) service's event manager, under the name that
// JifenTaskHelper gives it: a posted event goes to the points event bus (jifen.EventBus), which
// only logs it, since the points server is not rebuilt.
package jifen;

import cn.callalin.android.jifen.lib.data.JifenEvent;

public final class JifenEventManager {

    private static final JifenEventManager INSTANCE = new JifenEventManager();

    public static JifenEventManager getInstance() {
        return INSTANCE;
    }

    public void post(JifenEvent event, boolean immediately) {
        EventBus.getInstance().postEvent(event);
    }
}
